/*
 * Draws a fixed row of four tabs from TITLES, marking one as selected and showing a badge on the
 * second. setSelect and setWaitPay each change one flag and rebind every tab.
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

/**
 * The four order filter tabs (all, waiting for payment, waiting for receipt, finished) in the
 * order of MyOrderListActivity's ORDER_* codes; the waiting-for-payment tab shows a dot while an
 * order is unpaid.
 */
public class TabOrderListAdapter extends RecyclerView.Adapter<TabOrderListAdapter.XHolder> {
    private static final int[] TITLES = {R.string.pc_order_all, R.string.pc_order_waitpayment,
            R.string.pc_order_waitreceive, R.string.pc_order_complete};
    /**
     * Index of the waiting-for-payment title in TITLES; it is the only tab that can carry the
     * badge.
     */
    private static final int WAIT_PAY = 1;

    public Context mContext;
    /**
     * The first tab, all orders, stays selected until setSelect is called.
     */
    private int mSelectIndex = 0;
    private boolean mWaitPay;

    public TabOrderListAdapter(Context context) {
        mContext = context;
    }

    public void setSelect(int index) {
        mSelectIndex = index;
        notifyDataSetChanged();
    }

    public void setWaitPay(boolean waitPay) {
        mWaitPay = waitPay;
        notifyDataSetChanged();
    }

    @Override
    public XHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_order, parent, false);
        return new XHolder(view);
    }

    @Override
    public void onBindViewHolder(XHolder holder, int position) {
        holder.tabTitle.setText(TITLES[position]);
        // Only the selected state is set here; how the tab looks in that state is left to the
        // item's views.
        holder.tabTitle.setSelected(position == mSelectIndex);
        // INVISIBLE rather than GONE keeps the badge's space, so the titles do not shift when it
        // appears. It shows only on index 1, and only while mWaitPay is true.
        holder.tabBadge.setVisibility(position == WAIT_PAY && mWaitPay ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    static public class XHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tab_title)
        TextView tabTitle;
        @BindView(R.id.tab_badge)
        View tabBadge;

        public XHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
