/*
 * Shows the amount due for an order in cash and in the in-app balance, and lets the user pay it
 * either through Alipay or by spending that balance. Callers start it through
 * jump2MyShopPurchasePayActivity, which packs the order id, quantity and both unit prices into the
 * intent; init binds the views and click listeners, then initData reads those extras, fills in the
 * totals and loads the current balance. The isPaying flag is shared by both pay buttons, so a
 * second payment cannot start while one is running. Network calls and the Alipay SDK run on worker
 * threads, and their outcome is handled on the UI thread, either through runOnUiThread or through
 * mHandler.
 */
package com.lanriren.planetoid.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.ShopPurchaseAdapter;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.http.bean.AlipaySignedOrder;
import com.lanriren.planetoid.http.bean.ExchangeServicePackage;
import com.lanriren.planetoid.http.bean.GetUserBalance;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.PayResult;
import com.lanriren.planetoid.util.ToastUtils;

import java.math.BigDecimal;
import java.util.Map;

public class MyShopPurchasePayActivity extends BaseActivity {
    /**
     * Values for the fromType extra that identify which screen opened this one; FROM_ORDER_DETAIL
     * is the default when the extra is absent.
     */
    public static final int FROM_ECG = 0;
    public static final int FROM_CALL = 1;
    public static final int FROM_ORDER_DETAIL = 2;

    private final Object mLock = new Object();
    private TitleBar titleBar;
    private TextView orderMoney;
    private TextView tvZeetionMoney;
    private TextView tvRmb;
    private Button btnZeetionChargeNow;
    private Button btnChargeNow;
    private RecyclerView recyclerview;
    private LinearLayout llZeetion;
    /**
     * Payment mode checked by pay(); it starts as apply, which is the only mode that pay() acts
     * on.
     */
    private Constants.Pay mPay = Constants.Pay.apply;
    private long shopCount = 1;
    private int fromType = FROM_ORDER_DETAIL;
    private double price;
    /**
     * Unit price in the in-app balance currency, paired with price, which is the cash unit price.
     */
    private double pricebalance;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set before either payment starts and cleared when its outcome is handled on the UI thread,
     * so repeated taps are ignored in between.
     */
    private Boolean isPaying = false;

    /**
     * Created as a field on the main thread, so it handles messages there; the Alipay worker
     * thread posts the SDK result map here as SDK_PAY_FLAG.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        jump2MyShopService();
                    } else {
                        ToastUtils.show(R.string.pay_fail);
                        // Any status other than success still closes the screen after the failure
                        // toast.
                        finish();
                    }
                    isPaying = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared success step for both Alipay and balance payment: it shows the success toast and
     * closes this screen.
     */
    private void jump2MyShopService() {
        ToastUtils.show(R.string.pay_suc);
        finish();
    }

    /**
     * Stays -1 when no orderId extra is passed, and initData then closes the screen.
     */
    private long mOrderId = -1;

    /**
     * The shopCont argument is stored under the "quantity" key, which initData reads back into
     * shopCount.
     */
    public static void jump2MyShopPurchasePayActivity(Context context, double price, double pricebalance, long orderId, long shopCont, int fromType) {
        L.getLogger().tag("Zero").i("");
        Intent intent = new Intent(context, MyShopPurchasePayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("quantity", shopCont);
        intent.putExtra("price", price);
        intent.putExtra("pricebalance", pricebalance);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);

    }

    /**
     * Fetches a signed order for mOrderId on a new thread and hands it to Alipay; the result
     * reaches mHandler, which reports it and closes the screen.
     */
    private void pay() {
        if (mPay == Constants.Pay.apply) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    AlipaySignedOrder alipaySignedOrder = EcgNetWorkUtils.getAlipaySignedOrder(mOrderId);
                    L.getLogger().tag("Zero").i("alipaySignedOrder: " + alipaySignedOrder);
                    // If the signed order cannot be fetched, the screen stays open and isPaying is
                    // cleared, so the user can tap the button again.
                    if (!alipaySignedOrder.request || alipaySignedOrder.hasError) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(R.string.pay_fail);
                                isPaying = false;
                            }
                        });
                        return;
                    }
                    // payV2 blocks until the Alipay flow returns its result map, which is why this
                    // whole runnable runs off the UI thread.
                    PayTask alipay = new PayTask(MyShopPurchasePayActivity.this);
                    Map<String, String> result = alipay.payV2(alipaySignedOrder.orderSignId, true);
                    L.getLogger().tag("Zero").i(result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_shop_purchase_pay;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        orderMoney = (TextView) findViewById(R.id.order_money);
        tvZeetionMoney = (TextView) findViewById(R.id.tv_zeetion_money);
        tvRmb = (TextView) findViewById(R.id.tv_rmb);
        btnZeetionChargeNow = (Button) findViewById(R.id.btn_zeetion_charge_now);
        btnChargeNow = (Button) findViewById(R.id.btn_charge_now);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        llZeetion = (LinearLayout) findViewById(R.id.ll_zeetion);
        llZeetion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入账务明细
                openActivity(MyZeetionMoneyActivity.class);
            }
        });
        btnChargeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //人民币支付
                L.getLogger().tag("Zero").i("人民币支付");
                if (!isPaying) {
                    isPaying = true;
                    pay();
                }
            }
        });
        btnZeetionChargeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //智币支付
                L.getLogger().tag("Zero").i("智币支付");
                if (!isPaying) {
                    // The flag is set on the UI thread before the worker starts, so a second tap
                    // in the meantime sees it set.
                    isPaying = true;
                    //同步网络请求(智币支付）
                    new Thread(){
                        @Override
                        public void run() {
                            // Asks the server to settle the order from the in-app balance; this
                            // blocks, so it runs on this thread, and the result is handled on the
                            // UI thread.
                            ExchangeServicePackage exchangeServicePackage = EcgNetWorkUtils.getExchangeServicePackage(mOrderId);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (exchangeServicePackage.request && !exchangeServicePackage.hasError) {
                                        jump2MyShopService();
                                    }else {
                                        ToastUtils.show(R.string.pay_fail);
                                    }
                                    // Cleared on both outcomes; a failed balance payment keeps the
                                    // screen open so the user can try again.
                                    isPaying = false;
                                }
                            });
                        }
                    }.start();
                }
            }
        });
        initTitleBar();
        initData();
    }

    private void initData() {
        // Each extra falls back to a default when it is missing: quantity 1, prices 0, and
        // fromType FROM_ORDER_DETAIL.
        shopCount = getIntent().getLongExtra("quantity", 1);
        mOrderId = getIntent().getLongExtra("orderId", -1);
        price = getIntent().getDoubleExtra("price", 0);
        pricebalance = getIntent().getDoubleExtra("pricebalance", 0);
        fromType = getIntent().getIntExtra("fromType", FROM_ORDER_DETAIL);
        L.getLogger().tag("Zero").i("mOrderId: " + mOrderId);
        if (mOrderId == -1) {
            finish();
        } else {
            // Shows quantity times unit price in exact decimals, e.g. price 9.9 with quantity 3
            // shows 29.7.
            tvRmb.setText(BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(shopCount)).toPlainString());
            // Computed as a double product, e.g. unit balance price 10.0 with quantity 2 shows
            // 20.0.
            tvZeetionMoney.setText(Double.toString(pricebalance * shopCount));
            ShopPurchaseAdapter adapter = new ShopPurchaseAdapter(MyShopPurchasePayActivity.this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MyShopPurchasePayActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(layoutManager);
            recyclerview.setAdapter(adapter);
            //同步网络请求（智币余额）
            new Thread() {
                @Override
                public void run() {
                    GetUserBalance getUserBalance = EcgNetWorkUtils.getUserBalance();
                    L.getLogger().tag("Zero").i("getUserBalance: " + getUserBalance);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Guards against the view being gone by the time the background result
                            // arrives.
                            if (orderMoney != null) {
                                if (getUserBalance.request && !getUserBalance.hasError) {
                                    orderMoney.setText(Long.toString(getUserBalance.balance));
                                }
                            }
                        }
                    });
                }
            }.start();
        }
    }

    private void initTitleBar() {
        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.purchase_pay);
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
    }
}
