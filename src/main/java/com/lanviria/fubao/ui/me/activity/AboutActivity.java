/*
 * Shows the About screen: the app version, plus two rows that open TextDetailsActivity with either
 * the platform introduction or the service agreement. The text comes from a BaseConfig: init first
 * takes the copy returned by DataUtil.getBaseConfig, then requests a fresh one from Api. A
 * successful reply replaces config, is saved as JSON under the key BaseConfig and updates
 * AppConfig.registerUrl, so a tap uses whichever config is present at that moment.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.JsonUtils;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.other.entity.BaseConfig;
import com.lanviria.fubao.utils.AndroidUtil;
import com.lanviria.fubao.utils.DataUtil;

import config.AppConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.version_name_tv)
    TextView versionNameTv;

    /**
     * Starts as the copy from DataUtil.getBaseConfig and is replaced when queryBaseConfig returns
     * non-null data; both click cases read it.
     */
    BaseConfig config;

    @Override
    @OnClick({R.id.platform_about_ll, R.id.terms_service_ll})
    public void onClick(View view) {
        // One Intent serves both rows; the cases differ only in the title and content extras they
        // put on it.
        Intent intent = new Intent(this, TextDetailsActivity.class);
        switch (view.getId()) {
            case R.id.platform_about_ll:
                // isFastClick gates each start, so repeated taps do not open several detail
                // screens. Without a stored config and before the request returns (or after it
                // fails) config is null, and the tap does nothing.
                if (config != null && DataUtil.isFastClick()) {
                    intent.putExtra("title", getResources().getString(R.string.platform_about));
                    intent.putExtra("content", config.getIntroduction());
                    startActivity(intent);
                }
                break;
            case R.id.terms_service_ll:
                if (config != null && DataUtil.isFastClick()) {
                    intent.putExtra("title", getResources().getString(R.string.terms_service));
                    intent.putExtra("content", config.getAgreement());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.about_us));
        // Example: a current_version string of "Version" and a version name of 1.2.0 give the text
        // "Version 1.2.0".
        String version = getResources().getString(R.string.current_version) + " " + AndroidUtil.getVersionName(this);
        versionNameTv.setText(version);

        // Reading the existing copy before the request lets the rows work at once when one is
        // available; the request then refreshes it.
        config = DataUtil.getBaseConfig(this);
        queryBaseConfig(this);
    }

    /**
     * No presenter is used; this screen calls Api directly in queryBaseConfig.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
    }

    /**
     * Receives MData events on the main thread but takes no action for any of them.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData event) {
    }

    /**
     * A reply whose data is null leaves config, the saved copy and registerUrl as they were, and
     * an error is only logged.
     */
    private void queryBaseConfig(final Context context) {
        // The try covers only exceptions thrown while building and subscribing the chain; failures
        // of the request itself arrive in _onError.
        try {
            Api.getInstance().queryBaseConfig(context)
                    .compose(RxSchedulers.<DataBean<BaseConfig>>io_main())
                    .subscribe(new RxSubscriber<DataBean<BaseConfig>>(context) {
                        @Override
                        protected void _onNext(DataBean<BaseConfig> bean) {
                            if (bean.getData() != null) {
                                // Saved before config is assigned, so the JSON under BaseConfig
                                // always holds the latest reply for later reads.
                                StoreUtils.init(context).setParameter("BaseConfig", JsonUtils.toJson(bean.getData()));
                                AppConfig.registerUrl = bean.getData().getRegisterUrl();
                                config = bean.getData();
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取基础配置", message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
