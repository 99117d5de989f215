/*
 * Binds a phone number to an account and then logs in with it. init reads username, uid and type
 * from the intent's "bundle" extra, and all three go out with every request. Tapping get-code
 * validates the phone and calls sendBindCode, whose success locks the inputs and runs a countdown
 * on the shared thread pool that reports back through handler. Tapping the login button validates
 * both fields and calls bindPhone, whose success chains into login, which stores the returned
 * token and opens MainActivity. isRunning is shared between the countdown thread and onDestroy.
 */
package com.lanviria.fubao.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.lanviria.fubao.common.commonwidget.CustomProgressDialog;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends BaseAppActivity implements View.OnClickListener {


    @BindView(R.id.login_phone_et)
    EditText loginPhoneEt;
    @BindView(R.id.login_code_et)
    EditText loginCodeEt;

    @BindView(R.id.login_getcode_tv)
    TextView loginGetcodeTv;

    /**
     * Identity of the account being bound; forwarded unchanged to sendBindCode, bindPhone and
     * login.
     */
    private String username, uid;
    private int type;// 登录时上传的类型

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.bind_phone));
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle extra the screen still opens, and requests go out with null uid and
        // username and type 0.
        if (bundle != null) {
            username = bundle.getString("username");
            uid = bundle.getString("uid");
            type = bundle.getInt("type");
        }

    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
    }

    /**
     * Reached through the ButterKnife binding for both ids; each branch acts only when
     * DataUtil.isFastClick() returns true, and shows a toast for the first check that fails.
     */
    @Override
    @OnClick({R.id.login_btn, R.id.login_getcode_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                if (DataUtil.isFastClick()) {
                    // The login branch checks length before emptiness, so an empty phone shows the
                    // format error rather than the empty hint; a 10-character entry is rejected,
                    // while 11 or more characters pass.
                    if (DataUtil.getText(loginPhoneEt).length() < 11) {
                        Toast.makeText(this, getResources().getString(R.string.phone_formar_error), Toast.LENGTH_SHORT).show();
                    } else if (!StringUtils.hasText(DataUtil.getText(loginCodeEt))) {
                        Toast.makeText(this, getResources().getString(R.string.code_null_hint), Toast.LENGTH_SHORT).show();
                    } else if (DataUtil.getText(loginCodeEt).length() < 6) {
                        Toast.makeText(this, getResources().getString(R.string.code_formar_error), Toast.LENGTH_SHORT).show();
                    } else {
                        bindPhone(this);
                    }
                }

                break;
            case R.id.login_getcode_tv:
                if (DataUtil.isFastClick()) {
                    // Unlike the login branch, the get-code branch gives the empty-phone hint
                    // before the length check.
                    if (!StringUtils.hasText(DataUtil.getText(loginPhoneEt))) {
                        Toast.makeText(this, getResources().getString(R.string.phone_null_hint), Toast.LENGTH_SHORT).show();
                    } else if (DataUtil.getText(loginPhoneEt).length() < 11) {
                        Toast.makeText(this, getResources().getString(R.string.phone_formar_error), Toast.LENGTH_SHORT).show();
                    } else {
                        sendBindCode(this);
                    }
                }
                break;
        }
    }

    /**
     * Toggles both enabled and clickable on the get-code view; the countdown disables it and the
     * handler's zero message turns it back on.
     */
    private void setGetCodeEnd(Boolean flag) {
        loginGetcodeTv.setEnabled(flag);
        loginGetcodeTv.setClickable(flag);
    }

    private void setPhoneEnd(Boolean flag) {
        loginPhoneEt.setEnabled(flag);
        loginPhoneEt.setClickable(flag);
    }

    /**
     * Set by the countdown thread and cleared in onDestroy; the loop in sendBindCode keeps going
     * only while it stays true.
     */
    boolean isRunning = false;
    /**
     * Created in a field initializer, so it uses the looper of the thread that builds the activity
     * and updates the views there. msg.what carries the seconds left, with 0 meaning the countdown
     * finished.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Zero restores the send label and re-enables both the phone field and the
                // get-code view; any other value is shown as seconds, e.g. 59 becomes "59s".
                if (msg.what == 0) {
                    loginGetcodeTv.setText(getResources().getText(R.string.send));
                    setGetCodeEnd(true);
                    setPhoneEnd(true);
                } else {
                    loginGetcodeTv.setText(msg.what + "s");
                }
            } catch (Exception e) {

            }
        }
    };


    /**
     * 绑定手机获取验证码
     *
     * @param context
     */
    private void sendBindCode(Context context) {
        try {
            Api.getInstance().sendBindCode(context, DataUtil.getText(loginPhoneEt), uid, username, type)
                    .compose(RxSchedulers.<DataBean>io_main())
                    .subscribe(new RxSubscriber<DataBean>(context) {
                        @Override
                        protected void _onNext(DataBean data) {
                            // Inputs are locked only once the server answers with data, so a
                            // failed request leaves the phone field editable.
                            if (data != null) {
                                setPhoneEnd(false);
                                setGetCodeEnd(false);
                                Toast.makeText(
                                        context,
                                        DataUtil.returnSendCodeHint(context,
                                                DataUtil.getText(loginPhoneEt)),
                                        Toast.LENGTH_SHORT).show();

                                PunkApplication.threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Starting at 60, the loop decrements before each
                                            // one-second sleep and posts 59, 58, down to 1, then
                                            // exits once timer is 1; the 0 posted after the loop
                                            // resets the button about 59 seconds after the tap.
                                            int timer = 60;
                                            // onDestroy clears isRunning, so leaving the screen
                                            // ends the countdown.
                                            isRunning = true;
                                            while (isRunning) {
                                                if (timer > 1) {
                                                    timer--;
                                                    Thread.sleep(1000);
                                                    handler.sendEmptyMessage(timer);
                                                } else {
                                                    break;
                                                }
                                            }
                                            // Posted whether the loop ran out or isRunning was
                                            // cleared, and again from the catch, so the get-code
                                            // view is re-enabled however the thread ends.
                                            handler.sendEmptyMessage(0);
                                        } catch (Exception e) {
                                            handler.sendEmptyMessage(0);
                                        }

                                    }
                                });
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            // Only the get-code view is re-enabled here; the phone field was never
                            // disabled, because _onNext did not run.
                            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                            setGetCodeEnd(true);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 绑定手机
     *
     * @param context
     */
    private void bindPhone(Context context) {
        try {
            // The progress dialog is dismissed in both _onNext and _onError of this request.
            CustomProgressDialog.showDialog(context);
            Api.getInstance().bindPhone(context, DataUtil.getText(loginPhoneEt),
                    null, DataUtil.getText(loginCodeEt), uid, username, type)
                    .compose(RxSchedulers.<DataBean<String>>io_main())
                    .subscribe(new RxSubscriber<DataBean<String>>(context) {
                        @Override
                        protected void _onNext(DataBean<String> data) {
                            CustomProgressDialog.dissmissDialog();
                            // A successful bind does not log in by itself: login runs next with
                            // the same uid, username and type to obtain a token.
                            if (data != null) {
                                login(context);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            CustomProgressDialog.dissmissDialog();
                            DialogUtils.showErrorDialog(context, getResources().getString(R.string.hint), message);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void login(Context context) {
        try {
            CustomProgressDialog.showDialog(context);
            Api.getInstance().login(context, uid, username, type)
                    .compose(RxSchedulers.<DataBean<String>>io_main())
                    .subscribe(new RxSubscriber<DataBean<String>>(context) {
                        @Override
                        protected void _onNext(DataBean<String> data) {
                            CustomProgressDialog.dissmissDialog();
                            if (data != null) {
                                // Any previously stored user is logged out before the new user is
                                // stored.
                                if (StoreUtils.init(context).getLoginUser() != null) {
                                    StoreUtils.init(context).logout();
                                }
                                // The stored user carries only the token from data.getData(); the
                                // same token is also saved separately through setToken.
                                User user = new User();
                                String token = data.getData();
                                user.setToken(token);
                                StoreUtils.init(context).storeUser(user);
                                StoreUtils.init(context).setToken(token);
                                startMenu();
                            }

                        }

                        @Override
                        protected void _onError(String message) {
                            CustomProgressDialog.dissmissDialog();
                            Log.e("登录", "" + message);
                            DialogUtils.showErrorDialog(context, getResources().getString(R.string.hint), message);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the web socket, hides the keyboard for both fields and opens MainActivity; this
     * activity is not finished, so it stays on the back stack.
     */
    private void startMenu() {
        DataUtil.initWebSocket(mContext);
        DataUtil.hideJianPan(this, loginPhoneEt);
        DataUtil.hideJianPan(this, loginCodeEt);
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        // The countdown thread sees this only after its current one-second sleep, then posts its
        // final 0.
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData mData) {

    }
}
