/*
 * Runs the screen for buying one merchant's recharge product. A Business read from the launching
 * intent's bundle drives a details request, and the returned products fill a selectable grid in
 * which the first product is preselected. Each selected product triggers two requests: a deduction
 * lookup, whose result and the checkbox set the amount on the confirm button, and a template
 * query, which decides which input rows show and fills the two wheel pickers. The confirm button
 * checks the required inputs, fills the shared buyThirdProduct, asks for a payment type in a
 * dialog, and then opens OrderConfirmActivity with the order.
 */
package com.lanviria.fubao.ui.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.home.adapter.RechargeCategoryAdapter;
import com.lanviria.fubao.ui.home.entity.Business;
import com.lanviria.fubao.ui.home.entity.BusinessDetails;
import com.lanviria.fubao.ui.home.entity.BuyThirdProduct;
import com.lanviria.fubao.ui.home.entity.FdDeductions;
import com.lanviria.fubao.ui.home.entity.Product;
import com.lanviria.fubao.ui.home.entity.ProductTemplat;
import com.lanviria.fubao.ui.home.entity.RechargeCategory;
import com.lanviria.fubao.ui.me.adapter.PayTypeAdapter;
import com.lanviria.fubao.ui.me.entity.PayType;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.StringUtils;
import com.lanviria.fubao.widget.AutoWheelChoicePopup;
import com.lanviria.fubao.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mgv)
    MyGridView mgv;
    /**
     * Rows of the product grid, refilled only by getBusinessDetail; the grid click listener
     * indexes this list by adapter position, so it has to stay in the same order as the data
     * handed to rechargeCategoryAdapter.
     */
    List<RechargeCategory> rechargeCategoryList = new ArrayList<>();
    /**
     * Stays null when the intent has no bundle or no "model" entry; then no products load, product
     * stays null, and the confirm branch that reads business never gets past its first check.
     */
    Business business = null;
    /**
     * 勾选福豆抵扣
     */
    @BindView(R.id.order_check)
    CheckBox orderCheck;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_game)
    TextView tvGame;
    @BindView(R.id.game)
    TextView game;
    @BindView(R.id.cl_game)
    ConstraintLayout clGame;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.cl_category)
    ConstraintLayout clCategory;
    @BindView(R.id.tv_game_sever)
    TextView tvGameSever;
    @BindView(R.id.cl_game_sever)
    ConstraintLayout clGameSever;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.cl_username)
    ConstraintLayout clUsername;
    @BindView(R.id.tv_order_hint)
    TextView tvOrderHint;


    /**
     * The one order under construction, created in init; the checkbox, setBtnText, the picker
     * popups and the confirm branch all write into this same instance before it is handed on.
     */
    BuyThirdProduct buyThirdProduct;
    /**
     * Deduction data for the current product; null before the first response, while a new product
     * loads, or after a failed request, and in all those cases setBtnText subtracts nothing even
     * if the box is checked.
     */
    FdDeductions deductions;
    /**
     * Null means the selected product has no template (or it is still loading), which hides every
     * optional input row and skips the account check on confirm.
     */
    ProductTemplat productTemplat;
    Product product;

    PayTypeAdapter payTypeAdapter;
    /**
     * Payment choices shown in the pay dialog; exactly one entry is marked selected by the image
     * listener, and getPayPlatform maps that choice to a platform code.
     */
    List<PayType> payTypeList = new ArrayList<>();

    /**
     * Names of the template's charge types, shown through the category row; a non-empty list makes
     * a pick mandatory on confirm.
     */
    private List<String> regionList = new ArrayList<>();
    /**
     * Names of the template's charge regions, shown through the game server row; a non-empty list
     * makes a pick mandatory on confirm.
     */
    private List<String> serverList = new ArrayList<>();
    AutoWheelChoicePopup popupRegion;
    AutoWheelChoicePopup popupServer;

    RechargeCategoryAdapter rechargeCategoryAdapter;

    /**
     * Id of the product whose deductions were last requested, so that tapping the same grid item
     * again neither refetches nor resets the deduction label.
     */
    Long oldProductId = null;
    int options1 = 0;
    int options2 = 0;

    /**
     * Overrides the base event hook with an empty body, so MData events posted on the main thread
     * have no effect on this screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData mData) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * init must run first because bindListener attaches listeners to payTypeAdapter and orderCheck
     * state that init prepares; the other order would dereference a null adapter.
     */
    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        DataUtil.setFocusTv(title);
        // The business arrives as a Serializable under key "model" inside the "bundle" extra; only
        // when it is present does the title change and the product details request start.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            business = (Business) bundle.getSerializable("model");
            if (business != null) {
                setTitle(business.getBusinessName());
                getBusinessDetail(OrderActivity.this);//获取商家商品明细列表
            }
        }
        // Created here, before listeners are bound, because the checkbox listener writes the
        // deduction flag into it.
        buyThirdProduct = new BuyThirdProduct();
        // Alipay is added first and preselected, which agrees with getPayPlatform's default code
        // of 1.
        payTypeList.add(new PayType(R.mipmap.icon_pay_ali, getResources().getString(R.string.pay_ali), true));
        payTypeList.add(new PayType(R.mipmap.icon_pay_wechat, getResources().getString(R.string.pay_wechat), false));
        payTypeAdapter = new PayTypeAdapter(mContext, payTypeList);

        rechargeCategoryAdapter = new RechargeCategoryAdapter(OrderActivity.this);
        mgv.setAdapter(rechargeCategoryAdapter);

    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        // Single selection: only the tapped row keeps its select flag. The new product then
        // reloads deductions (skipped when it is the same product id as before) and always reloads
        // its template.
        mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < rechargeCategoryList.size(); i++) {
                    if (position == i) {
                        rechargeCategoryList.get(i).setSelect(true);
                    } else {
                        rechargeCategoryList.get(i).setSelect(false);
                    }
                }
                product = rechargeCategoryList.get(position).getProduct();
                rechargeCategoryAdapter.notifyDataSetChanged();
                getFdDeductions(mContext);
                queryProductTemplate(mContext);
            }
        });
        // Same single-select pattern for the payment rows inside the pay dialog; the adapter is
        // refreshed with the same list so the check marks redraw.
        payTypeAdapter.setImageListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < payTypeList.size(); i++) {
                    if (position == i) {
                        payTypeList.get(i).setSelect(true);
                    } else {
                        payTypeList.get(i).setSelect(false);
                    }
                }
                payTypeAdapter.refersh(payTypeList);
            }
        });

        // Stores 1 or 0 as the deduction flag and recomputes the label at once, e.g. price 28 with
        // a deduction of 5 reads 23.00 when checked and 28.00 when unchecked.
        orderCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buyThirdProduct.setDeductionsFlag(1);
                } else {
                    buyThirdProduct.setDeductionsFlag(0);
                }
                setBtnText();
            }
        });
    }

    /**
     * Rebuilds the payable amount and the confirm button label. Without a selected product it
     * changes nothing. It starts from the list price and uses the VIP price when the user has a grade. It subtracts
     * the RMB deduction only while the box is checked and deduction data exists, and it never goes
     * below zero. Example: VIP price 28 with a deduction of 5 gives 23.00. A deduction of 40 gives
     * 0.00.
     */
    private void setBtnText() {
        if (product == null) {
            return;
        }
        String str = getResources().getString(R.string.recharge);
        Double price = product.getPrice();
        if (StoreUtils.init(this).getLoginUser().getGrade() != null) {
            price = product.getVipPrice();
        }
        if (deductions != null && orderCheck.isChecked()) {//使用福豆抵扣
            price = price - deductions.getRmbDeductions();
        }
        if (price < 0) {
            price = 0.00;
        }
        // The button text is built from the stored pay amount rather than from price, so the
        // figure on the button and the figure sent with the order are the same two-decimal value.
        buyThirdProduct.setPayAmount(DataUtil.numberTwo(price));
        btnConfirm.setText(str + "（" + buyThirdProduct.getPayAmount() + getResources().getString(R.string.cny) + "）");
    }

    //获取用户可用福豆
    private void getFdDeductions(Context context) {
        try {
            // On the first call oldProductId is null, so a request always goes out; later calls
            // for the product id last requested return at once, keeping the current deductions and
            // label.
            if (oldProductId != null && oldProductId.equals(product.getId())) {
                return;
            }
            // The label and the deduction drop to zero first, so the previous product's deduction
            // is neither shown nor subtracted while the new one loads or when it fails.
            String str = String.format(getResources().getString(R.string.deduction), DataUtil.numberTwo(0.00)) + DataUtil.numberTwo(0.00) + getResources().getString(R.string.cny);
            tvCoupon.setText(str);
            deductions = null;
            // The id is recorded before the response arrives, so after a failed request the same
            // product is not asked again until a different product is selected in between.
            oldProductId = product.getId();
            Api.getInstance().getFdDeductions(context, product.getId())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<FdDeductions>>(context) {
                        @Override
                        protected void _onNext(DataBean<FdDeductions> dataBean) {
                            // On success both the deduction figure and its RMB value go into the
                            // label; success without data and the error path still call
                            // setBtnText, so the button then shows the amount without any
                            // deduction.
                            if (dataBean != null && dataBean.getData() != null) {
                                deductions = dataBean.getData();
                                String str = String.format(getResources().getString(R.string.deduction), DataUtil.numberTwo(deductions.getFdDeductions())) + DataUtil.numberTwo(deductions.getRmbDeductions()) + getResources().getString(R.string.cny);
                                tvCoupon.setText(str);
                            }
                            setBtnText();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户可抵用福豆数量", "" + message);
                            setBtnText();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取商家商品明细列表
    private void getBusinessDetail(Context context) {
        try {
            Api.getInstance().getBusinessDetail(context, business.getBusinessId())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<BusinessDetails>>(context) {
                        @Override
                        protected void _onNext(DataBean<BusinessDetails> dataBean) {
                            if (dataBean != null && dataBean.getData() != null) {
                                // Cleared before refilling so a repeated response does not
                                // duplicate rows; card products are added first and
                                // direct-recharge products after them, which is the order the grid
                                // shows.
                                rechargeCategoryList.clear();

                                if (dataBean.getData().getCardProductList() != null && dataBean.getData().getCardProductList().size() > 0) {//充值卡商品
                                    for (Product product : dataBean.getData().getCardProductList()) {
                                        RechargeCategory rechargeCategory = new RechargeCategory();
                                        rechargeCategory.setBusiness(business);
                                        rechargeCategory.setProduct(product);
                                        rechargeCategoryList.add(rechargeCategory);
                                    }
                                }

                                if (dataBean.getData().getDirectProductList() != null && dataBean.getData().getDirectProductList().size() > 0) {//在线充值商品
                                    for (Product product : dataBean.getData().getDirectProductList()) {
                                        RechargeCategory rechargeCategory = new RechargeCategory();
                                        rechargeCategory.setBusiness(business);
                                        rechargeCategory.setProduct(product);
                                        rechargeCategoryList.add(rechargeCategory);
                                    }
                                }

                                // The first product, if any, is preselected, and its deductions
                                // and template are fetched just as if it had been tapped.
                                if (!rechargeCategoryList.isEmpty()) {
                                    rechargeCategoryList.get(0).setSelect(true);
                                    product = rechargeCategoryList.get(0).getProduct();
                                    getFdDeductions(mContext);
                                    queryProductTemplate(context);
                                }
                            }
                            // Runs even when the response has no data, in which case the adapter
                            // is refreshed with the list as it already stands.
                            rechargeCategoryAdapter.refersh(rechargeCategoryList);
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取商家商品明细列表", "" + message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //查询第三方商品模板
    private void queryProductTemplate(Context context) {
        try {
            // Cleared before the request so that, until the new template arrives, confirm treats
            // the product as having none; on error setGameData then runs with null and hides every
            // optional row.
            productTemplat = null;
            Api.getInstance().queryProductTemplate(context, product.getId())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<ProductTemplat>>(context) {
                        @Override
                        protected void _onNext(DataBean<ProductTemplat> dataBean) {
                            if (dataBean != null && dataBean.getData() != null) {
                                productTemplat = dataBean.getData();
                            }
                            setGameData();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("查询第三方商品模板", "" + message);
                            setGameData();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGameData() {
        // Every optional row starts hidden and is shown again only when the current template asks
        // for it, so rows from a previous product never linger.
        clUsername.setVisibility(View.GONE);
        clCategory.setVisibility(View.GONE);
        clGame.setVisibility(View.GONE);
        clGameSever.setVisibility(View.GONE);
        tvName.setVisibility(View.GONE);
        etAccount.setVisibility(View.GONE);
        // Lists and picks of the previous product's template go too.
        regionList.clear();
        serverList.clear();
        buyThirdProduct.setCharge_game_name(null);
        buyThirdProduct.setCharge_game_region(null);
        buyThirdProduct.setCharge_game_srv(null);
        tvCategory.setText(null);
        tvGameSever.setText(null);
        // With a template, the account row shows only if it has element info; an input with id
        // "ChargeAccount" supplies the account hint and one with id "ContactQQ" reveals the
        // contact row and supplies its hint.
        if (productTemplat != null) {//第三方商品数据
            ProductTemplat.ElementInfoBean elementInfo = productTemplat.getElementInfo();
            if (elementInfo != null) {
                tvName.setVisibility(View.VISIBLE);//充值账户显示
                etAccount.setVisibility(View.VISIBLE);

                elementInfo.getChargeNum();

                if (elementInfo.getInputs() != null && elementInfo.getInputs().size() > 0) {
                    for (ProductTemplat.ElementInfoBean.InputsBean inputsBean : elementInfo.getInputs()) {
                        if (inputsBean.getId().equals("ChargeAccount")) {//充值账号
                            etAccount.setHint(inputsBean.getName());
                        }
                        if (inputsBean.getId().equals("ContactQQ")) {//联系qq
                            clUsername.setVisibility(View.VISIBLE);//联系QQ显示
                            etUsername.setHint(inputsBean.getName());
                        }
                    }
                }
            }


            // Only the first preview entry is used: its game name goes into the order, its charge
            // types fill regionList and its charge regions fill serverList, each list also
            // revealing its row. Example: two charge types and no regions shows only the category
            // row, and confirm then demands a category pick.
            List<ProductTemplat.GameTempaltePreviewListBean> gameTempaltePreviewList = productTemplat.getGameTempaltePreviewList();
            if (gameTempaltePreviewList != null && !gameTempaltePreviewList.isEmpty()) {
                ProductTemplat.GameTempaltePreviewListBean gameTempaltePreviewListBean = gameTempaltePreviewList.get(0);
                buyThirdProduct.setCharge_game_name(gameTempaltePreviewListBean.getChargeGame());
                if (gameTempaltePreviewListBean != null && gameTempaltePreviewListBean.getGameList() != null) {
                    ProductTemplat.GameTempaltePreviewListBean.GameListBean gameListBean = gameTempaltePreviewListBean.getGameList();
                    if (gameListBean != null && gameListBean.getChargeType().size() > 0) {//充值类型显示
                        clCategory.setVisibility(View.VISIBLE);
                        regionList.clear();
                        for (ProductTemplat.GameTempaltePreviewListBean.GameListBean.ChargeTypeBean chargeTypeBean : gameTempaltePreviewListBean.getGameList().getChargeType()) {
                            regionList.add(chargeTypeBean.getName());
                        }
                    }

                    if (gameListBean != null && gameListBean.getChargeRegion().size() > 0) {//区服显示
                        clGameSever.setVisibility(View.VISIBLE);
                        serverList.clear();
                        for (ProductTemplat.GameTempaltePreviewListBean.GameListBean.ChargeRegionBean chargeRegionBean : gameTempaltePreviewListBean.getGameList().getChargeRegion()) {
                            serverList.add(chargeRegionBean.getName());
                        }
                    }
                }
            }
        }
        // Popups are rebuilt from the fresh lists; for an empty list the builder returns early and
        // the old popup object remains, but onClick checks the list size before showing it.
        initPopupServer();
        initPopupRegion();
    }

    /**
     * Builds the server wheel; confirming a choice writes it to both the visible row and
     * charge_game_srv, then closes the popup.
     */
    private void initPopupServer() {
        if (serverList == null || serverList.size() == 0) return;
        popupServer = new AutoWheelChoicePopup(this, serverList);
        popupServer.setBtnOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String con = popupServer.getSelecedData();
                tvGameSever.setText(con);
                buyThirdProduct.setCharge_game_srv(con);
                popupServer.dismiss();
            }
        });
    }

    /**
     * Builds the wheel over regionList; a confirmed choice goes to the category row text and to
     * charge_game_region, then the popup closes.
     */
    private void initPopupRegion() {
        if (regionList == null || regionList.size() == 0) return;
        popupRegion = new AutoWheelChoicePopup(this, regionList);
        popupRegion.setBtnOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String con = popupRegion.getSelecedData();
                tvCategory.setText(con);
                buyThirdProduct.setCharge_game_region(con);
                popupRegion.dismiss();
            }
        });
    }

    /**
     * Compares each selected entry's name with the Alipay and WeChat string resources: Alipay
     * gives 1, WeChat gives 2, and 1 is returned when nothing matches. If both were selected, the
     * later entry in the list, WeChat, would win.
     */
    private Integer getPayPlatform() {
        Integer payPlatform = 1;
        for (PayType payType : payTypeList) {
            if (payType.isSelect() && payType.getName().equals(getResources().getString(R.string.pay_ali))) {
                payPlatform = 1;
            }
            if (payType.isSelect() && payType.getName().equals(getResources().getString(R.string.pay_wechat))) {
                payPlatform = 2;
            }
        }
        return payPlatform;
    }

    @OnClick({R.id.cl_game_sever, R.id.cl_category, R.id.ll_coupon, R.id.btn_confirm})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cl_game_sever://区服
                // Each branch gated by DataUtil.isFastClick() proceeds only when it returns true;
                // the keyboards for both text fields are hidden before the wheel popup is shown at
                // the bottom of order_view.
                if (DataUtil.isFastClick()) {
                    DataUtil.hideJianPan(OrderActivity.this, etAccount);
                    DataUtil.hideJianPan(OrderActivity.this, etUsername);
                    if (popupServer != null && serverList != null && serverList.size() > 0) {
                        popupServer.showAtLocation((View) findViewById(R.id.order_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;

            case R.id.cl_category://充值类型
                if (DataUtil.isFastClick()) {
                    DataUtil.hideJianPan(OrderActivity.this, etAccount);
                    DataUtil.hideJianPan(OrderActivity.this, etUsername);
                    if (popupRegion != null && regionList != null && regionList.size() > 0) {
                        popupRegion.showAtLocation((View) findViewById(R.id.order_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;

            // Tapping the deduction row toggles the checkbox, which fires its listener and so
            // updates the flag and the button amount.
            case R.id.ll_coupon://福豆抵扣
                orderCheck.setChecked(!orderCheck.isChecked());
                break;

            // Checks run in order and stop at the first failure with a toast: a product must be
            // selected, an account is required whenever a template exists, and a pick is required
            // for each non-empty picker list.
            case R.id.btn_confirm://确认下单
                if (product == null) {
                    return;
                }
                String account = DataUtil.getText(etAccount);
                if (productTemplat != null && !StringUtils.hasText(account)) {//第三方商品
                    Toast.makeText(OrderActivity.this, "请填写充值账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!regionList.isEmpty() && !StringUtils.hasText(buyThirdProduct.getCharge_game_region())) {
                    Toast.makeText(OrderActivity.this, "请选择服", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!serverList.isEmpty() && !StringUtils.hasText(buyThirdProduct.getCharge_game_srv())) {
                    Toast.makeText(OrderActivity.this, "请选择区", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These fields are rewritten on every passing confirm, so the latest inputs
                // replace earlier ones; the quantity is always 1 and the contact field's text
                // becomes the game role.
                buyThirdProduct.setImageUrl(business.getImgUrl());
                buyThirdProduct.setName(product.getProductName());
                buyThirdProduct.setCharge_game_role(DataUtil.getText(etUsername));
                buyThirdProduct.setBuy_num(1);//购买个数
                buyThirdProduct.setCharge_account(account);
                buyThirdProduct.setSelfProductId(product.getId());
                // The platform code is read only when the dialog's button is pressed, so a payment
                // type changed inside the dialog is the one sent; the order then travels to
                // OrderConfirmActivity under the key "model".
                if (DataUtil.isFastClick()) {
                    DialogUtils.showPayTypeDialog(OrderActivity.this, payTypeAdapter);
                    DialogUtils.btn(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtils.dismissDialog();
                            //下单支付
                            buyThirdProduct.setPayPlatform(getPayPlatform().toString());//1：支付宝；2：微信
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", buyThirdProduct);
                            DataUtil.startActivity(mContext, OrderConfirmActivity.class, bundle);
                        }
                    });
                }
                break;
        }
    }

}
