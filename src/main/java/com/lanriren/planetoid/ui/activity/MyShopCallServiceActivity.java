/*
 * Lists doctor hotline products in a two-column grid and opens the detail screen for a tapped item
 * with the ECG flag set to false. initData first builds the adapter on the shared lists field. It
 * then fetches products on a worker thread and applies them on the UI thread. Because the adapter
 * holds that same list object, the list is cleared and refilled in place rather than replaced. The
 * screen uses the same layout resource as the ECG list screen.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.adapter.ShopListAdapter;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.http.bean.DoctorHotlineProducts;
import com.lanriren.planetoid.util.EcgNetWorkUtils;
import com.lanriren.planetoid.util.ItemClickSupport;
import com.lanriren.planetoid.util.L;

import java.util.ArrayList;
import java.util.List;

public class MyShopCallServiceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_shop_ecg_service;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
        initData();
    }

    /**
     * Backing list shared with the adapter. It starts empty, so the grid shows nothing until a
     * fetch succeeds.
     */
    private List<DoctorHotlineProducts.DoctorHotlineProductsBean> lists = new ArrayList<>();

    private void initData() {


        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        xrecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ShopListAdapter(this, lists);
        xrecyclerView.setAdapter(mAdapter);

        ItemClickSupport.addTo(xrecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                L.getLogger().tag("Zero").i("position: " + position);
                // position indexes lists directly, which matches the rows because the adapter was
                // built on this same list.
                MyShopDetailActivity.jump2MyShopDetailActivity(MyShopCallServiceActivity.this, lists.get(position),
                        false);
            }
        });

        new Thread() {
            @Override
            public void run() {
                // This blocking network call is kept on the worker thread; only the list update
                // below moves to the UI thread.
                DoctorHotlineProducts result = EcgNetWorkUtils.getDoctorHotlineProducts();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            // On a failed request the previous items stay; on the first load that
                            // means the grid remains empty.
                            if (result.request && !result.hasError) {
                                lists.clear();
                                lists.addAll(result.list);
                                // The list was mutated in place, so a full refresh is needed for
                                // the adapter to redraw its rows.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }.start();

    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.xrecyclerView)
    RecyclerView xrecyclerView;

    private ShopListAdapter mAdapter;

    private void initTitleBar() {

        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.shop_call);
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

}
