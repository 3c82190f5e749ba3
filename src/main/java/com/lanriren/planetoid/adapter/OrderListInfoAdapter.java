/*
 * Shows a list of orders in a RecyclerView, one row for each OrderInfoBean, with its time,
 * picture, description, payment state and two totals. onBindViewHolder reads the bean at each
 * position straight from the list passed to the constructor, and getItemCount returns that list's
 * size. Any change to the list therefore needs a notify call before the RecyclerView asks for rows
 * again.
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
import com.lanriren.planetoid.http.bean.ListOrderInfo;
import com.lanriren.planetoid.util.DateUtils;

import java.math.BigDecimal;
import java.util.List;

public class OrderListInfoAdapter extends RecyclerView.Adapter<OrderListInfoAdapter.XHolder> {
    public Context mContext;

    private int mSelectIndex = 0;
    private List<ListOrderInfo.OrderInfoBean> listOrderInfos;

    public OrderListInfoAdapter(Context context, List<ListOrderInfo.OrderInfoBean> list) {
        // Only the application context is kept, so the adapter holds no Activity, and Glide loads
        // its images through it.
        mContext = context.getApplicationContext();
        mSelectIndex = 0;
        listOrderInfos = list;
    }

    /**
     * Stores the index and redraws every row through notifyDataSetChanged.
     */
    public void setSelect(int index) {
        mSelectIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public XHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        return new XHolder(view);
    }

    @Override
    public void onBindViewHolder(XHolder holder, int position) {
        ListOrderInfo.OrderInfoBean orderInfoBean = listOrderInfos.get(position);
        // ordertime is turned into a long by Long.valueOf and formatted by DateUtils with the
        // given date-time pattern.
        holder.orderTime.setText(DateUtils.getDateTimeFromMillisecond(Long.valueOf(orderInfoBean.ordertime), "yyyy-MM-dd HH:mm:ss"));
        // The picture is kept in neither the disk cache nor the memory cache and appears without
        // animation, so every bind loads it again.
        Glide.with(mContext).load(orderInfoBean.picurl) //此处要设置为url
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.orderIcon);//加入Imageview对象

        holder.orderContent.setText(orderInfoBean.productdetail);
        // isfinishpay chooses between the completed text and the waiting-for-payment text.
        holder.orderStatus.setText(orderInfoBean.isfinishpay ? R.string.pc_order_complete : R.string.pc_order_waitpayment);
        // Both totals are unit value times quantity; the money total is exact decimal arithmetic,
        // the second is long arithmetic and can overflow for very large values.
        holder.orderRmb.setText(BigDecimal.valueOf(orderInfoBean.price).multiply(BigDecimal.valueOf(orderInfoBean.quantity)).toPlainString());
        holder.orderZeetionX.setText(Long.toString(orderInfoBean.pricebalance * orderInfoBean.quantity));
    }

    @Override
    public int getItemCount() {
        return listOrderInfos.size();
    }

    /**
     * Holds the views of one order row, filled by ButterKnife.bind from the annotated ids when the
     * holder is created.
     */
    static public class XHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_time)
        TextView orderTime;
        @BindView(R.id.order_status)
        TextView orderStatus;
        @BindView(R.id.order_icon)
        ImageView orderIcon;
        @BindView(R.id.order_content)
        TextView orderContent;
        @BindView(R.id.order_rmb)
        TextView orderRmb;
        @BindView(R.id.order_zeetion_x)
        TextView orderZeetionX;

        public XHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
