/*
 * Shows a fixed single row of item_shop_purchase; no data list is involved and the position is
 * never read.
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
 * The ways to pay on the pay screen. Only Alipay is offered; WeChat Pay is not implemented.
 */
public class ShopPurchaseAdapter extends RecyclerView.Adapter<ShopPurchaseAdapter.XHolder> {
    public Context mContext;

    public ShopPurchaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public XHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_purchase, parent, false);
        return new XHolder(view);
    }

    @Override
    public void onBindViewHolder(XHolder holder, int position) {
        // Every row gets the same label, whatever its position.
        holder.payName.setText(R.string.pay_alipay);
    }

    @Override
    public int getItemCount() {
        // Fixed at one row. Adding a payment method means changing this count and the binding
        // above together.
        return 1;
    }

    static public class XHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pay_name)
        TextView payName;

        public XHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
