/*
 * Shows a list of CommonValue entries as rows, each with a label, a number and a horizontal bar
 * coloured per entry. Every bar is drawn against the total of all values, which is summed lazily
 * on the first bind and cached in mMaxProgress. notifyChange clears that total and refreshes, so
 * the next bind sums again.
 */
package com.zenvobex.xinchangriver.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.common.utils.CommonValue;
import com.zenvobex.xinchangriver.main.view.HorizontalProgress;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    private Context context;
    private ArrayList<CommonValue> dataList = new ArrayList<>();
    /**
     * Sum of every value in dataList, used as each bar's maximum; zero means it has not been
     * computed yet.
     */
    private int mMaxProgress;

    public CountryAdapter(Context context, ArrayList<CommonValue> datas) {
        this.context = context;
        // The caller's list is kept as the data, so changing that list and then calling
        // notifyChange updates the rows.
        this.dataList = datas;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_progress_main, null);
        return new CountryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CountryViewHolder holder, final int position) {

        // Example: values 3, 5 and 2 give a total of 10, so the second bar fills half. If every
        // value is zero, the total stays zero and is summed again on each bind.
        if (mMaxProgress == 0) {
            for (CommonValue item : dataList) {
                mMaxProgress += item.getValue();
            }
        }
        holder.meffectTv.setText(dataList.get(position).getKey());
        holder.mDataTv.setText(dataList.get(position).getValue() + "");
        holder.mProgress.setProgress(dataList.get(position).getValue(), mMaxProgress, dataList.get(position).getColor());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void notifyChange() {
        // The reset is required, because a plain notifyDataSetChanged would keep the old total
        // after the values change.
        mMaxProgress = 0;
        notifyDataSetChanged();
    }


    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView meffectTv;
        public TextView mDataTv;
        public HorizontalProgress mProgress;

        public CountryViewHolder(View itemView) {
            super(itemView);
            meffectTv = (TextView) itemView.findViewById(R.id.effect_tv);
            mDataTv = (TextView) itemView.findViewById(R.id.data_tv);
            mProgress = (HorizontalProgress) itemView.findViewById(R.id.progress_main);
        }
    }
}
