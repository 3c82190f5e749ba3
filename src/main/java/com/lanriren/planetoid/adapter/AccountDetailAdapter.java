/*
 * Binds a caller-owned list of balance changes to item_account_detail rows, one row per entry in
 * list order. The list is read live, so the caller must notify the adapter after changing it.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanriren.planetoid.R;
import com.lanriren.planetoid.http.bean.AccountDetail;
import com.lanriren.planetoid.util.DateUtils;

import java.util.List;

/**
 * One row per balance change: its time, the signed change and the coins given on top.
 */
public class AccountDetailAdapter extends RecyclerView.Adapter<AccountDetailAdapter.XHolder> {
    public Context mContext;
    private List<AccountDetail.AcountDetailBean> mDetails;

    public AccountDetailAdapter(Context context, List<AccountDetail.AcountDetailBean> list) {
        // Application context, so the adapter keeps no reference to the activity; it is used only
        // to load strings.
        mContext = context.getApplicationContext();
        mDetails = list;
    }

    @Override
    public XHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_detail, parent, false);
        return new XHolder(view);
    }

    @Override
    public void onBindViewHolder(XHolder holder, int position) {
        AccountDetail.AcountDetailBean bean = mDetails.get(position);
        // createTime goes through DateUtils with a full date-and-time pattern, down to the second.
        holder.accountTime.setText(DateUtils.getDateTimeFromMillisecond(bean.createTime, "yyyy-MM-dd HH:mm:ss"));
        // %+d always prints a sign: 50 gives "+50", -30 gives "-30" and 0 gives "+0".
        holder.accountChange.setText(String.format("%+d", bean.changeBalance));
        // A zero or negative gift clears the text, which recycled rows need so that an old gift
        // does not linger.
        holder.accountGift.setText(bean.gift > 0 ? mContext.getString(R.string.account_gift, bean.gift) : "");
    }

    @Override
    public int getItemCount() {
        return mDetails.size();
    }

    static public class XHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.account_time)
        TextView accountTime;
        @BindView(R.id.account_change)
        TextView accountChange;
        @BindView(R.id.account_gift)
        TextView accountGift;

        public XHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
