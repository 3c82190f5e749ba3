/*
 * Fills the rows of a run's detail table from RunRecordDetails items: distance, pace, pace change
 * with a colour, stride frequency and heart rate. New rows are inflated, given a ViewHolder kept
 * in the view tag, and scaled once by AutoUtils. Recycled rows reuse that holder and skip the
 * scaling.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.RunRecordDetails;
import com.lanriren.planetoid.base.AbsBaseAdapter;
import com.lanriren.planetoid.util.FontUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Locale;

public class RunRecordDetailsAdapter extends AbsBaseAdapter<RunRecordDetails> {
    public RunRecordDetailsAdapter(Context context, List<RunRecordDetails> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_running_record_details, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Scaling runs only on fresh views, so a recycled row is never resized a second time.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RunRecordDetails runDetalSres = getItem(position);
        float mileage = runDetalSres.getDistance();

        // Whole values drop the decimals: 3.0 is shown as 3, while 2.5 is shown as 2.50.
        holder.tvMileage.setText(String.format(Locale.getDefault(), (mileage % 1.0f == 0.0f) ? "%.0f" : "%.2f", mileage));

        holder.tvPace.setText(runDetalSres.getPaceString());
        /*速度没有变化时不显示速度变化，否则显示*/
        int visibility = runDetalSres.getSpeedVariation() == 0 ? View.GONE :
                View.VISIBLE;
        holder.tvPaceVariation.setVisibility(visibility);
        /*正加速时设置红色提示，负加速时设置绿色提示*/
        String colorString = runDetalSres.isPositive() ?
                "#fe0000" : "#79c85d";
        // The colour is chosen from isPositive alone, separately from the zero check that decides
        // visibility.
        holder.tvPaceVariation.setTextColor(Color.parseColor(colorString));
        holder.tvPaceVariation.setText(runDetalSres.getspeedVariationString());


        long strideFreq = runDetalSres.getStrideFrequency();
        // Zero counts as no reading and is shown as "--". Any other value, such as 172, is shown
        // as the plain number.
        holder.tvStrideFrequency.setText(strideFreq != 0 ?
                String.valueOf(runDetalSres.getStrideFrequency()) : "--");

        int heartRate = runDetalSres.getHeartRate();
        // Heart rate follows the same rule: 0 is shown as "--", anything else as its number.
        holder.tvHeartRate.setText(heartRate != 0 ?
                String.valueOf(runDetalSres.getHeartRate()) : "--");
        FontUtils.repaceFont(getContext(), convertView);
        return convertView;
    }

    /**
     * ButterKnife fills these fields from the row view when the holder is built in getView.
     */
    static class ViewHolder {
        /*里程*/
        @BindView(R.id.tv_item_runrecord_mileage)
        TextView tvMileage;
        /*步速*/
        @BindView(R.id.tv_item_runrecord_pace)
        TextView tvPace;
        /*速度变化*/
        @BindView(R.id.tv_item_runrecord_pace_variation)
        TextView tvPaceVariation;
        /*步频*/
        @BindView(R.id.tv_item_runrecord_stride_frequency)
        TextView tvStrideFrequency;
        /*心率*/
        @BindView(R.id.tv_item_runrecord_hr)
        TextView tvHeartRate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
