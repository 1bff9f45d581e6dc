// Stand-in for the Baidu SDK's PolylineOptions: the line is a child view of the map that draws the projected points.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private boolean dottedLine;
    private int color = 0xff000000;
    private int width = 5;

    /**
     * Unlike the SDK, which throws IllegalArgumentException for a null list, a list with a null
     * entry or one with fewer than two points, this stub copies any non-null list as it is.
     */
    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    @Override
    Overlay add(BaiduMap map) {
        map.view.addOverlayView(new Line(map.view.getContext(), map, this), null, 0);
        return new Overlay();
    }

    private static final class Line extends View {
        private final BaiduMap map;
        private final List<LatLng> points;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Line(Context context, BaiduMap map, PolylineOptions options) {
            super(context);
            this.map = map;
            this.points = options.points;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(options.color);
            paint.setStrokeWidth(options.width);
            if (options.dottedLine) {
                paint.setPathEffect(new DashPathEffect(new float[]{options.width * 3, options.width * 3}, 0));
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                Point p = map.getProjection().toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
