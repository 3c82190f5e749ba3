/*
 * Shows the help FAQ as a bundled HTML page inside a WebView, under a title bar whose back icon
 * calls onBackPressed. init sets up the title bar first, then picks the page by language and loads
 * it.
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

public class FAQActivity extends BaseActivity {

    @BindView(R.id.wv_faq)
    WebView mWebView;
    @BindView(R.id.title_bar) TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleBar();
        initWebView();
    }

    private void initWebView() {
        // JavaScript is enabled before loadUrl so that any scripts in the bundled page can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        String url;
        // Chinese locales get FAQ.html, and every other language falls back to FAQ_en.html; both
        // are read from the app's assets folder.
        if (LanguageUtil.isZh()) {
            url = "file:///android_asset/html/FAQ.html";
        } else {
            url = "file:///android_asset/html/FAQ_en.html";
        }
        mWebView.loadUrl(url);
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.drawable.sl_back);
        mTitleBar.setTitle(getString(R.string.help_common_questions));
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
