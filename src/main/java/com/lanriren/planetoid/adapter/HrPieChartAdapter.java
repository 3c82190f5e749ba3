/*
 * Shows the legend of a heart-rate pie chart as a list, one row for each HrPieChartLegend. Each
 * row shows the legend's name on a background of its color, and its duration as minutes and
 * seconds. Rows are reused through a ViewHolder stored in the view's tag.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.HrPieChartLegend;
import com.lanriren.planetoid.base.AbsBaseAdapter;
import com.lanriren.planetoid.util.DurationConvertUtils;

import java.util.List;
import java.util.Locale;

/**
 * 心率饼图图例适配器
 *
 */
public class HrPieChartAdapter extends AbsBaseAdapter<HrPieChartLegend> {

    public HrPieChartAdapter(Context context, List<HrPieChartLegend> models) {
        super(context, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and tag a holder only when there is no row to reuse; a reused row gets its text,
        // color and duration reset below.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_hr_pie_chart, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HrPieChartLegend legend = getItem(position);
        viewHolder.tvType.setText(legend.getName());
        viewHolder.tvType.setBackgroundColor(legend.getColor());
        // DurationConvertUtils splits the duration into minutes and seconds, and both use the same
        // duration value.
        long minutes = DurationConvertUtils.getMinutes(legend.getDuration());
        long seconds = DurationConvertUtils.getSeconds(legend.getDuration());
        Resources res = getContext().getResources();
        // Each number is padded to two digits and followed by its unit string. For example, 3 and
        // 7 give "03", the minute unit, "07", the second unit.
        String format = "%02d" + res.getString(R.string.run_minute_simple) + "%02d" + res.getString(R.string.run_second);
        viewHolder.tvDuration.setText(String.format(Locale.getDefault(), format, minutes, seconds));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_piechart_type)
        TextView tvType;
        @BindView(R.id.tv_piechart_duration)
        TextView tvDuration;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
