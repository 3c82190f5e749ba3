/*
 * Shows the user's balance and a paged list of account entries, and links to the rules screen and
 * the recharge screen. Each onResume calls initData, which starts a balance request on its own
 * thread, rebuilds the list's layout manager, listener and adapter, and loads the first page.
 * fillData runs one AsyncTask per page request: a refresh replaces the list, while load-more
 * appends to it, using the current list size as the next offset. The accountDetails list is shared
 * by the adapter and every fillData result, and it is only changed in onPostExecute on the UI
 * thread.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.AccountDetailAdapter;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.http.bean.AccountDetail;
import com.lanriren.planetoid.http.bean.GetUserBalance;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class MyZeetionMoneyActivity extends BaseActivity {
    @BindView(R.id.order_money_remaining)
    TextView orderMoneyRemaining;
    @BindView(R.id.order_money_rules)
    TextView orderMoneyRules;
    @BindView(R.id.order_money)
    TextView orderMoney;
    @BindView(R.id.btn_charge_now)
    Button btnChargeNow;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Backing list that the adapter holds; fillData clears it or appends to it, then notifies the
     * adapter.
     */
    private List<AccountDetail.AcountDetailBean> accountDetails = new ArrayList<>();
    /**
     * Page size, used both for the request and to detect the last page.
     */
    private static int PERPAGE = 100;
    @BindView(R.id.recyclerview)
    XRecyclerView xrecyclerView;
    AccountDetailAdapter mAdapter;
    private AsyncTask mGetDataTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zeetion_money;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the recharge screen reloads the balance and
        // the first page of entries.
        initData();
    }


    private void initData() {
        new Thread() {
            @Override
            public void run() {
                GetUserBalance getUserBalance = EcgNetWorkUtils.getUserBalance();
                L.getLogger().tag("Zero").i("getUserBalance: " + getUserBalance);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update if the bound view is gone by the time the background
                        // result arrives.
                        if (orderMoney != null) {
                            if (getUserBalance.request && !getUserBalance.hasError) {
                                orderMoney.setText(Long.toString(getUserBalance.balance));
                            }
                        }
                    }
                });

            }
        }.start();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置列表布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //绑定布局
        xrecyclerView.setLayoutManager(layoutManager);
        //设置下拉刷新的样式
        xrecyclerView.setRefreshProgressStyle(22);
        //设置上拉加载的样式
        xrecyclerView.setLoadingMoreProgressStyle(7);
        //设置刷新和加载的监听事件
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                //从第一页开始获取数据
                fillData(0, true);
            }

            @Override
            public void onLoadMore() {
                //获取当下list中有多少条数据，下一页就由此数开始取
                fillData(accountDetails.size(), false);
            }
        });
        //初始化适配器
        mAdapter = new AccountDetailAdapter(MyZeetionMoneyActivity.this, accountDetails);
        //绑定适配器
        xrecyclerView.setAdapter(mAdapter);

        //执行网络请求
        fillData(0, true);
    }

    /**
     * The offset is captured by the task and also passed to execute; doInBackground uses the
     * captured value.
     */
    private void fillData(final long offset, final boolean refresh) {
        mGetDataTask = new AsyncTask<Long, Void, AccountDetail>() {
            @Override
            protected AccountDetail doInBackground(Long... params) {
                return EcgNetWorkUtils.getAccountDetail(offset, PERPAGE);
            }

            @Override
            protected void onPostExecute(AccountDetail accountDetail) {
                super.onPostExecute(accountDetail);
                // Drops the result if the list views have been released before the request
                // finished.
                if (xrecyclerView == null || mAdapter == null) {
                    return;
                }

                // The list is cleared before the new page is checked, so a failed refresh leaves
                // the list empty; the matching loading indicator is ended either way.
                if (refresh) {
                    accountDetails.clear();
                    xrecyclerView.refreshComplete();
                } else {
                    xrecyclerView.loadMoreComplete();
                }
                if (accountDetail.request && !accountDetail.hasError ) {
                    // A short page marks the end, e.g. 37 entries returned against a page size of
                    // 100 turns off further load-more.
                    if (accountDetail.list.size() < PERPAGE) {
                        xrecyclerView.setNoMore(true);
                    }
                    accountDetails.addAll(accountDetail.list);
                }
                // A refresh always notifies the adapter, so entries cleared by a failed
                // refresh are also removed from the screen.
                if (refresh || accountDetails.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), offset);
    }

    private void initTitleBar() {
        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.pc_money_tl);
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

    /**
     * Both targets open a new screen on top of this one; onResume then reloads the data when the
     * user returns.
     */
    @OnClick({R.id.order_money_rules, R.id.btn_charge_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_money_rules:
                //进入规则页面
                Intent gotoRules = new Intent(this,ZeetionRulesActivity.class);
                startActivity(gotoRules);
                break;
            case R.id.btn_charge_now:
                //点击智币充值按钮，进入充值界面MyMoneyChargeActivity
                Intent intent = new Intent(this, MyMoneyChargeActivity.class);
                startActivity(intent);
                break;
        }
    }
}
