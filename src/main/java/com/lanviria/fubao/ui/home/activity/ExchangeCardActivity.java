/*
 * Runs a card-code redemption screen with a fixed grid of three entries, a list of partner
 * merchants fetched from the server, and an input whose code is sent to the server when the
 * exchange button is pressed. initView runs init, which fills both adapters and starts the partner
 * request, and then bindListener. A successful exchange turns the returned products into carList,
 * shows a dialog through DialogUtils, and wires its order button and its three share rows. Partner
 * results land in list and are pushed to the KoiCardsAdapter, with three locally built cards when
 * nothing arrives.
 */
package com.lanviria.fubao.ui.home.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.lanviria.fubao.enums.ModuleConfigEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.home.adapter.KoiCardsAdapter;
import com.lanviria.fubao.ui.home.entity.Cooperation;
import com.lanviria.fubao.ui.home.entity.KoiCard;
import com.lanviria.fubao.ui.home.entity.Product;
import com.lanviria.fubao.ui.me.activity.MeOrderRecordActivity;
import com.lanviria.fubao.ui.me.adapter.CategoryAdapter;
import com.lanviria.fubao.ui.me.entity.Category;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.lanviria.fubao.widget.MyGridView;
import com.lanviria.fubao.widget.MyListView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡券兑换
 */
public class ExchangeCardActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_exchange_code)
    EditText etExchangeCode;
    @BindView(R.id.mgv2)
    MyGridView mgv2;
    @BindView(R.id.lv)
    MyListView lv;
    /**
     * Backs the fixed grid and is filled once in init from imageUrls2 and names2.
     */
    List<Category> categoryList2 = new ArrayList<>();
    CategoryAdapter categoryAdapter2;
    /**
     * Parallel arrays: entry i of imageUrls2 pairs with entry i of names2, so both must keep the
     * same length.
     */
    Integer[] imageUrls2;
    String[] names2;
    KoiCardsAdapter adapters;
    /**
     * Partner cards shown by adapters; cleared before each partner request and refilled by
     * queryCooperation or refershCooperation.
     */
    List<KoiCard> list = new ArrayList<>();
    /**
     * Entries for the exchange result dialog, rebuilt on each exchange response that carries a
     * product list.
     */
    List<Category> carList = new ArrayList<>();
    /**
     * Adapter handed to the dialog; a new one is built only when a response keeps at least one
     * product entry.
     */
    CategoryAdapter carAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_card;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        DataUtil.setFocusTv(title);
        etExchangeCode.setEnabled(true);
        etExchangeCode.setClickable(true);
        setTitle(getResources().getString(R.string.card_exchange));
        // The null check builds the grid only on the first init, so a second call does not append
        // another three entries to categoryList2.
        if (categoryAdapter2 == null) {
            imageUrls2 = new Integer[]{R.mipmap.iocn_commodity7, R.mipmap.iocn_commodity1, R.mipmap.iocn_commodity3};
            names2 = new String[]{"爱奇艺会员", "腾讯视频会员", "懒人听书会员"};
            categoryAdapter2 = new CategoryAdapter(this, 2);
            mgv2.setAdapter(categoryAdapter2);
            for (int i = 0; i < imageUrls2.length; i++) {
                Category category = new Category(imageUrls2[i], names2[i], null, null);
                categoryList2.add(category);
            }
            categoryAdapter2.refersh(categoryList2);
        }

        // The partner adapter is recreated each time init runs and has to exist before the partner
        // callbacks reach refershCooperation, which calls adapters.refersh.
        adapters = new KoiCardsAdapter(this, 2);
        lv.setAdapter(adapters);

        //请求合作商家
        queryCooperation(this);
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
    }

    /**
     * 兑换卡券
     */
    private void cardExchange(final Context context) {
        try {
            //获取输入框内容
            String text = DataUtil.getText(etExchangeCode);
            // Input that fails StringUtils.hasText shows a hint toast and sends no request.
            if (!StringUtils.hasText(text)) {
                ToastUitl.showShort(getResources().getString(R.string.exchange_code_null_hint));
                return;
            }
            // Sends the entered code; _onNext receives a list of Product, and _onError only shows
            // the message in a toast.
            Api.getInstance().cardExchange(context, text).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<DataBean<List<Product>>>(context) {
                @Override
                protected void _onNext(DataBean<List<Product>> listDataBean) {
                    // A null product list ends here, so no dialog appears.
                    if (listDataBean.getData() == null) return;
                    carList.clear();//清空购物车
                    if (!listDataBean.getData().isEmpty()) {
                        for (Product product : listDataBean.getData()) {
                            // A blank product name becomes an empty string rather than being
                            // dropped.
                            String productName = "";
                            if (StringUtils.hasText(product.getProductName())) {
                                productName = product.getProductName();
                            }
                            String image = product.getCoverImgUrl();
                            // Products whose cover image is blank or fails RegularUtil.valiURL are
                            // left out. Example: three products, one with a non-URL image, give
                            // two entries here plus the icon entry added below, so the dialog is
                            // given a size of 3.
                            if (StringUtils.hasText(image) && RegularUtil.valiURL(image)) {
                                Category category1 = new Category(image, productName);
                                carList.add(category1);
                            }
                        }
                        // The card-icon entry is appended last, and only when at least one product
                        // entry was kept.
                        if (!carList.isEmpty()) {
                            //添加卡券图标
                            Category category2 = new Category(R.mipmap.icon_vip, getResources().getString(R.string.koi_card));
                            carList.add(category2);
                            carAdapter = new CategoryAdapter(context, 2, carList);
                        }
                    }
                    //展示dialog
                    DialogUtils.showCardDialog(context, carAdapter, carList.size());
                    //设置按钮
                    DialogUtils.btn(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed before the order screen is started.
                            DialogUtils.dismissDialog();
                            //跳转全部订单
                            DataUtil.startActivity(context, MeOrderRecordActivity.class);
                        }
                    });
                    // Share rows are wired on every response that reaches this point, after the
                    // dialog has been shown.
                    sharePlatform();
                }

                @Override
                protected void _onError(String message) {
                    ToastUitl.showShort(message);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the request are only printed; failures of the
            // request itself arrive in _onError.
            e.printStackTrace();
        }
    }

    /**
     * 分享平台
     */
    private void sharePlatform() {
        //支付宝
        DialogUtils.setLl1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share row runs the same steps with its own SHARE_MEDIA target: a
                // DataUtil.isFastClick check, the link from DataUtil.getShareUrl, closing the
                // dialog, then shareCustom with the app name, a fixed logo URL and the share text.
                if (DataUtil.isFastClick()) {
                    String uri = DataUtil.getShareUrl(mContext);
                    DialogUtils.dismissDialog();
                    shareCustom(uri, getResources().getString(R.string.app_name), "https://static.example/logo.png",
                            getResources().getString(R.string.share_text), SHARE_MEDIA.ALIPAY);
                }
            }
        });
        //微信
        DialogUtils.setLl2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isFastClick()) {
                    String uri = DataUtil.getShareUrl(mContext);
                    DialogUtils.dismissDialog();
                    shareCustom(uri, getResources().getString(R.string.app_name), "https://static.example/logo.png",
                            getResources().getString(R.string.share_text), SHARE_MEDIA.WEIXIN);
                }
            }
        });
        //朋友圈
        DialogUtils.setLl3ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isFastClick()) {
                    String uri = DataUtil.getShareUrl(mContext);
                    DialogUtils.dismissDialog();
                    shareCustom(uri, getResources().getString(R.string.app_name), "https://static.example/logo.png",
                            getResources().getString(R.string.share_text), SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }

        });
    }

    /**
     * Receives MData posted on the event bus on the main thread and does nothing with it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }

    @OnClick({R.id.btn_home_exchange_code})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home_exchange_code://兑换
                // The exchange runs only when both DataUtil checks return true; the keyboard
                // helper is called on the input before the request is built.
                if (DataUtil.isFastClick() && DataUtil.getLocationModuleIs(this, ModuleConfigEnum.exchange, true)) {
                    DataUtil.hideJianPan(this, etExchangeCode);
                    cardExchange(this);
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard helper still runs on etExchangeCode after super.finish has returned.
        DataUtil.hideJianPan(this, etExchangeCode);
    }

    /**
     * 请求合作商家
     */
    private void queryCooperation(final Context mContext) {
        try {
            // Clearing before the request means old partners are dropped even when the request
            // later fails.
            list.clear();//清空所有数据
            Api.getInstance().queryCooperation(mContext).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<DataBean<List<Cooperation>>>(mContext) {
                @Override
                protected void _onNext(DataBean<List<Cooperation>> listDataBean) {
                    if (listDataBean.getData() != null) {
                        if (!listDataBean.getData().isEmpty()) {
                            for (Cooperation cooperation : listDataBean.getData()) {
                                // Each Cooperation becomes a KoiCard with an empty third field.
                                KoiCard card = new KoiCard(cooperation.getImageUrl(), cooperation.getName(), "", cooperation.getIntroduction());
                                list.add(card);
                            }
                        }
                    }
                    // Both callbacks end in refershCooperation, so the list is refreshed whether
                    // the request succeeds or fails.
                    refershCooperation();
                }

                @Override
                protected void _onError(String message) {
                    Log.e("获取合作商家", message);
                    refershCooperation();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新合作商家
     */
    private void refershCooperation() {
        // An empty list, whether from a failed, null or empty response, gets three fixed cards
        // built from local images before the adapter is refreshed.
        if (list.isEmpty()) {//无数据 以假数据填充
            KoiCard card1 = new KoiCard(R.mipmap.icon_exchange2, "招商银行", "招商银行", "招商银行");
            KoiCard card2 = new KoiCard(R.mipmap.icon_exchange1, "工商银行", "工商银行", "工商银行");
            KoiCard card3 = new KoiCard(R.mipmap.icon_exchange3, "腾讯视频", "工商银行", "工商银行");
            list.add(card1);
            list.add(card2);
            list.add(card3);
        }
        adapters.refersh(list);
    }

}
