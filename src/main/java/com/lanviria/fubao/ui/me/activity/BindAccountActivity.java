/*
 * Binds a third-party account, chosen by type code 1 to 3, to the logged-in user's phone using an
 * SMS code. init reads the account passed in the intent's "bundle" extra and the stored user, and
 * every later request needs both. Sending a code starts a countdown on a pool thread, which
 * reports each second to the screen through handler. A code of valid length then goes through
 * updatePhone and queryUserDetails, the stored user is updated, and the screen closes. isRunning
 * is shared between the countdown thread and onDestroy.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.common.commonwidget.CustomProgressDialog;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.me.entity.AccountPlatfrom;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description :绑定其他账户登录注册
 */
public class BindAccountActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.login_code_et)
    EditText loginCodeEt; // 验证码
    @BindView(R.id.login_getcode_tv)
    TextView loginGetcodeTv;//获取验证码
    @BindView(R.id.login_btn)
    Button loginBtn;//绑定

    AccountPlatfrom accountPlatfrom;
    User user;
    /**
     * Read by the countdown thread on every pass and set from the main thread; volatile makes the
     * change visible to the other thread.
     */
    volatile boolean isRunning = false;
    /**
     * Created on the main thread without a looper argument, so its messages run there and may
     * touch the views. A message's what carries the seconds left, and 0 ends the countdown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0) {
                    loginGetcodeTv.setText(getResources().getText(R.string.send));
                    setGetCodeEnd(true);
                } else {
                    loginGetcodeTv.setText(msg.what + "s");
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void init() {
        // The stored user supplies the phone number used by both the code request and the bind
        // request.
        user = StoreUtils.init(this).getLoginUser();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            accountPlatfrom = (AccountPlatfrom) bundle.getSerializable("model");
            if (accountPlatfrom != null) {
                // Type codes other than 1 to 3 leave the default title and button text.
                switch (accountPlatfrom.getType()) {
                    case 1://账户类型:1为QQ,2为Wechat,3为zfb
                        setTitle(getResources().getString(R.string.bind_qq_hint));
                        loginBtn.setText(getResources().getString(R.string.bind_qq_hint));
                        break;
                    case 2://微信
                        setTitle(getResources().getString(R.string.bind_wx_hint));
                        loginBtn.setText(getResources().getString(R.string.bind_wx_hint));
                        break;
                    case 3://支付宝
                        setTitle(getResources().getString(R.string.bind_ali_hint));
                        loginBtn.setText(getResources().getString(R.string.bind_ali_hint));
                        break;
                }
            }
        }
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
    }

    @OnClick({R.id.login_getcode_tv,
            R.id.login_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_getcode_tv:
                if (DataUtil.isFastClick()) {
                    sendPhoneCode(BindAccountActivity.this); //发送验证码
                }
                break;
            case R.id.login_btn: //绑定
                if (DataUtil.isFastClick()) {
                    // Example: an empty field shows the empty-code hint, "12345" shows the format
                    // error, and "123456" or anything longer goes on to the bind request.
                    if (!StringUtils.hasText(DataUtil.getText(loginCodeEt))) {
                        Toast.makeText(this, getResources().getString(R.string.code_null_hint), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (DataUtil.getText(loginCodeEt).length() < 6) {
                        Toast.makeText(this, getResources().getString(R.string.code_formar_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    updatePhone(BindAccountActivity.this);
                }
                break;
        }
    }

    /**
     * Enabled and clickable are set together. This turns the code button fully off during the
     * countdown and back on when the countdown ends or a send fails.
     */
    private void setGetCodeEnd(Boolean enable) {
        loginGetcodeTv.setEnabled(enable);
        loginGetcodeTv.setClickable(enable);
    }

    /**
     * 发送短信验证码
     */
    private void sendPhoneCode(Context mContext) {
        try {
            Api.getInstance().sendBindCode(mContext, user.getPhone(), accountPlatfrom.getUid()
                    , accountPlatfrom.getNickname(), accountPlatfrom.getType())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean>(mContext) {
                        @Override
                        protected void _onNext(DataBean data) {
                            if (data != null) {
                                // The button is disabled only after the server accepts the send; a
                                // failed send re-enables it in _onError.
                                setGetCodeEnd(false);
                                Toast.makeText(mContext, DataUtil.returnSendCodeHint(mContext, user.getPhone()), Toast.LENGTH_SHORT).show();
                                PunkApplication.threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            isRunning = true;
                                            // Trace: seconds drops before each one-second sleep,
                                            // so the handler receives 59, 58 … 1. Once seconds
                                            // reaches 1 the loop ends and 0 re-enables the button,
                                            // about 59 seconds in all. Clearing isRunning ends the
                                            // loop early, and 0 is still sent.
                                            int seconds = 60;
                                            while (isRunning && seconds > 1) {
                                                seconds--;
                                                Thread.sleep(1000);
                                                handler.sendEmptyMessage(seconds);
                                            }
                                            handler.sendEmptyMessage(0);//下次获取
                                        } catch (Exception e) {
                                            // An interrupted sleep or any other exception also
                                            // ends by sending 0, so the button is re-enabled.
                                            handler.sendEmptyMessage(0);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Toast.makeText(mContext, message + "", Toast.LENGTH_SHORT).show();
                            setGetCodeEnd(true);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updatePhone(Context mContext) {
        try {
            // The entered code is sent with the user's phone and the third-party account's uid,
            // nickname and type.
            Api.getInstance().bindPhone(mContext, user.getPhone(), null,
                    DataUtil.getText(loginCodeEt), accountPlatfrom.getUid(), accountPlatfrom.getNickname(), accountPlatfrom.getType())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<String>>(mContext) {
                        @Override
                        protected void _onNext(DataBean<String> data) {
                            CustomProgressDialog.dissmissDialog();
                            if (data != null) {
                                // After a successful bind, the user details are fetched again so
                                // that the server's copy replaces the stored user.
                                queryUserDetails(mContext);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            ToastUitl.showShort(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取用户信息
     */
    private void queryUserDetails(Context mContext) {
        try {
            Api.getInstance().queryUserDetails(mContext)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<User>>(mContext) {
                        @Override
                        protected void _onNext(DataBean<User> bean) {
                            if (bean.getData() != null) {
                                User user = bean.getData();
                                // The fetched user is given the token already stored, so saving it
                                // over the stored user keeps the session token.
                                user.setToken(StoreUtils.init(mContext).getToken());
                                StoreUtils.init(mContext).storeUser(user);
                                // Event 4103 is posted only after the new user is stored, so
                                // listeners that read the store see the updated user; the screen
                                // then closes.
                                DataUtil.EventPost(4103);
                                finish();
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户信息", message + "");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides the base event hook and ignores every MData event.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }

    @Override
    protected void onDestroy() {
        // Ends a running countdown, so its thread lets go of the closed screen.
        isRunning = false;
        super.onDestroy();
    }
}
