/*
 * Feeds a pinned-section list of run history in which each RunHistoryRecord is either a month
 * header (type 0) or a single run (type 1). getView inflates one layout that holds both parts,
 * caches a ViewHolder in the view tag, and shows only the part that matches the record type.
 * Header rows are pinned through isItemViewTypePinned. Distances arrive in metres and are shown in
 * kilometres, or in miles when the user's unit setting is British, which also changes the unit of
 * the pace. rotateArrow lets a caller turn a header's arrow to match its expanded state.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanriren.common.view.PinnedSectionListView;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.RunHistoryRecord;
import com.lanriren.planetoid.base.AbsBaseAdapter;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.global.UserSetting;
import com.lanriren.planetoid.util.DurationConvertUtils;
import com.lanriren.planetoid.util.FontUtils;
import com.lanriren.planetoid.util.RunUtils;
import com.lanriren.planetoid.util.UnitUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 锻炼记录适配器
 */
public class RunRecordAdapter extends AbsBaseAdapter<RunHistoryRecord>
        implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Context and list go to the base adapter, and rows are later read back by position through
     * the inherited getItem.
     */
    public RunRecordAdapter(Context mContext, List<RunHistoryRecord> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled view already carries its ViewHolder in its tag, so inflation and view lookup
        // run only for new views.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_run_record, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RunHistoryRecord runHistoryRecord = getItem(position);

        int type = runHistoryRecord.getType();
        // Views are recycled across both record types, so each branch sets the visibility of both
        // parts before filling in text.
        if (type == 0) {
            holder.rlHeader.setVisibility(View.VISIBLE);
            holder.llRunRecord.setVisibility(View.GONE);
            /*显示年份*/
            Calendar calendar = Calendar.getInstance();
            Date date = new Date(runHistoryRecord.getTimestamp());
            calendar.setTime(date);

            holder.tvHeaderYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
            // Calendar.MONTH is zero-based, hence the +1: a March timestamp gives 2 and is shown
            // as 3.
            holder.tvHeaderMonth.setText(String.valueOf((1 + calendar.get(Calendar.MONTH))));
            /*显示总跑量*/
            double runMileage = runHistoryRecord.getTotalDistance() / 1000d;

            // The total arrives in metres and has already been divided into km, for example 12345
            // m gives 12.345 km. In British units km2Mi converts that figure, and the label
            // switches to the matching unit string.
            if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                holder.rlRunMileage.setText(R.string.run_mileage_foot);
                runMileage = UnitUtils.km2Mi(runMileage);
            } else {
                holder.rlRunMileage.setText(R.string.run_mileage);
            }
            // Two decimals in the default locale, so the decimal separator follows the device.
            holder.tvTotalDistance.setText(String.format(Locale.getDefault(), "%.2f", runMileage));
        } else if (type == 1) {
            holder.rlHeader.setVisibility(View.GONE);
            holder.llRunRecord.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            Date date = new Date(runHistoryRecord.getTimestamp());
            calendar.setTime(date);

            holder.tvItemMonth.setText(String.valueOf(1 + calendar.get(Calendar.MONTH)));
            holder.tvItemDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            // 24-hour clock with zero padding: 7:05 pm is shown as 19:05.
            holder.tvItemTime.setText(String.format(Locale.getDefault(), "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)));

            // The icon sits to the left of the distance text. setCompoundDrawables draws only with
            // bounds already set, which getRunningTypeDrawable provides.
            Drawable type_ic = getRunningTypeDrawable(runHistoryRecord);
            holder.tvDistance.setCompoundDrawables(type_ic, null, null, null);


            int duration = runHistoryRecord.getDuration()/* 持续时间，单位：秒 */;
            // The same duration in seconds is split into separate hour, minute and second strings
            // for three views.
            holder.tvItemHour.setText(DurationConvertUtils.getHoursString(duration));
            holder.tvItemMinute.setText(DurationConvertUtils.getMinuteString(duration));
            holder.tvItemSecond.setText(DurationConvertUtils.getSecondsString(duration));

            // Metres become km, then miles if the setting is British. This is done before the pace
            // is computed, so the pace uses the same unit as the label.
            double distance = runHistoryRecord.getDistance() / 1000.0;

            if (Config.UserInfo.getUnit() == UserSetting.Unit.BRITISH_SYSTEM) {
                holder.runMileage.setText(R.string.run_mileage_foot);
                distance = UnitUtils.km2Mi(distance);
            } else {
                holder.runMileage.setText(R.string.run_mileage);
            }
            /*配速：每公里（英制为每英里）所用秒数*/
            int pace = (int) (duration * 1.0f / distance);

            // The raw pace is seconds per km or per mile: 1800 s over 5.0 km gives 360. That value
            // passes through RunUtils.getPace before it is split.
            pace = RunUtils.getPace(pace);

            // Whole minutes and leftover seconds: 360 becomes 6 and 0, shown as 06'00''.
            int minute = pace / 60;
            int second = pace % 60;
            holder.tvAvgPace.setText(String.format(Locale.getDefault(), "%02d'%02d''", minute, second));
            holder.tvDistance.setText(String.format(Locale.getDefault(), "%.2f", distance));
        }
        // Runs on every bound row, new or recycled.
        FontUtils.repaceFont(getContext(), convertView);
        return convertView;
    }
    /**
     * ListView needs getItemViewType to return values in 0 to count-1, so record types must be 0
     * or 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        RunHistoryRecord item = getItem(position);
        return item.getType();
    }

    /**
     * Only header rows (type 0) stick to the top while the list scrolls.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    /**
     * 获取跑步类型图标
     */
    private Drawable getRunningTypeDrawable(RunHistoryRecord record) {
        // Outdoor runs get history_ic_km and indoor runs get history_ic_km2.
        int resourceId = R.drawable.history_ic_km;
        if (record.isRunningIndoor())
            resourceId = R.drawable.history_ic_km2;
        Drawable drawable = getContext().getResources().getDrawable(resourceId);
        int left = 0;
        int top = 0;
        int right = drawable.getMinimumWidth();
        int bottom = drawable.getMinimumHeight();
        // Bounds are set to the drawable's minimum size. Without bounds, setCompoundDrawables
        // would draw nothing.
        drawable.setBounds(left, top, right, bottom);
        return drawable;
    }

    /**
     * 旋转箭头方向
     */
    public void rotateArrow(View view, RunHistoryRecord runHistoryRecord) {
        // Only header rows get a turned arrow. The arrow is found by id inside the given row view,
        // not through the holder, and turned to 180 degrees while the record is expanding and 0
        // otherwise.
        if (runHistoryRecord.getType() == 0) {
            ImageView arrows = ButterKnife.findById(view, R.id.iv_runrecord_arrows);
            arrows.setRotation(runHistoryRecord.isExpanding() ? 180.0f : 0.0f);
        }
    }


    /**
     * Holds the views of one row. ButterKnife.bind fills the annotated fields from the inflated
     * view, and getView stores the holder in the row's tag for reuse.
     */
    static class ViewHolder {
        /*Header*/
        @BindView(R.id.rl_runrecord_header_container)
        RelativeLayout rlHeader;
        @BindView(R.id.tv_runrecord_header_year)
        TextView tvHeaderYear;
        @BindView(R.id.rl_run_mileage)
        TextView rlRunMileage;
        @BindView(R.id.tv_runrecord_header_month)
        TextView tvHeaderMonth;
        @BindView(R.id.tv_runrecord_header_total_distance)
        TextView tvTotalDistance;
        @BindView(R.id.iv_runrecord_arrows)
        ImageView ivArrows;

        /*Content*/
        @BindView(R.id.ll_runrecord_content)
        LinearLayout llRunRecord;
        @BindView(R.id.tv_item_run_record_item_month)
        TextView tvItemMonth;
        @BindView(R.id.tv_runrecord_item_day)
        TextView tvItemDay;
        @BindView(R.id.run_mileage)
        TextView runMileage;
        @BindView(R.id.tv_runrecord_item_time)
        TextView tvItemTime;
        @BindView(R.id.tv_runrecord_distance)
        TextView tvDistance;
        @BindView(R.id.tv_runrecord_hour)
        TextView tvItemHour;
        @BindView(R.id.tv_runrecord_minute)
        TextView tvItemMinute;
        @BindView(R.id.tv_runrecord_second)
        TextView tvItemSecond;
        @BindView(R.id.tv_runrecord_pace)
        TextView tvAvgPace;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
