/*
 * Renders the signed-in user's profile tab: name, avatar and membership state, two balances, an
 * unused-card count, and two icon grids of shortcuts. On resume and on pull-to-refresh,
 * refershData reads the stored login user and, when one exists, starts four independent server
 * requests. Each request's callback writes its own views, or the first grid's shared list. init
 * builds both grid lists on the main handler, then messages the same handler to push them into the
 * two adapters. The today-sign query, which an event bus message can also trigger, later shows or
 * hides the sign entry; taps on grid items and header views open other screens, the daily-lottery
 * entry as a web page carrying the user's token.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseTipFragment;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.enums.ModuleConfigEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.game.activity.GameWebActivity;
import com.lanviria.fubao.ui.home.activity.ExclusiveActivity;
import com.lanviria.fubao.ui.home.activity.MallActivity;
import com.lanviria.fubao.ui.home.activity.SignActivity;
import com.lanviria.fubao.ui.me.adapter.CategoryAdapter;
import com.lanviria.fubao.ui.me.entity.Account;
import com.lanviria.fubao.ui.me.entity.Category;
import com.lanviria.fubao.ui.other.entity.BaseConfig;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.lanviria.fubao.widget.CircleImageView;
import com.lanviria.fubao.widget.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the ButterKnife-bound onClick below serves as the single
 * click dispatcher for the header views.
 */
public class MeFragment extends BaseTipFragment implements View.OnClickListener {

    /**
     * Pull-to-refresh container; its listener reruns refershData, it starts spinning in init, and
     * each refershData stops it.
     */
    @BindView(R.id.refersh)
    SwipeRefreshLayout refersh;

    @BindView(R.id.me_head_civ)
    CircleImageView meHeadCiv;
    @BindView(R.id.iv_grade)
    ImageView ivGrade;
    @BindView(R.id.me_name_tv)
    TextView meNameTv;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.iv_grades)
    ImageView ivGrades;
    @BindView(R.id.tv_grade_expire_date_value)
    TextView tvGradeExpireDateValue;
    @BindView(R.id.iv_grade_on)
    ImageView ivGradeOn;
    @BindView(R.id.tv_fb_value)
    TextView tvFbValue;
    @BindView(R.id.tv_fd_value)
    TextView tvFdValue;
    @BindView(R.id.tv_yhq_value)
    TextView tvYhqValue;
    @BindView(R.id.mgv1)
    MyGridView mgv1;
    @BindView(R.id.iv_sys0)
    ImageView ivSys0;
    @BindView(R.id.iv_work_order0)
    ImageView ivWorkOrder0;
    /**
     * categoryAdapter feeds mgv1 from categoryList and categoryAdapter2 feeds mgv2 from
     * categoryList2; both are created once in init.
     */
    CategoryAdapter categoryAdapter;
    CategoryAdapter categoryAdapter2;
    /**
     * Entries of the first grid, created on the first list rebuild and reused afterwards, so a
     * visibility flag set by queryTodaySign stays on the same object when the lists are rebuilt.
     */
    Category category1;
    Category category2;
    Category category3;
    Category category4;
    Category category5;
    Category category6;
    Category category7;
    Category category8;

    /**
     * Entries of the second grid; they carry no class, and taps in mgv2 open ExclusiveActivity
     * whatever the position.
     */
    Category category11;
    Category category12;
    Category category13;
    Category category14;
    Category category15;
    Category category16;
    Category category17;
    Category category18;

    /** 用户资金 */
    BigDecimal fdAmount = BigDecimal.ZERO;
    /**
     * Last known FB balance shown in tvFbValue; starts at zero and keeps its previous value when
     * an account response has no FB entry.
     */
    BigDecimal fbAmount = BigDecimal.ZERO;
    /**
     * Last known unused-card count; a response without data redisplays this value.
     */
    int yhqValue = 0;

    /**
     * User whose token is appended to the lottery URL; replaced from storage by refershData and by
     * setUserData.
     */
    User user;
    /**
     * Set to the host activity in init; the handler and the network calls use it, so none of them
     * may run before init.
     */
    Context context;

    /**
     * Items of mgv1 in display order; click positions index into this list directly, so it must
     * match what categoryAdapter shows.
     */
    List<Category> categoryList = new ArrayList<>();
    List<Category> categoryList2 = new ArrayList<>();
    @BindView(R.id.mgv2)
    MyGridView mgv2;

    /**
     * Main-thread handler; the grid lists are rebuilt on it, and sign refreshes from the event
     * bus are routed through it, so lists and adapters are touched only on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent from event() when a bus message of type 4099 arrives; re-queries today's
                // sign state.
                case 4099:
                    queryTodaySign(context);
                    break;
                // 4104 is sent by the rebuild in init() once both lists are filled; both grids
                // are refreshed here, and the sign query later marks the sign entry.
                case 4104:
                    categoryAdapter.refersh(categoryList);
                    categoryAdapter2.refersh(categoryList2);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads profile data and balances every time the fragment becomes visible again, not
        // only on first creation.
        refershData();
    }

    @Override
    protected void initView() {
        // init must run first: it sets context and the adapters that the listeners and later
        // refreshes rely on.
        init();
        bindListener();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_me;
    }


    private void init() {
        context = getActivity();
        refersh.setColorSchemeResources(R.color.btn_bg);
        // Shows the spinner immediately; refershData stops it.
        refersh.setRefreshing(true);
        Glide.with(context).load(R.mipmap.icon_me_sys0).into(ivSys0);
        Glide.with(context).load(R.mipmap.icon_me_work_order0).into(ivWorkOrder0);
        Glide.with(context).load(R.mipmap.icon_default_head).into(meHeadCiv);

        // The adapters are created and attached to the grids only the first time init runs on this
        // fragment instance.
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(context);
            categoryAdapter2 = new CategoryAdapter(context);
            mgv1.setAdapter(categoryAdapter);
            mgv2.setAdapter(categoryAdapter2);
        }
        // The lists are rebuilt on the main thread after init, so categoryList can still be empty
        // when refershData() first refreshes the grid; the later 4104 message refreshes both
        // grids.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (category1 == null) {
                    // Only the first rebuild creates the entries. The lottery entry below is given
                    // SettingActivity as its class, but bindListener diverts its taps by name.
                    category1 = new Category(R.mipmap.icon_me_order, getResources().getString(R.string.my_order), null, MeOrderRecordActivity.class);
                    category2 = new Category(R.mipmap.icon_me_cars, getResources().getString(R.string.coupons), null, CouponsActivity.class);
                    category3 = new Category(R.mipmap.icon_me_sign, getResources().getString(R.string.sign_in), null, SignActivity.class);
                    category4 = new Category(R.mipmap.icon_me_work_order, getResources().getString(R.string.my_work_order), null, WorkOrderActivity.class);
                    category5 = new Category(R.mipmap.icon_me_shop, getResources().getString(R.string.mall_fd), null, MallActivity.class);
                    category6 = new Category(R.mipmap.icon_me_lottery, getResources().getString(R.string.day_lottery), null, SettingActivity.class);
                    category7 = new Category(R.mipmap.icon_me_share, getResources().getString(R.string.share_friend), null, InviteActivity.class);
                    category8 = new Category(R.mipmap.icon_me_sys, getResources().getString(R.string.sys_setting), null, SettingActivity.class);
                    category11 = new Category(R.mipmap.iocn_commodity7, "爱奇艺", null, null);
                    category12 = new Category(R.mipmap.iocn_commodity10, "音乐FM", null, null);
                    category13 = new Category(R.mipmap.iocn_commodity3, "懒人听书", null, null);
                    category14 = new Category(R.mipmap.iocn_commodity1, "腾讯视频", null, null);

                    category15 = new Category(R.mipmap.iocn_commodity12, "Camchat", null, null);
                    category16 = new Category(R.mipmap.iocn_commodity13, "游戏点卡", null, null);
                    category17 = new Category(R.mipmap.iocn_commodity14, "手机话费", null, null);
                    category18 = new Category(R.mipmap.iocn_commodity15, "加油充值", null, null);
                }
                // Clearing first keeps a repeated rebuild from duplicating entries.
                categoryList.clear();
                categoryList2.clear();
                // Order, coupons and mall are added only when their module setting is not 0; sign,
                // work order, lottery, share and settings are always added. Example: with coupons
                // off, the list is order, sign, work order, mall, lottery, share, settings, so
                // position 1 is sign.
                if (!DataUtil.getLocationModuleIsOpen(context, ModuleConfigEnum.order).equals(0))
                    categoryList.add(category1);
                if (!DataUtil.getLocationModuleIsOpen(context, ModuleConfigEnum.coupons).equals(0))
                    categoryList.add(category2);
                categoryList.add(category3);
                categoryList.add(category4);
                if (!DataUtil.getLocationModuleIsOpen(context, ModuleConfigEnum.mall).equals(0))
                    categoryList.add(category5);

                // Without a base config the lottery entry keeps its previous web URL, which is
                // null on the first build, and a lottery tap then does nothing.
                BaseConfig baseConfig = DataUtil.getBaseConfig(context);
                if (baseConfig != null)
                    category6.setWebUrl(baseConfig.getTurntableUrl());

                categoryList.add(category6);
                categoryList.add(category7);
                categoryList.add(category8);

                categoryList2.add(category11);
                categoryList2.add(category12);
                categoryList2.add(category13);
                categoryList2.add(category14);
                categoryList2.add(category15);
                categoryList2.add(category16);
                categoryList2.add(category17);
                categoryList2.add(category18);
                // Signals the handler only after both lists are complete.
                handler.sendEmptyMessage(4104);
            }
        });
        // Runs synchronously, before the posted rebuild, so the header is filled from the cached
        // user right away.
        setUserData();
    }

    private void bindListener() {
        refersh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refershData();
            }
        });
        mgv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Category category = categoryList.get(position);
                // The lottery entry is recognised by its display name, not its class; any other
                // entry, including one whose name does not match, opens its class through
                // DataUtil.startActivity.
                if (category.getName().contains("每日抽奖")) {
                    String webUrl = category.getWebUrl();
                    // user is set by refershData() or setUserData(); with no stored login user
                    // the tap does nothing.
                    if (StringUtils.hasText(webUrl) && RegularUtil.valiURL(webUrl) && user != null) {
                        // Worked example: a turntable URL U with token T and the turntable module
                        // flag on becomes U?token=T&address=1; with the flag off (default false)
                        // the suffix is &address=0.
                        webUrl = webUrl + "?token=" + user.getToken();
                        if (DataUtil.getLocationModuleIs(context, ModuleConfigEnum.turntable, false)) {
                            webUrl = webUrl + "&address=1";
                        } else {
                            webUrl = webUrl + "&address=0";
                        }
                        GameWebActivity.startAction(context, category.getName(), null, webUrl);
                    }
                } else {
                    DataUtil.startActivity(context, category.getClassname());
                }
            }
        });
        mgv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is ignored; every second-grid item leads to the same screen.
                DataUtil.startActivity(context, ExclusiveActivity.class);
            }
        });
    }

    private void refershData() {
        // Re-read from storage each time, so a login or logout done elsewhere is picked up here.
        user = StoreUtils.init(context).getLoginUser();
        if (user != null) {
            // The four requests run independently and may finish in any order; each callback
            // updates only its own views, except that queryTodaySign refreshes the first grid.
            queryUserDetails();
            queryAccount();
            queryTodaySign(context);
            getGiftCount(context);
        } else {
            // With no stored user no sign query is sent, so the first grid is refreshed here
            // instead of in that query's callback.
            categoryAdapter.refersh(categoryList);
        }
        // Called right after the requests are issued, without waiting for their callbacks.
        DataUtil.stopRefersh(refersh);
    }

    /**
     * 显示User 信息
     */
    private void setUserData() {
        // No cached user means the session is gone; the else branch logs and hands off to
        // DataUtil.loginFailure.
        if (MainActivity.user != null) {
            // A null avatar view means the views are not bound yet, and then nothing is updated.
            if (meHeadCiv != null) {
                user = MainActivity.user;
                // The stored login user wins over the cached one and is copied back to
                // MainActivity.user, so both hold the latest data saved by queryUserDetails.
                if (StoreUtils.init(context).getLoginUser() != null) {
                    MainActivity.user = StoreUtils.init(context).getLoginUser();
                    user = MainActivity.user;
                }
                meNameTv.setText(DataUtil.getUsername(user.getUsername(), user.getPhone()));
                // Every field is first reset to the non-member look, so a repeat call after the
                // grade disappears does not leave the member look behind.
                ivGrade.setVisibility(View.INVISIBLE);
                ivGrades.setImageResource(R.mipmap.icon_me_v_off);
                tvGrade.setTextColor(getResources().getColor(R.color.text1));
                tvGrade.setText(getResources().getString(R.string.vip_off));
                tvGradeExpireDateValue.setText("");
                ivGradeOn.setVisibility(View.INVISIBLE);
                if (StringUtils.hasText(user.getGrade())) {
                    ivGrade.setVisibility(View.VISIBLE);
                    ivGradeOn.setVisibility(View.VISIBLE);
                    ivGrades.setImageResource(R.mipmap.icon_me_v_on);
                    tvGrade.setTextColor(getResources().getColor(R.color.white));
                    tvGrade.setText(getResources().getString(R.string.vip_on));
                    if (StringUtils.hasText(user.getGradeMaturityDateTime())) {
                        // Keeps only the date part: a value in yyyy-MM-dd'T'HH:mm:ss form is
                        // reformatted to yyyy-MM-dd and shown after the localized expire label.
                        tvGradeExpireDateValue.setText(getResources().getString(R.string.expire_date) + "：" + DataUtil.returnToTime(user.getGradeMaturityDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
                    }
                }
                // An empty or invalid URL leaves in place the default head image loaded in init.
                if (StringUtils.hasText(user.getHeadUrl())) {
                    if (RegularUtil.valiURL(user.getHeadUrl()))
                        ImageHelper.init().showHeadImage(user.getHeadUrl(), meHeadCiv);
                }
            }
        } else {
            Log.e("LoginActivity", "MeFragment");
            DataUtil.loginFailure();
        }
    }


    /**
     * 获取用户信息
     */
    private void queryUserDetails() {
        try {
            // Exceptions thrown while building the request are caught and printed; server errors
            // arrive in _onError and are only logged.
            Api.getInstance().queryUserDetails(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<User>>(context) {
                        @Override
                        protected void _onNext(DataBean<User> t) {
                            if (t.getData() != null) {
                                User _user = t.getData();
                                // The stored token is copied onto the fetched user before saving,
                                // so the stored user, later read by refershData and setUserData,
                                // keeps the token used for the lottery URL.
                                _user.setToken(StoreUtils.init(context).getToken());
                                StoreUtils.init(context).storeUser(_user);
                                // Re-renders the header from the user just stored.
                                setUserData();
                                MobclickAgent.onProfileSignIn(_user.getPhone());// 统计
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户信息", "" + message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取账户信息（FB余额、FD余额）
     */
    private void queryAccount() {
        try {
            Api.getInstance().queryAccount(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<List<Account>>>(context) {
                        @Override
                        protected void _onNext(DataBean<List<Account>> t) {
                            if (t.getData() != null) {
                                // Only FB and FD accounts are read; accounts in other coins are
                                // skipped.
                                for (Account account : t.getData()) {
                                    if (account.getCoin().equals(CoinEnum.FB.toString()))
                                        fbAmount = account.getUseableAmount().stripTrailingZeros();
                                    else if (account.getCoin().equals(CoinEnum.FD.toString()))
                                        fdAmount = account.getUseableAmount().stripTrailingZeros();
                                }
                                // stripTrailingZeros with toPlainString drops redundant zeros
                                // without scientific notation: 12.500 shows as 12.5, and 100.00,
                                // which strips to 1E+2, shows as 100.
                                tvFbValue.setText(fbAmount.toPlainString());
                                tvFdValue.setText(fdAmount.toPlainString());
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户资产", "" + message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ButterKnife binds these ids to this method; the switch maps each id to a screen, and label
     * and value views share a destination.
     */
    @Override
    @OnClick({R.id.iv_sys0, R.id.iv_work_order0,
            R.id.tv_fb, R.id.tv_fb_value, R.id.tv_fd, R.id.tv_fd_value, R.id.tv_yhq, R.id.tv_yhq_value,
            R.id.iv_domestic_services, R.id.tv_domestic_services, R.id.view_recharge
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sys0:
                DataUtil.startActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.iv_work_order0:
                DataUtil.startActivity(getActivity(), WorkOrderActivity.class);
                break;
            case R.id.tv_fb:
            case R.id.tv_fb_value:
            case R.id.tv_fd:
            case R.id.tv_fd_value:
                DataUtil.startActivity(getActivity(), AssetsActivity.class);
                break;
            case R.id.tv_yhq:
            case R.id.tv_yhq_value:
                DataUtil.startActivity(getActivity(), CouponsActivity.class);
                break;
            case R.id.view_recharge:
                DataUtil.startActivity(getActivity(), RechargeActivity.class);
                break;
            case R.id.iv_domestic_services:
            case R.id.tv_domestic_services:
                DataUtil.startActivity(context, ExclusiveActivity.class);
                break;
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData mData) {
        // Only type 4099 is acted on; it is forwarded to the handler rather than querying here
        // directly.
        if (mData.type == 4099)
            handler.sendEmptyMessage(4099);
    }


    /**
     * 查询用户今日是否签过到
     */
    private void queryTodaySign(Context context) {
        try {
            Api.getInstance().queryTodaySign(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<Boolean>>(context) {
                        @Override
                        protected void _onNext(DataBean<Boolean> t) {
                            if (t.getData() != null) {
                                // Marks the entry whose class is SignActivity: visible when the
                                // user has not signed today, hidden when they have.
                                for (int i = 0; i < categoryList.size(); i++) {
                                    if (categoryList.get(i).getClassname().equals(SignActivity.class)) {
                                        categoryList.get(i).setIsView(!t.getData());
                                    }
                                }
                            }
                            // The first grid is refreshed after either outcome, including success
                            // with no data, so the grid is redrawn once the query returns.
                            categoryAdapter.refersh(categoryList);
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户今日签到状态", message + "");
                            categoryAdapter.refersh(categoryList);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户未使用卡卷数量
     */
    private void getGiftCount(Context context) {
        try {
            Api.getInstance().getGiftCount(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<Integer>>(context) {
                        @Override
                        protected void _onNext(DataBean<Integer> t) {
                            // Null data keeps the previous count, which is still written to the
                            // view.
                            if (t.getData() != null)
                                yhqValue = t.getData();

                            // Concatenating with an empty string turns the int into its decimal
                            // text for the view.
                            tvYhqValue.setText(yhqValue + "");
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户未使用卡卷数量", message + "");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
