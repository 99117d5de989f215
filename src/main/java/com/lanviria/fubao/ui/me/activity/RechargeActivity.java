/*
 * Lets the user top up an account: pick a preset amount from the server pay config or type one,
 * pick Alipay or WeChat Pay, then pay. On start it creates the WeChat API, then loads the user's
 * asset records and then the pay config. The records set isFirst, and the config drives
 * setAmountType, which builds rechargeTyeList. The confirm button checks the amount against the
 * config limits and opens a pay-type dialog whose button calls pay(). pay() gets payment info from
 * the server and hands it to payV2 (Alipay) or WXpay. Both end in queryPayOrder, which opens
 * PaySuccessActivity for a paid order; for WeChat this happens through the saved order id and the
 * type 4102 event.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.bean.PageBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.JsonUtils;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.common.commonwidget.CustomProgressDialog;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.RechargeRecord;
import com.lanviria.fubao.ui.aliapi.entity.AliResult;
import com.lanviria.fubao.ui.aliapi.entity.BizContent;
import com.lanviria.fubao.ui.aliapi.entity.PayOrderResult;
import com.lanviria.fubao.ui.aliapi.entity.PayResult;
import com.lanviria.fubao.ui.me.adapter.PayTypeAdapter;
import com.lanviria.fubao.ui.me.adapter.RechargeTypeAdapter;
import com.lanviria.fubao.ui.me.entity.AssetsRecord;
import com.lanviria.fubao.ui.me.entity.PayConfig;
import com.lanviria.fubao.ui.me.entity.PayType;
import com.lanviria.fubao.ui.me.entity.RechargeTye;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.StringUtils;
import com.lanviria.fubao.widget.MyGridView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.mgv)
    MyGridView mgv;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    //配置第一次充值
    Boolean isFirst = true;
    //充值配置
    PayConfig payConfig;
    /**
     * Adapter over payTypeList, shown in the pay-type dialog; its rows hold the only selection
     * that getPayPlatform reads.
     */
    PayTypeAdapter payTypeAdapter;
    /**
     * Adapter for the preset grid; it is given isFirst on every refresh, so it can follow that
     * flag after the records load.
     */
    RechargeTypeAdapter rechargeTypeAdapter;
    //支付平台列表
    List<PayType> payTypeList = new ArrayList<>();
    //充值信息列表
    List<RechargeTye> rechargeTyeList = new ArrayList<>();
    //充值方案 金额列表
    List<String> amountType = new ArrayList<>();

    /**
     * Message code that routes the Alipay result from the worker thread to handler; handleMessage
     * ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created and registered in init and used only by WXpay's sendReq; it must be registered
     * before a request is sent.
     */
    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        // init must run before bindListener, because bindListener puts listeners on adapters that
        // init creates; in the other order they would be null.
        init();
        bindListener();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void init() {
        setTitle(this.getResources().getString(R.string.recharge));

        //微信 SDK 注册到微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Registration must come before WXpay, so it runs once when the screen starts rather than
        // per payment.
        api.registerApp("YOUR_WX_APP_ID");

        //清空缓存
        StoreUtils.init(mContext).setParameter("wxPay_out_trade_no", null);

        // Alipay starts selected, and getPayPlatform also falls back to 1, so a user who never
        // opens the choice pays with Alipay.
        payTypeList.add(new PayType(R.mipmap.icon_pay_ali, this.getResources().getString(R.string.pay_ali), true));
        payTypeList.add(new PayType(R.mipmap.icon_pay_wechat, this.getResources().getString(R.string.pay_wechat), false));
        payTypeAdapter = new PayTypeAdapter(mContext, payTypeList);
        // isFirst is still true here; the record query may clear it later, and each refresh passes
        // the new value.
        rechargeTypeAdapter = new RechargeTypeAdapter(this, isFirst);
        mgv.setAdapter(rechargeTypeAdapter);
        //查询用户交易记录 查询配置
        queryAccountRecord(this);
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        //选择支付方式
        payTypeAdapter.setImageListener((parent, view, position, id)-> {
            // Single selection: only the tapped row ends up selected, so getPayPlatform sees at
            // most one match.
            for (int i = 0; i < payTypeList.size(); i++) {
                if (position == i) {
                    payTypeList.get(i).setSelect(true);
                } else {
                    payTypeList.get(i).setSelect(false);
                }

            }
            payTypeAdapter.refersh(payTypeList);
            return;
        });
        //选择充值方案
        rechargeTypeAdapter.setListener((parent, view, position, id)-> {
            //清空用户输入框
            etNumber.setText("");

            // Clearing the field above makes getPayAmount use the selected preset instead of typed
            // text; the text change also runs the watcher, which rebuilds the list before this
            // loop moves the selection to the tapped position.
            for (int i = 0; i < rechargeTyeList.size(); i++) {
                if (position == i) {
                    rechargeTyeList.get(i).setSelect(true);
                } else {
                    rechargeTyeList.get(i).setSelect(false);
                }
            }
            rechargeTypeAdapter.refersh(rechargeTyeList, isFirst);
            // The label shows what getPayAmount will send; for example, selecting a preset of 30
            // shows it as 30.0 with the currency text.
            btnConfirm.setText(RechargeActivity.this.getResources().getString(R.string.recharge) + "("
                    + getPayAmount() + RechargeActivity.this.getResources().getString(R.string.cny) + ")");
            return;
        });


        etNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any positive typed value builds the presets with none selected, and an empty, zero
            // or non-numeric value such as "." selects the first again.
            @Override
            public void afterTextChanged(Editable s) {
                String number = DataUtil.getText(etNumber);
                // The length check comes first so that isNumeric and parseDouble only ever see
                // non-empty text.
                if (number.length() > 0 && DataUtil.isNumeric(number) && Double.parseDouble(number) > 0) {
                    setAmountType(false);
                } else {
                    setAmountType(true);
                }


            }
        });


    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {
        // Only events of type 4102 are handled; each one closes the dialog and checks the WeChat
        // order saved by WXpay.
        if (data.type == 4102) {
            DialogUtils.dismissDialog();
            //查询订单状态
            String wx_pay_orderId = StoreUtils.init(this).getParameter("wx_pay_orderId");
            // If WXpay has saved no order id, there is nothing to query and only the dialog is
            // dismissed.
            if (StringUtils.hasText(wx_pay_orderId)) {
                queryPayOrder(mContext, Long.parseLong(wx_pay_orderId));
            }
        }
    }

    @Override
    @OnClick({R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The limit checks are in config units, while the hint shows them converted by
                // dividing by the rate and rounding up. For example, a minimum of 10 at a rate of
                // 3 shows 4. Tapping before the config has loaded, or after it failed, does
                // nothing.
                if (DataUtil.isFastClick() && payConfig != null) {
                    //计算最小交易值
                    Integer number = BigDecimal.valueOf(payConfig.getMinAmount().doubleValue())
                            .divide(payConfig.getRate(), 0, RoundingMode.UP).intValue();
                    // getPayAmount is in config units; for example, typing 2 at a rate of 3 gives
                    // 6, below a minimum of 10, so the toast shows 4.
                    if (getPayAmount() < payConfig.getMinAmount()) {
                        ToastUitl.showShort(getResources().getString(R.string.recharge_min_number_hint) + ":" + number);
                        return;
                    }
                    Integer maxNumber = BigDecimal.valueOf(payConfig.getMaxAmount().doubleValue())
                            .divide(payConfig.getRate(), 0, RoundingMode.UP).intValue();
                    if (getPayAmount() > payConfig.getMaxAmount()) {
                        ToastUitl.showShort(getResources().getString(R.string.recharge_max_number_hint) + ":" + maxNumber);
                        return;
                    }
                    // The dialog's button is the only path to pay(), so the limit checks above
                    // always run before a payment request.
                    DialogUtils.showPayTypeDialog(this, payTypeAdapter);
                    DialogUtils.btn(v1-> {
                        pay(mContext);

                        return;
                    });
                }
                break;

        }
    }


    /**
     * 查询用户充值记录，然后查询配置
     */
    private void queryAccountRecord(Context context) {
        try {
            // Any record in the response marks the user as not first. Both success and error go on
            // to queryPayConfig, so presets still load if this query fails.
            Api.getInstance().queryAccountRecord(context, 1, 10, null, 5)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<PageBean<AssetsRecord>>>(context) {

                        @Override
                        protected void _onNext(DataBean<PageBean<AssetsRecord>> bean) {
                            if (bean.getData() != null && bean.getData().getContent() != null && !bean.getData().getContent().isEmpty()) {
                                isFirst = false;
                            }
                            // Chaining the config load here makes sure isFirst is settled before
                            // the first preset refresh.
                            queryPayConfig(context);
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("分页获取用户资产变动记录", message + "");
                            queryPayConfig(context);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询配置
     */
    private void queryPayConfig(Context context) {
        try {
            Api.getInstance().queryPayConfig(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<PayConfig>>(context) {

                        @Override
                        protected void _onNext(DataBean<PayConfig> bean) {
                            // A response without data keeps any earlier config, and setAmountType
                            // below does nothing if there is still none.
                            if (bean.getData() != null) {
                                payConfig = bean.getData();
                                // Clearing the field runs the watcher, which already builds
                                // presets from the new config; the call below then builds them
                                // again with the first one selected.
                                etNumber.setText("");
                            }
                            setAmountType(true);
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取充值配置", message + "");
                            setAmountType(true);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the preset list from the config. Only the first entry may carry the passed
     * selection; the rest are always unselected. Coins are the amount divided by the rate, rounded
     * down to 2 places, so 10 at a rate of 3 gives 3.33. Without a config there is nothing to
     * build.
     */
    private void setAmountType(Boolean select) {
        if (payConfig == null) {
            return;
        }
        // An empty configured list keeps the previous amountType, which starts empty, so no
        // presets are shown in that case.
        if (!payConfig.getAmountType().isEmpty()) {
            amountType = payConfig.getAmountType();
        }
        // The list is rebuilt with new entries each time, so any earlier selection is lost unless
        // the select argument restores it on the first entry.
        rechargeTyeList.clear();
        for (int i = 0; i < amountType.size(); i++) {
            //充值金额
            BigDecimal big1 = new BigDecimal(amountType.get(i));
            //充值到账金币数
            Double coinCount = big1.divide(payConfig.getRate(), 2, RoundingMode.DOWN).doubleValue();

            // Once set to false, select stays false for the rest of the loop, so at most index 0
            // can be selected.
            if (i > 0) {
                select = false;
            }
            rechargeTyeList.add(new RechargeTye(big1, coinCount, payConfig.getCoin(), payConfig.getFistRewardAmount().intValue(), payConfig.getFistRewardCoin(), select));

        }
        // The button text is refreshed here too, so the label always follows the rebuilt list.
        rechargeTypeAdapter.refersh(rechargeTyeList, isFirst);
        btnConfirm.setText(this.getResources().getString(R.string.recharge) + "("
                + getPayAmount() + this.getResources().getString(R.string.cny) + ")");

    }

    /**
     * 查询 充值订单
     */
    private void queryPayOrder(Context context, Long orderId) {
        try {
            Api.getInstance().queryPayOrder(context, orderId)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<RechargeRecord>>(context) {

                        @Override
                        protected void _onNext(DataBean<RechargeRecord> bean) {
                            DialogUtils.dismissDialog();
                            // While the user is still first, a completed order re-runs the record
                            // and config chain, so the first-recharge presets can change; this
                            // also rebuilds the preset list.
                            if (isFirst) {
                                //充值成功后重新查询 isFirst 状态
                                queryAccountRecord(context);
                            }
                            if (bean.getData() != null) {
                                RechargeRecord model = bean.getData();
                                // Only status 1 opens the success screen, with the record passed
                                // as "model"; for any other status, or no data, the screen stays
                                // as it is.
                                if (model.getStatus().equals(1)) {
                                    //充值成功
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("model", model);
                                    DataUtil.startActivity(context, PaySuccessActivity.class, bundle);
                                }
                            }

                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("查询支付订单", message + "");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付
     */
    private void pay(Context context) {
        try {
            CustomProgressDialog.showDialog(context);
            // Platform and amount are read at request time from the current selection and input;
            // "充值" is sent as the order description.
            Api.getInstance().pay(context, getPayPlatform(), getPayAmount(), "充值")
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<String>>(context) {

                        @Override
                        protected void _onNext(DataBean<String> bean) {
                            CustomProgressDialog.dissmissDialog();
                            if (bean.getData() != null) {
                                // The platform is read again when the response arrives, so a
                                // platform other than 1 or 2 starts no payment.
                                if (getPayPlatform().equals(1)) {
                                    payV2(bean.getData());
                                } else if (getPayPlatform().equals(2)) {
                                    WXpay(bean.getData());
                                }
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            CustomProgressDialog.dissmissDialog();
                            ToastUitl.showShort(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Integer getPayPlatform() {
        // Matches the selected row by its display name against the two string resources; if no row
        // is selected, the result stays 1 (Alipay).
        Integer payPlatform = 1;
        for (PayType item : payTypeList) {
            if (item.isSelect() && item.getName().equals(this.getResources().getString(R.string.pay_ali))) {
                payPlatform = 1;
            }
            if (item.isSelect() && item.getName().equals(this.getResources().getString(R.string.pay_wechat))) {
                payPlatform = 2;
            }

        }
        return payPlatform;
    }

    //获取交易金额
    private Double getPayAmount() {
        // Starts from the first preset, or zero when there are none. Numeric typed text wins and
        // is multiplied by the rate, then rounded up to a whole number; for example, 3.4 at a rate
        // of 3 gives 10.2, which becomes 11.
        BigDecimal amount = rechargeTyeList.isEmpty() ? BigDecimal.ZERO : rechargeTyeList.get(0).getAmount();
        String number = DataUtil.getText(etNumber);
        if (StringUtils.hasText(number) && DataUtil.isNumeric(number)) {
            // This branch reads the config rate, so it relies on payConfig having been loaded.
            amount = new BigDecimal(number).multiply(payConfig.getRate()).setScale(0, RoundingMode.UP);
        } else {
            // Without typed text, the last selected preset is used; if none is selected, the first
            // preset's amount stays.
            for (RechargeTye item : rechargeTyeList) {
                if (item.isSelect()) {
                    amount = item.getAmount();
                }
            }
        }
        // The result is rounded up to two places, so a preset of 9.999 is sent as 10.0.
        return amount.setScale(2, RoundingMode.UP).doubleValue();
    }

    /**
     * 微信支付 App 支付
     */
    private void WXpay(String payInfo) {
        try {
            // Runs on the app thread pool. The server string is parsed into a map, and its keys
            // fill the WeChat PayReq fields.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    //转换为map
                    Map<String, String> map = DataUtil.mapStringToMap(payInfo);
                    PayReq request = new PayReq();
                    request.appId = map.get("appid");
                    request.partnerId = map.get("mch_id");
                    request.prepayId = map.get("prepay_id");
                    request.nonceStr = map.get("nonce_str");
                    request.timeStamp = map.get("timestamp");
                    request.packageValue = map.get("package");
                    request.sign = map.get("sign");
                    //用户从微信回到app 查询是否支付成功
                    StoreUtils.init(mContext).setParameter("wx_pay_orderId", map.get("orderId"));
                    api.sendReq(request);
                }
            };
            PunkApplication.threadPool.execute(payRunnable);
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }

    }

    /**
     * 支付宝 App 支付
     */
    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until Alipay returns, so it runs on the thread pool and its result
        // is posted to the handler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                try {
                    // The order string is URL-decoded and split into a map; its biz content JSON
                    // gives the out_trade_no stored below. A decoding error only skips the
                    // storing, and the result is still posted.
                    PayOrderResult payOrderResult = new PayOrderResult(DataUtil.getStringToMap(URLDecoder.decode(orderInfo, "UTF-8")));
                    BizContent contentResp = (BizContent) JsonUtils.fromJson(payOrderResult.getBizContent(), BizContent.class);
                    //用户从支付宝回到app 查询是否支付成功
                    StoreUtils.init(mContext).setParameter("wxPay_out_trade_no", contentResp.getOut_trade_no());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Posting to the handler moves the result onto the thread that created the
                // handler, which is where queryPayOrder's dialog and screen start run.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        PunkApplication.threadPool.execute(payRunnable);
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs on the main looper.
     */
    Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Only status 9000 goes on; the out_trade_no in the result JSON is parsed as a
                    // Long and used for the order query, and any other status is silently dropped.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //获取订单号
                        AliResult aliResult = (AliResult) JsonUtils.fromJson(resultInfo, AliResult.class);
                        Long orderId = Long.parseLong(aliResult.getAlipay_trade_app_pay_response().getOut_trade_no());
                        queryPayOrder(mContext, orderId);

                    }
                    break;

                default:
                    break;
            }
        }

    };

}
