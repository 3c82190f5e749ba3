/*
 * Lets the user top up an account balance through a two-column grid of products, a payment method
 * choice and a pay button backed by the Alipay SDK. initData fills the grid from
 * getBalanceProducts on a worker thread and selects the first item, and onResume refreshes the
 * shown balance the same way. Grid taps set mZeetionMoneyModel, which the pay button reads. pay
 * submits an order, fetches a signed order for its id, calls PayTask.payV2 and hands the result
 * map to mHandler with SDK_PAY_FLAG.
 */
package com.lanriren.planetoid.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.RecyclerItemClickListener;
import com.lanriren.planetoid.adapter.ZeetionMoneyListAdapter;
import com.lanriren.planetoid.adapter.model.ZeetionMoneyModel;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.global.Constants;
import com.lanriren.planetoid.http.bean.AlipaySignedOrder;
import com.lanriren.planetoid.http.bean.BalanceProducts;
import com.lanriren.planetoid.http.bean.GetUserBalance;
import com.lanriren.planetoid.http.bean.SubmitOrder;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.PayResult;
import com.lanriren.planetoid.util.ToastUtils;

import java.util.Map;

public class MyMoneyChargeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_zeetion)
    TextView tvZeetion;
    @BindView(R.id.recyclerview_money)
    RecyclerView recyclerviewMoney;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_apply)
    LinearLayout llApply;
    @BindView(R.id.btn_pay)
    Button btnPay;
    private ZeetionMoneyListAdapter moneyListAdapter;
    /**
     * Index passed to the adapter's setSelect and getSelect. It starts at 0, grid taps set it, and
     * each product load resets it to 0.
     */
    private int mSelectIndex = 0;
    private ZeetionMoneyModel mZeetionMoneyModel;
    /**
     * Payment method. pay() only acts on Pay.apply, which is also the default.
     */
    private Constants.Pay mPay = Constants.Pay.apply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zeetion_money_charge;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
        initData();

    }

    private void initData() {
        // Two columns. The tap handler below adds one to the position to get the adapter index,
        // for example the second item (position 1) gives 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerviewMoney.setLayoutManager(layoutManager);
        moneyListAdapter = new ZeetionMoneyListAdapter(this);
        recyclerviewMoney.setAdapter(moneyListAdapter);
        recyclerviewMoney.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mSelectIndex = position + 1;
                moneyListAdapter.setSelect(mSelectIndex);
                mZeetionMoneyModel = moneyListAdapter.getSelect(mSelectIndex);
                // The pay button shows the chosen model's price through the waitpayment_x format
                // string.
                btnPay.setText(MyMoneyChargeActivity.this.getString(R.string.waitpayment_x, mZeetionMoneyModel.price));

            }
        })
        );

        // The WeChat option is hidden, leaving the Alipay row (Pay.apply) as the only visible
        // choice.
        llWechat.setVisibility(View.GONE);
        llApply.setVisibility(View.VISIBLE);

        new Thread(){
            @Override
            public void run() {
                // The network call runs on this worker thread, and the results are applied on the
                // UI thread below.
                final BalanceProducts result = EcgNetWorkUtils.getBalanceProducts();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update if the views were cleared before the request returned,
                        // or if the request failed or reported an error.
                        if (moneyListAdapter != null && btnPay != null && result.request && !result.hasError){

                            // Copies server products onto the adapter's existing models by
                            // position, up to the shorter list. With 6 models and 4 products, only
                            // models 0 to 3 change and models 4 and 5 keep their earlier values.
                            int size = Math.min(moneyListAdapter.getZeetionMoneys().size(), result.list.size());

                            for (int i = 0; i < size; i++) {
                                ZeetionMoneyModel zeetionMoneyModel = moneyListAdapter.getZeetionMoneys().get(i);
                                BalanceProducts.BalanceProductsBean balanceProductsBean = result.list.get(i);
                                // Both money and balance take the product's balance, and both
                                // presentMoney and gift take its gift.
                                zeetionMoneyModel.money = balanceProductsBean.balance;
                                zeetionMoneyModel.presentMoney = balanceProductsBean.gift;
                                zeetionMoneyModel.balance = balanceProductsBean.balance;
                                zeetionMoneyModel.price = balanceProductsBean.price;
                                zeetionMoneyModel.productId = balanceProductsBean.productId;
                                zeetionMoneyModel.bname = balanceProductsBean.bname;
                                zeetionMoneyModel.gift = balanceProductsBean.gift;
                            }

                            moneyListAdapter.notifyDataSetChanged();

                            // After a refresh, item 0 is selected and the button shows its price,
                            // replacing any earlier tap.
                            mSelectIndex = 0;
                            moneyListAdapter.setSelect(mSelectIndex);
                            mZeetionMoneyModel = moneyListAdapter.getSelect(mSelectIndex);
                            btnPay.setText(MyMoneyChargeActivity.this.getString(R.string.waitpayment_x,mZeetionMoneyModel.price));
                        }
                    }

                });
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, including after the activity regains focus when the payment
        // screen closes.
        getUserBalance();
    }

    private void getUserBalance() {
        new Thread() {
            @Override
            public void run() {
                final GetUserBalance getUserBalance = EcgNetWorkUtils.getUserBalance();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvZeetion != null && getUserBalance.request && !getUserBalance.hasError) {
                            // The balance is a long, shown as its plain decimal string.
                            tvZeetion.setText(Long.toString(getUserBalance.balance));
                        }
                    }
                });
            }
        }.start();
    }

    private void initTitleBar() {

        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.userinfocenter_charge_title);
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
        // Binds the @BindView fields and the @OnClick handler below to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * The method rows only record mPay. The pay button starts a payment for one unit of the
     * selected product, and does nothing while no product is selected.
     */
    @OnClick({R.id.ll_wechat, R.id.ll_apply, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                mPay = Constants.Pay.wechat;
                break;
            case R.id.ll_apply:
                mPay = Constants.Pay.apply;
                break;
            case R.id.btn_pay:
                if (mZeetionMoneyModel != null) {
                    pay(mZeetionMoneyModel.productId,1);
                }
                break;
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * For Pay.apply, on a new thread: submit the order, request a signed order for the returned
     * id, then call payV2. A failure at either server step shows pay_fail on the UI thread and
     * stops. Any other method does nothing.
     */
    private void pay(final long productId, final long quantity) {

        if(mPay == Constants.Pay.apply){
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    final SubmitOrder result = EcgNetWorkUtils.getSubmitOrder(productId, quantity);
                    L.getLogger().tag("Zero").i("submitOrder: "+result);
                    if (!result.request || result.hasError){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(R.string.pay_fail);
                            }
                        });
                        return;
                    }

                    final AlipaySignedOrder signedOrder = EcgNetWorkUtils.getAlipaySignedOrder(result.id);

                    L.getLogger().tag("Zero").i("alipaySignedOrder: "+signedOrder);

                    if (!signedOrder.request || signedOrder.hasError){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(R.string.pay_fail);
                            }
                        });
                        return;
                    }

                    PayTask alipay = new PayTask(MyMoneyChargeActivity.this);
                    // payV2 blocks until the payment flow ends and returns the result map, so it
                    // has to run on this worker thread; true asks the SDK to show its loading
                    // indicator.
                    Map<String, String> result1 = alipay.payV2(signedOrder.orderSignId, true);
                    L.getLogger().tag("Zero").i(result1.toString());

                    // The result goes through mHandler, which was created on the UI thread, so
                    // handleMessage can show toasts and finish the activity.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result1;
                    mHandler.sendMessage(msg);
                }
            };

            Thread thread = new Thread(runnable);
            thread.start();
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // A status of 9000 shows the success toast and keeps the screen open. Every
                    // other status shows the failure toast and finishes the activity.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MyMoneyChargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyMoneyChargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
