/*
 * Callback receiving a view's new and previous horizontal and vertical scroll offsets.
 */
package coms.aqi.view;

public interface ScrollViewListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);

}
