/*
 * Holds its own list of packages, filled with six presets in the constructor. Callers get the live
 * list from getZeetionMoneys() to replace entries, then rebind. The selection is a single index:
 * setSelect moves the highlight, and getSelect reads a package with a bounds check.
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
import com.lanriren.planetoid.adapter.model.ZeetionMoneyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The coin packages to recharge, one grid cell each: coins, coins given on top and price; the
 * selected one is highlighted. It starts with preset packages that the server's products
 * overwrite.
 */
public class ZeetionMoneyListAdapter extends RecyclerView.Adapter<ZeetionMoneyListAdapter.XHolder> {
    public Context mContext;
    /**
     * The first package stays selected until setSelect is called.
     */
    private int mSelectIndex = 0;
    private List<ZeetionMoneyModel> mZeetionMoneys = new ArrayList<>();

    public ZeetionMoneyListAdapter(Context context) {
        mContext = context.getApplicationContext();
        // These presets are shown until the list is changed; their order here is the grid order.
        mZeetionMoneys.add(new ZeetionMoneyModel(60, 0, false));
        mZeetionMoneys.add(new ZeetionMoneyModel(300, 30, false));
        mZeetionMoneys.add(new ZeetionMoneyModel(680, 80, true));
        mZeetionMoneys.add(new ZeetionMoneyModel(1280, 200, false));
        mZeetionMoneys.add(new ZeetionMoneyModel(3280, 600, false));
        mZeetionMoneys.add(new ZeetionMoneyModel(6480, 1300, false));
    }

    /**
     * Not range-checked: an index outside the list highlights no cell, and getSelect returns null
     * for it.
     */
    public void setSelect(int index) {
        mSelectIndex = index;
        notifyDataSetChanged();
    }

    /**
     * The package at index, or null outside the list.
     */
    public ZeetionMoneyModel getSelect(int index) {
        // Guards both ends: -1, or an index equal to the size, returns null. With six packages,
        // only 0 to 5 give a package.
        return index >= 0 && index < mZeetionMoneys.size() ? mZeetionMoneys.get(index) : null;
    }

    public List<ZeetionMoneyModel> getZeetionMoneys() {
        // Returns the list itself, not a copy, so changes made through it show up only after
        // notifyDataSetChanged or setSelect.
        return mZeetionMoneys;
    }

    @Override
    public XHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zeetion_money, parent, false);
        return new XHolder(view);
    }

    @Override
    public void onBindViewHolder(XHolder holder, int position) {
        ZeetionMoneyModel model = mZeetionMoneys.get(position);
        // The selected state on the whole cell drives the highlight.
        holder.itemView.setSelected(position == mSelectIndex);
        holder.money.setText(mContext.getString(R.string.zeetion_money_coins, model.money));
        // A zero gift clears the text, so a recycled cell does not keep an earlier gift.
        holder.presentMoney.setText(model.presentMoney > 0 ? mContext.getString(R.string.account_gift, model.presentMoney) : "");
        holder.price.setText(mContext.getString(R.string.shop_rmb, model.price));
        // The hot mark is shown only for packages whose fireflag is set.
        holder.hot.setVisibility(model.fireflag ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mZeetionMoneys.size();
    }

    static public class XHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.present_money)
        TextView presentMoney;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.hot)
        TextView hot;

        public XHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
