/*
 * Confirms and performs removal of one linked third-party account from the signed-in user. init
 * reads the "model" intent extra into type and picks the matching name, hint and icon. The confirm
 * button then sends type to the server through Api.untieThird, and a successful reply replaces the
 * stored user before the screen closes. The back button simply finishes.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnbindActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Account kind from the "model" extra: 1, 2 or 3 selects the display case in init, and the
     * same number is sent to untieThird.
     */
    Integer type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unbind;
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
        setTitle(getResources().getString(R.string.unbind));
        // A missing extra gives 0, which matches no case below, so the views keep their layout
        // contents.
        type = getIntent().getIntExtra("model", 0);
        if (type != null) {
            switch (type) {
                case 1:
                    tvName.setText("QQ");
                    tvHint.setText(getResources().getString(R.string.unbind_qq_hint));
                    image.setImageResource(R.mipmap.icon_platfrom_qq);
                    break;
                case 2:
                    tvName.setText(getResources().getString(R.string.umeng_share_weixin));
                    tvHint.setText(getResources().getString(R.string.unbind_wx_hint));
                    image.setImageResource(R.mipmap.icon_platfrom_wx);
                    break;
                case 3:
                    tvName.setText(getResources().getString(R.string.pay_ali));
                    tvHint.setText(getResources().getString(R.string.unbind_ali_hint));
                    image.setImageResource(R.mipmap.icon_platfrom_ali);
                    break;
            }
        }
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
    }

    @OnClick({R.id.btn_confirm, R.id.btn_back})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // The request is sent only when DataUtil.isFastClick() returns true for this click.
            if (DataUtil.isFastClick()) {
                untieThird(this);
            }
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    private void untieThird(Context context) {
        try {
            Api.getInstance().untieThird(context, type).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<DataBean<User>>(context) {
                @Override
                protected void _onNext(DataBean<User> bean) {
                    // A reply without user data leaves the screen open and shows nothing.
                    if (bean.getData() != null) {
                        // The returned user is stored in place of the local one, so the token
                        // currently stored is copied into it first. Without this, storing would
                        // replace the session token with whatever token field the reply carries.
                        String token = StoreUtils.init(context).getToken();
                        User user = bean.getData();
                        user.setToken(token);
                        StoreUtils.init(context).storeUser(user);
                        ToastUitl.showShort(getResources().getString(R.string.success));
                        finish();
                    }
                }

                @Override
                protected void _onError(String message) {
                    ToastUitl.showShort(message);
                }
            });
        } catch (Exception e) {
            // Errors thrown while building or subscribing to the request are only printed here.
            // Failures of the request itself arrive in _onError and show as a toast.
            e.printStackTrace();
        }
    }

}
