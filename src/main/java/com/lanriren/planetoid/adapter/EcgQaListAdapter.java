/*
 * Backs a ListView with the caller's QaBean list, which it both reads and appends to. Rows are
 * inflated once, and their two text views are looked up again on every bind.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.http.bean.DiagnoseInfoListResult;

import java.util.List;

/**
 * 医生问答列表适配器：每行一个问题和医生的回答，未回答时显示等待回答
 */
public class EcgQaListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<DiagnoseInfoListResult.QaBean> mQaBeans;

    public EcgQaListAdapter(Context context, List<DiagnoseInfoListResult.QaBean> qaBeans) {
        mContext = context;
        mQaBeans = qaBeans;
    }

    public void addQaBean(DiagnoseInfoListResult.QaBean qaBean) {
        // Appends to the list passed in, so that list must be mutable, and the caller sees the new
        // entry too.
        mQaBeans.add(qaBean);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mQaBeans.size();
    }

    @Override
    public DiagnoseInfoListResult.QaBean getItem(int position) {
        return mQaBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ecg_qa, parent, false);
        }
        DiagnoseInfoListResult.QaBean qaBean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_qa_question)).setText(qaBean.getQuestion());
        TextView answer = (TextView) convertView.findViewById(R.id.tv_qa_answer);
        // A null or empty answer falls back to the waiting text, which also overwrites a recycled
        // row's old answer.
        if (TextUtils.isEmpty(qaBean.getAnswer())) {
            answer.setText(R.string.doctor_wait_answer);
        } else {
            answer.setText(qaBean.getAnswer());
        }
        return convertView;
    }
}
