/*
 * Screen that shows VIP membership benefits and lets the user pay for membership through Alipay or
 * WeChat Pay. On start it loads the VIP configuration, which fills a three-card benefit list and
 * the confirm button's price label. Tapping confirm opens a pay-type dialog whose button calls
 * buyVip with the selected platform. The server's payment string goes either to the Alipay SDK on
 * a pool thread, whose result comes back through handler, or to the WeChat SDK, whose outcome
 * arrives later as an MData event that uses an order id saved in StoreUtils. Both paths end in
 * queryPayOrder, which opens PaySuccessActivity for a status-1 order; returning from it refreshes
 * the stored user and reloads the screen.
 */
package com.lanviria.fubao.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.JsonUtils;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.common.commonwidget.CustomProgressDialog;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.enums.ModuleConfigEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.RechargeRecord;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.aliapi.entity.AliResult;
import com.lanviria.fubao.ui.aliapi.entity.BizContent;
import com.lanviria.fubao.ui.aliapi.entity.PayOrderResult;
import com.lanviria.fubao.ui.aliapi.entity.PayResult;
import com.lanviria.fubao.ui.home.adapter.KoiCardAdapter;
import com.lanviria.fubao.ui.home.adapter.KoiCardsAdapter;
import com.lanviria.fubao.ui.home.entity.KoiCard;
import com.lanviria.fubao.ui.home.entity.VipSys;
import com.lanviria.fubao.ui.me.activity.PaySuccessActivity;
import com.lanviria.fubao.ui.me.adapter.PayTypeAdapter;
import com.lanviria.fubao.ui.me.entity.PayType;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.StringUtils;
import com.lanviria.fubao.widget.MyListView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 鲤鱼卡中心
 */
public class KoiCardActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.lv)
    MyListView lv;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    KoiCardAdapter adapter;
    KoiCardsAdapter adapters;
    PayTypeAdapter payTypeAdapter;
    /**
     * VIP configuration from the last successful queryVipSys call. It stays null until the first
     * response arrives.
     */
    VipSys vipSys = null;
    /**
     * Benefit cards, rebuilt on each successful VIP query and handed to adapter.
     */
    List<KoiCard> list = new ArrayList();
    /**
     * Holds two entries after init, Alipay first. The item listener keeps only the tapped entry
     * selected, and getPayPlatform reads the selection by name.
     */
    List<PayType> payTypeList = new ArrayList();
    /**
     * Logged-in user, read again from StoreUtils on every setData call.
     */
    User user;
    /**
     * Message code that the Alipay worker thread sends and handler matches.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * WeChat API, created and registered in init. WXpay sends the payment request through it.
     */
    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_koi_card;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // init must run before bindListener, because bindListener sets a listener on
        // payTypeAdapter, which init creates.
        init();
        bindListener();
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.koi_card));
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");//将app注册到微信平台
        // Alipay starts selected, so getPayPlatform returns 1 until the user picks WeChat.
        payTypeList.add(new PayType(R.mipmap.icon_pay_ali, getResources().getString(R.string.pay_ali), true));
        payTypeList.add(new PayType(R.mipmap.icon_pay_wechat, getResources().getString(R.string.pay_wechat), false));

        payTypeAdapter = new PayTypeAdapter(mContext, payTypeList);
        adapter = new KoiCardAdapter(this);
        adapters = new KoiCardsAdapter(this);
        // adapter is created above because setData attaches it to lv straight away.
        setData();
    }

    /**
     * Reloads the stored user, shows the confirm button, attaches the benefit adapter and requests
     * the VIP configuration. queryUserDetails calls it again so the screen reflects the updated
     * account.
     */
    private void setData() {
        user = StoreUtils.init(this).getLoginUser();
        btnConfirm.setVisibility(View.VISIBLE);
        lv.setAdapter(adapter);
        queryVipSys(this);
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        payTypeAdapter.setImageListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Radio behaviour: tapping position 1 sets entries 0 and 1 to false and true,
                // leaving only the tapped entry selected before the adapter refreshes.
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
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {
        // Only MData type 4102 is handled. It checks the status of the order id that WXpay saved
        // under wx_pay_orderId. If no text was saved, no query is made.
        if (data.type == 4102) {
            DialogUtils.dismissDialog();
            String orderId = StoreUtils.init(this).getParameter("wx_pay_orderId");
            if (StringUtils.hasText(orderId)) {
                queryPayOrder(mContext, Long.parseLong(orderId));
            }
        }
    }

    private void queryVipSys(Context context) {
        try {
            Api.getInstance().queryVipSys(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<VipSys>>(context) {
                        @Override
                        protected void _onNext(DataBean<VipSys> model) {
                            // A response without data leaves the current list and button label
                            // unchanged.
                            if (model.getData() != null) {
                                vipSys = model.getData();
                                // The list is cleared first so that repeated loads, one per
                                // setData call, do not append duplicate cards.
                                list.clear();
                                // The double rate is formatted with DataUtil.numberTwo and
                                // inserted into the first card's text. The second and third cards
                                // use fixed strings.
                                String vipHintContent1 = String.format(getResources().getString(R.string.vip_hint_content1), DataUtil.numberTwo(vipSys.getFdDoubleRate().doubleValue()));
                                KoiCard k1 = new KoiCard(R.mipmap.icon_home_image1, getResources().getString(R.string.vip_hint_title1), "", vipHintContent1);
                                KoiCard k2 = new KoiCard(R.mipmap.icon_home_image3, getResources().getString(R.string.vip_hint_title3), "", getResources().getString(R.string.vip_hint_content3));
                                KoiCard k3 = new KoiCard(R.mipmap.icon_day_red, getResources().getString(R.string.vip_hint_title4), "", getResources().getString(R.string.vip_hint_content4));
                                list.add(k1);
                                list.add(k2);
                                list.add(k3);
                                adapter.refersh(list);

                                // The VIP price is inserted into the confirm button's label
                                // through toString.
                                String open = String.format(getResources().getString(R.string.koi_card_open),vipSys.getPrice().toString());
                                btnConfirm.setText(open);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            // Errors are only logged; the user sees no message.
                            Log.e("获取VIP配置信息", message + "");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买VIP
     **/
    private void buyVip(Context context) {
        try {
            // The progress dialog is dismissed on both success and error. The platform code sent
            // to the server (1 for Alipay, 2 for WeChat) also decides which SDK receives the
            // returned payment string.
            CustomProgressDialog.showDialog(context);
            Api.getInstance().buyVip(context, getPayPlatform().toString())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<String>>(context) {
                        @Override
                        protected void _onNext(DataBean<String> model) {
                            CustomProgressDialog.dissmissDialog();
                            if (model.getData() != null) {
                                // getPayPlatform returns only 1 or 2, so one of these two branches
                                // runs whenever data is present.
                                if (getPayPlatform().equals(1)) {
                                    payV2(model.getData());
                                } else if (getPayPlatform().equals(2)) {
                                    WXpay(model.getData());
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

    /**
     * Opens the success screen only for status 1. Any other status, or an error, leaves the user
     * on this screen with only a log entry.
     */
    private void queryPayOrder(Context context, Long orderId) {
        try {
            Api.getInstance().queryPayOrder(context, orderId)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<RechargeRecord>>(context) {
                        @Override
                        protected void _onNext(DataBean<RechargeRecord> model) {
                            if (model.getData() != null) {
                                RechargeRecord rechargeRecord = model.getData();
                                if (rechargeRecord.getStatus().equals(1)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("model", rechargeRecord);
                                    Intent intent = new Intent(context, PaySuccessActivity.class);
                                    intent.putExtra("bundle", bundle);
                                    // Whatever PaySuccessActivity returns, onActivityResult then
                                    // refreshes the user details.
                                    startActivityForResult(intent, 101);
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
     * Fetches the account, copies the stored token onto it, stores it in place of the saved user
     * and rebuilds the screen through setData.
     */
    private void queryUserDetails(Context context) {
        try {
            Api.getInstance().queryUserDetails(context)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<User>>(context) {
                        @Override
                        protected void _onNext(DataBean<User> model) {
                            if (model.getData() != null) {
                                User user = model.getData();
                                // The stored token is copied onto the fetched user before
                                // storeUser replaces the saved one, so the session token is kept
                                // across the overwrite.
                                user.setToken(StoreUtils.init(context).getToken());
                                StoreUtils.init(context).storeUser(user);
                                setData();
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户信息", message + "");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Proceeds only when DataUtil.isFastClick returns true and the vip module check
                // passes.
                if (DataUtil.isFastClick()) {
                    if (DataUtil.getLocationModuleIs(this, ModuleConfigEnum.vip, true)) {
                        DialogUtils.showPayTypeDialog(this, payTypeAdapter);
                        // The dialog's button starts buyVip. The pay type picked in the dialog is
                        // read at that point through getPayPlatform.
                        DialogUtils.btn(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                buyVip(mContext);
                            }
                        });
                    }
                }

                break;
        }
    }

    /**
     * Maps the selected entry to a platform code by comparing its name with the localized labels:
     * Alipay gives 1 and WeChat gives 2. The loop keeps the last match. If nothing is selected,
     * the default 1 is returned; for example, both entries unselected gives 1.
     */
    private Integer getPayPlatform() {
        Integer type = 1;
        for (PayType pay : payTypeList) {
            if (pay.isSelect() && pay.getName().equals(getResources().getString(R.string.pay_ali))) {
                type = 1;
            } else if (pay.isSelect() && pay.getName().equals(getResources().getString(R.string.pay_wechat))) {
                type = 2;
            }
        }
        return type;
    }

    /**
     * Parses payInfo into a map whose keys fill the WeChat PayReq fields. The orderId from the
     * same map is saved before the request is sent, so event can query it later.
     */
    private void WXpay(String payInfo) {
        try {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    Map<String, String> parameters = DataUtil.mapStringToMap(payInfo);
                    PayReq request = new PayReq();
                    request.appId = parameters.get("appid");
                    request.partnerId = parameters.get("mch_id");
                    request.prepayId = parameters.get("prepay_id");
                    request.nonceStr = parameters.get("nonce_str");
                    request.timeStamp = parameters.get("timestamp");
                    request.packageValue = parameters.get("package");
                    request.sign = parameters.get("sign");
                    //存储orderId
                    StoreUtils.init(mContext).setParameter("wx_pay_orderId", parameters.get("orderId"));
                    api.sendReq(request);
                }
            };
            // Runs on the application's thread pool rather than the calling thread.
            PunkApplication.threadPool.execute(payRunnable);
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }
    }

    /**
     * PayTask.payV2 waits for the Alipay flow to finish, so it runs on a pool thread. Its result
     * map is posted to handler for handling on the activity's thread.
     */
    public void payV2(final String orderInfo) {
        Log.e("支付宝支付业务", orderInfo);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(KoiCardActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                try {
                    // Also takes out_trade_no from the URL-decoded order string's biz content and
                    // stores it under wxPay_out_trade_no. A decoding failure only skips this step,
                    // and the result is still posted.
                    PayOrderResult payResult = new PayOrderResult(DataUtil.getStringToMap(URLDecoder.decode(orderInfo, "UTF-8")));
                    BizContent content = (BizContent) JsonUtils.fromJson(payResult.getBizContent(), BizContent.class);

                    StoreUtils.init(mContext).setParameter("wxPay_out_trade_no", content.getOut_trade_no());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("支付宝支付业务", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        PunkApplication.threadPool.execute(payRunnable);

    }

    /**
     * Created while the activity is constructed, so handleMessage runs on that thread's looper.
     * Only SDK_PAY_FLAG messages are acted on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult resultInfo = new PayResult((Map<String, String>) msg.obj);
                    String jsonString = resultInfo.getResult();
                    String resultStatus = resultInfo.getResultStatus();
                    // Any status other than 9000 ends here with no feedback. On 9000, the order id
                    // is parsed from out_trade_no in the JSON result and checked with the server.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付返回码   支付成功
                        AliResult aliResult = (AliResult) JsonUtils.fromJson(jsonString, AliResult.class);
                        Long orderId = Long.parseLong(aliResult.getAlipay_trade_app_pay_response().getOut_trade_no());
                        DialogUtils.dismissDialog();
                        queryPayOrder(mContext, orderId);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and result code, including the return from PaySuccessActivity
        // with request code 101.
        queryUserDetails(this);
    }

}
