/*
 * Lists ECG history records as rows that show the start time, the kind of measurement, the average
 * heart rate, a health verdict and a button for a doctor's analysis. getView reuses recycled rows
 * through a ViewHolder kept in the view's tag, and hands each record to diaplayEcgRecord, which
 * sets the row's views from it. The button's state lives in the record's mDoctorStatus field, so
 * it follows the record when rows are reused. A click in the request state marks the record as
 * waiting and calls askToAnalyze, which sends the request in the background and restores the
 * request state if it fails.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.EcgHistoryRecord;
import com.lanriren.planetoid.base.AbsBaseAdapter;
import com.lanriren.planetoid.database.model.ECGRecord;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.http.bean.SendDiagnoseResult;
import com.lanriren.planetoid.ui.activity.EcgQaDetailActivity;
import com.lanriren.planetoid.ui.activity.MyShopEcgServiceActivity;
import com.lanriren.planetoid.util.DurationConvertUtils;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.FontUtils;
import com.lanriren.planetoid.util.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * ECG历史记录适配器
 *
 */

public class EcgRecordAdapter extends AbsBaseAdapter<EcgHistoryRecord> {
    public EcgRecordAdapter(Context context, List<EcgHistoryRecord> models) {
        super(context, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // stored as the tag; later calls skip the view lookups.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_ecg_record, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A reused row still shows an earlier record's values, so diaplayEcgRecord has to set
            // the time, labels, icon, texts and button for every record.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final EcgHistoryRecord record = getItem(position);
        diaplayEcgRecord(viewHolder, record);

        FontUtils.repaceFont(getContext(), convertView);
        return convertView;
    }

    /**
     * 获取视图类型数-->两种(自动测量、手动测量)
     */
    @Override
    public int getViewTypeCount() {
        // This must cover every value getItemViewType returns, which is 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // AUTO maps to 0 and MANUAL to 1; any other type keeps the initial 0 and shares the AUTO
        // layout slot.
        int type = 0;
        Constants.ECGType ecgType = getItem(position).getType();
        if (ecgType.equals(Constants.ECGType.AUTO)) {
            type = 0;
        } else if (ecgType.equals(Constants.ECGType.MANUAL)) {
            type = 1;
        }
        return type;
    }

    /**
     * 根据ECG记录 显示Item
     */
    private void diaplayEcgRecord(final ViewHolder viewHolder, final EcgHistoryRecord record) {
        viewHolder.tvStartTime.setText(getStartTimeString(record.getStartTime()));
        // For AUTO and MANUAL, exactly one of the two measurement labels is shown and the other is
        // hidden; only MANUAL also shows a duration.
        if (record.getType() == Constants.ECGType.AUTO) {//自动测量
            viewHolder.tvFastMeasure.setVisibility(View.VISIBLE);
            viewHolder.tvManualMeasure.setVisibility(View.GONE);
        } else if (record.getType() == Constants.ECGType.MANUAL) {//手动测量
            viewHolder.tvManualMeasure.setVisibility(View.VISIBLE);
            viewHolder.tvFastMeasure.setVisibility(View.GONE);
            // The duration is split by DurationConvertUtils into hours, minutes and seconds, each
            // padded to two digits. For example, parts 1, 5 and 9 give "01:05:09", which then
            // fills the placeholder in ecg_manual_measure_duration.
            int duration = record.getDuration();
            String time = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    DurationConvertUtils.getHours(duration),
                    DurationConvertUtils.getMinutes(duration),
                    DurationConvertUtils.getSeconds(duration));
            viewHolder.tvManualMeasure.setText(String.format(getContext().getString(R.string.ecg_manual_measure_duration), time));
        }

        //1-->正常 2-->亚健康  3-->异常  其他-->未检测出结果
        int healthIndex = ECGRecord.isHealth(record.getHealthIndex());
        // A negative average heart rate is shown as "--"; zero and above are printed as the
        // number.
        viewHolder.tvHr.setText(record.getAvgHr() < 0 ? "--" : Integer.toString(record.getAvgHr()));
        ImageView ivStatus = viewHolder.ivStatus;
        TextView tvStatus = viewHolder.tvStatus;
        // Each branch sets the icon, the status text and the risk text together, so a reused row
        // keeps nothing from another verdict; any value other than the three named categories gets
        // the invalid-measurement look.
        switch (healthIndex) {
            case ECGRecord.HEALTH://正常
                ivStatus.setImageResource(R.drawable.ecg_history_ic_01);
                tvStatus.setText(R.string.ecg_health);
                viewHolder.tvEcgRisk.setText(R.string.ecg_no_abnormal_heart_rhythms);
                break;
            case ECGRecord.SUB_HEALTH:
                //亚健康
                ivStatus.setImageResource(R.drawable.ecg_history_ic_02);
                tvStatus.setText(R.string.ecg_subhealth);
                viewHolder.tvEcgRisk.setText(R.string.ecg_adventitious_heart_rhythm_abnormalities);
                break;
            case ECGRecord.UNHEALTHY://异常
                ivStatus.setImageResource(R.drawable.ecg_history_ic_03);
                tvStatus.setText(R.string.ecg_sickness);
                viewHolder.tvEcgRisk.setText(R.string.ecg_abnormal_heart_rhythms);
                break;
            case ECGRecord.INVALID://未检测出结果
            default:
                ivStatus.setImageResource(R.drawable.ecg_history_ic_04);
                tvStatus.setText(R.string.ecg_invalid_measurement);
                viewHolder.tvEcgRisk.setText(R.string.ecg_measure_invalid);
                break;
        }
        // A new listener is set on every bind and holds this record, so the button of a reused row
        // acts on the record that row now shows.
        viewHolder.tvDoctorStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button changes to the waiting look and the state moves to waitingForAnalysis
                // before the request starts. Further clicks then do nothing until askToAnalyze
                // sets the state back on failure.
                if (record.mDoctorStatus == Constants.DoctorStatus.askToAnalyze) {
                    viewHolder.tvDoctorStatus.setBackgroundResource(R.drawable.shape_btn_999999);
                    viewHolder.tvDoctorStatus.setText(R.string.doctor_wait);
                    record.mDoctorStatus = Constants.DoctorStatus.waitingForAnalysis;
                    askToAnalyze(record, (TextView) view);
                } else if (record.mDoctorStatus == Constants.DoctorStatus.askDoctor) {
                   // In the askDoctor state a click opens the Q&A detail screen for this record's
                   // sync id; clicks in any other state do nothing.
                   EcgQaDetailActivity.jump2EcgQaDetailActivity(getContext(), record.getSyncId());
                }
            }
        });
        // Redraws the button from the stored state on each bind. A status not listed here leaves
        // the button's background and text as they were.
        switch (record.mDoctorStatus) {
            case onTheData:
                viewHolder.tvDoctorStatus.setBackgroundResource(R.drawable.shape_btn_999999);
                viewHolder.tvDoctorStatus.setText(R.string.doctor_data_update);
                break;
            case askToAnalyze:
                viewHolder.tvDoctorStatus.setBackgroundResource(R.drawable.shape_btn_7ac95e);
                viewHolder.tvDoctorStatus.setText(R.string.doctor_pleaseanalyse);
                break;
            case waitingForAnalysis:
                viewHolder.tvDoctorStatus.setBackgroundResource(R.drawable.shape_btn_999999);
                viewHolder.tvDoctorStatus.setText(R.string.doctor_wait);
                break;
            case askDoctor:
                viewHolder.tvDoctorStatus.setBackgroundResource(R.drawable.shape_btn_f16a60);
                viewHolder.tvDoctorStatus.setText(R.string.doctor_ask);
                break;
            default:
                break;
        }
    }

    /**
     * Runs EcgNetWorkUtils.commitForDoctor for the record's sync id on a background thread, and
     * handles the result in onPostExecute on the UI thread. A null result is treated as no network
     * response. A result with hasError either opens the ECG service shop screen, when isNotService
     * is true, or shows the server's message. Both the null and the message cases set the state
     * back to askToAnalyze and redraw the button. The shop case and a result without error leave
     * the record waiting for analysis.
     */
    private void askToAnalyze(final EcgHistoryRecord record, final TextView textView) {
        new AsyncTask<Void, Void, SendDiagnoseResult>() {
            @Override
            protected SendDiagnoseResult doInBackground(Void... voids) {
                return EcgNetWorkUtils.commitForDoctor(record.getSyncId(),"");
            }

            @Override
            protected void onPostExecute(SendDiagnoseResult sendDiagnoseResult) {
                super.onPostExecute(sendDiagnoseResult);
                if (textView!=null){
                    if (sendDiagnoseResult==null){
                        textView.setBackgroundResource(R.drawable.shape_btn_7ac95e);
                        textView.setText(R.string.doctor_pleaseanalyse);
                        record.mDoctorStatus = Constants.DoctorStatus.askToAnalyze;
                        ToastUtils.show(R.string.network_no_response);
                    }else if (sendDiagnoseResult.hasError){
                        if (sendDiagnoseResult.isNotService()){
                            Intent intent=new Intent(mContext, MyShopEcgServiceActivity.class);
                            mContext.startActivity(intent);
                        }else{
                            textView.setBackgroundResource(R.drawable.shape_btn_7ac95e);
                            textView.setText(R.string.doctor_pleaseanalyse);
                            record.mDoctorStatus = Constants.DoctorStatus.askToAnalyze;
                            ToastUtils.show(sendDiagnoseResult.message);
                        }
                    }
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * ECG启动时间
     */
    private String getStartTimeString(long startTime) {
        // Formats a millisecond timestamp in the device's time zone as month, month suffix, day,
        // day suffix, a space and a 24-hour hh:mm time. Calendar.MONTH counts from zero, which is
        // why 1 is added. For example, 5 March at 09:07 gives "3", the month text, "5", the day
        // text and " 09:07".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(startTime));
        return (calendar.get(Calendar.MONTH) + 1) + getContext().getResources().getString(R.string.ecg_month) + calendar.get(Calendar.DAY_OF_MONTH) + getContext().getResources().getString(R.string.ecg_day) + " " + String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MINUTE));
    }

    /**
     * Holds one row's views, which ButterKnife.bind fills from the ids in the annotations. The
     * fields are package-private so that the binding class can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_ecgrecord_time)
        TextView tvStartTime;
        @BindView(R.id.tv_ecgrecord_fast_measure)
        TextView tvFastMeasure;
        @BindView(R.id.tv_ecgrecord_manual_measure)
        TextView tvManualMeasure;
        @BindView(R.id.tv_ecg_record_hr_value)
        TextView tvHr;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.ecg_risk)
        TextView tvEcgRisk;
        @BindView(R.id.tv_doctor_status)
        TextView tvDoctorStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
