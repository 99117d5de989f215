/*
 * Shows the account security screen: the logged-in user's phone number in masked form and rows
 * that open related screens. initData reads the stored login user and is run again when an MData
 * event of type 4100 arrives. Taps on the four rows are switched on the view id in onClick, and
 * each one starts a different activity.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.R;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafetyActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.tv_phone_value)
    TextView tvPhoneValue;

    User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safety;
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
        setTitle(this.getResources().getString(R.string.account_security));
        initData();
    }

    private void initData(){
        // Read from local storage each time, so the shown phone follows whatever user was last
        // saved.
        user = StoreUtils.init(this).getLoginUser();
        // With no user or no phone, the text view keeps what it already shows.
        if(user!=null&& StringUtils.hasText(user.getPhone())){
            tvPhoneValue.setText(DataUtil.returnPhoneHint(user.getPhone()));
        }
    }


    @Override
    public void bindListener() {
        setBackOnClickListener();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {
        // Events of other types are ignored; only type 4100 reloads the phone from storage.
        if (data.type == 4100) {
            initData();
        }
    }

    @Override
    @OnClick({R.id.ll_account_binding,R.id.ll_modify_phone,R.id.ll_login_record,R.id.ll_account_related})
    public void onClick(View v) {
        // The cases match the four ids in @OnClick; any other id does nothing.
        switch (v.getId()) {
        //账号关联
            case R.id.ll_account_binding:
                DataUtil.startActivity(mContext,AccountBindActivity.class);
                break;
        // 登录记录
            case R.id.ll_login_record:
                DataUtil.startActivity(mContext, LoginRecordActivity.class);
                break;
        // 修改手机号
            case R.id.ll_modify_phone:
                DataUtil.startActivity(mContext, UpdatePhoneActivity.class);
                break;
        //帮助
            case R.id.ll_account_related:
                DataUtil.startActivity(mContext, HelpActivity.class);
                break;
        }
    }
}
