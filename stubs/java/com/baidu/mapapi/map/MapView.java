// Stand-in for the Baidu SDK's MapView: a FrameLayout holding a plain map surface (with the overlays as its
// child views), a logo, zoom controls and a scale view, in the child order the code reaches for.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private static String customMapStylePath; // kept only: the stand-in draws no styled tiles

    private final BaiduMap map;
    private final Surface surface;
    private final ZoomControls zoomControls;
    private final View scale;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        // A plain coloured view takes the place of the map, so no tiles are drawn, unlike the
        // Baidu SDK's MapView.
        surface = new Surface(context);
        surface.setBackgroundColor(0xffeae6df);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.zoom + 1));
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.zoom - 1));
            }
        });
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        scale = new View(context);
        addView(scale, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
    }

    public static void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        scale.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Empty here, and onPause below is too, whereas the Baidu SDK resumes and pauses the map's
     * rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    /** Adds an overlay's view: anchored with its bottom centre yOffset px above the point, or filling the map. */
    void addOverlayView(View view, LatLng anchor, int yOffset) {
        surface.addView(view, new Anchor(anchor, yOffset));
    }

    void removeOverlayView(View view) {
        surface.removeView(view);
    }

    void clearOverlays() {
        surface.removeAllViews();
    }

    void relayout() {
        surface.requestLayout();
        for (int i = 0; i < surface.getChildCount(); i++) {
            surface.getChildAt(i).invalidate();
        }
    }

    private static final class Anchor extends FrameLayout.LayoutParams {
        final LatLng position;
        final int yOffset;

        Anchor(LatLng position, int yOffset) {
            super(position == null ? MATCH_PARENT : WRAP_CONTENT, position == null ? MATCH_PARENT : WRAP_CONTENT);
            this.position = position;
            this.yOffset = yOffset;
        }
    }

    /** The map area: places anchored overlays and turns a tap into a map click. */
    private final class Surface extends FrameLayout {

        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Anchor anchor = (Anchor) child.getLayoutParams();
                if (anchor.position != null) {
                    Point p = map.getProjection().toScreenLocation(anchor.position);
                    int w = child.getMeasuredWidth();
                    int h = child.getMeasuredHeight();
                    int y = p.y - anchor.yOffset;
                    child.layout(p.x - w / 2, y - h, p.x - w / 2 + w, y);
                }
            }
        }

        /**
         * Only a finished tap is handled, as a map click: dragging or pinching neither moves nor
         * zooms the map, unlike the Baidu SDK.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                map.mapClicked(Math.round(event.getX()), Math.round(event.getY()));
            }
            return true;
        }
    }
}
