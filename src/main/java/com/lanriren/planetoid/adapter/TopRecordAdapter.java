/*
 * Supplies list rows for personal best records, each with a medal image, a date, a description and
 * one of three value areas: a pace for the fastest record, a distance for the farthest, and hours,
 * minutes and seconds for every other type. getView reuses or inflates the row, then initShowView
 * picks the visible value area and setViewValue fills the image, values and date from the record.
 * The medal drawable is looked up by name from a map keyed by record type, which the constructor
 * fills before any row is built.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.TopRecord;
import com.lanriren.planetoid.base.AbsBaseAdapter;
import com.lanriren.planetoid.util.DateUtils;
import com.lanriren.planetoid.util.DurationConvertUtils;
import com.lanriren.planetoid.util.FontUtils;
import com.lanriren.planetoid.util.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TopRecordAdapter extends AbsBaseAdapter<TopRecord> {

    /**
     * Holds drawable base names per record type; a highlight suffix is appended when the medal is
     * earned.
     */
    private Map<TopRecord.RecordType, String> mMetalsMap = new HashMap<>();

    public TopRecordAdapter(Context context, List<TopRecord> datas) {
        super(context, datas);
        initData();
    }

    private void initData(){
        mMetalsMap.put(TopRecord.RecordType.FASTEST, "history_ic_record01");
        mMetalsMap.put(TopRecord.RecordType.FARTHEST, "history_ic_record02");
        mMetalsMap.put(TopRecord.RecordType.LONGEST_TIME, "history_ic_record03");
        mMetalsMap.put(TopRecord.RecordType._1KM, "history_ic_record04");
        mMetalsMap.put(TopRecord.RecordType._5KM, "history_ic_record05");
        mMetalsMap.put(TopRecord.RecordType._10KM, "history_ic_record06");
        mMetalsMap.put(TopRecord.RecordType.HALF_MARATHON, "history_ic_record07");
        mMetalsMap.put(TopRecord.RecordType.FULL_MARATHON, "history_ic_record08");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null){
            convertView = getLayoutInflater().inflate(R.layout.item_top_record, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }

        // Reads the backing list directly, so position must lie within it.
        TopRecord topRecord = getList().get(position);
        TopRecord.RecordType recordType = topRecord.getType();

        // Visibility is set before values so each recycled row switches to the layout of its own
        // record type before its text changes.
        initShowView(recordType, vh);
        setViewValue(topRecord, vh);
        FontUtils.repaceFont(getContext(), convertView);

        return convertView;
    }

    private String getDescription(TopRecord.RecordType type){
        String description;
        if (type.equals(TopRecord.RecordType.FASTEST)){
            description = getContext().getString(R.string.run_fastest_record);
        }else if (type.equals(TopRecord.RecordType.FARTHEST)){
            description = getContext().getString(R.string.run_farthest_record);
        }else if (type.equals(TopRecord.RecordType.LONGEST_TIME)){
            description = getContext().getString(R.string.run_longest_time_record);
        }else {
            description = getContext().getString(R.string.run_fastest_record);
        }
        return description;
    }

    /**
     * Exactly one value area is visible after this call; every type other than FASTEST and
     * FARTHEST, the distance records included, gets the hours, minutes and seconds area.
     */
    private void initShowView(TopRecord.RecordType type, ViewHolder vh){
        if (type.equals(TopRecord.RecordType.FASTEST)){
            vh.tvFastestValue.setVisibility(View.VISIBLE);
            vh.llFarthestContainer.setVisibility(View.GONE);
            vh.llLongestContainer.setVisibility(View.GONE);

        }else if (type.equals(TopRecord.RecordType.FARTHEST)){
            vh.tvFastestValue.setVisibility(View.GONE);
            vh.llFarthestContainer.setVisibility(View.VISIBLE);
            vh.llLongestContainer.setVisibility(View.GONE);

        }else  {
            vh.tvFastestValue.setVisibility(View.GONE);
            vh.llFarthestContainer.setVisibility(View.GONE);
            vh.llLongestContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setViewValue(TopRecord topRecord, ViewHolder vh){
        TopRecord.RecordType type = topRecord.getType();
        // For example, FASTEST with a medal gives history_ic_record01_highlight, and without one
        // history_ic_record01.
        String metal = mMetalsMap.get(type) + (topRecord.isHasMetal()? "_highlight" : "");

        // getIdentifier resolves the drawable by name at runtime in this app's package, so the map
        // entries must match drawable file names.
        int resId = getContext().getResources().getIdentifier(metal, "drawable", getContext().getPackageName());
        vh.ivMetal.setImageDrawable(getContext().getResources().getDrawable(resId));

        // When the record is not earned, the value and date views are cleared, so a recycled
        // row does not show an earlier row's values.
        if (topRecord.isHasMetal()){
            if (type.equals(TopRecord.RecordType.FASTEST)){
                // The record is scaled down by a thousand, inverted and truncated to whole
                // seconds; a record of 4.0 gives 1 / 0.004 = 250 seconds, shown as 04'10''.
                int secs = (int) (1 / (topRecord.getRecord().doubleValue() / 1000.0));
                vh.tvFastestValue.setText(String.format(Locale.getDefault(), "%02d'%02d''", secs / 60, secs % 60));

            }else if (type.equals(TopRecord.RecordType.FARTHEST)){
                // Shown with two decimals after dividing by a thousand, so 5234 becomes 5.23, with
                // the decimal separator of the default locale.
                vh.tvFarthestValue.setText(String.format(Locale.getDefault(), "%.2f", topRecord.getRecord().doubleValue() / 1000.0));

            }else {
                // The record is truncated to a long and passed to the duration helpers for the
                // three time fields.
                long time = topRecord.getRecord().longValue();
                vh.tvLongestHour.setText(DurationConvertUtils.getHoursString(time));
                vh.tvLongestMin.setText(DurationConvertUtils.getMinuteString(time));
                vh.tvLongestSec.setText(DurationConvertUtils.getSecondsString(time));
            }

            // This formatted string only feeds the log line below; the shown date comes from the
            // formatter created after it.
            String sdf = DateUtils.getDateTimeFromMillisecond(topRecord.getTimestamp());
            L.getLogger().tag("Zero").i("timestamp: " + topRecord.getTimestamp() + " sdf: " + sdf +" ->  " + topRecord.toString());
            // A new formatter is made per call; the timestamp is read as milliseconds since the
            // epoch and shown in the device's default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            vh.tvTime.setText(dateFormat.format(new Date(topRecord.getTimestamp())));
        }else {
            vh.tvFastestValue.setText("");
            vh.tvFarthestValue.setText("");
            vh.tvLongestHour.setText("");
            vh.tvLongestMin.setText("");
            vh.tvLongestSec.setText("");
            vh.tvTime.setText("");
        }

        // The description is set in both branches, so rows without a medal still get one.
        vh.tvDecription.setText(getDescription(type));
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; its fields are
     * filled by ButterKnife through the generated binding class.
     */
    class ViewHolder{
        @BindView(R.id.iv_toprecord_metal)
        ImageView ivMetal;
        @BindView(R.id.tv_toprecord_time)
        TextView tvTime;
        @BindView(R.id.tv_toprecord_description)
        TextView tvDecription;
        @BindView(R.id.tv_toprecord_fastest_value)
        TextView tvFastestValue;
        @BindView(R.id.ll_toprecord_farthest_container)
        LinearLayout llFarthestContainer;
        @BindView(R.id.tv_toprecord_farthest_value)
        TextView tvFarthestValue;
        @BindView(R.id.ll_toprecord_longest_container)
        LinearLayout llLongestContainer;
        @BindView(R.id.tv_toprecord_longest_hour)
        TextView tvLongestHour;
        @BindView(R.id.tv_toprecord_longest_min)
        TextView tvLongestMin;
        @BindView(R.id.tv_toprecord_longest_sec)
        TextView tvLongestSec;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
