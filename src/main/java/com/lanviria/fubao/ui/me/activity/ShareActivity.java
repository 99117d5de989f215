/*
 * Share screen that only shows its layout and a back button, with no click handling, event
 * handling or data loading of its own.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.model.MData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享页面
 */
public class ShareActivity extends BaseAppActivity implements View.OnClickListener {


    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_bg_bot)
    ImageView ivBgBot;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_url)
    TextView tvUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void init() {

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
    public void bindListener() {
        // The back button is wired here, reached when initView calls bindListener after the empty
        // init.
        setBackOnClickListener();
    }

    /**
     * MData events arrive here and are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData event) {
    }

    @Override
    public void onClick(View v) {

    }

}
