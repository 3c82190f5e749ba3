/*
 * Shows one order's details on a screen opened through jump2MyOrderDetailActivity, which passes
 * the order as a Parcelable extra under a fixed key. When init runs, initData reads that extra
 * back and fills the text and image views from the order and from the user profile in
 * Config.UserInfo. The purchase button shows only while the order is unpaid. Pressing it hands the
 * order's price, balance price, id and quantity to the purchase screen and closes this one.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.http.bean.ListOrderInfo;
import com.lanriren.planetoid.util.DateUtils;
import com.lanriren.planetoid.util.L;
import com.zhy.autolayout.utils.AutoUtils;

public class MyOrderDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.order_receiver)
    TextView orderReceiver;
    @BindView(R.id.order_phone)
    TextView orderPhone;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.order_icon1)
    ImageView orderIcon;
    @BindView(R.id.order_content1)
    TextView orderContent;
    @BindView(R.id.order_single_rmb)
    TextView orderSingleRmb;
    @BindView(R.id.order_single_zeetion_x)
    TextView orderSingleZeetionX;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_rmb)
    TextView orderRmb;
    @BindView(R.id.order_zeetion_x)
    TextView orderZeetionX;
    @BindView(R.id.order_receiver_address)
    TextView orderReceiverAddress;
    @BindView(R.id.purchase_now)
    Button purchaseNow;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;


    /**
     * The order being shown. It stays null when the extra is missing, and then the activity
     * finishes before any view is filled.
     */
    private ListOrderInfo.OrderInfoBean mOrderInfoBean;


    /**
     * Starts the detail screen for one order. The extra key here must match the one initData
     * reads, or the screen closes at once.
     */
    public static void jump2MyOrderDetailActivity(Context context, ListOrderInfo.OrderInfoBean orderInfoBean) {
        L.getLogger().tag("Zero").i("orderInfoBean: " + orderInfoBean);
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("ListOrderInfo_OrderInfoBean", orderInfoBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Lets the autolayout library rescale the container's views for the screen size before
        // they are filled.
        AutoUtils.auto(llContainer);

        initTitleBar();
        initData();
    }

    private void initData() {
        mOrderInfoBean = getIntent().getParcelableExtra("ListOrderInfo_OrderInfoBean");
        // Without an order there is nothing to show, so the screen closes and all view setup below
        // is skipped.
        if (mOrderInfoBean == null) {
            finish();
            return;
        }

        orderNum.setText(mOrderInfoBean.clientorderid);
        orderReceiver.setText(Config.UserInfo.getNickName());
        // The phone view keeps its layout text when the profile has no phone number.
        String phone = Config.UserInfo.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            orderPhone.setText(phone);
        }

        // ordertime is read as a millisecond timestamp and shown as local date and time to the
        // second.
        orderTime.setText(DateUtils.getDateTimeFromMillisecond(mOrderInfoBean.ordertime, "yyyy-MM-dd HH:mm:ss"));
        orderStatus.setText(mOrderInfoBean.isfinishpay ? R.string.pc_order_complete : R.string.pc_order_waitpayment);
        // Disk and memory caching are both off, so the product picture is loaded again each time
        // the screen opens. The placeholder shows until it arrives.
        Glide.with(this).load(mOrderInfoBean.picurl)
                .placeholder(R.drawable.call_small)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(orderIcon);
        orderContent.setText(mOrderInfoBean.productdetail);
        orderSingleRmb.setText(Double.toString(mOrderInfoBean.price));
        orderSingleZeetionX.setText(Long.toString(mOrderInfoBean.pricebalance));
        // Totals are unit value times quantity. The money total goes through BigDecimal, so 0.1
        // times 3 prints 0.3 rather than the double product 0.30000000000000004. The balance total
        // is plain long multiplication, so 50 times 3 gives 150.
        orderRmb.setText(BigDecimal.valueOf(mOrderInfoBean.price).multiply(BigDecimal.valueOf(mOrderInfoBean.quantity)).toPlainString());
        orderZeetionX.setText(Long.toString(mOrderInfoBean.pricebalance * mOrderInfoBean.quantity));
        orderNumber.setText(getString(R.string.order_number, mOrderInfoBean.quantity));

        // A paid order has nothing left to buy, so the button is hidden for it.
        purchaseNow.setVisibility(mOrderInfoBean.isfinishpay ? View.GONE : View.VISIBLE);
    }

    private void initTitleBar() {
        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.pc_order_detail_tl);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.purchase_now)
    public void onViewClicked() {

        /* Jump to purchase page */
        MyShopPurchasePayActivity.jump2MyShopPurchasePayActivity(this, mOrderInfoBean.price, mOrderInfoBean.pricebalance, mOrderInfoBean.id, mOrderInfoBean.quantity, 2);
        // Finishing after the jump means going back from the purchase screen does not return here.
        finish();
    }
}
