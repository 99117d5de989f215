/*
 * Shows a game page in a bridge-enabled WebView and turns messages from the page into native
 * dialogs and screens. startAction puts the title, URL and HTML content into the intent, and init
 * reads them back: a URL with text is loaded, otherwise the content is rendered as HTML. Messages
 * sent by the page to "callNativeHandler" are parsed into a GameRDTO, and its type picks one of
 * three paths: a coupon prize dialog, a coin reward dialog, or the lottery record screen. Each
 * prize dialog also gets three share buttons. The back button, the back key and onBackPressed step
 * back through the WebView history before leaving the activity.
 */
package com.lanviria.fubao.ui.game.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.common.commonutils.JsonUtils;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.game.entity.DayRecord;
import com.lanviria.fubao.ui.game.entity.GameRDTO;
import com.lanviria.fubao.ui.game.entity.LuckyRecord;
import com.lanviria.fubao.ui.game.enums.GameTypeEnum;
import com.lanviria.fubao.ui.me.activity.AssetsActivity;
import com.lanviria.fubao.ui.me.activity.CouponsActivity;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.StringUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameWebActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview)
    BridgeWebView webview;

    /**
     * width and height are screen pixels; widths is the width in density-independent units minus
     * 30, e.g. 1080 px at density 3.0 gives 360 - 30 = 330.
     */
    int width, height, widths;

    /**
     * Both url and content may be passed, but init uses content only when url has no text;
     * GamesFragment always passes null content.
     */
    public static void startAction(Context context, String title, String content, String url) {
        Intent intent = new Intent(context, GameWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_web;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        // Runs from initView before bindListener, so the bound views already exist and the WebView
        // is set up before its listeners are attached.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        float scale = getResources().getDisplayMetrics().density;
        widths = (int) ((width / scale) - 30);

        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(false);   //不允许file协议页面读取其他本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");// 设置默认为utf-8
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.LOW);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 关闭webview中缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The field is assigned where it is declared, so it is set by the time init runs; its
        // onJsAlert replaces WebView's own alert box.
        webview.setWebChromeClient(webChromeClient);
        // DefaultHandler receives bridge messages that name no handler, so only
        // "callNativeHandler" messages take the path below.
        webview.setDefaultHandler(new DefaultHandler());
        String url = getIntent().getStringExtra("url");
        String content = getIntent().getStringExtra("content");
        String _title = getIntent().getStringExtra("title");

        if (StringUtils.hasText(_title)) title.setText(_title);
        // The URL takes precedence; if neither URL nor content has text, the WebView stays blank
        // and only the title (if any) is set.
        if (StringUtils.hasText(url)) {
            webview.loadUrl(url);
        } else if (StringUtils.hasText(content)) {
            // With a null base URL the HTML is loaded as data; the content passes through
            // DataUtil.showWebViewContent together with the pixel width.
            webview.loadDataWithBaseURL(null, DataUtil.showWebViewContent(content, width), "text/html", "utf-8", null);
        }

        //接收H5返回的数据回调
        webview.registerHandler("callNativeHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("BridgeWebView", data);
                if (StringUtils.hasText(data)) {
                    GameRDTO gameRDTO = JsonUtils.fromJson(data, GameRDTO.class);  //接收到的回调数据
                    if (gameRDTO != null) {
                        // The type is compared with the enum constant's toString(), so the page
                        // must send exactly that text; a type matching none of the three branches
                        // is ignored.
                        if (gameRDTO.getType().equals(GameTypeEnum.gong.toString())) {  //抽奖自定义中奖弹窗
                            // getData() is written back to JSON and read again, which turns
                            // whatever object the generic field holds into a typed DayRecord.
                            DayRecord dayRecord = JsonUtils.fromJson(JsonUtils.toJson(gameRDTO.getData()), DayRecord.class);
                            if (dayRecord != null && StringUtils.hasText(dayRecord.getVipRewardType())) {
                                String vipRewardDesc = dayRecord.getVipRewardDesc();
                                // A prize is shown only when vipRewardType is "1" and count is a
                                // positive number: type "1" with count 0, or type "2" with count
                                // 5, both show the game-over dialog. An empty vipRewardType shows
                                // no dialog at all.
                                if (!dayRecord.getVipRewardType().equals("1") || (dayRecord.getCount() == null || dayRecord.getCount() <= 0)) { //未中奖
                                    DialogUtils.showGameOverDialog(mContext);
                                } else {  //中奖
                                    // imageUrl stays null when the record has no image text, and
                                    // that null is passed on to showTicketDialog.
                                    String imageUrl = null;
                                    if (StringUtils.hasText(dayRecord.getImgUrl())) {
                                        imageUrl = dayRecord.getImgUrl();
                                    }

                                    String hint = getResources().getString(R.string.dialog_lotter_hint1);
                                    DialogUtils.showTicketDialog(mContext, hint, imageUrl, vipRewardDesc);
                                    // The dialog's button closes it and opens the coupons screen.
                                    DialogUtils.btn(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtils.dismissDialog();
                                            DataUtil.startActivity(mContext, CouponsActivity.class);
                                        }
                                    });
                                    // Share-button listeners are set on the dialog only in the
                                    // winning branches; the game-over dialog gets none.
                                    sharePlatform();
                                }
                            }
                        } else if (gameRDTO.getType().equals(GameTypeEnum.pan.toString())) {  //摇奖自定义中奖弹窗
                            LuckyRecord luckyRecord = JsonUtils.fromJson(JsonUtils.toJson(gameRDTO.getData()), LuckyRecord.class);
                            if (luckyRecord != null) {
                                // A null or non-positive reward counts as no win, e.g. 0 shows the
                                // game-over dialog.
                                if (luckyRecord.getReward() == null || luckyRecord.getReward() <= 0) {//未中奖
                                    DialogUtils.showGameOverDialog(mContext);
                                } else {  //中奖
                                    // The unit text defaults to R.string.fd and switches to
                                    // R.string.fb only when rewardCoin equals CoinEnum.FB's
                                    // string.
                                    String unit = getResources().getString(R.string.fd);
                                    String coin = luckyRecord.getRewardCoin();
                                    if (coin.equals(CoinEnum.FB.toString())) {
                                        unit = getResources().getString(R.string.fb);
                                    }
                                    // The shown text is the reward formatted by DataUtil.numberTwo
                                    // followed by the unit text.
                                    String reward = DataUtil.numberTwo(luckyRecord.getReward()) + unit;
                                    String hint = getResources().getString(R.string.congratulations_on_winning);
                                    DialogUtils.showSignDialog(mContext, hint, reward);
                                    DialogUtils.btn(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogUtils.dismissDialog();
                                            DataUtil.startActivity(mContext, AssetsActivity.class);
                                        }
                                    });
                                    sharePlatform();
                                }
                            }
                        } else if (gameRDTO.getType().equals(GameTypeEnum.record.toString())) {  //查看抽奖记录
                            // LotteryRecordActivity lives in this same package, so it needs no
                            // import.
                            DataUtil.startActivity(mContext, LotteryRecordActivity.class);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets three click listeners that differ only in the share target (ALIPAY, WEIXIN,
     * WEIXIN_CIRCLE). Each acts only when DataUtil.isFastClick() returns true, gets the share URL
     * at click time, closes the dialog, and then calls shareCustom with the app name, logo, share
     * text and that target.
     */
    private void sharePlatform() {
        DialogUtils.setLl1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isFastClick()) {
                    String url = DataUtil.getShareUrl(mContext);
                    DialogUtils.dismissDialog();
                    shareCustom(url, getResources().getString(R.string.app_name), "https://assets.example/logo.png", getResources().getString(R.string.share_text), SHARE_MEDIA.ALIPAY);
                }
            }
        });
        DialogUtils.setLl2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isFastClick()) {
                    String url = DataUtil.getShareUrl(mContext);
                    DialogUtils.dismissDialog();
                    shareCustom(url, getResources().getString(R.string.app_name), "https://assets.example/logo.png", getResources().getString(R.string.share_text), SHARE_MEDIA.WEIXIN);
                }
            }
        });
        DialogUtils.setLl3ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isFastClick()) {
                    String url = DataUtil.getShareUrl(mContext);
                    DialogUtils.dismissDialog();
                    shareCustom(url, getResources().getString(R.string.app_name), "https://assets.example/logo.png", getResources().getString(R.string.share_text), SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page in the WebView history when there is one, otherwise finishes
                // the activity.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });

        // 屏蔽无障碍服务对webview的点击和长按操作
        webview.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfo.ACTION_CLICK || action == AccessibilityNodeInfo.ACTION_LONG_CLICK) {
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when there is history to go back to; otherwise the default
        // handling runs.
        if (webview.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webview.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The null check lets a second call do nothing, and clearing the field drops the destroyed
        // WebView.
        super.onDestroy();
        if (webview != null) {
            webview.destroy();
            webview = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Same history-first rule as the back button.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @JavascriptInterface
    public void getClient(String obj) {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData mData) {
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The dialog cannot be cancelled; its confirm button has no listener, so a tap only
            // closes it.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton(GameWebActivity.this.getResources().getString(R.string.confirm), null);
            b.setCancelable(false);
            b.create().show();
            // The JavaScript result is confirmed right away, so the page's alert() returns without
            // waiting for the tap; returning true tells the WebView the alert was handled here.
            result.confirm();
            return true;
        }


    };

}
