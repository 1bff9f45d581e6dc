/*
 * Renders an air-quality history chart onto a SurfaceView: six striped background rows, a colored
 * scale strip labeled 0 to 500 on the left, and a polyline of readings with hour labels
 * underneath. A frame is drawn by locking the holder's canvas, running drawLine and posting the
 * result. That happens when the surface is created and whenever setmDatas stores a new list, on
 * whichever thread makes the call. drawLine recomputes the layout rectangles from the current view
 * size. The background pass then stores the row height, and the scale and point passes read it, so
 * all three share one geometry per frame.
 */
package coms.aqi.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenvobex.mobile.utils.ScreenUtil;

import coms.aqi.bean.AQIHistoryData;
import coms.aqi.utils.Util;

import java.util.List;

public class AQIHistoryLineSurfaceView extends SurfaceView implements SurfaceHolder.Callback{

    private Context mContext;

    private SurfaceHolder surfaceHolder;


    private Paint textPaint;
    /**
     * Number of equal horizontal rows; each row stands for one value band of the scale drawn by
     * drawXY.
     */
    private int BackgroundRowCount = 6;

    private int marginTop = 10;
    private int marginRight=10;
    private int marginLeft=10;
    private int marginBottom=10;

    Rect contentRect;
    /**
     * Height of one background row in pixels. drawBackground writes it on every frame, and drawXY
     * and getDataPoint read it, so it is 0 until the first frame has been drawn.
     */
    int itemHeight;

    /**
     * Width of the left strip that holds the scale labels and color bands.
     */
    int width=0;
    Rect yRect = null;
    /**
     * Plot area to the right of yRect; it shares yRect's top and bottom, so the scale bands line
     * up with the background rows.
     */
    Rect lineRect = null;

    List<AQIHistoryData> mDatas=null;

    public List<AQIHistoryData> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<AQIHistoryData> mDatas) {
        this.mDatas = mDatas;
        // Draws at once rather than waiting for a callback, so the new list is on screen when this
        // returns.
        Canvas canvas = surfaceHolder.lockCanvas();
        drawLine(canvas);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    private float currentX;

    public AQIHistoryLineSurfaceView(Context context) {
        super(context);
        initSurfaceView(context);
    }

    public AQIHistoryLineSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurfaceView(context);
    }

    private void initSurfaceView(Context context) {
        mContext = context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Opaque format: the surface has no alpha channel for the window behind it to show
        // through.
        surfaceHolder.setFormat(PixelFormat.OPAQUE);
        textPaint =new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(25);
        setZOrderMediaOverlay(true);
        setZOrderOnTop(false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Canvas canvas = surfaceHolder.lockCanvas();
        drawLine(canvas);
        surfaceHolder.unlockCanvasAndPost(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        int action = motionEvent.getAction();
        int x = (int)motionEvent.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            default:
                break;
        }
        return true;
    }

    private void clearCavas(){
        Canvas canvas = surfaceHolder.lockCanvas();
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * The canvas is cleared first, so no earlier frame shows under the chart. Order matters:
     * drawBackground sets itemHeight, which drawXY and drawPoint both read. It must run after
     * initGraphiceValue and before the other two.
     */
    private void drawLine(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        initGraphiceValue();
        drawBackground(canvas);
        drawXY(canvas);
        drawPoint(canvas);
    }

    private void initGraphiceValue(){
        // Strip width is derived from a fixed 150 through the screen utility, not from the view
        // size.
        width= ScreenUtil.px2dip(150);
        contentRect = new Rect();
        contentRect.top = marginTop;
        contentRect.left = marginLeft;
        contentRect.right = getWidth()-marginRight;
        // The bottom reserve keeps room below the plot for the hour labels that drawPoint places
        // 30 units under lineRect.bottom.
        contentRect.bottom = getHeight()-ScreenUtil.px2dip(50);
        yRect = new Rect(contentRect.left, contentRect.top, contentRect.left + width, contentRect.bottom);
        lineRect = new Rect(yRect.right, contentRect.top, contentRect.right, contentRect.bottom);
    }
    /**
     * Walks the list in order and joins each point to the one before it. Every third point,
     * starting at index 0, gets a white dot, a time label and, except at index 0, a faint vertical
     * divider.
     */
    private void drawPoint(Canvas canvas) {

        Paint tempPaint = new Paint();
        tempPaint.setAntiAlias(true);

        //画线
        tempPaint.setColor(Color.parseColor("#04ddf7"));
        tempPaint.setStrokeWidth(4);

        //画分割线
        Paint div = new Paint();
        div.setAntiAlias(true);
        // Divider color is white at alpha 30 of 255, faint over the striped background.
        div.setColor(Color.argb(30, 255, 255, 255));

        Point currentPoint=null;
        Point prePoint=null;
        if(mDatas!=null&&mDatas.size()!=0) {
            AQIHistoryData itemData=null;
            for (int i=0;i<mDatas.size();i++) {
                itemData=mDatas.get(i);
                currentPoint = getDataPoint(itemData);
                if(i!=0)
                {

                    canvas.drawLine(prePoint.x, prePoint.y,
                            currentPoint.x, currentPoint.y, tempPaint);
                    // Markers go on the previous point once the next one is reached. Points 0, 3,
                    // 6 and so on get a radius-6 dot; the last point is handled after the loop.
                    if ((i - 1) % 3 == 0) {
                        canvas.drawCircle(prePoint.x, prePoint.y, 6, textPaint);
                    }
                    if(i%3==0) {
                        canvas.drawLine(currentPoint.x, lineRect.top, currentPoint.x, lineRect.bottom, div);
                    }
                }

                if(i%3==0) {
                    // Label text is shifted left of the point and drawn below the plot area,
                    // inside the reserve made in initGraphiceValue.
                    canvas.drawText(Util.convertDateToTime(itemData.getTime(), "hour"), currentPoint.x - ScreenUtil.px2dip(50), lineRect.bottom + ScreenUtil.px2dip(30), textPaint);
                }
                prePoint=currentPoint;
            }
            // The final point has no following point to mark it inside the loop, so it gets a
            // smaller radius-4 dot here.
            if(currentPoint!=null)
                canvas.drawCircle(currentPoint.x,currentPoint.y, 4, textPaint);
        }
    }
    /**
     * Maps a reading to pixels. x comes from the reading's list position; y is a piecewise-linear
     * scale with one background row per band.
     */
    private Point getDataPoint(AQIHistoryData data)
    {
        Point posPoint = new Point();
        // Integer division spreads the entries over lineRect. With a width of 600 and 24 entries,
        // itemWidth is 25, and index 23 lands at left + 575, one slot short of the right edge.
        int itemWidth = lineRect.width() / mDatas.size();
        posPoint.x = lineRect.left + itemWidth * mDatas.indexOf(data);

        // Integer.valueOf accepts only integer text; a decimal or empty string throws
        // NumberFormatException.
        int value= Integer.valueOf(data.getValue()).intValue();

        // Worked example with itemHeight 100: a value of 75 falls in the second band, so y =
        // bottom - 100 - (100*25)/50 = bottom - 150.
        if(value>=0&&value<=50)
        {
            posPoint.y=lineRect.bottom-(itemHeight*value)/50;
        }
        else if(value>50&&value<=100)
        {
            posPoint.y=lineRect.bottom-itemHeight-(itemHeight*(value-50))/50;
        }
        else if(value>100&&value<=150)
        {
            posPoint.y=lineRect.bottom-itemHeight*2-(itemHeight*(value-100))/50;
        }
        else if(value>150&&value<=200)
        {
            posPoint.y=lineRect.bottom-itemHeight*3-(itemHeight*(value-150))/50;
        }
        else if(value>200&&value<=300)
        {
            // From 200 up, a row covers 100 units, so a value of 250 gives y = bottom - 400 - 50 =
            // bottom - 450.
            posPoint.y=lineRect.bottom-itemHeight*4-(itemHeight*(value-200))/100;
        }
        else if(value>300&&value<500)
        {
            // The top row covers 200 units, matching the 300-to-500 band of the scale.
            posPoint.y=lineRect.bottom-itemHeight*5-(itemHeight*(value-300))/200;
        }

        return posPoint;
    }
    /**
     * Paints the scale in yRect. The left three quarters hold the labels 500 down to 0 at the row
     * boundaries, and the right quarter holds one colored block per row, top to bottom.
     */
    private void drawXY(Canvas canvas)
    {
        Rect XRect = yRect;
        // Example: with a width of 120, the color blocks start 90 pixels into the strip and are 30
        // wide.
        int YRoundWidth = width * 3 / 4;//四分之三的宽度用来标示颜色变化
        int XRoundX = YRoundWidth + XRect.left;
        int textXX = XRect.left;//文字开始的x轴
        int panDistance=5;
        // panDistance pushes each label's baseline 5 pixels below its row boundary so the text
        // hangs from the boundary line.
        canvas.drawText("500", textXX, XRect.top + panDistance, textPaint);
        Paint tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        tempPaint.setColor(Color.parseColor("#540c1f"));
        canvas.drawRect(new Rect(XRoundX, XRect.top, XRect.right, XRect.top + itemHeight), tempPaint);
        tempPaint.setColor(Color.parseColor("#4d1652"));
        canvas.drawText("300", textXX, XRect.top + itemHeight + panDistance, textPaint);
        canvas.drawRect(new Rect(XRoundX, XRect.top + itemHeight, XRect.right, XRect.top + itemHeight * 2), tempPaint);
        tempPaint.setColor(Color.parseColor("#a42727"));
        canvas.drawText("200", textXX, XRect.top + itemHeight * 2 + panDistance, textPaint);
        canvas.drawRect(new Rect(XRoundX, XRect.top + itemHeight * 2, XRect.right, XRect.top + itemHeight * 3), tempPaint);
        tempPaint.setColor(Color.parseColor("#db8026"));
        canvas.drawText("150", textXX, XRect.top + itemHeight * 3 + panDistance, textPaint);
        canvas.drawRect(new Rect(XRoundX, XRect.top + itemHeight * 3, XRect.right, XRect.top + itemHeight * 4), tempPaint);
        tempPaint.setColor(Color.parseColor("#bfc118"));
        canvas.drawText("100", textXX, XRect.top + itemHeight * 4 + panDistance, textPaint);
        canvas.drawRect(new Rect(XRoundX, XRect.top + itemHeight * 4, XRect.right, XRect.top + itemHeight * 5), tempPaint);
        tempPaint.setColor(Color.parseColor("#0cae0c"));
        canvas.drawText("50", textXX, XRect.top + itemHeight * 5 + panDistance, textPaint);
        canvas.drawRect(new Rect(XRoundX, XRect.top + itemHeight * 5, XRect.right, XRect.top + itemHeight * 6), tempPaint);
        canvas.drawText("0", textXX, XRect.top + itemHeight * 6 + panDistance, textPaint);
        // The baseline sits at top + 6*itemHeight, which can be up to five pixels above
        // lineRect.bottom because of the integer division in drawBackground.
        canvas.drawLine(XRoundX, XRect.top+itemHeight*6, contentRect.right, XRect.top+itemHeight*6, textPaint);
    }
    private void drawBackground(Canvas canvas)
    {
        //背景啊
        Paint f1 = new Paint();
        f1.setAntiAlias(true);
        f1.setColor(Color.argb(15, 255, 255, 255));

        Paint f2 = new Paint();
        f2.setAntiAlias(true);
        f2.setColor(Color.TRANSPARENT);
        Rect backgroundRect = lineRect;
        // Computes the shared row height. A plot height of 605 gives 100, leaving the 5-pixel
        // remainder unused at the bottom.
        itemHeight = backgroundRect.height() / BackgroundRowCount;
        for(int i=0;i<BackgroundRowCount;i++)
        {
            Rect tempRect=new Rect(backgroundRect.left,backgroundRect.top+itemHeight*i,backgroundRect.right,backgroundRect.top+itemHeight*(i+1));
            // Even rows get a faint white fill at alpha 15; odd rows draw a fully transparent
            // rectangle, so the cleared canvas shows through.
            if(i%2==0) {
                canvas.drawRect(tempRect, f1);
            }
            else {
                canvas.drawRect(tempRect,f2);
            }
        }
    }

    /**
     * Nothing is drawn here; a new surface size shows up only at the next setmDatas call.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
