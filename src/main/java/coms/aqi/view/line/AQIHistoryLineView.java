/*
 * Draws the air-quality history chart as an ordinary View, which setmDatas repaints through
 * invalidate. Each onDraw recomputes the layout from the current size. It then paints six
 * alternating background rows, which sets the shared row height, a baseline, and finally the data.
 * Lists of up to ten entries become vertical bars, colored by the reading's band and labeled by
 * day. Longer lists become a thin polyline with ring markers, faint dividers and hour labels on
 * every fourth entry. Readings that are empty or exactly "0" get no bar, segment or marker.
 */
package coms.aqi.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.zenvobex.mobile.utils.ScreenUtil;

import coms.aqi.R;
import coms.aqi.bean.AQIHistoryData;
import coms.aqi.utils.Util;

import java.util.List;

public class AQIHistoryLineView extends View {

    private Context mContext;
    private Paint textPaint;
    /**
     * Six rows, one per value band in getDataPoint; drawBackground turns the row count into
     * itemHeight.
     */
    private int BackgroundRowCount = 6;

    private int marginTop = 10;
    private int marginRight=0;
    private int marginLeft=0;
    private int marginBottom=30;

    Rect contentRect;
    /**
     * Row height in pixels, written by drawBackground on each draw and read by getDataPoint.
     */
    int itemHeight;

    int width=0;
    Rect yRect = null;
    Rect lineRect = null;

    int yRoundWidth=0;

    List<AQIHistoryData> mDatas=null;

    public List<AQIHistoryData> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<AQIHistoryData> mDatas) {
        this.mDatas = mDatas;
        // Only schedules a redraw; onDraw will rebuild the layout and plot the new list.
        invalidate();
    }

    private float currentX;

    public AQIHistoryLineView(Context context) {
        super(context);
        init(context);
    }

    public AQIHistoryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // The typeface is loaded from the app's assets each time a view is constructed.
        Typeface  mTfLight = Typeface.createFromAsset(mContext.getAssets(), "fonts/helveticaneueltprothcn.ttf");
        textPaint =new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.child_monitor_name));
        textPaint.setTextSize(ScreenUtil.dip2px(12));
        textPaint.setTypeface(mTfLight);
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
        // Every touch is consumed; the switch takes no action for any event type.
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
    }
    private void drawLine(Canvas canvas) {
        initGraphiceValue();
        drawBackground(canvas);
        drawXY(canvas);
        drawPoint(canvas);
    }

    private void initGraphiceValue(){
        // Margins and sizes here are in dp and are converted to pixels, so the layout scales with
        // screen density.
        width= ScreenUtil.dip2px(30);
        contentRect = new Rect();
        contentRect.top = ScreenUtil.dip2px(marginTop);
        contentRect.left = ScreenUtil.dip2px(marginLeft);
        contentRect.right = getWidth()-ScreenUtil.dip2px(marginRight);
        // The 20 dp bottom reserve holds the date and hour labels drawn 14 dp below
        // lineRect.bottom.
        contentRect.bottom = getHeight()-ScreenUtil.dip2px(20);
        yRect = new Rect(0, contentRect.top, contentRect.left + width, contentRect.bottom);
        // lineRect starts at x 0 and spans the full width, so the plot area covers the yRect
        // strip; yRect is read only for its bottom edge.
        lineRect = new Rect(0, contentRect.top, contentRect.right, contentRect.bottom);

        yRoundWidth = ScreenUtil.dip2px(6);
    }
    /**
     * Chooses between bar and line rendering by list size. Paints are created per draw;
     * tempPaint's color and stroke change per entry, so each draw call uses whatever was set just
     * before it.
     */
    private void drawPoint(Canvas canvas) {

        Paint tempPaint = new Paint();
        tempPaint.setAntiAlias(true);

        //画线
        tempPaint.setColor(getResources().getColor(R.color.nav_home_weather_color));
        tempPaint.setStrokeWidth(ScreenUtil.dip2px(12));

        Paint pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(getResources().getColor(R.color.white));
        pointPaint.setStrokeWidth(ScreenUtil.dip2px(1));

        //画分割线
        Paint div = new Paint();
        div.setAntiAlias(true);
        div.setColor(getResources().getColor(R.color.historyline_divder_color));

        Point currentPoint=null;
        Point prePoint=null;
        if(mDatas!=null&&mDatas.size()!=0) {
            AQIHistoryData itemData=null;
            for (int i=0;i<mDatas.size();i++) {
                itemData=mDatas.get(i);
                // Ten or fewer entries switch to bar mode.
                if(mDatas.size()<=10){
                    if(!isDataEmpty(itemData.getValue())){
                        // Passing tempPaint makes getDataPoint set the band color and move x one
                        // slot right.
                        currentPoint = getDataPoint(itemData,tempPaint);
                        tempPaint.setStrokeWidth(ScreenUtil.dip2px(20));
                        // A 20 dp stroke centered 10 dp left of x fills the slot that ends at x.
                        // It rises from half a dp above the baseline up to the reading's height.
                        canvas.drawLine(currentPoint.x-ScreenUtil.dip2px(10),lineRect.bottom-ScreenUtil.dip2px(0.5f), currentPoint.x-ScreenUtil.dip2px(10),currentPoint.y, tempPaint);
                        canvas.drawText(Util.convertDateToTime(itemData.getTime(),"day"), currentPoint.x - ScreenUtil.dip2px(23), lineRect.bottom + ScreenUtil.dip2px(14), textPaint);
                    }
                }else{
                    // In line mode no paint is passed, so the color stays as set at the top and x
                    // sits at the slot's left edge.
                    currentPoint = getDataPoint(itemData,null);
                    tempPaint.setStrokeWidth(ScreenUtil.dip2px(1));
                    if(i!=0)
                    {
                        // A segment is drawn only when both neighbours hold data, so a missing
                        // reading leaves a gap. The 1-pixel lift applies to both segments and
                        // markers.
                        if(!isDataEmpty(itemData.getValue())&&!isDataEmpty(mDatas.get(i-1).getValue()))
                            canvas.drawLine(prePoint.x, prePoint.y-1,
                                currentPoint.x, currentPoint.y-1, tempPaint);
                        // Marker for the previous point: a radius-5 ring in the line color under a
                        // radius-3 white dot.
                        if(!isDataEmpty(mDatas.get(i-1).getValue())){
                            canvas.drawCircle(prePoint.x, prePoint.y-1, 5, tempPaint);
                            canvas.drawCircle(prePoint.x, prePoint.y-1, 3, pointPaint);
                        }
                    }
                }
                if(mDatas.size()>10){
                    currentPoint = getDataPoint(itemData,null);
                    // Every fourth index gets an hour label; index 0 gets no divider, since the
                    // plot edge is already there.
                    if(i%4==0) {
                        if(i!=0)
                            canvas.drawLine(currentPoint.x, lineRect.top, currentPoint.x, lineRect.bottom-3, div);
                        canvas.drawText(Util.convertDateToTime(itemData.getTime(),"hour"), currentPoint.x, lineRect.bottom + ScreenUtil.dip2px(14), textPaint);
                    }
                }
                    // Saved for the next iteration, which draws the segment and marker that end at
                    // this point.
                    prePoint=currentPoint;
            }
            // The last point is never a "previous" point inside the loop, so its marker is drawn
            // here.
            if(mDatas.size()>10){
                if(currentPoint!=null){
                    if(!isDataEmpty(itemData.getValue())){
                        canvas.drawCircle(currentPoint.x,currentPoint.y-1, 5, tempPaint);
                        canvas.drawCircle(currentPoint.x,currentPoint.y-1, 3, pointPaint);
                    }

                    // Adds an hour label for the last point on lists shorter than 26, shifted 12
                    // dp left to stay inside the view.
                    if(mDatas.size()<26)
                        canvas.drawText(Util.convertDateToTime(itemData.getTime(),"hour"), currentPoint.x-ScreenUtil.dip2px(12), lineRect.bottom + ScreenUtil.dip2px(14), textPaint);
                }
            }
        }
    }
    /**
     * Maps a reading to pixels. A non-null paint marks bar mode: x moves one slot right and the
     * paint gets the band's color.
     */
    private Point getDataPoint(AQIHistoryData data,Paint paint)
    {
        Point posPoint = new Point();
        // 12 dp is held back from the width before slotting. Example: a width of 1000 px with 12
        // dp = 36 px and 4 entries gives itemWidth 241. In bar mode index 0 then lands at x 241;
        // in line mode it lands at 0.
        int itemWidth = (lineRect.width()- ScreenUtil.dip2px(12)) / mDatas.size();
        if(paint!=null){
            posPoint.x = lineRect.left + itemWidth * (mDatas.indexOf(data)+1);
        }else{
            posPoint.x = lineRect.left + itemWidth * mDatas.indexOf(data);
        }

        String str = data.getValue();
        // An empty reading is plotted as 0, on the baseline.
        if(TextUtils.isEmpty(str))
            str="0";

        // Parsed as a float and then truncated, so "75.9" plots as 75.
        int value= Float.valueOf(str).intValue();

        // Each band fills one background row. With itemHeight 100, a value of 120 gives y = bottom
        // - 200 - (100*20)/50 = bottom - 240.
        if(value>=0&&value<=50)
        {
            posPoint.y=lineRect.bottom-(itemHeight*value)/50;
            if(paint!=null){
                paint.setColor(getResources().getColor(R.color.quality_color_1));
            }
        }
        else if(value>50&&value<=100)
        {
            posPoint.y=lineRect.bottom-itemHeight-(itemHeight*(value-50))/50;
            if(paint!=null){
                paint.setColor(getResources().getColor(R.color.quality_color_2));
            }
        }
        else if(value>100&&value<=150)
        {
            posPoint.y=lineRect.bottom-itemHeight*2-(itemHeight*(value-100))/50;
            if(paint!=null){
                paint.setColor(getResources().getColor(R.color.quality_color_3));
            }
        }
        else if(value>150&&value<=200)
        {
            posPoint.y=lineRect.bottom-itemHeight*3-(itemHeight*(value-150))/50;
            if(paint!=null){
                paint.setColor(getResources().getColor(R.color.quality_color_4));
            }
        }
        else if(value>200&&value<=300)
        {
            posPoint.y=lineRect.bottom-itemHeight*4-(itemHeight*(value-200))/100;
            if(paint!=null){
                paint.setColor(getResources().getColor(R.color.quality_color_5));
            }
        }
        else if(value>300&&value<500)
        {
            posPoint.y=lineRect.bottom-itemHeight*5-(itemHeight*(value-300))/200;
            if(paint!=null){
                paint.setColor(getResources().getColor(R.color.quality_color_6));
            }
        }else if(value>=500){
            posPoint.y=lineRect.bottom-itemHeight*5-itemHeight;
            if(paint!=null){
                paint.setColor(getResources().getColor(R.color.quality_color_6));
            }
        }

        return posPoint;
    }
    /**
     * Draws only the baseline, along yRect's bottom, which equals lineRect.bottom.
     */
    private void drawXY(Canvas canvas)
    {

        Rect XRect = yRect;
        Paint tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        canvas.drawLine(0, XRect.bottom, contentRect.right, XRect.bottom, textPaint);
    }
    private void drawBackground(Canvas canvas)
    {
        //背景啊
        Paint f1 = new Paint();
        f1.setAntiAlias(true);
        // Even rows get a light gray fill; odd rows draw a transparent rectangle, so the view's
        // background shows through.
        f1.setColor(Color.parseColor("#f2f2f2"));

        Paint f2 = new Paint();
        f2.setAntiAlias(true);
        f2.setColor(Color.TRANSPARENT);
        Rect backgroundRect = lineRect;
        itemHeight = backgroundRect.height() / BackgroundRowCount;
        for(int i=0;i<BackgroundRowCount;i++)
        {
            // Rows start at x 0 and run to the plot's right edge, matching lineRect.
            Rect tempRect=new Rect(0,backgroundRect.top+itemHeight*i,backgroundRect.right,backgroundRect.top+itemHeight*(i+1));
            if(i%2==0) {
                canvas.drawRect(tempRect, f1);
            }
            else {
                canvas.drawRect(tempRect,f2);
            }
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    /**
     * Only empty text or the exact string "0" counts as empty; "0.0" does not.
     */
    public boolean isDataEmpty(String data){
        if(TextUtils.isEmpty(data)||data.equals("0")){
            return true;
        }else{
            return false;
        }
    }
}
