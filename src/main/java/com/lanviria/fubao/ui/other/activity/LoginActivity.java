/*
 * Signs the user in through one of four routes that all end in login(): the account form passes
 * type 0, QQ and WeChat go through Umeng's getPlatformInfo and authListener (types 1 and 2), and
 * Alipay first fetches an auth string from the server, runs the SDK's AuthTask off the main thread
 * and comes back through handler (type 3). A token from login() is stored at once and then
 * queryUserDetails() replaces the stored user with the full details. startMenu() is the single
 * exit to MainActivity. The bind-phone branch leaves this screen open. onActivityResult must
 * forward results to Umeng, or the QQ and WeChat callbacks never reach authListener.
 */
package com.lanviria.fubao.ui.other.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.baserx.ServerException;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.common.commonwidget.CustomProgressDialog;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.aliapi.entity.AuthResult;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.StringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Logs in with an account and password, or through QQ, WeChat or Alipay. A third-party identity
 * that has no phone yet (status 402) goes on to BindPhoneActivity; any other success stores the
 * token and the user and opens the main screen.
 */
public class LoginActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Both fields are null until initView() looks them up; onClick and startMenu read them
     * afterwards.
     */
    EditText loginUsernameEt;
    EditText loginPasswordEt;

    /**
     * 第三方登录未绑定手机的状态码
     */
    private static final int STATUS_NOT_BIND = 402;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A lapsed login (DataUtil.loginFailure) may start it from the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // This class has no ButterKnife binding, so its views are looked up here.
        loginUsernameEt = findViewById(R.id.login_username_et);
        loginPasswordEt = findViewById(R.id.login_password_et);
        // init() and bindListener() run only after the lookups above, so any later code in them
        // can rely on the fields.
        init();
        bindListener();
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.login));
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        // All six clickable views share this activity as listener; onClick tells them apart by
        // view id.
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_qq_iv).setOnClickListener(this);
        findViewById(R.id.login_wx_iv).setOnClickListener(this);
        findViewById(R.id.login_ali_iv).setOnClickListener(this);
        findViewById(R.id.login_agreement_tv).setOnClickListener(this);
        findViewById(R.id.login_privacy_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every entry acts only when DataUtil.isFastClick() allows it, so rapid taps are dropped.
        if (!DataUtil.isFastClick()) return;
        // Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.login_btn:
                // The username is checked before the password, so at most one hint toast shows per
                // tap, and login() starts only when both fields have text.
                if (!StringUtils.hasText(DataUtil.getText(loginUsernameEt))) {
                    Toast.makeText(this, getResources().getString(R.string.login_username_null_hint), Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.hasText(DataUtil.getText(loginPasswordEt))) {
                    Toast.makeText(this, getResources().getString(R.string.login_password_null_hint), Toast.LENGTH_SHORT).show();
                } else {
                    // Type 0: Api.login sends the name unchanged.
                    login(this, DataUtil.getText(loginUsernameEt), DataUtil.getText(loginPasswordEt), 0);
                }
                break;
            case R.id.login_qq_iv:
                // Unlike WeChat, QQ is tried without an install check; the result arrives in
                // authListener.onComplete.
                UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.login_wx_iv:
                // WeChat login needs the app installed, as in AccountBindActivity.
                if (UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    ToastUitl.showShort(getResources().getString(R.string.share_no_wx));
                }
                break;
            case R.id.login_ali_iv:
                // Alipay needs a server-built auth string first, so this starts authAli rather
                // than the SDK directly.
                authAli(mContext);
                break;
            case R.id.login_agreement_tv:
                WebActivity.startAction(this, "云帆乐园用户协议", null, "https://oss.app.example/privacypolicy/useragreement.html");
                break;
            case R.id.login_privacy_tv:
                WebActivity.startAction(this, "云帆乐园隐私政策", null, "https://oss.app.example/privacypolicy/privacypolicy.html");
                break;
        }
    }

    /**
     * 登录
     *
     * @param name     账号; for a third-party login the platform uid
     * @param password 密码; for a third-party login the platform user name, as BindPhoneActivity
     *                 sends it
     * @param type     0 账号, 1 qq, 2 wechat, 3 alipay
     */
    private void login(final Context context, final String name, final String password, final int type) {
        try {
            // The dialog is dismissed in _onNext, in _onError and on the 402 path.
            CustomProgressDialog.showDialog(context);
            Api.getInstance().login(context, name, password, type)
                    .compose(RxSchedulers.<DataBean<String>>io_main())
                    .subscribe(new RxSubscriber<DataBean<String>>(context) {
                        @Override
                        protected void _onNext(DataBean<String> data) {
                            CustomProgressDialog.dissmissDialog();
                            // A success with no token text only closes the dialog; the user stays
                            // on this screen and nothing is stored.
                            if (data != null && StringUtils.hasText(data.getData())) {
                                // Any user already stored is logged out first, so the new
                                // token-only user replaces it.
                                if (StoreUtils.init(context).getLoginUser() != null) {
                                    StoreUtils.init(context).logout();
                                }
                                String token = data.getData();
                                User user = new User();
                                // Until queryUserDetails() finishes, the stored user carries only
                                // this token.
                                user.setToken(token);
                                StoreUtils.init(context).storeUser(user);
                                // The token must be stored before queryUserDetails(), which reads
                                // it back with getToken() to copy it onto the fetched details.
                                StoreUtils.init(context).setToken(token);
                                queryUserDetails(context);
                            }
                        }

                        // For 402 this skips super.onError, so RxSubscriber's usual error path,
                        // and with it _onError and the error dialog, does not run. Account logins
                        // (type 0) always take the usual path.
                        @Override
                        public void onError(Throwable e) {
                            // A third-party identity with no phone yet is bound first; the
                            // binding screen then logs in with the same uid, name and type.
                            if (type != 0 && e instanceof ServerException
                                    && ((ServerException) e).getCode() == STATUS_NOT_BIND) {
                                CustomProgressDialog.dissmissDialog();
                                // For third-party logins name holds the uid and password the
                                // platform user name, so they map onto startBindPhone's uid and
                                // username.
                                startBindPhone(name, password, type);
                            } else {
                                super.onError(e);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            CustomProgressDialog.dissmissDialog();
                            Log.e("登录", "" + message);
                            // Every other failure, account or third-party, ends in this dialog
                            // with the server's message.
                            DialogUtils.showErrorDialog(context, getResources().getString(R.string.hint), message);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取用户信息: the details carry no token, so the stored one is put back before saving. The
     * main screen opens whether or not the details arrive, since the token is already stored.
     */
    private void queryUserDetails(final Context context) {
        try {
            Api.getInstance().queryUserDetails(context)
                    .compose(RxSchedulers.<DataBean<User>>io_main())
                    .subscribe(new RxSubscriber<DataBean<User>>(context) {
                        @Override
                        protected void _onNext(DataBean<User> t) {
                            // Missing details are not an error: the token-only user stays stored
                            // and the app still opens.
                            if (t.getData() != null) {
                                User user = t.getData();
                                // The token comes from StoreUtils rather than the login response,
                                // since this method receives no token.
                                user.setToken(StoreUtils.init(context).getToken());
                                StoreUtils.init(context).storeUser(user);
                            }
                            // Both _onNext and _onError end in startMenu(), so the main screen
                            // opens whatever the details call returns.
                            startMenu();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户信息", "" + message);
                            startMenu();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same keys and types BindPhoneActivity reads from the "bundle" extra.
     */
    private void startBindPhone(String uid, String username, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("uid", uid);
        bundle.putInt("type", type);
        // This screen is not finished here, so Back from the binding screen returns to the login
        // form.
        DataUtil.startActivity(mContext, BindPhoneActivity.class, bundle);
    }

    private void startMenu() {
        // The web socket is started only after a successful login, just before the main screen
        // opens.
        DataUtil.initWebSocket(mContext);
        // The keyboard is hidden for both fields before leaving, so it does not stay open over the
        // main screen.
        DataUtil.hideJianPan(this, loginUsernameEt);
        DataUtil.hideJianPan(this, loginPasswordEt);
        // finish() removes the login screen, so Back from the main screen does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * One listener serves both QQ and WeChat; onComplete tells them apart by the SHARE_MEDIA
     * value.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("第三方登录", "开始" + share_media.getName());
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null map means no identity came back, so nothing is sent.
            if (map != null) {
                String uid = map.get("uid");
                String username = map.get("name");
                // QQ maps to type 1 and any other platform, here only WeChat, to 2; for example a
                // QQ result with uid "u1" and name "Ann" calls login(mContext, "u1", "Ann", 1).
                login(mContext, uid, username, share_media == SHARE_MEDIA.QQ ? 1 : 2);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Platform errors show the throwable's message in a long toast; cancelling (below) is
            // only logged.
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.i("第三方登录", "取消" + share_media.getName());
        }
    };

    /**
     * The server builds the auth string; with null data nothing further happens, and failures are
     * only logged without telling the user.
     */
    private void authAli(final Context context) {
        try {
            Api.getInstance().authAli(context)
                    .compose(RxSchedulers.<DataBean<String>>io_main())
                    .subscribe(new RxSubscriber<DataBean<String>>(context) {
                        @Override
                        protected void _onNext(DataBean<String> bean) {
                            if (bean.getData() != null) {
                                authV2(bean.getData());
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("支付宝授权", message + "");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The code marks the message posted by authV2, so handler can tell it apart from any other
     * message.
     */
    private static final int SDK_AUTH_FLAG = 102;

    /**
     * Description:支付宝授权. AuthTask.authV2 blocks, so it runs on the thread pool and posts its
     * result to the main-thread handler.
     */
    public void authV2(final String authInfo) {
        PunkApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The task is given this activity, which the SDK needs as its host.
                AuthTask authTask = new AuthTask(LoginActivity.this);
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // sendMessage hands the result map to the main thread, where handler reads it back
                // from msg.obj.
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Created with no Looper argument, the Handler binds to the thread that builds the activity,
     * the main thread, so handleMessage can show toasts and start login().
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            if (msg.what == SDK_AUTH_FLAG) {
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                // resultStatus "9000" with result_code "200" means the auth succeeded.
                if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    // As in AccountBindActivity, the Alipay user id is both uid and name.
                    login(mContext, authResult.getUserId(), authResult.getUserId(), 3);
                } else {
                    // Any other status or code, including a user cancel, ends here with a toast
                    // and no login.
                    ToastUitl.showLong("授权失败");
                }
            }
        }
    };

    /**
     * QQ and WeChat sign-in results come back through here to Umeng.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs this forwarded result to finish the QQ or WeChat sign-in and call
        // authListener; without it no third-party login completes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This overrides the base class's event hook with an empty body, so this screen takes no
     * action on MData events.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData mData) {

    }
}
