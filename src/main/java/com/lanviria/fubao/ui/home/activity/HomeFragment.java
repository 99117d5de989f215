/*
 * Builds the home screen: a shortcut grid, two product grids, a VIP card grid, a news list, an
 * image carousel, a location label and a top-right menu. initView builds the static lists, hashes
 * an auth code from the stored user's phone and a timestamp, then calls refershData. refershData
 * is also the pull-to-refresh handler. It starts presenter requests, whose results return through
 * the returnQuery callbacks, and two direct Api calls. Work from a pool thread and from event-bus
 * messages is routed by integer code into one Handler, which updates adapters or queries again.
 */
package com.lanviria.fubao.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseTipFragment;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.bean.PageBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.enums.ModuleConfigEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.game.activity.GameWebActivity;
import com.lanviria.fubao.ui.home.adapter.CategoryVipAdapter;
import com.lanviria.fubao.ui.home.adapter.CommodityCategoryAdapter;
import com.lanviria.fubao.ui.home.adapter.NewsAdapter;
import com.lanviria.fubao.ui.home.contract.HomeContract;
import com.lanviria.fubao.ui.home.entity.Carousel;
import com.lanviria.fubao.ui.home.entity.News;
import com.lanviria.fubao.ui.home.entity.VipSys;
import com.lanviria.fubao.ui.home.model.HomeModle;
import com.lanviria.fubao.ui.home.presenter.HomePresenter;
import com.lanviria.fubao.ui.me.activity.InviteActivity;
import com.lanviria.fubao.ui.me.activity.SettingActivity;
import com.lanviria.fubao.ui.me.activity.WorkOrderAddActivity;
import com.lanviria.fubao.ui.me.adapter.CategoryAdapter;
import com.lanviria.fubao.ui.me.entity.Category;
import com.lanviria.fubao.ui.message.entity.Notice;
import com.lanviria.fubao.ui.other.activity.LoginActivity;
import com.lanviria.fubao.ui.other.activity.WebActivity;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.Md5Utils;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.lanviria.fubao.widget.MyGridView;
import com.lanviria.fubao.widget.MyListView;
import com.lanviria.fubao.widget.SuperSwipeRefreshLayout;
import com.lanviria.fubao.widget.selectDialog.SelectDialog;
import com.lljjcoder.style.citylist.CityListSelectActivity;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseTipFragment<HomePresenter, HomeModle> implements View.OnClickListener, HomeContract.View {
    @BindView(R.id.mlv)
    MyListView mlv;
    @BindView(R.id.mgv1)
    MyGridView mgv1;
    @BindView(R.id.mgv2)
    MyGridView mgv2;
    @BindView(R.id.mgv3)
    MyGridView mgv3;
    @BindView(R.id.mgv4)
    MyGridView mgv4;
    /**
     * The spinner is switched on in init and stopped at the end of every refershData call.
     */
    @BindView(R.id.refersh)
    SuperSwipeRefreshLayout refersh;
    @BindView(R.id.home_location)
    TextView homeLocation;
    @BindView(R.id.head_right)
    ImageView headRight;
    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.cl_home_exchange)
    ConstraintLayout clHomeExchange;
    @BindView(R.id.et_exchange_code)
    EditText etExchangeCode;
    @BindView(R.id.tv_home_vip_price_value)
    TextView tvHomeVipPriceValue;
    @BindView(R.id.btn_home_buy_vip)
    Button btnHomeBuyVip;
    @BindView(R.id.cl_home_vip)
    ConstraintLayout clHomeVip;
    Context context;

    /**
     * Replaced wholesale by a non-empty server response; kept index-aligned with images so a
     * banner position maps to the same carousel entry.
     */
    List<Carousel> carouselList = new ArrayList<>();
    /**
     * Holds image URLs in carouselList order; while empty, setBanner shows three local drawables
     * that have no carousel entry.
     */
    List<String> images = new ArrayList<>();
    /**
     * Replaced only by a non-empty page and handed to the adapter, so list positions in the click
     * handler index the same items.
     */
    List<News> newsList = new ArrayList<>();

    NewsAdapter adapter;
    CategoryAdapter categoryAdapter, categoryAdapter2;
    CommodityCategoryAdapter commodityCategoryAdapter;
    CategoryVipAdapter categoryVipAdapter;

    /**
     * Created once on the first refresh and reused, so flags set on entity5 by queryTodaySign
     * carry across refreshes.
     */
    Category entity1, entity2, entity3, entity4, entity5;

    /**
     * categoryList feeds mgv1, categoryList2 feeds mgv2, categoryList3 feeds mgv3, categoryList4
     * feeds mgv4, and topRightList feeds the head_right menu.
     */
    List<Category> categoryList = new ArrayList<>();
    List<Category> categoryList2 = new ArrayList<>();
    List<Category> categoryList3 = new ArrayList<>();
    List<Category> categoryList4 = new ArrayList<>();
    List<Category> topRightList = new ArrayList<>();

    /**
     * Parallel arrays: index j pairs an icon with names2[j] or names4[j], so each pair must keep
     * the same length; they are filled lazily on the pool thread.
     */
    Integer[] imageUrls2;
    Integer[] imageUrls4;
    String[] names2;
    String[] names4;

    /**
     * Last VIP configuration received by queryVipSys; null until the first response that carries
     * data.
     */
    VipSys vipSys = null;

    int screenWidth;

    private String phone;//手机号
    private String timeStamp;//时间戳
    /**
     * Remains null when no user is stored, which makes the second mgv4 tile do nothing.
     */
    private String authCode;//登录校验字符串
    private String url; //跳转URL
    /**
     * The signed query string is appended to this in the mgv4 click handler.
     */
    private String baseUrl = "https://www.88lot.com/sports_web_mobile_transfer/partner/authLogin";
    private String channelId = "YOUR_CHANNEL_ID";//渠道ID
    private String secretKey = "YOUR_SECRET_KEY";
    /**
     * Starts at 1 and is raised to 2 when the banner adapter is first installed, so
     * initBannerEvent installs an adapter at most once.
     */
    int bannerCount = 1;
    /**
     * Read once in init, so a login after the view was built is not seen by this field or by
     * authCode until initView runs again.
     */
    User user;

    @Override
    public void initPresenter() {
        // refershData calls mPresenter directly, so the view and model must be bound to it before
        // data loading begins.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // init performs the first data load before bindListener attaches the refresh and grid
        // click listeners.
        init();
        bindListener();
    }

    private void init() {
        context = getActivity();
        DataUtil.setFocusTv(homeLocation);
        refersh.setColorSchemeResources(R.color.btn_bg);
        // Shows the spinner at once; refershData stops it after its requests are started.
        refersh.setRefreshing(true);

        user = StoreUtils.init(context).getLoginUser();
        if (user != null) {
            phone = user.getPhone();
        }
        // Computed once per view, so every link built later reuses this same 14-digit value.
        timeStamp = currentTimeStamp();
        if (phone != null && timeStamp != null) {
            // MD5 of channelId, phone, timeStamp and secretKey concatenated in that order; with no
            // stored user, phone stays null and no code is made.
            authCode = Md5Utils.get32MD5Str(channelId + phone + timeStamp + secretKey);
        }
        // The field stays enabled and clickable but cannot take focus or keystrokes, so a tap
        // reaches onClick and opens the exchange screen without raising a keyboard.
        etExchangeCode.setEnabled(true);
        etExchangeCode.setClickable(true);
        etExchangeCode.setFocusableInTouchMode(false);
        etExchangeCode.setKeyListener(null);
        etExchangeCode.setFocusable(false);

        // Each adapter guard in this class keeps a single adapter instance if init or refershData
        // runs again.
        if (adapter == null) {
            adapter = new NewsAdapter(context);
            mlv.setAdapter(adapter);
        }

        // A module flag equal to 0 hides the VIP card; any other value shows it.
        if (DataUtil.getLocationModuleIsOpen(context, ModuleConfigEnum.vip).equals(0)) {
            clHomeVip.setVisibility(View.GONE);
        } else {
            clHomeVip.setVisibility(View.VISIBLE);
        }

        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(context, 1);
            mgv1.setAdapter(categoryAdapter);
        }


        // Order matters: showDialog picks the action by position 0, 1 and 2 in this list.
        if (topRightList.isEmpty()) {
            topRightList.add(new Category(R.mipmap.icon_zxing, "扫一扫"));
            topRightList.add(new Category(R.mipmap.icon_me_work_order0, "联系客服"));
            topRightList.add(new Category(R.mipmap.icon_me_sys0, getResources().getString(R.string.sys_setting)));
        }
        refershData();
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
                // Uses the entry's target class rather than its position, because the mall tile
                // may be absent and shift the positions.
                Class c = categoryList.get(position).getClassname();
                if (c.equals(MainActivity.class)) {//判断是否为首页
                    // Stores the game module name under the "MainActivity" key before launching
                    // that activity; other entries are launched directly.
                    StoreUtils.init(context).setParameter("MainActivity", ModuleConfigEnum.game.toString());
                    DataUtil.startActivity(context, c);
                } else {
                    DataUtil.startActivity(context, c);
                }
            }
        });
        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that arrive before any news has loaded.
                if (newsList.isEmpty()) return;
                News item = newsList.get(position);
                Bundle bundle = new Bundle();
                bundle.putLong("id", item.getId());
                DataUtil.startActivity(context, NewsActivity.class, bundle);
            }
        });
        mgv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is the second entry of categoryList4; every other tile opens
                // ExclusiveActivity.
                if (position == 1) {
                    if (authCode != null) {
                        // The timestamp sent here is the same value hashed into authCode, and
                        // userSign carries the raw phone.
                        url = baseUrl + "?channelId=" + channelId + "&userSign=" + phone + "&timestamp=" + timeStamp + "&authCode=" + authCode;
                        WebActivity.startAction(context, "菠菜汪", null, url);
                    }
                } else {
                    DataUtil.startActivity(context, ExclusiveActivity.class);
                }


            }
        });
    }

    //广告栏
    private void setBannerListener() {
        // Called after each initBannerEvent, replacing any earlier listener with one that reads
        // the current carouselList.
        homeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                //避免多次点击
                if (DataUtil.isFastClick()) {
                    // 默认图片没有对应的轮播数据
                    Carousel carousel = position < carouselList.size() ? carouselList.get(position) : null;
                    if (carousel != null) {
                        // A valid URL opens a web page; any other value is routed by title keyword
                        // to an in-app screen.
                        if (StringUtils.hasText(carousel.getUrl()) && RegularUtil.valiURL(carousel.getUrl())) {//判断是否为合法路径
                            // Titles with the lucky-draw keyword need a logged-in user and open
                            // the game web view with credentials appended; other URL titles open
                            // the plain web view.
                            if (carousel.getTitle().contains("幸运")) {//排除幸运抽奖的URL
                                if (user != null) {
                                    String url = carousel.getUrl();
                                    if (StringUtils.hasText(url) && RegularUtil.valiURL(url)) {
                                        String token = user.getToken();
                                        // For example, a URL ".../draw" with token T becomes
                                        // ".../draw?token=T&address=1".
                                        url = url + "?token=" + token;
                                        url += "&address=" + 1;
                                        GameWebActivity.startAction(context, carousel.getTitle(), null, url);
                                    }
                                } else {
                                    LoginActivity.startAction(context);
                                }
                            } else {
                                WebActivity.startAction(context, carouselList.get(position).getTitle(), null, carousel.getUrl());
                            }
                        } else {//不是url路径
                            // Without a stored user both non-URL branches go to login; with one,
                            // titles matching neither keyword do nothing.
                            if (user != null) {
                                if (carousel.getTitle().contains("商城")) {
                                    startActivity(new Intent(context, MallActivity.class));
                                } else if (carousel.getTitle().contains("锦鲤卡")) {
                                    startActivity(new Intent(context, KoiCardActivity.class));
                                }
                            } else {
                                LoginActivity.startAction(context);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the shortcut grid, fills the product grids off the main thread, and starts the
     * carousel, notice, news, VIP and sign-in requests; each result updates its own view later.
     */
    private void refershData() {
        setLocation();
        // Cleared and refilled on every call so the mall tile follows the current module flag.
        categoryList.clear();
        if (entity1 == null) {
            entity1 = new Category(R.mipmap.icon_me_share, getResources().getString(R.string.share_in_fd), null, InviteActivity.class);
            entity2 = new Category(R.mipmap.icon_me_shop, getResources().getString(R.string.mall_fd), null, MallActivity.class);
            entity3 = new Category(R.mipmap.icon_home_game, getResources().getString(R.string.game_in_fd), null, MainActivity.class);
            entity4 = new Category(R.mipmap.icon_home_life, getResources().getString(R.string.domestic_services), null, ExclusiveActivity.class);
            entity5 = new Category(R.mipmap.icon_me_sign, getResources().getString(R.string.sign_in_fd), null, SignActivity.class);
        }
        categoryList.add(entity1);
        //判断模块是否开启，开启则进行展示
        if (!DataUtil.getLocationModuleIsOpen(context, ModuleConfigEnum.mall).equals(0)) {
            categoryList.add(entity2);
        }
        categoryList.add(entity3);
        categoryList.add(entity4);
        categoryList.add(entity5);
        // With a user, the grid is refreshed only in the sign-status callback (on success and on
        // error), so the sign tile's flag is set before it is drawn.
        if (user != null) {
            //查询今日用户签到状态
            queryTodaySign(context);
        } else {
            categoryAdapter.refersh(categoryList);
        }


        if (categoryAdapter2 == null) {
            categoryAdapter2 = new CategoryAdapter(context, 2);
            mgv2.setAdapter(categoryAdapter2);
        }
        if (commodityCategoryAdapter == null) {
            commodityCategoryAdapter = new CommodityCategoryAdapter(context);
            mgv4.setAdapter(commodityCategoryAdapter);
        }

        if (categoryVipAdapter == null) {
            categoryVipAdapter = new CategoryVipAdapter(context);
            mgv3.setAdapter(categoryVipAdapter);
        }

        // The pool thread only builds the lists; adapters are refreshed when the handler receives
        // code 4112.
        PunkApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (imageUrls2 == null) {
                    imageUrls2 = new Integer[]{
                            R.mipmap.iocn_commodity7,
                            R.mipmap.iocn_commodity1,
                            R.mipmap.iocn_commodity3
                    };
                    names2 = new String[]{"爱奇艺会员", "腾讯视频会员", "懒人听书会员"};
                }
                if (imageUrls4 == null) {
                    imageUrls4 = new Integer[]{
                            R.mipmap.icon_home_bot1,
                            R.mipmap.icon_home_bot2,
                            R.mipmap.icon_home_bot3,
                            R.mipmap.icon_home_bot4,
                    };
                    names4 = new String[]{"手机话费", "数据情报站", "视频会员", "音频会员"};
                }
                // Two refreshes in a row fill the lists once.
                synchronized (categoryList2) {
                    if (categoryList2.isEmpty()) {
                        for (int j = 0; j < imageUrls2.length; j++) {
                            Category entity = new Category(imageUrls2[j], names2[j], null, null);
                            categoryList2.add(entity);
                        }
                    }
                    if (categoryList4.isEmpty()) {
                        for (int j = 0; j < imageUrls4.length; j++) {
                            Category entity = new Category(imageUrls4[j], names4[j], null, null);
                            categoryList4.add(entity);
                        }
                    }
                }
                handler.sendEmptyMessage(4112);
            }
        });
        // Auto-play stays off until setBanner turns it back on after the carousel response.
        homeBanner.isAutoLoop(false);
        homeBanner.stop();
        // 获取首页轮播列表
        mPresenter.queryCarousel();
        // 获取首页通知
        mPresenter.queryHomeNotice();
        // 首页新闻
        mPresenter.queryNews(1, 10);

        queryVipSys(context);
        // Runs right after the requests are started, not when they finish.
        DataUtil.stopRefersh(refersh);
    }

    //刷新定位操作
    private void setLocation() {
        // Called from the refresh, from the city picker result and from handler code 4096; a blank
        // stored location clears the label.
        String location = StoreUtils.init(context).getLocation();
        if (homeLocation != null) {
            if (StringUtils.hasText(location)) {
                homeLocation.setText(location);
            } else {
                homeLocation.setText("");
            }
        }
    }

    //Banner展示
    private void setBanner() {
        // With no server images, three bundled drawables are shown, which is why the banner click
        // handler checks the position against carouselList.
        homeBanner.isAutoLoop(true);
        if (images.isEmpty()) {
            List<Integer> list = new ArrayList<>();
            list.add(R.mipmap.icon_banner1);
            list.add(R.mipmap.icon_banner2);
            list.add(R.mipmap.icon_banner3);
            // Passes Integer resource ids, which onBindView tells apart from URL strings.
            initBannerEvent(list);
        } else {
            initBannerEvent(images);
        }
    }

    /**
     * Takes a raw List because it receives either Integer drawable ids or String image URLs.
     */
    private void initBannerEvent(List list) {
        try {
            if (homeBanner != null) {
                if (list != null && list.size() > 0) {
                    if (homeBanner.getAdapter() == null) {
                        // The adapter is built only while none is attached and bannerCount is
                        // still 1; later calls only replace the data.
                        if (bannerCount <= 1) {
                            bannerCount++;
                            homeBanner.setAdapter(new BannerImageAdapter<Object>(list) {
                                @Override
                                public void onBindView(BannerImageHolder holder, Object data, int position, int size) {
                                    //图片加载自己实现
                                    if (RegularUtil.valiURL(data.toString())) {
                                        Glide.with(holder.itemView)
                                                .load(data)
                                                .into(holder.imageView);
                                    } else {
                                        int i = Integer.parseInt(data.toString());
                                        holder.imageView.setImageResource(i);
                                    }
                                }
                            })
                                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                                    .setIndicator(new CircleIndicator(context));
                        }
                    }
                }
            }
            // Runs on every call, so each new carousel response replaces the images of the adapter
            // set up earlier.
            getActivity().runOnUiThread(() -> {
                homeBanner.setDatas(list);
            });
            setBannerListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {
        // Bus events arrive on the main thread and are forwarded as handler codes; other event
        // types are ignored.
        switch (data.type) {//对于不同类型的事件进行不同的处理；
            case 4096:
                handler.sendEmptyMessage(4096);
                break;
            case 4099:
                handler.sendEmptyMessage(4099);
                break;
        }
    }

    @Override
    public void returnQueryCarousel(DataBean<List<Carousel>> data) {
        // A null response or an empty list keeps the previous images and entries; setBanner still
        // runs, so the earlier or fallback images are shown.
        if (data != null) {
            if (data.getData().size() > 0) {
                images.clear();
                // images is rebuilt from this list in the same order, keeping banner index equal
                // to carousel index.
                carouselList = data.getData();
                for (Carousel entity : carouselList) {
                    images.add(entity.getImgUrl());
                }
            }
        }
        setBanner();
    }

    @Override
    public void returnQueryHomeNotice(DataBean<Notice> data) {
        if (data.getData() != null) {
            // The dialog appears only when StoreUtils.checkFirst returns true for this notice id
            // under the "fubao_noticeHome" key.
            boolean isFirst = StoreUtils.init(context).checkFirst("fubao_noticeHome", data.getData().getId() + "");
            if (isFirst) {
                DialogUtils.showNoticeDialog(context, data.getData());
            }
        }
    }

    @Override
    public void returnQueryNews(DataBean<PageBean<News>> data) {
        if (data.getData() != null) {
            // An empty page leaves the previously shown news in place.
            if (!data.getData().getContent().isEmpty()) {
                newsList = data.getData().getContent();
                adapter.refersh(newsList);
            }
        }
    }

    @OnClick({R.id.home_location, R.id.btn_home_buy_vip, R.id.cl_home_vip, R.id.head_right, R.id.cl_home_exchange, R.id.et_exchange_code, R.id.btn_home_exchange_code, R.id.home_dtv})
    @Override
    public void onClick(View v) {
        // home_location opens the city picker with request code 50 and the current location;
        // onActivityResult handles the choice.
        switch (v.getId()) {
            case R.id.home_location:
                if (DataUtil.isFastClick()) {
                    Intent i = new Intent(context, CityListSelectActivity.class);
                    String location = StoreUtils.init(context).getLocation();
                    if (StringUtils.hasText(location)) {
                        i.putExtra("location", location);
                    }
                    startActivityForResult(i, 50);
                }
                break;
            case R.id.btn_home_buy_vip:
            case R.id.cl_home_vip:
                DataUtil.startActivity(context, KoiCardActivity.class);
                break;
            case R.id.head_right:
                if (DataUtil.isFastClick()) {
                    // Shows the menu only when topRightList has entries, and only when
                    // DataUtil.isFastClick allows the tap.
                    if (topRightList != null) {
                        if (topRightList.size() > 0) {
                            showDialog(topRightList);
                        }
                    }
                }

                break;
            // The container, the button and the read-only field all open the same exchange screen.
            case R.id.cl_home_exchange:
            case R.id.btn_home_exchange_code:
            case R.id.et_exchange_code:
                DataUtil.startActivity(context, ExchangeCardActivity.class);
                break;
            case R.id.home_dtv:
                DataUtil.startActivity(context, SearchActivity.class);

                break;
        }
    }

    /**
     * On success, fills the price label and rebuilds the two VIP cards; on error it only logs, and
     * the grid keeps its previous cards.
     */
    private void queryVipSys(Context context) {
        try {
            Api.getInstance().queryVipSys(context)
                    .compose(RxSchedulers.io_main())//线程调度
                    .subscribe(new RxSubscriber<DataBean<VipSys>>(context) {
                        @Override
                        protected void _onNext(DataBean<VipSys> data) {
                            if (data.getData() != null) {
                                vipSys = data.getData();
                                // The price is formatted by DataUtil.numberTwo and followed by the
                                // currency string.
                                tvHomeVipPriceValue.setText(DataUtil.numberTwo(vipSys.getPrice().doubleValue()) + getResources().getString(R.string.cny));
                                // Cleared first so repeated refreshes do not stack duplicate
                                // cards.
                                categoryList3.clear();
                                Category category1, category2;
                                // The formatted double rate is placed into the vip_hint_content1
                                // template.
                                String content1 = String.format(getResources().getString(R.string.vip_hint_content1), DataUtil.numberTwo(vipSys.getFdDoubleRate().doubleValue()));
                                category1 = new Category(R.mipmap.icon_home_image1, getResources().getString(R.string.vip_hint_title1), content1, null);
                                category2 = new Category(R.mipmap.icon_home_image3, getResources().getString(R.string.vip_hint_title3), getResources().getString(R.string.vip_hint_content3), null);
                                categoryList3.add(category1);
                                categoryList3.add(category2);
                                categoryVipAdapter.refersh(categoryList3);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取VIP配置信息", "" + message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets today's sign-in state as a Boolean and hides or shows the sign tile before the shortcut
     * grid is redrawn.
     */
    private void queryTodaySign(Context context) {
        try {
            Api.getInstance().queryTodaySign(context)
                    .compose(RxSchedulers.io_main())//线程调度
                    .subscribe(new RxSubscriber<DataBean<Boolean>>(context) {
                        @Override
                        protected void _onNext(DataBean<Boolean> data) {
                            if (data.getData() != null) {
                                //查找列表中是否有签到，并展示
                                for (int i = 0; i < categoryList.size(); i++) {
                                    // Found by target class because the tile's position changes
                                    // with the mall flag.
                                    if (categoryList.get(i).getClassname().equals(SignActivity.class)) {
                                        // Stores the negation of the flag: a true response sets
                                        // the flag to false, and a false response sets it to true.
                                        categoryList.get(i).setIsView(!data.getData());
                                    }
                                }
                            }
                            // The grid is refreshed even when the data is null, so it is always
                            // drawn once the call returns.
                            categoryAdapter.refersh(categoryList);
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户今日签到状态", "" + message);
                            categoryAdapter.refersh(categoryList);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a drop-down menu anchored under the top-right icon; the selected position maps to
     * topRightList order.
     */
    private void showDialog(List<Category> list) {
        SelectDialog dialog = new SelectDialog(context, list, null, 2);
        if (list == null || list.size() == 0) return;
        dialog.setlvListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Out-of-range positions are ignored; otherwise the dialog closes before the
                // chosen action starts.
                if (list == null || position >= list.size()) return;
                dialog.dismiss();
                if (position == 0) {
                    DialogUtils.showMessageDialog(context, "敬请期待", null);
                } else if (position == 1) {
                    DataUtil.startActivity(context, WorkOrderAddActivity.class);
                } else if (position == 2) {
                    DataUtil.startActivity(context, SettingActivity.class);
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int[] location = new int[2];
        headRight.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        headRight.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        // With RIGHT|TOP gravity, x is an offset of 20 px from the right edge and y is measured
        // from the top.
        lp.x = 20;
        // The second location call overwrites the first, so screen coordinates are used; for an
        // icon at y=60 with height 100, the dialog top is at 110.
        lp.y = location[1] + headRight.getHeight() - 50;
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * The contract's loading and error hooks do nothing; the refresh spinner is handled in init
     * and refershData.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    /**
     * 处理返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 50 from the city picker is handled; a cancelled result, null data or a
        // blank city name leaves the stored location unchanged.
        switch (requestCode) {
            case 50:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) return;
                    Bundle bundle = data.getExtras();
                    // The picker returns its selection as a parcelable under "cityinfo", and the
                    // name is read only when it is present.
                    CityInfoBean city = bundle.getParcelable("cityinfo");
                    String location = city == null ? null : city.getName();
                    if (StringUtils.hasText(location)) {
                        StoreUtils.init(context).setLocation(location);
                        setLocation();
                    }
                }
                break;
        }
    }

    /**
     * Maps integer codes to UI work: 4096 refreshes the location label, 4099 queries the sign
     * state again, and 4112 refreshes the product grids.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4096:
                    setLocation();
                    break;
                case 4099://查询用户今日签到状态
                    queryTodaySign(context);
                    break;
                case 4112:
                    // Runs after the pool thread has filled categoryList2 and categoryList4.
                    categoryAdapter2.refersh(categoryList2);
                    commodityCategoryAdapter.refersh(categoryList4);
                    break;

            }
        }
    };

    /**
     * Returns the current local time as 14 digits in yyyyMMddHHmmss form; for example, 09:05:07
     * ends in "090507".
     */
    public static String currentTimeStamp() {
        //获取当前时间
        Calendar cd = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
        String startTimee = sdf.format(cd.getTime());
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMddHHmmss");
        Date d1 = null;
        try {
            // SimpleDateFormat.parse reads from the start of the text, so the trailing zone offset
            // is ignored and the local wall-clock time is kept.
            d1 = sdf2.parse(startTimee);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date = sdf1.format(d1);
        // The seconds-level value from this format is the one hashed into authCode and sent as the
        // timestamp parameter.
        String time = sdf3.format(d1);
        //时间戳
        return time;
    }
}
