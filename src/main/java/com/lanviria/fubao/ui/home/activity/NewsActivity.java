/*
 * Shows one news item in a WebView, fetched by the id passed in the launching Intent's "bundle"
 * extra. init measures the screen, sets up the WebView and starts queryNewsDetails. Depending on
 * the item's isWeb flag, that call loads either the item's URL or its HTML content.
 * MyWebViewClient shows a progress dialog while a page loads, then limits every image's width
 * through imgReset when loading finishes. The back icon, the back key and onBackPressed all walk
 * the WebView's history before leaving the screen.
 */
package com.lanviria.fubao.ui.home.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonwidget.CustomProgressDialog;
import com.lanviria.fubao.enums.BooleansEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.home.entity.News;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻
 */
public class NewsActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview)
    WebView webView;

    Long newsId;

    /**
     * Screen size in physical pixels, read in init.
     */
    int width;
    int height;
    /**
     * Screen width in density-independent units minus 30, used as the maximum image width in
     * imgReset.
     */
    int widths;

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        DataUtil.setFocusTv(title);
        setTitle(getResources().getString(R.string.popular_articles));
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        final float scale = getResources().getDisplayMetrics().density; //屏幕密度
        // On a 1080 px wide screen with density 3, this gives 1080 / 3 - 30 = 330.
        widths = (int) (width / scale -30);
        webView.requestFocusFromTouch();

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setSupportZoom(true); // 支持缩放
        settings.setUseWideViewPort(false);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true); //设置webView推荐使用的窗口。使用html的viewport标签或者使用wideViewPort属性
        settings.setDefaultTextEncodingName("utf-8"); //设置字体编码
        settings.setLoadsImagesAutomatically(true); // 设置为true，支持网页图片自动加载
        settings.setDomStorageEnabled(true); // 支持本地缓存
        webView.requestFocusFromTouch();
        settings.setAllowFileAccess(false); //设置不可以访问文件
        settings.setJavaScriptEnabled(true); // 设置支持js

        settings.setRenderPriority(WebSettings.RenderPriority.LOW);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(true);
        // SINGLE_COLUMN tries to fit the content to the screen width so the text reads without
        // sideways scrolling.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new MyWebViewClient());

        // The id comes from a Bundle stored under the "bundle" extra, not from a top-level extra;
        // with no such bundle nothing is loaded.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            newsId = bundle.getLong("id");

            if (newsId != null) {
                //根据资讯Id获取资讯详情
                queryNewsDetails(mContext);
            }
        }

    }

    @Override
    public void bindListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon first steps back through pages opened inside the WebView and only
                // closes the screen when there is no history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        webView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // Reports click and long-click accessibility actions on the WebView as handled
                // without passing them on to the default handling.
                if (action == AccessibilityNodeInfo.ACTION_CLICK || action == AccessibilityNodeInfo.ACTION_LONG_CLICK) {
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    //根据资讯Id获取资讯详情
    private void queryNewsDetails(final Context context) {
        // Fetches the item for newsId and loads it into the WebView, with a progress dialog shown
        // until the response or an error arrives.
        try {
            //显示数据加载等待框
            CustomProgressDialog.showDialog(mContext);

            Api.getInstance().queryNewsDetails(context, newsId)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<News>>(context) {

                        @Override
                        protected void _onNext(DataBean<News> model) {
                            if (model.getData() != null) {
                                News news = model.getData();

                                // isWeb is compared with the enum's string form; when it matches,
                                // the item's URL is opened, otherwise its HTML content is
                                // rendered.
                                if (news.getIsWeb().equals(BooleansEnum.TRUE.toString())) {
                                    String webUrl = news.getWebUrl();

                                    if (StringUtils.hasText(webUrl)) {
                                        webView.loadUrl(webUrl);
                                    }
                                } else {
                                    String content = news.getContent();

                                    if (StringUtils.hasText(content)) {
                                        // The content is passed through DataUtil with the pixel
                                        // screen width before loading, and with no base URL
                                        // relative links have nothing to resolve against.
                                        content = DataUtil.showWebViewContent(content,width);

                                        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                                    }
                                }
                            }

                            CustomProgressDialog.dissmissDialog();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("根据资讯Id获取资讯详情", message + "");

                            CustomProgressDialog.dissmissDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Injects a script that caps every img at widths CSS pixels and keeps its aspect ratio with
     * auto height. It checks webView because onDestroy sets it to null.
     */
    private void imgReset() {
        try {
            if (webView != null) {
                // The script sets styles on the img elements already in the page, so it has an
                // effect only when run after loading, as onPageFinished does.
                String js = "javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];    img.style.maxWidth = '" + widths +"px'; img.style.height = 'auto';  }})()";
                webView.loadUrl(js);
            }
        } catch (Exception e) {
            e.printStackTrace();

            Log.e("WebActivity","imgReset");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through WebView history first and only falls through to the
        // normal key handling when there is none.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is destroyed and the field cleared after the activity's own teardown, so
            // later null checks on webView skip it.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData event) {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Ties the progress dialog to page loads: it opens when a page starts and closes when that
     * page finishes, after image widths are capped.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (NewsActivity.this != null && !NewsActivity.this.isFinishing() && view != null) {
                imgReset();
                CustomProgressDialog.dissmissDialog();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (NewsActivity.this != null && !NewsActivity.this.isFinishing() && view != null) {
                CustomProgressDialog.dissmissDialog();
                // Any dialog still open, such as the one from queryNewsDetails, is closed before
                // the one for this page load opens.
                CustomProgressDialog.showDialog(mContext);
            }
        }

    }

    /**
     * Shows JavaScript alerts as a non-cancelable native dialog and confirms the alert right away,
     * so the page does not wait for the button press.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton(getResources().getString(R.string.confirm), null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {

        }

    };

    @JavascriptInterface
    public void getClient(String str) {

    }

}
