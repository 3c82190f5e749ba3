/*
 * Drives a RecyclerView carousel of run modes built from RunSetting items: a plain run, a time
 * goal and a distance goal. onBindViewHolder picks an icon, label and arrow for each RunType and
 * wires the row's container to the matching OnSettingClickListener callback. Goal text that is
 * empty falls back to a prompt string. setText writes a chosen goal into the TIME or DISTANCE item
 * and redraws every row. The list is shared with callers through getList.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.RunSetting;
import com.lanriren.planetoid.util.FontUtils;

import java.util.List;

public class RunSettingAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<RunSetting> mList;
    /**
     * May be null, so the click handlers check it before calling.
     */
    private OnSettingClickListener mSettingClickListener;

    public interface OnSettingClickListener {
        void onSetTime();

        void onSetDistance();
    }

    public RunSettingAdapter(Context context, List<RunSetting> list, OnSettingClickListener listener) {
        mContext = context;
        mList = list;
        mSettingClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Font replacement is applied to the parent RecyclerView on every holder creation, not to
        // the newly inflated item.
        FontUtils.repaceFont(parent.getContext(), parent);
        return new MyViewHodler(LayoutInflater.from(mContext).inflate(R.layout.item_runningsetting_carousel, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RunSetting runSetting = mList.get(position);
        RunSetting.RunType type = runSetting.getType();
        String text = runSetting.getText();
        switch (type) {
            case NORMAL:
                processGeneralRunning((MyViewHodler) holder);
                break;
            case TIME:
                // A goal that has no text yet shows the run_set_time prompt instead of an empty
                // label. The prompt is used only for display and is not stored back into the item.
                if (TextUtils.isEmpty(text)) {
                    text = mContext.getString(R.string.run_set_time);
                }
                processSetTime((MyViewHodler) holder, text);
                break;
            case DISTANCE:
                if (TextUtils.isEmpty(text)) {
                    text = mContext.getString(R.string.run_set_mileage);
                }
                processSetDistance((MyViewHodler) holder, text);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the very list the adapter reads, so changes made through it appear after a notify
     * call.
     */
    public List<RunSetting> getList() {
        return mList;
    }

    static class MyViewHodler extends RecyclerView.ViewHolder {
        /*Runningsetting_icon*/
        @BindView(R.id.iv_runningsetting_icon)
        ImageView ivIcon;
        /*set*/
        @BindView(R.id.rl_runsetting_set)
        RelativeLayout rlSetting;
        /* 跑步设置值 */
        @BindView(R.id.tv_runsetting_set_value)
        TextView tvSettingValue;
        /*item_runsetting_arrow*/
        @BindView(R.id.iv_item_runsetting_arrow)
        ImageView ivArrow;

        MyViewHodler(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both a TIME and a DISTANCE item must exist, or nothing happens, not even a redraw. Empty
     * text leaves the items unchanged but still redraws. For example, setText("30 min", TIME)
     * changes only the TIME item.
     */
    public void setText(String text, RunSetting.RunType type) {
        RunSetting firstItem = findItem(RunSetting.RunType.TIME);
        RunSetting secondItem = findItem(RunSetting.RunType.DISTANCE);

        if (firstItem != null && secondItem != null) {
            if (!TextUtils.isEmpty(text)) {
                switch (type) {
                    case TIME:
                        firstItem.setText(text);
                        break;
                    case DISTANCE:
                        secondItem.setText(text);
                        break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Linear search that returns the first item of the given type, or null if the list is null or
     * has no match.
     */
    private RunSetting findItem(RunSetting.RunType type) {
        if (mList != null) {
            for (RunSetting item : mList) {
                if (item.getType() == type) return item;
            }
        }
        return null;
    }

    private void processGeneralRunning(MyViewHodler myViewHodler) {
        /*set image*/
        myViewHodler.ivIcon.setImageResource(R.drawable.home_ic_run01);
        /*set text*/
        myViewHodler.tvSettingValue.setText(mContext.getString(R.string.run_general_running));
        /*set arrow*/
        myViewHodler.ivArrow.setVisibility(View.GONE);
        // A listener that does nothing replaces any listener that a recycled holder kept from an
        // earlier TIME or DISTANCE binding.
        myViewHodler.rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void processSetTime(MyViewHodler myViewHodler, String text) {
        /*set image*/
        myViewHodler.ivIcon.setImageResource(R.drawable.home_ic_run03);
        /*set text*/
        myViewHodler.tvSettingValue.setText(text);
        /*set Arrow*/
        myViewHodler.ivArrow.setVisibility(View.VISIBLE);

        // Set anew on each bind, which replaces the listener a recycled holder had before.
        myViewHodler.rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSettingClickListener != null) {
                    mSettingClickListener.onSetTime();
                }
            }
        });

    }

    private void processSetDistance(MyViewHodler myViewHodler, String text) {
        /*set image*/
        myViewHodler.ivIcon.setImageResource(R.drawable.home_ic_run02);
        /*set text*/
        myViewHodler.tvSettingValue.setText(text);
        // The arrow is shown for the two goal rows and hidden only for the plain run row.
        myViewHodler.ivArrow.setVisibility(View.VISIBLE);
        myViewHodler.rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSettingClickListener != null) {
                    mSettingClickListener.onSetDistance();
                }
            }
        });
    }
}
