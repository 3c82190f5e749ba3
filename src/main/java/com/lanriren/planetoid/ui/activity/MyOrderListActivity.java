/*
 * Lists the user's orders in a pull-to-refresh list under a grid of filter tabs. On each resume
 * the list view is set up again and the first page is fetched in the background. Loaded orders
 * collect in orderInfoBeanList, and entries with an empty service type are dropped. setAdapterData
 * then copies the orders matching the current filter into adapterList, which the list adapter
 * shows. Tapping an order opens its detail screen; under the wait-pay filter, a long press offers
 * to delete the order. Switching tabs only refilters orders already loaded.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.OrderListInfoAdapter;
import com.lanriren.planetoid.adapter.RecyclerItemClickListener;
import com.lanriren.planetoid.adapter.TabOrderListAdapter;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.http.bean.DeleteOrderResult;
import com.lanriren.planetoid.http.bean.ListOrderInfo;
import com.lanriren.planetoid.ui.dialog.SuperDialog;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.ItemClickSupport;
import com.lanriren.planetoid.util.L;
import com.lanriren.planetoid.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class MyOrderListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab)
    RecyclerView tab;

    @BindView(R.id.ll_has_order)
    LinearLayout llHasOrder;

    @BindView(R.id.xrecyclerView)
    XRecyclerView xrecyclerView;
    @BindView(R.id.rl_no_order)
    RelativeLayout rlNoOrder;

    /**
     * Holds the selected tab's index, which doubles as its ORDER_* filter code.
     */
    private int mSelectIndex = 0;
    /**
     * Filter codes held in orderStatus and applied in setAdapterData. ORDER_WAIT_RECEIVE adds no
     * orders, so that filter always shows an empty list.
     */
    public static final int ORDER_ALL = 0;
    public static final int ORDER_WAIT_PAY = 1;
    public static final int ORDER_WAIT_RECEIVE = 2;
    public static final int ORDER_FINISH = 3;

    /**
     * Every order loaded so far, minus those with no service type. It is the source for each
     * rebuild of adapterList.
     */
    private List<ListOrderInfo.OrderInfoBean> orderInfoBeanList = new ArrayList<>();
    /**
     * The orders shown, one per row after the header. The adapter is built on this same list
     * object, so it is changed in place rather than replaced.
     */
    private List<ListOrderInfo.OrderInfoBean> adapterList = new ArrayList<>();
    private TabOrderListAdapter mTabOrderListAdapter;
    /**
     * Page size sent with each request. A page shorter than this marks the end of the data.
     */
    private static int PERPAGE = 100;

    private int orderStatus = ORDER_ALL;
    /**
     * Count of orders received from the server, including ones later filtered out. It is the
     * offset for the next page and is reset to 0 on refresh.
     */
    private long mLoadedCount;
    OrderListInfoAdapter mAdapter;
    private AsyncTask mGetDataTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initTab();
        initTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading happens here, the list starts again from the first page whenever the
        // screen comes back to the front.
        initData();
    }

    private void initData() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerView.setLayoutManager(layoutManager);
        xrecyclerView.setRefreshProgressStyle(22);//设置下拉刷新样式
        xrecyclerView.setLoadingMoreProgressStyle(7);  //设置上拉更多样式
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                fillData(0, true);
            }

            @Override
            public void onLoadMore() {
                // The next page starts after all orders loaded so far, filtered ones included.
                fillData(mLoadedCount, false);
            }
        });

        // The refresh header takes position 0, so tapping position 3 opens adapterList entry 2.
        // The bounds check ignores taps outside the order rows.
        ItemClickSupport.addTo(xrecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // -1: HeadView
                int index = position - 1;
                L.getLogger().tag("Zero").i("index: " + index);
                if (index >= 0 && index < adapterList.size()) {
                    /* Go to order detail page */
                    MyOrderDetailActivity.jump2MyOrderDetailActivity(MyOrderListActivity.this, adapterList.get(position - 1));
                }
            }
        }).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
                int index = position - 1;
                L.getLogger().tag("Zero").i("index: " + index);
                if (index >= 0 && index < adapterList.size()) {
                    /* Only unpaid orders can be deleted. */
                    if (orderStatus == ORDER_WAIT_PAY) {
                        showDeleteItemDialog(index);
                    }
                }
                return true;
            }
        });

        // A new adapter is created on each resume, bound to the same adapterList object.
        mAdapter = new OrderListInfoAdapter(this, adapterList);
        xrecyclerView.setAdapter(mAdapter);

        // The first page is loaded as a refresh, which clears earlier orders before the new ones
        // are added.
        fillData(0, true);
    }


    /**
     * Asks for confirmation, then deletes the order at the given adapterList index on the server
     * from a worker thread. The rows change only if the server confirms the delete; nothing is
     * shown when it does not.
     */
    private void showDeleteItemDialog(final int position) {
        // The bean is captured now, so the later removal targets this order by identity rather
        // than by a position that may have shifted.
        final ListOrderInfo.OrderInfoBean bean = adapterList.get(position);

        new SuperDialog.Builder(this)
                .setDrawable(R.drawable.ecg_ic_remind04)
                .setMessage(getString(R.string.pc_delete_order))
                .setNegativeButton(getString(R.string.dialog_no), null)
                .setPositiveButton(getString(R.string.dialog_yes), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        new Thread() {
                            @Override
                            public void run() {
                                DeleteOrderResult result = EcgNetWorkUtils.deleteOrder(bean.id);
                                // All three must hold: the request went through, no error was
                                // reported and the server confirmed deletion.
                                if (result.request && !result.hasError && result.deleteresult) {
                                    // The lists and the notify call are changed on the main
                                    // thread, where the adapter reads these lists.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mAdapter != null) {
                                                // Both the shown list and the loaded orders lose
                                                // the entry, so a rebuild does not bring it back.
                                                adapterList.remove(bean);
                                                orderInfoBeanList.remove(bean);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            }
                        }.start();
                    }
                })
                .build();
    }


    /**
     * Fetches up to PERPAGE orders from offset in the background, then merges them on the main
     * thread; a refresh first clears what was loaded. For example, a refresh that gets 100 orders
     * leaves mLoadedCount at 100, so the next load-more asks from offset 100. If that page has 37
     * orders, load-more is turned off and mLoadedCount becomes 137.
     */
    private void fillData(final long offset, final boolean refresh) {
        L.getLogger().tag("Zero").i("offset: " + offset);
        L.getLogger().tag("Zero").i("refresh: " + refresh);
        mGetDataTask = new AsyncTask<Long, Void, ListOrderInfo>() {
            @Override
            protected ListOrderInfo doInBackground(Long[] params) {
                return EcgNetWorkUtils.getListOrderInfo(offset, PERPAGE);
            }

            @Override
            protected void onPostExecute(ListOrderInfo listOrderInfo) {
                super.onPostExecute(listOrderInfo);
                // The result is applied only while the list view field is set.
                if (xrecyclerView != null) {
                    if (refresh) {
                        // Old orders are cleared only when the new page arrives, so they stay
                        // visible while a refresh runs.
                        orderInfoBeanList.clear();
                        mLoadedCount = 0;
                        xrecyclerView.refreshComplete();
                    } else {
                        xrecyclerView.loadMoreComplete();
                    }

                    // On a failed request the loaded orders stay as they were (or empty after a
                    // refresh), and a network-failure toast is shown.
                    if (listOrderInfo.request && !listOrderInfo.hasError) {
                        // A short page means the server has nothing more, so load-more is turned
                        // off.
                        if (listOrderInfo.list.size() < PERPAGE) {
                            xrecyclerView.setNoMore(true);
                        }
                        L.getLogger().tag("Zero").i("orderInfoBeanList: " + orderInfoBeanList.size());
                        orderInfoBeanList.addAll(listOrderInfo.list);
                        mLoadedCount += listOrderInfo.list.size();

                        filterOrderInfoList();
                    } else {
                        ToastUtils.show(R.string.network_fail);
                    }

                    // The tabs and list are hidden only when no order is loaded at all. Otherwise
                    // the tabs are told whether any unpaid order exists, and the scan stops at the
                    // first one found.
                    if (orderInfoBeanList.size() > 0) {
                        llHasOrder.setVisibility(View.VISIBLE);

                        boolean hasWaitPay = false;
                        for (int i = 0; i < orderInfoBeanList.size(); i++) {
                            if (!orderInfoBeanList.get(i).isfinishpay) {
                                hasWaitPay = true;
                                break;
                            }
                        }
                        mTabOrderListAdapter.setWaitPay(hasWaitPay);
                    } else {
                        llHasOrder.setVisibility(View.GONE);
                    }
                    // Runs after both success and failure, so adapterList follows the current
                    // orders and filter.
                    setAdapterData();
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), offset);

    }

    /**
     * Drops orders whose service type is null or empty, rechecking the whole loaded list each
     * time. Matches are collected first and removed after the loop, since removing while indexing
     * would skip the entry after each removed one.
     */
    private void filterOrderInfoList() {
        List<ListOrderInfo.OrderInfoBean> willRemove = new ArrayList<>();
        for (int i = 0, size = orderInfoBeanList.size(); i < size; i++) {
            ListOrderInfo.OrderInfoBean tmp = orderInfoBeanList.get(i);
            if (TextUtils.isEmpty(tmp.servicetype)) {
                willRemove.add(tmp);
            }
        }
        orderInfoBeanList.removeAll(willRemove);
    }

    /**
     * Rebuilds adapterList from orderInfoBeanList for the current orderStatus and hides the list
     * view when the result is empty. For example, with three loaded orders of which one is unpaid,
     * ORDER_WAIT_PAY shows one row and ORDER_FINISH shows two.
     */
    private void setAdapterData() {
        adapterList.clear();
        switch (orderStatus) {
            case ORDER_ALL:
                adapterList.addAll(orderInfoBeanList);
                break;

            case ORDER_WAIT_PAY:
                for (int i = 0; i < orderInfoBeanList.size(); i++) {
                    ListOrderInfo.OrderInfoBean orderInfoBean = orderInfoBeanList.get(i);
                    if (!orderInfoBean.isfinishpay) {
                        adapterList.add(orderInfoBean);
                    }
                }
                break;

            case ORDER_WAIT_RECEIVE:
                break;

            case ORDER_FINISH:
                for (int i = 0; i < orderInfoBeanList.size(); i++) {
                    ListOrderInfo.OrderInfoBean orderInfoBean = orderInfoBeanList.get(i);
                    if (orderInfoBean.isfinishpay) {
                        adapterList.add(orderInfoBean);
                    }
                }
                break;
        }

        if (adapterList.size() > 0) {
            xrecyclerView.setVisibility(View.VISIBLE);
        } else {
            xrecyclerView.setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void initTab() {

        // Tabs are laid out four to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        tab.setLayoutManager(layoutManager);

        mTabOrderListAdapter = new TabOrderListAdapter(this);
        tab.setAdapter(mTabOrderListAdapter);

        tab.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener's position is one less than the tab's, so tab 0 maps to ORDER_ALL
                // and tab 3 to ORDER_FINISH. Changing tabs only refilters loaded data, with no new
                // request.
                mSelectIndex = position + 1;
                L.getLogger().tag("Zero").i("mSelectIndex: " + mSelectIndex);

                orderStatus = mSelectIndex;
                setAdapterData();

                // The tab adapter gets the same value, so its highlight follows the active filter.
                mTabOrderListAdapter.setSelect(mSelectIndex);
            }
        }));

    }

    private void initTitleBar() {

        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.pc_order_tl);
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
        // bind looks up each annotated view in this activity's content view, so the layout must
        // already be set by this point.
        ButterKnife.bind(this);
    }
}
