/*
 * Shows one product's details: price, balance price, a banner image and an HTML description loaded
 * from the app's assets. The banner and the page are both chosen by the isFromEcgService flag. The
 * product and flag arrive in the Intent built by jump2MyShopDetailActivity, and the screen closes
 * if no product arrives. The buy button passes the same product and flag on to the purchase screen
 * and closes this one. Back goes to the matching list screen through reopenList.
 */
package com.lanriren.planetoid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.http.bean.DoctorHotlineProducts;

public class MyShopDetailActivity extends BaseActivity {


    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.shop_explain)
    WebView shopExplain;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.tv_zeetion_x)
    TextView tvZeetionX;

    /**
     * Product and flag are stored under the keys that initData reads. MyOrderPurchaseActivity also
     * calls this method when back is pressed there.
     */
    public static void jump2MyShopDetailActivity(Context context,DoctorHotlineProducts.DoctorHotlineProductsBean bean, boolean isFromEcgService) {

        Intent intent = new Intent(context, MyShopDetailActivity.class);
        intent.putExtra("DoctorHotlineProductsBean",bean);
        intent.putExtra("isFromEcgService",isFromEcgService);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_shop_detail;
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

        // A missing product closes the screen before any view is filled from a null bean.
        if (mBean == null) finish();
        else {
            // A true flag selects the ECG banner and page; false selects the call banner and page.
            String url = "";
            if (isFromEcgService){
                ivBanner.setImageResource(R.drawable.ecg_bannner);
                url = "file:///android_asset/html/shop_detail_ecg.html";
            }else {
                ivBanner.setImageResource(R.drawable.call_bannner);
                url = "file:///android_asset/html/shop_detail_call.html";
            }


            tvRmb.setText(getResources().getString(R.string.shop_rmb, mBean.price));

            tvZeetionX.setText(getResources().getString(R.string.shop_zeetion_x1, mBean.priceBalance));

            // JavaScript is enabled before loadUrl so that scripts in the asset page can run when
            // it loads.
            shopExplain.getSettings().setJavaScriptEnabled(true);
            shopExplain.loadUrl(url);


        }
    }

    private void initTitleBar() {


        titleBar.setLeftImageResource(R.drawable.sl_back);
        titleBar.setTitle(R.string.shop_detail);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back returns to the list the user came from, picked by the flag, reusing it when it is
        // still open below, and then finishes this screen.
        if (isFromEcgService) {
            reopenList(MyShopEcgServiceActivity.class);
        }else {
            reopenList(MyShopCallServiceActivity.class);
        }
        finish();

    }

    private void reopenList(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // CLEAR_TOP finishes any screens above an existing instance of the list, and SINGLE_TOP
        // hands the Intent to that instance instead of creating a new one. If no instance is open,
        // a new one is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.purchase_now)
    public void onViewClicked() {
        MyOrderPurchaseActivity.jump2MyOrderPurchaseActivity(this, mBean,isFromEcgService);
        // This screen closes after launching the purchase screen, and the purchase screen reopens
        // it on back.
        finish();
    }
}
