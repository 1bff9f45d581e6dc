#!/usr/bin/env bash
# Makes R.java (app, coms.aqi, com.zenvobex.mobile and every unpacked AAR with resources)
# and target/resources.ap_ with Debian's aapt. Run by Maven in generate-sources.
set -e
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
S=''
P='coms.aqi:com.zenvobex.mobile'
for d in target/aar/*/; do
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $S -A src/main/assets -I "$FRAMEWORK" -F target/resources.ap_ --extra-packages "$P"
