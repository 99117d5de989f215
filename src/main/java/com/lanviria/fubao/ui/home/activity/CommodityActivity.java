/*
 * Shows one mall product for purchase. It reads a serialized Product from the launching intent's
 * "bundle" extra and paints it at once. It then refreshes the product and the user's coin balances
 * from the server. refershData is the single load path: it calls setData, getProductDetail and
 * queryAccount, and the last two overwrite the shared fields product, fbAmount, fdAmount and
 * userAmount when their responses arrive on the main thread. The quantity field drives setPrice,
 * which recomputes both price lines. Confirming posts a purchase, then refreshes, shows a ticket
 * dialog and wires its share buttons.
 */
package com.lanviria.fubao.ui.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.common.commonwidget.CustomProgressDialog;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.enums.ModuleConfigEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.home.entity.Product;
import com.lanviria.fubao.ui.home.entity.ProductOrder;
import com.lanviria.fubao.ui.me.activity.CouponsActivity;
import com.lanviria.fubao.ui.me.entity.Account;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城商品详情
 */

public class CommodityActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * The views below are assigned by CommodityActivity_ViewBinding from the layout ids, and they
     * are set back to null by its unbind.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refersh)
    SwipeRefreshLayout refersh;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.in_stock)
    TextView inStock;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.tv_subtract)
    TextView tvSubtract;
    @BindView(R.id.et_quantity)
    EditText etQuantity;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_member_price)
    TextView tvMemberPrice;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv4)
    TextView tv4;

    /**
     * Starts as the copy passed in the intent and is later replaced by the server's detail
     * response. It is null when no bundle was passed, and then refershData does nothing but stop
     * the spinner.
     */
    Product product;
    /**
     * Read from StoreUtils in init; no other method here reads it.
     */
    User user;

    /**
     * queryAccount sets this to fbAmount or fdAmount, whichever matches the product's coin. It
     * stays zero until that response arrives.
     */
    BigDecimal userAmount = BigDecimal.ZERO;         //可花费余额
    BigDecimal fdAmount = BigDecimal.ZERO;           //富豆余额
    BigDecimal fbAmount = BigDecimal.ZERO;           //富宝余额

    /**
     * Localized coin names. They are loaded in init before any price or balance text is built from
     * them.
     */
    String fbCoinName,fdCoinName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * init runs first, so the product and coin names exist before the refresh and quantity
     * listeners can trigger setPrice.
     */
    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.mall_fd));
        DataUtil.setFocusTv(title);

        fbCoinName = getResources().getString(R.string.fb);
        fdCoinName = getResources().getString(R.string.fd);

        // The caller must put the product under key "model" inside a Bundle extra named "bundle";
        // without it, product stays null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {

            product = (Product) bundle.getSerializable("model");
            inStock.setVisibility(View.VISIBLE);


            // The stock line is hidden only when getProductClass() equals the Integer 3; for any
            // other class it stays visible.
            if (product.getProductClass().equals(3)) {
                inStock.setVisibility(View.GONE);
            }
        }

        user = StoreUtils.init(this).getLoginUser();

        refershData();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        // Pull-to-refresh re-runs the same load. refershData stops the spinner right away, while
        // the two requests finish later.
        refersh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refershData();
            }
        });

        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any edit to the quantity reprices the order; this includes the text written by the
            // plus and minus buttons.
            @Override
            public void afterTextChanged(Editable s) {
                setPrice();//设置价格
            }
        });
    }


    /**
     * Overrides the base EventBus handler with no action, so MData events are ignored on this
     * screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData event) {
    }

    /**
     * setData runs first so the cached product shows immediately. The detail and balance requests
     * then repaint when they return, after the spinner has already been stopped.
     */
    private void refershData() {
        if (product != null) {
            setData();//设置数据
            getProductDetail(this, product.getId());
            queryAccount();//查询用户余额
        }
        DataUtil.stopRefersh(refersh);
    }

    /**
     * 设置数据
     */
    private void setData() {
        if (product != null) {

            //商品图片
            if(StringUtils.hasText(product.getCoverImgUrl())
                    && RegularUtil.valiURL(product.getCoverImgUrl())){
                ImageHelper.init().showImage(this, R.mipmap.ic_launcher, product.getCoverImgUrl(), image);
            }


            name.setText(product.getProductName());                 //商品名称

            // Built as the localized label, a full-width colon, then the quantity, e.g. label +
            // "：" + 12.
            String inStockStr = getResources().getString(R.string.in_stock) + "：" + product.getQuantity();

            //交易币种
            String tradeCoin = fbCoinName;
            if(product.getCoin().equals(CoinEnum.FD.toString())){
                tradeCoin = fdCoinName;
            }

            inStock.setText(inStockStr);                            //库存
            setPrice();                                             //设置价格
            hint.setText(product.getProductDesc());                 //商品说明
            // The balance caption is the trade coin's name followed by the balances label.
            tv4.setText(tradeCoin  + getResources().getString(R.string.balances));
        }
    }

    /**
     * Each line is a unit price times getNumber(), so an empty quantity field shows 0 for both.
     * Example: price 2.5, vip price 2.0 and quantity 3 give 7.5 and 6.0, which DataUtil.doubleZero
     * then formats.
     */
    private void setPrice() {

        //交易币种
        String tradeCoin = fbCoinName;
        if(product.getCoin().equals(CoinEnum.FD.toString())){
            tradeCoin = fdCoinName;
        }

        //非会员价格
        String originalPrices = DataUtil.doubleZero(product.getPrice() * getNumber()) + " " + tradeCoin;
        //会员价格
        String memberPrice = DataUtil.doubleZero(product.getVipPrice() * getNumber()) + " " + tradeCoin;


        tvOriginalPrice.setText(originalPrices);
        tvMemberPrice.setText(memberPrice);
    }

    /**
     * 获取用户余额
     */
    private void queryAccount() {
        // The catch only covers exceptions thrown while building the request; failures of the
        // request itself go to _onError.
        try {
            Api.getInstance().queryAccount(mContext)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<List<Account>>>(mContext) {
                        @Override
                        protected void _onNext(DataBean<List<Account>> t) {
                            if (t.getData() != null) {
                                // Each account whose coin is FB or FD overwrites the matching
                                // amount, so the last match wins. Other coins are ignored, and a
                                // coin that is absent keeps its earlier value.
                                for (Account account : t.getData()) {
                                    if (account.getCoin().equals(CoinEnum.FB.toString())) {
                                        fbAmount = account.getUseableAmount();
                                    } else if (account.getCoin().equals(CoinEnum.FD.toString())) {
                                        fdAmount = account.getUseableAmount();
                                    }
                                }
                                //默认富宝
                                userAmount = fbAmount;
                                tvBalance.setText(DataUtil.doubleZero(userAmount.doubleValue()) + fbCoinName);
                                if(product.getCoin().equals(CoinEnum.FD.toString())){
                                    userAmount = fdAmount;
                                    tvBalance.setText(DataUtil.doubleZero(userAmount.doubleValue()) + fdCoinName);
                                }
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            // A failure is only logged; the balance line keeps its previous text.
                            Log.e("获取用户信息", "" + message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取商品明细信息
     *
     * @param productId
     */
    private void getProductDetail(Context context, Long productId) {
        try {
            Api.getInstance().getProductDetail(context, productId)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<Product>>(context) {
                        @Override
                        protected void _onNext(DataBean<Product> t) {
                            if (t.getData() != null) {
                                product = t.getData();
                                setData();//设置数据
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取商品明细信息", message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买彩票商品
     *
     * @param context
     * @param productId
     * @param quantity
     */
    private void buyProduct(Context context, Long productId, Integer quantity) {
        try {
            // The progress dialog is opened before the request, and both callbacks dismiss it.
            CustomProgressDialog.showDialog(context);
            Api.getInstance().buyProduct(context, productId, quantity)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<List<ProductOrder>>>(context) {
                        @Override
                        protected void _onNext(DataBean<List<ProductOrder>> t) {
                            CustomProgressDialog.dissmissDialog();
                            // Success requires a non-empty order list. A null or empty list only
                            // closes the progress dialog.
                            if (t.getData() != null && !t.getData().isEmpty()) {
                                refershData();//刷新界面

                                // The tip is the product name, "x", then the quantity, e.g. "Tea"
                                // and 2 give "Teax2".
                                String _ticketTip = product.getProductName() + "x" + quantity;
                                String imgUrl = null;
                                if(StringUtils.hasText(product.getCoverImgUrl())){
                                    imgUrl = product.getCoverImgUrl();
                                }
                                DialogUtils.showTicketDialog(context,null,imgUrl,_ticketTip);
                                // The ticket dialog is shown first. btn and sharePlatform then set
                                // its click handlers; the button opens CouponsActivity.
                                DialogUtils.btn(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.dismissDialog();
                                        DataUtil.startActivity(mContext, CouponsActivity.class);
                                    }
                                });
                                //分享
                                sharePlatform();

                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            CustomProgressDialog.dissmissDialog();
                            Log.e("购买彩票商品", message);
                            ToastUitl.showShort(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方平台
     */
    private void sharePlatform() {
        // The three share entries differ only in their target. Each acts only when
        // DataUtil.isFastClick returns true: it fetches the share URL, dismisses the dialog, then
        // calls shareCustom with the app name, a fixed logo URL and the share text.
        DialogUtils.setLl1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isFastClick()) {
                    String shareUrl = DataUtil.getShareUrl(mContext);
                    DialogUtils.dismissDialog();
                    shareCustom(
                            shareUrl,
                            getResources().getString(R.string.app_name),
                            "https://assets.example/logo.png",
                            getResources().getString(R.string.share_text),
                            SHARE_MEDIA.ALIPAY
                    );
                }
            }
        });
        DialogUtils.setLl2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isFastClick()) {
                    String shareUrl = DataUtil.getShareUrl(mContext);
                    DialogUtils.dismissDialog();
                    shareCustom(
                            shareUrl,
                            getResources().getString(R.string.app_name),
                            "https://assets.example/logo.png",
                            getResources().getString(R.string.share_text),
                            SHARE_MEDIA.WEIXIN
                    );
                }
            }
        });
        DialogUtils.setLl3ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isFastClick()) {
                    String shareUrl = DataUtil.getShareUrl(mContext);
                    DialogUtils.dismissDialog();
                    shareCustom(
                            shareUrl,
                            getResources().getString(R.string.app_name),
                            "https://assets.example/logo.png",
                            getResources().getString(R.string.share_text),
                            SHARE_MEDIA.WEIXIN_CIRCLE
                    );
                }
            }
        });
    }

    /**
     * Returns 0 for an empty field and otherwise Integer.parseInt of the field text. Both setPrice
     * and the confirm check use it.
     */
    private Integer getNumber() {
        String quantity = DataUtil.getText(etQuantity);
        if (StringUtils.hasText(quantity)) {
            return Integer.parseInt(quantity);
        }
        return 0;
    }

    @Override
    @OnClick({R.id.tv_subtract, R.id.tv_add, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_subtract:
                // Minus never goes below 1: at 1 or less nothing changes, otherwise e.g. 3 becomes
                // 2.
                if (DataUtil.getTextNumber(etQuantity) <= 1) {
                    return;
                }
                etQuantity.setText("" + DataUtil.returnQuantitySubtract(DataUtil.getTextNumber(etQuantity), 1d).intValue());
                setPrice();//设置价格
                break;
            case R.id.tv_add:
                // Plus adds 1 through DataUtil's double-based helper and writes the result back as
                // an int, e.g. 2 becomes 3.
                etQuantity.setText("" + DataUtil.returnQuantityAdd(DataUtil.getTextNumber(etQuantity), 1d).intValue());
                setPrice();//设置价格
                break;
            case R.id.btn_confirm:
                // Repeat taps are filtered by isFastClick. A zero or empty quantity shows a prompt
                // and stops before any request.
                if (!DataUtil.isFastClick()) return;
                if (getNumber() <= 0) {
                    ToastUitl.showShort("请输入购买数量");
                    return;
                }

                // The purchase is sent only when DataUtil.getLocationModuleIs reports the mall
                // module as allowed.
                if(DataUtil.getLocationModuleIs(this,ModuleConfigEnum.mall,true)) {
                    buyProduct(this, product.getId(), getNumber());
                }
                break;
        }
    }
}
