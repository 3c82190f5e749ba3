/*
 * Shows a purchase form for one product passed in the launching Intent, lets the user choose a
 * quantity of at least one, and submits the order. jump2MyOrderPurchaseActivity stores the product
 * and the ECG flag under the keys that initData reads back. initData then fills in the image,
 * name, price, balance price and a carriage fee of zero. The buy button sends productId and
 * shopCount from a worker thread; on success it opens the payment screen with the new order id,
 * and on failure it shows a toast on the UI thread. Back reopens the detail screen with the same
 * product and flag.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.http.bean.DoctorHotlineProducts;
import com.lanriren.planetoid.http.bean.SubmitOrder;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.ToastUtils;

public class MyOrderPurchaseActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.order_icom)
    ImageView orderIcom;
    @BindView(R.id.order_content)
    TextView orderContent;
    /**
     * Quantity to order. It starts at 1, the minus button never takes it below 1, and the plus
     * button has no upper limit.
     */
    private int shopCount = 1;
    @BindView(R.id.purchase_num)
    TextView purchaseNum;
    @BindView(R.id.order_rmb)
    TextView orderRmb;
    @BindView(R.id.order_zeetion_x)
    TextView orderZeetionX;
    @BindView(R.id.tv_purchase_carriage_fee_s)
    TextView tvPurchaseCarriageFeeS;

    /**
     * Both extra keys must match the strings read in initData. A missing product makes the screen
     * close, and a missing flag reads as false.
     */
    public static void jump2MyOrderPurchaseActivity(Context context,
                                                    DoctorHotlineProducts.DoctorHotlineProductsBean bean,
                                                    boolean isFromEcgService) {

        Intent intent = new Intent(context, MyOrderPurchaseActivity.class);
        intent.putExtra("DoctorHotlineProductsBean", bean);
        intent.putExtra("isFromEcgService", isFromEcgService);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_perchase;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
        initData();
    }


    private DoctorHotlineProducts.DoctorHotlineProductsBean mBean;
    private boolean isFromEcgService = false;

    private void initData() {
        mBean = getIntent().getParcelableExtra("DoctorHotlineProductsBean");
        isFromEcgService = getIntent().getBooleanExtra("isFromEcgService", false);

        // Without a product there is nothing to show or order, so the screen closes instead of
        // filling views from a null bean.
        if (mBean == null) finish();
        else {

            // Disk and memory caching are both turned off, so the product picture is fetched again
            // each time the screen opens.
            Glide.with(this).load(mBean.picUrl)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(orderIcom);
            orderContent.setText(mBean.bname);
            // The carriage fee is always shown as zero, passed as the double 0d to the format
            // string.
            tvPurchaseCarriageFeeS.setText(getString(R.string.purchase_carriage_fee_s, 0d));

            purchaseNum.setText(Integer.toString(shopCount));
            // Price and balance price come straight from the bean and are not multiplied by
            // shopCount, so these labels stay fixed while the quantity changes.
            orderRmb.setText(getString(R.string.shop_rmb, mBean.price));
            orderZeetionX.setText(getString(R.string.shop_zeetion_x1, mBean.priceBalance));
        }
    }

    private void initTitleBar() {


        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.pc_purchase_tl);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.purchase_now, R.id.iv_plus, R.id.iv_minus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.purchase_now:
                submitOrder();
                break;
            case R.id.iv_minus:
                // At 1 the tap is ignored; at 3 the count becomes 2 and the label is refreshed.
                if (shopCount > 1) {
                    shopCount = shopCount - 1;
                    purchaseNum.setText(Integer.toString(shopCount));
                }
                break;
            case R.id.iv_plus:
                shopCount++;
                purchaseNum.setText(Integer.toString(shopCount));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyShopDetailActivity.jump2MyShopDetailActivity(this, mBean, isFromEcgService);
        finish();
    }

    public void submitOrder() {

        new Thread() {
            @Override
            public void run() {
                // The network call runs inside a new Thread so it stays off the UI thread. Its
                // request and hasError flags decide which branch runs below.
                SubmitOrder submitOrder = EcgNetWorkUtils.getSubmitOrder(mBean.productId, shopCount);
                L.getLogger().tag("Zero").i("submitOrder: " + submitOrder);
                if (submitOrder.request && !submitOrder.hasError) {
                    MyShopPurchasePayActivity.jump2MyShopPurchasePayActivity(MyOrderPurchaseActivity.this,
                            mBean.price, mBean.priceBalance, submitOrder.id, shopCount,
                            isFromEcgService ? 0 : 1);
                    finish();
                } else {
                    // Toasts have to be shown on the UI thread, so the failure message is posted
                    // there from the worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(R.string.purchase_now_fail);
                        }
                    });
                }
            }
        }.start();

    }
}
