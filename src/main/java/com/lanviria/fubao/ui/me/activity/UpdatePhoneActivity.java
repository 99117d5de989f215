/*
 * Lets the user request a verification code for a new phone number and then submit the number and
 * code to change the stored phone. A successful code request locks the phone field and the code
 * button and starts a 60-second countdown on a pool thread. That thread posts each remaining
 * second to handler on the main thread, and message 0 unlocks both views. A successful update
 * writes the new number into the stored user, posts an event and closes the screen, while
 * onDestroy stops the countdown through the shared isRunning flag.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdatePhoneActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.login_phone_et)
    EditText loginPhoneEt;
    @BindView(R.id.login_code_et)
    EditText loginCodeEt;
    @BindView(R.id.login_getcode_tv)
    TextView loginGetcodeTv;

    /**
     * The countdown thread reads and writes this flag, and onDestroy writes it on the main thread.
     * volatile makes the main thread's false visible to the loop.
     */
    volatile boolean isRunning = false;
    private String username;
    private String uid;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData message) {

    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.update_phone));
        // Values come from a Bundle stored under "bundle". Without it, the three fields stay null,
        // null and 0.
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        if (bundleExtra != null) {
            username = bundleExtra.getString("username");
            uid = bundleExtra.getString("uid");
            type = bundleExtra.getInt("type");
        }
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
    }

    // Shows the resend countdown; message 0 ends it and re-enables the inputs
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any exception while updating the views is swallowed, so a failing update ends only
            // that message.
            try {
                if (msg.what == 0) {
                    loginGetcodeTv.setText(getResources().getText(R.string.send));
                    setGetCodeEnd(true);
                    setPhoneEnd(true);
                } else {
                    // msg.what holds the seconds left, so 59 shows as "59s".
                    loginGetcodeTv.setText(msg.what + "s");
                }
            } catch (Exception e) {
            }
        }
    };

    @OnClick({R.id.login_getcode_tv, R.id.login_btn})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_getcode_tv) {
            if (DataUtil.isFastClick()) {
                // Validation stops at the first failing check with a toast: first an empty number,
                // then a number shorter than 11 characters. Longer input passes, so 10 digits are
                // rejected and 12 are accepted.
                if (!StringUtils.hasText(DataUtil.getText(loginPhoneEt))) {
                    Toast.makeText(this, getResources().getString(R.string.phone_null_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (DataUtil.getText(loginPhoneEt).length() < 11) {
                    Toast.makeText(this, getResources().getString(R.string.phone_formar_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                sendPhoneCode(this);
            }
        } else if (id == R.id.login_btn) {
            if (DataUtil.isFastClick()) {
                // The submit path checks only the length, so an empty number fails here with the
                // format message. The code must then be non-empty and at least 6 characters long.
                if (DataUtil.getText(loginPhoneEt).length() < 11) {
                    Toast.makeText(this, getResources().getString(R.string.phone_formar_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.hasText(DataUtil.getText(loginCodeEt))) {
                    Toast.makeText(this, getResources().getString(R.string.code_null_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (DataUtil.getText(loginCodeEt).length() < 6) {
                    Toast.makeText(this, getResources().getString(R.string.code_formar_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                updatePhone(this);
            }
        }
    }

    /**
     * Enabled and clickable are switched together here, and setPhoneEnd below does the same for
     * the phone field.
     */
    private void setGetCodeEnd(Boolean enable) {
        loginGetcodeTv.setEnabled(enable);
        loginGetcodeTv.setClickable(enable);
    }

    private void setPhoneEnd(Boolean enable) {
        loginPhoneEt.setEnabled(enable);
        loginPhoneEt.setClickable(enable);
    }

    private void sendPhoneCode(Context context) {
        try {
            Api.getInstance().sendPhoneCode(context, DataUtil.getText(loginPhoneEt)).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<DataBean>(context) {
                @Override
                protected void _onNext(DataBean bean) {
                    // Locking the phone field keeps the number the code was sent to in place until
                    // the countdown ends.
                    if (bean != null) {
                        setPhoneEnd(false);
                        setGetCodeEnd(false);
                        Toast.makeText(context, DataUtil.returnSendCodeHint(context, DataUtil.getText(loginPhoneEt)), Toast.LENGTH_SHORT).show();
                        PunkApplication.threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    isRunning = true;
                                    // Trace: seconds drops from 60 to 59 before the first
                                    // one-second sleep, so messages 59 down to 1 arrive one per
                                    // second. The loop stops at 1 and 0 follows, about 59 seconds
                                    // in all. Clearing isRunning ends the loop early, and 0 is
                                    // still sent.
                                    int seconds = 60;
                                    while (isRunning && seconds > 1) {
                                        seconds--;
                                        Thread.sleep(1000);
                                        handler.sendEmptyMessage(seconds);
                                    }
                                    handler.sendEmptyMessage(0);
                                } catch (Exception e) {
                                    // An interrupted sleep or any other failure also sends 0, so
                                    // the inputs are re-enabled in that case too.
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        });
                    }
                }

                @Override
                protected void _onError(String message) {
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                    // Only the code button is re-enabled, because the phone field is locked only
                    // after a successful reply.
                    setGetCodeEnd(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePhone(Context context) {
        try {
            Api.getInstance().updatePhone(context, DataUtil.getText(loginPhoneEt), DataUtil.getText(loginCodeEt)).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<DataBean>(context) {
                @Override
                protected void _onNext(DataBean bean) {
                    if (bean != null) {
                        ToastUitl.showShort(getResources().getString(R.string.success));
                        // The stored user is read back, given the submitted number from the field,
                        // and saved again.
                        User user = StoreUtils.init(context).getLoginUser();
                        user.setPhone(DataUtil.getText(loginPhoneEt));
                        StoreUtils.init(context).storeUser(user);
                        // Event 4100 is posted through DataUtil.EventPost before the screen
                        // closes.
                        DataUtil.EventPost(4100);
                        finish();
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

    @Override
    protected void onDestroy() {
        // Ends a running countdown, so its thread lets go of the closed screen.
        isRunning = false;
        super.onDestroy();
    }
}
