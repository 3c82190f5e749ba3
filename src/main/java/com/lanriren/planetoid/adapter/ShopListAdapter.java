/*
 * Binds a caller-owned list of product beans to item_shop_list cells. Each bind starts a Glide
 * load for the picture and formats both prices through string resources.
 */
package com.lanriren.planetoid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.http.bean.DoctorHotlineProducts;

import java.util.List;

/**
 * One grid cell per service product: picture, name, price in yuan and in coins.
 */
public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.XHolder> {
    public Context mContext;
    private List<DoctorHotlineProducts.DoctorHotlineProductsBean> mProducts;

    public ShopListAdapter(Context context, List<DoctorHotlineProducts.DoctorHotlineProductsBean> list) {
        // Application context, so the adapter keeps no activity reference. Glide loads started
        // with it follow the application's lifecycle, not the screen's.
        mContext = context.getApplicationContext();
        mProducts = list;
    }

    @Override
    public XHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_list, parent, false);
        return new XHolder(view);
    }

    @Override
    public void onBindViewHolder(XHolder holder, int position) {
        DoctorHotlineProducts.DoctorHotlineProductsBean bean = mProducts.get(position);
        // The disk cache is off and the memory cache is skipped, so every bind fetches the picture
        // again. The placeholder shows until the picture arrives, and dontAnimate swaps it in
        // without a fade.
        Glide.with(mContext).load(bean.picUrl)
                .placeholder(R.drawable.call_small)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.shopIcon);
        holder.shopName.setText(bean.bname);
        // bean.price goes into the shop_rmb format and priceBalance into shop_zeetion_x1, so both
        // format strings must accept those value types.
        holder.shopRmb.setText(mContext.getString(R.string.shop_rmb, bean.price));
        holder.shopZeetionX.setText(mContext.getString(R.string.shop_zeetion_x1, bean.priceBalance));
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    static public class XHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shop_icon)
        ImageView shopIcon;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_rmb)
        TextView shopRmb;
        @BindView(R.id.shop_zeetion_x)
        TextView shopZeetionX;

        public XHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
