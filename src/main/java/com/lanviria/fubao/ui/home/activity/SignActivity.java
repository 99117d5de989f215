/*
 * Runs the daily sign-in screen through SignPresenter, whose results come back through the return*
 * callbacks of SignContract.View. On start it asks for the sign rules, today's sign state and the
 * sign records. If today is not yet signed, returnQueryTodaySign asks the presenter to sign at
 * once. returnSign then shows the reward dialog, wires its share buttons and queries again, so the
 * counts and the button refresh. Rows for the mall, lottery, coupons and rules screens open other
 * activities from the shared click handler.
 */
package com.lanviria.fubao.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.R;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.enums.BooleansEnum;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.enums.ModuleConfigEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.game.activity.GameWebActivity;
import com.lanviria.fubao.ui.home.adapter.SignIndicatorAdapter;
import com.lanviria.fubao.ui.home.contract.SignContract;
import com.lanviria.fubao.ui.home.entity.SignRecord;
import com.lanviria.fubao.ui.home.entity.SignSys;
import com.lanviria.fubao.ui.home.model.SignModle;
import com.lanviria.fubao.ui.home.presenter.SignPresenter;
import com.lanviria.fubao.ui.me.activity.AssetsActivity;
import com.lanviria.fubao.ui.me.activity.CouponsActivity;
import com.lanviria.fubao.ui.other.entity.BaseConfig;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签到
 */
public class SignActivity extends BaseAppActivity<SignPresenter, SignModle>
        implements View.OnClickListener, SignContract.View {

    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.riv)
    FixedIndicatorView riv;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;

    /**
     * Last record list from the presenter, sorted by date before it is handed to the indicator
     * adapter.
     */
    List<SignRecord> signList = new ArrayList<>();
    /**
     * Sign rules from returnQuerySignSys; it stays null until they arrive, and the rule links do
     * nothing while it is null.
     */
    SignSys signSys;

    // 数据
    SignIndicatorAdapter signIndicatorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        DataUtil.setFocusTv(title);
        setTitle(getResources().getString(R.string.sign_in));
        //查询签到规则
        mPresenter.querySignSys();
        // The mall and coupon rows start hidden and are shown only when the stored module setting
        // is something other than 0.
        ll1.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        if(!DataUtil.getLocationModuleIsOpen(this, ModuleConfigEnum.mall).equals(0)){
            ll1.setVisibility(View.VISIBLE);
        }
        if(!DataUtil.getLocationModuleIsOpen(this, ModuleConfigEnum.coupons).equals(0)){
            ll3.setVisibility(View.VISIBLE);
        }
        refershData();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
    }

    /**
     * Asks for today's state and the record list together; it runs at startup and again after each
     * successful sign.
     */
    private void refershData() {
        // 获得签到
        mPresenter.queryTodaySign();
        // 查询签到记录
        mPresenter.querySignRecords();
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_sign, R.id.ll2, R.id.ll3, R.id.ll1, R.id.tv_rule, R.id.tv_rule0})
    @Override
    public void onClick(View v) {
        // Each id in @OnClick arrives here; the sign and lottery branches act only when
        // DataUtil.isFastClick() returns true.
        switch (v.getId()) {
            case R.id.btn_sign:
                if (DataUtil.isFastClick()) {
                    mPresenter.sign();
                }
                break;
            case R.id.ll1:
                DataUtil.startActivity(this, MallActivity.class);
                break;
            case R.id.ll2:
                if (DataUtil.isFastClick()) {
                    BaseConfig baseConfig = DataUtil.getBaseConfig(this);
                    // Starts empty so that a missing base config makes the hasText check fail and
                    // nothing opens.
                    String lotteryUrl="";
                    if(baseConfig != null)
                        lotteryUrl = baseConfig.getLotteryUrl();
                    User user = StoreUtils.init(this).getLoginUser();
                    // The lottery page opens only when the configured address has text and passes
                    // RegularUtil.valiURL.
                    if (StringUtils.hasText(lotteryUrl) && RegularUtil.valiURL(lotteryUrl)) {
                        String url = lotteryUrl + "?token=" + user.getToken();
                        // The turntable module flag, false by default, becomes the address query
                        // parameter: 1 when set, 0 otherwise.
                        Boolean locationModuleIs = DataUtil.getLocationModuleIs(this, ModuleConfigEnum.turntable, false);
                        if(locationModuleIs)
                            url +=  "&address=1";
                        else
                            url +=  "&address=0";
                        GameWebActivity.startAction(this,"活动幸运大抽奖", null , url);
                    }
                }
                break;
            case R.id.ll3:
                DataUtil.startActivity(this, CouponsActivity.class);
                break;
            // Both rule links open the same rules screen with the loaded SignSys under "model".
            case R.id.tv_rule:
            case R.id.tv_rule0:
                if (null != signSys) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", signSys);
                    DataUtil.startActivity(this, SignRuleActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Counts consecutive signed days from the start of the list, before the list is sorted.
     */
    @Override
    public void returnQuerySignRecord(DataBean<List<SignRecord>> response) {
        if (null != response.getData()) {
            signList = response.getData();
            Integer continuousDay = 0;
            // Trace for unsigned, signed (not continuous), signed (not continuous), unsigned:
            // index 0 is skipped because i is 0, the next two add 1 each, and index 3 breaks,
            // giving 2.
            for (int i = 0; i < signList.size(); i++) {
                SignRecord sr = signList.get(i);
                //未签到		//已签到		//没有连续签到
                if (sr.getIsSign().equals(BooleansEnum.FALSE.toString())) {
                    if (i > 0) {
                        break;
                    }
                } else {
                    // A signed record whose continuous flag is not FALSE ends the count; if it is
                    // the first record, the whole list size is used instead.
                    if (!sr.getIsContinuous().equals(BooleansEnum.FALSE.toString())) {
                        if (i == 0) {
                            continuousDay = signList.size();
                        }
                        break;
                    }
                    continuousDay++;
                }
            }
            // The count is wrapped in a colored font tag that Html.fromHtml renders inside the
            // sign_hint2 text.
            String continuousDayStr = "<font color=\"#E93E34\">" + continuousDay + "</font>";
            String hint = String.format(getResources().getString(R.string.sign_hint2), continuousDayStr);
            tvSign.setText(Html.fromHtml(hint));
            // 排序
            ListSort(signList);
            // The adapter is created once and only refreshed afterwards; setting it on riv again
            // makes the indicator redraw.
            if (signIndicatorAdapter == null) {
                signIndicatorAdapter = new SignIndicatorAdapter(mContext, signList);
                riv.setAdapter(signIndicatorAdapter);
                riv.setCurrentItem(0, true);
            } else {
                signIndicatorAdapter.refersh(signList);
                riv.setAdapter(signIndicatorAdapter);
            }
        }
    }

    /**
     * Shows how many records have isSign equal to the TRUE string, e.g. 3 of 7 records gives 3,
     * whatever their order.
     */
    @Override
    public void returnQuerySignRecords(DataBean<List<SignRecord>> response) {
        if (null != response.getData()) {
            signList = response.getData();
            Integer signedCount = 0;
            for (SignRecord record : signList) {
                if (record.getIsSign().equals(BooleansEnum.TRUE.toString())) {
                    signedCount++;
                }
            }
            String continuousDayStr = "<font color=\"#E93E34\">" + signedCount + "</font>";
            String hint = String.format(getResources().getString(R.string.sign_hint2), continuousDayStr);
            tvSign.setText(Html.fromHtml(hint));
            // 排序
            ListSort(signList);
            if (signIndicatorAdapter == null) {
                signIndicatorAdapter = new SignIndicatorAdapter(mContext, signList);
                riv.setAdapter(signIndicatorAdapter);
                riv.setCurrentItem(0, true);
            } else {
                signIndicatorAdapter.refersh(signList);
                riv.setAdapter(signIndicatorAdapter);
            }
        }
    }

    /**
     * The hint starts with the default coin text and switches to the FB text only when the rule's
     * coin matches CoinEnum.FB.
     */
    @Override
    public void returnQuerySignSys(DataBean<SignSys> response) {
        signSys = response.getData();
        if (null != signSys) {
            tvHint.setText(getResources().getString(R.string.sign_hint_fd));
            if (signSys.getCoin().equals(CoinEnum.FB.toString())) {
                tvHint.setText(getResources().getString(R.string.sign_hint_fb));
            }
            // sign_hint1 is filled with the rule's continuous-day count.
            String hint = String.format(getResources().getString(R.string.sign_hint1),
                    signSys.getContinuousDay().toString());
            tvHint2.setText(hint);
        }
    }

    @Override
    public void returnQueryTodaySign(DataBean<Boolean> response) {
        // The button is enabled only while today is unsigned.
        btnSign.setEnabled(!response.getData());
        // An unsigned day calls sign straight away, so entering the screen signs in without a
        // button press.
        if (!response.getData()) {
            btnSign.setBackgroundResource(R.drawable.btn_login_bg);
            btnSign.setText(getResources().getString(R.string.sign_in_now));
            // 签到
            mPresenter.sign();
        } else {
            btnSign.setBackgroundResource(R.drawable.sign_btn_bg_on);
            btnSign.setText(getResources().getString(R.string.unsign));
        }
    }

    /**
     * Builds the reward text as the amount, the pieces word and the coin name, for example amount
     * 5 gives "5" + pieces + coin.
     */
    @Override
    public void returnSign(DataBean<SignRecord> response) {
        SignRecord signRecord = response.getData();
        String reward = getResources().getString(R.string.fd);
        if (signRecord.getCoin().equals(CoinEnum.FB.toString())) {
            reward = getResources().getString(R.string.fb);
        }
        // toPlainString writes the amount as a plain decimal, without exponent form.
        reward = signRecord.getReward().toPlainString() + getResources().getString(R.string.pieces) + reward;
        // 发送事件
        DataUtil.EventPost(4099);
        // 签到成功
        DialogUtils.showSignDialog(mContext, null, reward);
        // 点击事件
        DialogUtils.btn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.dismissDialog();
                DataUtil.startActivity(mContext, AssetsActivity.class);
            }
        });
        // The share buttons and the refresh are set up after the dialog is shown, so the new
        // counts and button state load behind it.
        sharePlatform();
        refershData();
    }

    /**
     * 分享
     */
    private void sharePlatform() {
        // All three share buttons act the same way: they read the share address, close the dialog
        // and pass the same title, image and text to shareCustom, changing only the target
        // platform.
        DialogUtils.setLl1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isFastClick()) {
                    // 分享地址
                    String url = DataUtil.getShareUrl(mContext);
                    // 关闭分享窗口
                    DialogUtils.dismissDialog();
                    // 分享
                    shareCustom(url, getResources().getString(R.string.app_name),
                            "https://assets.example/logo.png",
                            getResources().getString(R.string.share_text), SHARE_MEDIA.ALIPAY);
                }
            }
        });
        DialogUtils.setLl2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isFastClick()) {
                    // 分享地址
                    String url = DataUtil.getShareUrl(mContext);
                    // 关闭分享窗口
                    DialogUtils.dismissDialog();
                    // 分享
                    shareCustom(url, getResources().getString(R.string.app_name),
                            "https://assets.example/logo.png",
                            getResources().getString(R.string.share_text), SHARE_MEDIA.WEIXIN);
                }
            }
        });
        DialogUtils.setLl3ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isFastClick()) {
                    // 分享地址
                    String url = DataUtil.getShareUrl(mContext);
                    // 关闭分享窗口
                    DialogUtils.dismissDialog();
                    // 分享
                    shareCustom(url, getResources().getString(R.string.app_name),
                            "https://assets.example/logo.png",
                            getResources().getString(R.string.share_text), SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
    }

    /**
     * 对日期类型排序
     */
    public static void ListSort(List<SignRecord> ListData) {
        // Sorts the list in place by sign date, earliest first.
        Collections.sort(ListData, new Comparator<SignRecord>() {
            @Override
            public int compare(SignRecord sr0, SignRecord sr1) {
                // A new formatter is made for each comparison; a date that fails to parse makes
                // the pair compare as equal.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dt0 = format.parse(sr0.getSginDate());
                    Date dt1 = format.parse(sr1.getSginDate());
                    if (dt0.getTime() > dt1.getTime()) {
                        return 1;
                    } else if (dt0.getTime() < dt1.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share SDK can finish its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showErrorTip(String msg) {
        // Presenter errors are shown as a short toast.
        ToastUitl.showShort(msg);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData mData) {

    }
}
