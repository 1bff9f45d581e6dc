/*
 * Replacement server (test-side stand-in for the app's HTTP server): building the JSON answers.
 */
package replacement.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

final class Json {

    /** Null values are left out, as the app's models read an absent key as null. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** An object from key, value pairs, keys in the given order. */
    static Map<String, Object> o(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The company envelope: {"success":…,"message":…,"data":…}. */
    static Map<String, Object> result(boolean success, String message, Object data) {
        return o("success", success, "message", message, "data", data);
    }
}
