/*
 * Lists the user's linkable third-party accounts, Alipay and WeChat, and starts linking or
 * unlinking when one is tapped. setData builds the list from the stored login user; an entry whose
 * getUsername has text is treated as linked and opens UnbindActivity for a result, while any other
 * entry starts that platform's authorization. WeChat goes through UMShareAPI and authListener;
 * Alipay fetches auth info from Api, runs AuthTask on the app thread pool and posts the result to
 * handler on the main thread. Both paths end in startBindAccountActivity, which opens
 * BindAccountActivity with the platform details.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.AuthTask;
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
import com.lanviria.fubao.ui.aliapi.entity.AuthResult;
import com.lanviria.fubao.ui.me.adapter.AcconutBindAdapter;
import com.lanviria.fubao.ui.me.entity.AccountPlatfrom;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBindActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lv)
    ListView lv;
    AcconutBindAdapter adapter;
    /**
     * Backs both the adapter and the item clicks; after setData, ListView position 0 is Alipay and
     * 1 is WeChat.
     */
    List<AccountPlatfrom> list = new ArrayList<>();

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void init() {
        DataUtil.setFocusTv(title);
        setTitle(getResources().getString(R.string.account_binding));

        adapter = new AcconutBindAdapter(mContext);
        lv.setAdapter(adapter);

        setData();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // With no stored user the list stays empty, so the isEmpty check keeps
                // list.get(position) from being reached.
                if (DataUtil.isFastClick() && !list.isEmpty()) {
                    AccountPlatfrom accountPlatfrom = list.get(position);
                    if (StringUtils.hasText(accountPlatfrom.getUsername())) {
                        Intent intent = new Intent(mContext, UnbindActivity.class);
                        intent.putExtra("model", accountPlatfrom.getType());
                        // The request code is not checked on return: onActivityResult reloads the
                        // list for any result.
                        startActivityForResult(intent, 11);
                    } else {
                        ThirdLogin(accountPlatfrom.getType());
                    }
                }
            }
        });
    }

    /**
     * Clears the list before refilling it, so repeated calls do not append duplicates; with no
     * stored user the list is left as it was and passed to the adapter again. The type values 3
     * and 2 set here are the ones ThirdLogin switches on.
     */
    private void setData() {
        User user = StoreUtils.init(mContext).getLoginUser();
        if (user != null) {
            list.clear();
            AccountPlatfrom wx = new AccountPlatfrom(2, R.mipmap.icon_platfrom_wx, getResources().getString(R.string.umeng_share_weixin)
                    , user.getWxUid());
            AccountPlatfrom ali = new AccountPlatfrom(3, R.mipmap.icon_platfrom_ali, getResources().getString(R.string.pay_ali)
                    , user.getAliUid());
            list.add(ali);
            list.add(wx);
        }
        adapter.refersh(list);
    }

    /**
     * Type 1 asks UMShareAPI for QQ, 2 for WeChat once the app is found installed, 3 runs the
     * Alipay flow; any other value does nothing.
     */
    private void ThirdLogin(Integer type) {
        UMShareAPI mShareAPI = UMShareAPI.get(mContext);
        switch (type) {
            case 1:
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case 2:
                if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    ToastUitl.showShort(getResources().getString(R.string.share_no_wx));
                }
                break;
            case 3:
                authAli(mContext);
                break;
        }
    }

    /**
     * First step of Alipay linking: the server supplies the auth info string, only non-null data
     * goes on to authV2, and errors are logged, not shown.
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
     * Tags the Message sent from the auth thread so handleMessage can tell it apart.
     */
    private static final int SDK_AUTH_FLAG = 102;

    /**
     * Description:支付宝授权
     */
    public void authV2(final String authInfo) {
        // AuthTask.authV2 returns its result map directly, so the call waits for the user; running
        // it on PunkApplication.threadPool keeps that wait off the main thread, and the map comes
        // back through handler.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(AccountBindActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        PunkApplication.threadPool.execute(authRunnable);
    }

    /**
     * Built as a field during activity construction on the main thread, so the Handler uses that
     * thread's Looper and handleMessage can start an activity or show a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == SDK_AUTH_FLAG) {
                    //这里要用支付宝的AuthResult bean
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // On success the Alipay user id is passed as both uid and username, with
                        // type 3.
                        startBindAccountActivity(authResult.getUserId(), authResult.getUserId(), 3);
                    } else {
                        // 其他状态值则为授权失败
                        ToastUitl.showLong("授权失败");
                    }
                }
            } catch (Exception ex) {

            }
        }
    };

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData baseEvent) {
        // Event type 4103 reloads the list from the stored user; other types are ignored.
        switch (baseEvent.type) {
            case 4103:
                setData();
                break;
        }
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("第三方登录", "开始" + share_media.getName());
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // uid and name are read from the returned map by key; a missing key yields null, which
            // is passed on as is.
            if (StringUtils.hasText(map.toString())) {
                Log.e("第三方登录", map.toString());
                String uid = map.get("uid");
                String username = map.get("name");
                startBindAccountActivity(uid, username, 2);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.i("第三方登录", "取消" + share_media.getName());
        }
    };

    /**
     * The platform object travels as a Serializable under "model" inside a Bundle stored in the
     * extra "bundle".
     */
    private void startBindAccountActivity(String uid, String username, int type) {
        Log.e("AccountBindActivity", "uid:" + uid + ",username:" + username + "type:" + type);
        AccountPlatfrom platfrom = new AccountPlatfrom();
        platfrom.setNickname(username);
        platfrom.setUid(uid);
        platfrom.setType(type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", platfrom);
        Intent intent = new Intent(this, BindAccountActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Reloads the list on every return, whatever the request and result codes, so any change to
     * the stored login user shows here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setData();
    }

}
