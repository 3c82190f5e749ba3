/*
 * Binds DoctorModel entries to item_doctor rows in list order. The model's type picks the title
 * and the waiting text, and its content and time are shown as given.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.model.DoctorModel;

import java.util.List;

/**
 * The doctor rows of the ECG page: the last analysis and the last answer, each with its time; a
 * row without a result says that the doctor has not replied yet.
 */
public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.XHolder> {
    public Context mContext;
    private List<DoctorModel> mModels;

    public DoctorAdapter(Context context, List<DoctorModel> models) {
        mContext = context;
        mModels = models;
    }

    @Override
    public XHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor, parent, false);
        return new XHolder(view);
    }

    @Override
    public void onBindViewHolder(XHolder holder, int position) {
        DoctorModel model = mModels.get(position);
        // Only ANALYZE counts as an analysis; every other type is shown as a question-and-answer
        // row.
        boolean analyze = model.type == DoctorModel.Type.ANALYZE;
        holder.doctorTitle.setText(analyze ? R.string.doctor_analyze_title : R.string.doctor_qa_title);
        // isEmpty covers both null and "", so either one shows the waiting text for the row's
        // type. A row with content shows it unchanged.
        if (TextUtils.isEmpty(model.content)) {
            holder.doctorContent.setText(analyze ? R.string.doctor_wait_analyse : R.string.doctor_wait_answer);
        } else {
            holder.doctorContent.setText(model.content);
        }
        // The time is shown verbatim, with no formatting here.
        holder.doctorTime.setText(model.time);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list live, so the caller must notify the adapter after changing it.
        return mModels.size();
    }

    static public class XHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.doctor_title)
        TextView doctorTitle;
        @BindView(R.id.doctor_content)
        TextView doctorContent;
        @BindView(R.id.doctor_time)
        TextView doctorTime;

        public XHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
