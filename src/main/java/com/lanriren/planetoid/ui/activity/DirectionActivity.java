/*
 * Shows the product manual from bundled HTML assets in a WebView, picking the Chinese or English
 * page by the current language. The page sits under a title bar whose back icon calls
 * onBackPressed.
 */
package com.lanriren.planetoid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.lanriren.common.view.TitleBar;
import com.lanriren.planetoid.R;
import com.lanriren.planetoid.base.BaseActivity;
import com.lanriren.planetoid.util.LanguageUtil;

public class DirectionActivity extends BaseActivity {
    //WebView展示产品说明书
    private static final String HELP_URL="file:///android_asset/html/index.html";
    private static final String HELP_EN_URL="file:///android_asset/html/index_en.html";
    @BindView(R.id.wv_direction)
    WebView mWebView;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_direction;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
        initWebView();
    }

    /**
     * 加载WebView
     */
    private void initWebView() {
        // JavaScript is switched on before loadUrl so that scripts in the page run on the first
        // load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        String url;
        // Any language other than Chinese falls back to the English page.
        if(LanguageUtil.isZh()) {
            url=HELP_URL;
        }else{
            url=HELP_EN_URL;
        }
        mWebView.loadUrl(url);
    }

    private void initTitleBar() {
        // 初始化标题栏
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(getString(R.string.help_specification));
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
