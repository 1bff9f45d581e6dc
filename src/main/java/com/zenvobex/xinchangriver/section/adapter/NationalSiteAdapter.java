/*
 * Builds a seven-column table of national monitoring sites. Row 0 is a header, and each later row
 * shows one NationalSiteDto. getView builds the row cells once through initView, then fills them
 * through initData every time, so a recycled header or data row is fully overwritten. initData
 * looks up class labels in targetLevels and categoryLevels. Both maps stay null until
 * puttTargetLevel and putCategoryLevel are called, so both calls have to come before the first
 * data row is drawn.
 */
package com.zenvobex.xinchangriver.section.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.section.modle.NationalSiteDto;

import java.util.ArrayList;
import java.util.HashMap;

public class NationalSiteAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<NationalSiteDto> nationalSiteDtoArr;
    /**
     * Shared scratch references to the cells currently being filled or built. They are valid only
     * within a single initView or initData call.
     */
    private ImageView imageView, cellImage;
    private TextView cellText;
    /**
     * Label for the header of column 5, supplied by the caller.
     */
    private String waterLevelStr;
    private HashMap targetLevels;
    private HashMap categoryLevels;

    public NationalSiteAdapter(Context mContext, String waterLevel, ArrayList<NationalSiteDto> nationalSiteDtoArr) {
        this.mContext = mContext;
        this.nationalSiteDtoArr = nationalSiteDtoArr;
        this.waterLevelStr = waterLevel;
    }

    @Override
    public int getCount() {
        // One extra row for the header. An empty list still shows the header alone.
        return nationalSiteDtoArr.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The header row has no item; data rows are offset by one.
        return position == 0 ? null : nationalSiteDtoArr.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LinearLayout ll;
        if (convertView == null) {
            ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER);
            initView(ll);
            //将创建的View保存在tag中，复用的时候不用重新创建View
            convertView = ll;
            convertView.setTag(ll);
        } else {
            ll = (LinearLayout) convertView.getTag();
        }
        // Every position refills all seven cells, which clears whatever a recycled row showed
        // before.
        initData(position, ll);
        return convertView;
    }


    /**
     * Children 0–2 and 4–6 are TextViews and child 3 is the ImageView. cellText is not reassigned
     * at i == 3, so that index must never touch cellText.
     */
    private void initData(int position, LinearLayout ll) {
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (i != 3) {
                cellText = (TextView) ll.getChildAt(i);
            }
            // Header labels. Column 3 gets no label, and a recycled row's image is cleared.
            if (position == 0) {
                // The header writes every text cell, so a recycled data row keeps none of its old
                // values.
                if (i == 0) {
                    cellText.setText("河道名称");
                }
                if (i == 1) {
                    cellText.setText("目标");
                }
                if (i == 2) {
                    cellText.setText("类别");
                }
                if (i == 4) {
                    cellText.setText("超标指数");
                }
                if (i == 3) {
                    ((ImageView) ll.getChildAt(i)).setImageDrawable(null);
                }
                if (i == 5) {
                    cellText.setText(waterLevelStr);
                }

                if (i == 6) {
                    cellText.setText("达标要求");
                }

            } else {

                if (i != 3) {
                    cellText = (TextView) ll.getChildAt(i);
                } else {
                    cellImage = (ImageView) ll.getChildAt(i);
                }

                if (i == 0) {
                    // Data rows are offset by one. For example, position 3 reads element 2.
                    cellText.setText(nationalSiteDtoArr.get(position - 1).getRiverName());
                }


                if (i == 1) {
                    int targetLevel = nationalSiteDtoArr.get(position - 1).getTargetLevel();
                    // The int is boxed to an Integer key. Level 3 gives "Ⅲ". A level missing from
                    // the map gives null, which concatenates to the text "null".
                    cellText.setText(targetLevels.get(targetLevel) + "");
                }

                if (i == 2) {
                    int categoryLevel = nationalSiteDtoArr.get(position - 1).getCategoryLevel();
                    cellText.setText(categoryLevels.get(categoryLevel) + "");
                }

                if (i == 3) {

                    // upLevel() picks the icon: true_stand when it is true, false_stand otherwise.
                    if (nationalSiteDtoArr.get(position - 1).upLevel()) {
                        cellImage.setImageResource(R.mipmap.true_stand);
                    } else {
                        cellImage.setImageResource(R.mipmap.false_stand);
                    }

                }

                if (i == 4) {
                    cellText.setText(nationalSiteDtoArr.get(position - 1).getOverIndex());
                }

                if (i == 5) {
                    // The water level is labelled through the target map, not the category map.
                    int l = nationalSiteDtoArr.get(position - 1).getWaterLevel();
                    cellText.setText(targetLevels.get(l) + "");
                }

                if (i == 6) {
                    cellText.setText(nationalSiteDtoArr.get(position - 1).getStandardRequest());
                }

            }
        }


    }

    private void initView(LinearLayout ll) {
        // Cell order must stay the same as in initData: TextViews at 0–2 and 4–6, the ImageView at
        // 3. Each cell is 160 pixels wide.
        for (int i = 0; i < 7; i++) {

            if (i == 3) {
                // The image cell wraps its height, while the text cells are a fixed 110 pixels
                // high.
                LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(160, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView = new ImageView(mContext);
                imageView.setPadding(8, 30, 8, 30);
                ll.addView(imageView, sp_params);
            } else {

                LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(160, 110);
                TextView text = new TextView(mContext);
                text.setGravity(Gravity.CENTER);
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setTextSize(12);
                text.setTextColor(0xffffffff);
                ll.addView(text, sp_params);
            }



        }

    }

    private void textTargetLevel(int targetLevel, TextView text) {
        if (targetLevel == 0) {
            text.setText("--");
        }
        if (targetLevel == 1) {
            text.setText("Ⅰ");
        }

        if (targetLevel == 2) {
            text.setText("Ⅱ");
        }

        if (targetLevel == 3) {
            text.setText("Ⅲ");
        }

        if (targetLevel == 4) {
            text.setText("Ⅳ");
        }

        if (targetLevel == 5) {
            text.setText("Ⅴ");
        }

        if (targetLevel == 6) {
            text.setText("Ⅵ");
        }

        if (targetLevel == 7) {

            text.setText("Ⅶ");
        }

        if (targetLevel == 8) {

            text.setText("Ⅷ");
        }

        if (targetLevel == 9) {
            text.setText("Ⅸ");
        }
    }

    private void textCategoryLevel(int categoryLevel, TextView text) {
        if (categoryLevel == 0) {
            text.setText("--");
        }
        if (categoryLevel == 1) {
            text.setText("Ⅰ");
        }

        if (categoryLevel == 2) {
            text.setText("Ⅱ");
        }

        if (categoryLevel == 3) {
            text.setText("Ⅲ");
        }

        if (categoryLevel == 4) {
            text.setText("Ⅳ");
        }

        if (categoryLevel == 5) {
            text.setText("劣Ⅴ");
        }

        if (categoryLevel == 6) {
            text.setText("劣Ⅵ");
        }

        if (categoryLevel == 7) {

            text.setText("劣Ⅶ");
        }

        if (categoryLevel == 8) {

            text.setText("劣Ⅷ");
        }

        if (categoryLevel == 9) {
            text.setText("劣Ⅸ");
        }
    }

    /**
     * Keys 0–6 only: 0 shows "--", 1–5 show Roman numerals and 6 shows 劣Ⅴ.
     */
    public void puttTargetLevel() {
        // A new map is created on each call, so calling this again rebuilds it.
        targetLevels = new HashMap();
        targetLevels.put(0, "--");
        targetLevels.put(1, "Ⅰ");
        targetLevels.put(2, "Ⅱ");
        targetLevels.put(3, "Ⅲ");
        targetLevels.put(4, "Ⅳ");
        targetLevels.put(5, "Ⅴ");
        targetLevels.put(6, "劣Ⅴ");


    }

    /**
     * Keys 0–6, the same classes as the target map.
     */
    public void putCategoryLevel() {
        // Lookups use the boxed int from getCategoryLevel, so keys outside 0–6 return null.
        categoryLevels = new HashMap();
        categoryLevels.put(0, "--");
        categoryLevels.put(1, "Ⅰ");
        categoryLevels.put(2, "Ⅱ");
        categoryLevels.put(3, "Ⅲ");
        categoryLevels.put(4, "Ⅳ");
        categoryLevels.put(5, "Ⅴ");
        categoryLevels.put(6, "劣Ⅴ");
    }

}
