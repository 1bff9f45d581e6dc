/*
 * Draws the vertical scale for the history chart: labels 500, 300, 200, 150, 100 and 50 at the
 * tops of six equal rows, plus a 1 dp line along the right edge. The content rectangle uses the
 * same dp top margin and 20 dp bottom reserve as AQIHistoryLineView, so at equal view heights
 * these rows line up with that view's background stripes. Everything is recomputed in each onDraw,
 * so the labels follow any size change.
 */
package coms.aqi.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zenvobex.mobile.utils.ScreenUtil;

import coms.aqi.R;

public class AQILevelColorView extends View {

    private Context mContext;
    private Paint textPaint;
    Rect contentRect;
    int itemHeight;

    Rect yRect = null;
    Rect lineRect = null;

    int yRoundWidth=0;

    private int marginTop = 10;
    private int marginRight=0;
    private int marginLeft=0;
    private int marginBottom=30;

    public AQILevelColorView(Context context) {
        super(context);
        init(context);
    }

    public AQILevelColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        Typeface  mTfLight = Typeface.createFromAsset(mContext.getAssets(), "fonts/helveticaneueltprothcn.ttf");
        textPaint =new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.child_monitor_name));
        textPaint.setTextSize(ScreenUtil.dip2px(12));
        textPaint.setTypeface(mTfLight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        drawXY(canvas);
    }

    private void drawXY(Canvas canvas)
    {
        int panDistance=5;
        contentRect = new Rect();
        contentRect.top = ScreenUtil.dip2px(marginTop);
        contentRect.left = ScreenUtil.dip2px(marginLeft);
        contentRect.right = getWidth()-ScreenUtil.dip2px(marginRight);
        contentRect.bottom = getHeight()-ScreenUtil.dip2px(20);

        Rect XRect = contentRect;
        // Six rows by integer division: a content height of 600 px gives 100 px per row.
        int itemXHeight = contentRect.height() / 6;
        itemHeight=itemXHeight;
        yRoundWidth=ScreenUtil.dip2px(6);
        int XRoundX = XRect.left+(XRect.width()-yRoundWidth);
        int textXX = XRect.left;//文字开始的x轴
        Paint tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        tempPaint.setColor(Color.parseColor("#8E0000"));
        // Each label's baseline sits 15 px below its row top, putting the text inside the row it
        // names.
        canvas.drawText("500", textXX, XRect.top + panDistance+10, textPaint);
        tempPaint.setColor(Color.parseColor("#961BAD"));
        canvas.drawText("300", textXX, XRect.top + itemXHeight + panDistance+10, textPaint);
        tempPaint.setColor(Color.parseColor("#EA4444"));
        canvas.drawText("200", textXX, XRect.top + itemXHeight * 2 + panDistance+10, textPaint);
        tempPaint.setColor(Color.parseColor("#FF9E12"));
        canvas.drawText("150", textXX, XRect.top + itemXHeight * 3 + panDistance+10, textPaint);
        tempPaint.setColor(Color.parseColor("#d4d200"));
        canvas.drawText("100", textXX, XRect.top + itemXHeight * 4 + panDistance+10, textPaint);
        tempPaint.setColor(Color.parseColor("#47D341"));
        // The leading spaces push the two-digit label to the right, closer to the three-digit
        // labels above it.
        canvas.drawText("  50", textXX, XRect.top + itemXHeight * 5 + panDistance+10, textPaint);
        // The stroke width is set on the shared text paint, so the edge line below is drawn 1 dp
        // wide.
        textPaint.setStrokeWidth(ScreenUtil.dip2px(1));
        canvas.drawLine(XRect.right, XRect.bottom, XRect.right, XRect.top, textPaint);
    }
}
