/*
 * A title bar that inflates its own layout into itself and forwards taps on a left image, a middle
 * title or row, and a right image to listener objects set through setters. The middle area shows
 * either a group of four radio buttons or, after setMidderText, a plain title. The child views are
 * looked up and wired in onFinishInflate, which runs once the bar is inflated from a layout file,
 * and every other method relies on that having happened. The chosen type string is shared by the
 * radio group's change handler and setSelectedType.
 */
package com.zenvobex.xinchangriver.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;

public class TitleBarView extends RelativeLayout {
    private RadioButton rbType1, rbType2, rbType3, rbType4;
    private RadioGroup radioGroup;
    private ImageView title_return;
    private TextView title_text;
    private ImageView title_map;
    private TextView tvAutoCheck;
    private LinearLayout title_ll;
    public TitleBarleftClickListener leftlistener;
    public TitleBarmiddleCilckListener middlelistener;
    public TitleBarRightCilckListener rightlistener;
    public TitleBarTypeCilckListener typeCilckListener;
    private Context mContext;
    private String type;
    /**
     * The index order matches the buttons: in setSelectedType, types[0] selects rbType1 and so on
     * up to types[3] for rbType4.
     */
    private int[] types = {R.string.type1
            , R.string.type2, R.string.type3, R.string.type4};

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public TitleBarView(Context context) {
        // Both shorter constructors end in the three-argument one, so the layout is inflated
        // exactly once whichever constructor is used.
        this(context, null);
        mContext = context;

    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;

    }

    private void init() {
        inflate(getContext(), R.layout.view_titlebar, this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups search the whole inflated layout under this bar, so the ids must exist
        // there or the calls below fail on null.
        radioGroup = (RadioGroup) findViewById(R.id.rg_type);
        rbType1 = (RadioButton) findViewById(R.id.rb1_type);
        rbType2 = (RadioButton) findViewById(R.id.rb2_type);
        rbType3 = (RadioButton) findViewById(R.id.rb3_type);
        rbType4 = (RadioButton) findViewById(R.id.rb4_type);
        title_return = (ImageView) findViewById(R.id.title_return);
        title_text = (TextView) findViewById(R.id.title_text);
        title_map = (ImageView) findViewById(R.id.title_map);
        title_ll = (LinearLayout) findViewById(R.id.title_ll);
        title_return.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is called without a null check, so setOnTitleBarLeftClickListener
                // must come before the return image can be tapped. The right image below has the
                // same rule.
                leftlistener.leftClick();
            }
        });
        title_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (middlelistener != null) {
                    middlelistener.middleCilck();
                }
            }
        });
        title_map.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightlistener.rightClick();
            }
        });
        // The title row and the title text both lead to the same middle listener, so a tap on
        // either one gives the same callback.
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

    /**
     * 初始化 单选框组
     */
    private void initRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The type is read from the checked button's label only while a listener is set.
                // Without one, taps on the buttons leave the stored type unchanged.
                if (typeCilckListener != null) {
                    type = ((RadioButton) findViewById(checkedId)).
                            getText().toString();
                    typeCilckListener.getType(type);
                }
            }
        });
    }

    /**
     * 设置选择类型
     *
     * @param type 类型
     */
    public void setSelectedType(String type) {
        this.type = type;
        // Checking a button that was not already checked makes the group call the handler above.
        // With a listener set, that replaces the stored type with the button's label and also
        // calls getType. A string that matches none of the four resources is still stored but
        // leaves the buttons as they are.
        if (mContext.getString(types[0]).equals(type)) {
            rbType1.setChecked(true);
        } else if (mContext.getString(types[1]).equals(type)) {
            rbType2.setChecked(true);
        } else if (mContext.getString(types[2]).equals(type)) {
            rbType3.setChecked(true);
        } else if (mContext.getString(types[3]).equals(type)) {
            rbType4.setChecked(true);
        }
    }

    /**
     * 获取选择类型
     *
     * @return 类型
     */
    public String getSlectedType() {
        // Returns the last value stored by setSelectedType or by a radio change, or null before
        // either.
        return type;
    }

    public void setLeftHidden(boolean leftHidden) {
        if (leftHidden) {
            title_return.setVisibility(GONE);
        } else {
            title_return.setVisibility(VISIBLE);
        }
    }

    public void setRightHidden(boolean rightHidden) {
        if (rightHidden) {
            title_map.setVisibility(GONE);
        } else {
            title_map.setVisibility(VISIBLE);
        }
    }

    public void setLeftImageResource(int leftImageResource) {
        title_return.setImageResource(leftImageResource);
    }

    public void setMidderText(String midderText) {
        // Hides the radio group and shows the title row instead; no method here brings the group
        // back.
        radioGroup.setVisibility(GONE);
        title_ll.setVisibility(VISIBLE);
        title_text.setText(midderText);
    }

    public void setMidderText(int stringId) {
        radioGroup.setVisibility(GONE);
        title_ll.setVisibility(VISIBLE);
        // Takes a string resource id, which is resolved through the context kept by the
        // constructors.
        title_text.setText(mContext.getString(stringId));
    }

    public void setRightImageResource(int rightImageResource) {
        // Setting an image also makes the right view visible, whatever setRightHidden set before.
        title_map.setVisibility(VISIBLE);
        title_map.setImageResource(rightImageResource);
    }

    public void setOnTitleBarLeftClickListener(TitleBarleftClickListener leftlistener) {
        this.leftlistener = leftlistener;
    }

    public void setOnTitleBarMiddleClickListener(TitleBarmiddleCilckListener middlelistener) {
        this.middlelistener = middlelistener;
    }


    public void setOnTitleBarRightClickListener(TitleBarRightCilckListener rightlistener) {
        this.rightlistener = rightlistener;
    }

    /**
     * 设置类型选择监听事件
     * @param typeCilckListener 监听事件
     */
    public void setTypeClickListener(TitleBarTypeCilckListener typeCilckListener) {
        this.typeCilckListener = typeCilckListener;
    }

    public interface TitleBarleftClickListener {
        void leftClick();
    }

    public interface TitleBarmiddleCilckListener {
        void middleCilck();
    }

    public interface TitleBarRightCilckListener {
        void rightClick();
    }

    public interface AutoCheckClickListener {
        void autoCheck();
    }

    public interface TitleBarTypeCilckListener {
        void getType(String type);
    }

}
