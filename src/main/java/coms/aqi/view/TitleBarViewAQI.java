/*
 * Title bar inflated from a layout resource. It holds a back icon, a title text, a map icon and a
 * radio group of type options. onFinishInflate looks up the children and wires their clicks to
 * listener fields, which callers set through the setOn... methods. The title area and the type
 * radio group share the middle: setMidderText hides the radio group and shows the title area. When
 * the checked radio button changes, by tap or through setSelectedType, its label is stored in type
 * and passed to the type listener, if one is set.
 */
package coms.aqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coms.aqi.R;

/**
 * @describe 标题栏
 */

public class TitleBarViewAQI extends RelativeLayout {
    public TitleBarleftClickListener leftlistener;
    public TitleBarmiddleCilckListener middlelistener;
    public TitleBarRightCilckListener rightlistener;
    public TitleBarTypeCilckListener typeCilckListener;
    /**
     * Holds four string resources; setSelectedType compares its argument against the first three.
     */
    private int[] types = {R.string.type11, R.string.type22, R.string.type33, R.string.type44};
    private Context mContext;
    private TextView title_text;
    private ImageView title_return;
    private LinearLayout title_ll;
    private ImageView title_map;

    private RadioGroup radioGroup;
    private RadioButton rbType1;
    private RadioButton rbType2;
    private RadioButton rbType3;
    private TextView tvAutoCheck;
    /**
     * The last chosen label. It is written by setSelectedType, or by the radio group callback when
     * a type listener is set, and stays null until then.
     */
    private String type;

    /**
     * The shorter constructors delegate to the three-argument one, which already sets mContext and
     * inflates the layout. Built in code, the view is not inflated from XML, so this constructor
     * runs onFinishInflate itself to look up the children.
     */
    public TitleBarViewAQI(Context context) {
        this(context, null);
        mContext = context;
        onFinishInflate();
    }

    public TitleBarViewAQI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;

    }

    public TitleBarViewAQI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // onFinishInflate runs when this view itself is inflated from XML; the single-argument
        // constructor calls it when the view is built in code. The layout must contain every id
        // looked up there.
        inflate(getContext(), R.layout.view_titlebar_aqi, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each cast assumes the layout gives that id the matching widget type, otherwise a
        // ClassCastException is thrown. If an id is absent, the field is null, and the listener
        // setup below throws.
        radioGroup = ((RadioGroup) findViewById(R.id.rg_type));
        rbType1 = ((RadioButton) findViewById(R.id.rb1_type));
        rbType2 = ((RadioButton) findViewById(R.id.rb2_type));
        rbType3 = ((RadioButton) findViewById(R.id.rb3_type));
        title_return = ((ImageView) findViewById(R.id.title_return));
        title_text = ((TextView) findViewById(R.id.title_text));
        title_map = ((ImageView) findViewById(R.id.title_map));
        title_ll = ((LinearLayout) findViewById(R.id.title_ll));
        title_return.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This call has no null check, so a left listener must be set before the back icon
                // can be tapped.
                leftlistener.leftClick();
            }
        });
        // The title text and title_ll both route to the middle listener, so a tap on either part
        // of the title area triggers it.
        title_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (middlelistener != null) {
                    middlelistener.middleCilck();
                }
            }
        });

        title_map.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This call has no null check, so a right listener must be set before the map icon
                // can be tapped.
                rightlistener.rightClick();
            }
        });
        title_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (middlelistener != null) {
                    middlelistener.middleCilck();
                }
            }
        });
        initRadioGroup();
    }

    private void initRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The label is read only when a listener exists. Without one, taps do not update
                // the stored type.
                if (typeCilckListener != null) {
                    // checkedId is the id of the newly checked button, looked up among this bar's
                    // descendants to read its text.
                    type = ((RadioButton) findViewById(checkedId)).getText().toString();
                    typeCilckListener.getType(type);
                }
            }
        });
    }

    /**
     * 设置标题类型
     *
     * @param type
     */
    public void setSelectedType(String type) {
        this.type = type;
        // Matching is by displayed text, so type must equal the resolved string. For example, the
        // text of R.string.type22 checks rbType2. Text that matches none of the three leaves the
        // buttons as they are but is still stored.
        if (mContext.getString(types[0]).equals(type)) {
            // setChecked fires the radio group callback only if the checked button changes. The
            // callback then rewrites type with the same label and notifies typeCilckListener.
            rbType1.setChecked(true);
        } else if (mContext.getString(types[1]).equals(type)) {
            rbType2.setChecked(true);
        } else if (mContext.getString(types[2]).equals(type)) {
            rbType3.setChecked(true);
        }
    }

    /**
     * Returns the stored label, which may be null.
     */
    public String getSlectedType() {
        return this.type;
    }

    /**
     * @param leftHidden 设置返回箭头是否隐藏
     */
    public void setLeftHidden(boolean leftHidden) {

        if (leftHidden) {
            title_return.setVisibility(View.GONE);
        } else {
            title_return.setVisibility(View.VISIBLE);

        }

    }

    /**
     * @param rightHidden 设置图层地图是否隐藏
     */
    public void setRightHidden(boolean rightHidden) {
        if (rightHidden) {
            title_map.setVisibility(View.GONE);
        } else {
            title_map.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置返回图标资源
     */
    public void setLeftImageResource(int leftImageResource) {
        title_return.setImageResource(leftImageResource);
    }

    /**
     * 设置标题栏文字
     */
    public void setMidderText(String midderText) {
        // Showing a text title hides the type selector, and no method in this class makes the
        // radio group visible again.
        radioGroup.setVisibility(View.GONE);
        title_ll.setVisibility(View.VISIBLE);
        title_text.setText(midderText);
    }

    /**
     * Resolves the string resource through mContext, then works like the String overload.
     */
    public void setMidderText(int stringId) {
        radioGroup.setVisibility(View.GONE);
        title_ll.setVisibility(View.VISIBLE);
        title_text.setText(mContext.getString(stringId));
    }

    /**
     * 设置图层图标资源
     */
    public void setRightImageResource(int rightImageResource) {
        // Setting the image also makes the icon visible, which undoes setRightHidden(true).
        title_map.setVisibility(View.VISIBLE);
        title_map.setImageResource(rightImageResource);
    }

    /**
     * 左边返回点击接口
     */
    public void setOnTitleBarLeftClickListener(TitleBarleftClickListener leftlistener) {
        this.leftlistener = leftlistener;

    }

    /**
     * 中间文字点击监听事件
     */
    public void setOnTitleBarMiddleClickListener(TitleBarmiddleCilckListener listener) {
        this.middlelistener = listener;
    }

    /**
     * 右边图层点击接口
     */
    public void setOnTitleBarRightClickListener(TitleBarRightCilckListener rightlistener) {
        this.rightlistener = rightlistener;

    }

    /**
     * 类型点击接口
     */
    public void setTypeClickListener(TitleBarTypeCilckListener listener) {
        this.typeCilckListener = listener;
    }

    /**
     * 左边返回点击接口
     */

    public interface TitleBarleftClickListener {
        public void leftClick();
    }

    public interface TitleBarmiddleCilckListener {
        void middleCilck();
    }

    /**
     * 右边图层点击接口
     */
    public interface TitleBarRightCilckListener {
        public void rightClick();
    }

    /**
     * 类型点击接口
     */
    public interface TitleBarTypeCilckListener {
        public void getType(String type);
    }

    public interface AutoCheckClickListener {
        public void autoCheck();
    }


}
