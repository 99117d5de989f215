package com.lanviria.fubao.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plain web page screen (agreement, privacy policy, carousel links): a title bar over a WebView
 * that loads the url, or shows the HTML content when there is no url.
 */
public class WebActivity extends BaseAppActivity {

    ImageView back;
    TextView title;
    WebView webview;

    /**
     * Same extras as GameWebActivity: pass url or content; when both have text, url wins.
     */
    public static void startAction(Context context, String title, String content, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // This class has no ButterKnife binding, so its views are looked up here.
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        webview = findViewById(R.id.webview);
        init();
        bindListener();
    }

    @Override
    public void init() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webview.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        String content = getIntent().getStringExtra("content");
        String _title = getIntent().getStringExtra("title");
        if (StringUtils.hasText(_title)) title.setText(_title);
        if (StringUtils.hasText(url)) {
            webview.loadUrl(url);
        } else if (StringUtils.hasText(content)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            webview.loadDataWithBaseURL(null, DataUtil.showWebViewContent(content, width), "text/html", "utf-8", null);
        }
    }

    @Override
    public void bindListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the web history first, as GameWebActivity does.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.destroy();
            webview = null;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData mData) {
    }
}
