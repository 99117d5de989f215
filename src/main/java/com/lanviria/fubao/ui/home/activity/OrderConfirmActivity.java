/*
 * Shows an order confirmation screen for a product passed in the launching intent, then places the
 * order and passes payment to the Alipay or WeChat SDK. init reads a BuyThirdProduct from the
 * "bundle" extra and fills the text views. The confirm button calls buyThirdProduct, and the
 * server's string reply decides the next step. It either reports a zero-amount order and goes
 * straight to PaySuccessActivity, or carries payment data for payV2 (platform "1") or WXpay
 * (platform "2"). Both payment paths end in queryPayOrder: Alipay through the handler once its
 * result returns, and WeChat through an MData event that reads the order id WXpay saved in
 * StoreUtils.
 */
package com.lanviria.fubao.ui.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.RechargeRecord;
import com.lanviria.fubao.ui.aliapi.entity.AliResult;
import com.lanviria.fubao.ui.aliapi.entity.PayResult;
import com.lanviria.fubao.ui.home.entity.BuyThirdProduct;
import com.lanviria.fubao.ui.me.activity.PaySuccessActivity;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmActivity extends BaseAppActivity implements View.OnClickListener {
   /**
    * Set in init from the intent extra. It stays null when the bundle or the model is absent, and
    * is passed as it is to buyThirdProduct.
    */
   BuyThirdProduct product;
   /**
    * WeChat API handle, created and registered in init. WXpay sends its PayReq through it.
    */
   private IWXAPI api;
   /**
    * The message code that the Alipay worker posts and the handler matches.
    */
   private static final int SDK_PAY_FLAG = 1;
   /**
    * These fields are filled by OrderConfirmActivity_ViewBinding from ids in
    * activity_order_confirm.
    */
   @BindView(R.id.title)
   TextView title;
   @BindView(R.id.image)
   ImageView image;
   @BindView(R.id.tv_name)
   TextView tvName;
   @BindView(R.id.tv_hint)
   TextView tvHint;
   @BindView(R.id.tv_account)
   TextView tvAccount;
   @BindView(R.id.tv_game)
   TextView tvGame;
   @BindView(R.id.tv_type)
   TextView tvType;
   @BindView(R.id.tv_amount)
   TextView tvAmount;
   @BindView(R.id.tv_game_username)
   TextView tvGameUsername;

   @Override
   public int getLayoutId() {
      return R.layout.activity_order_confirm;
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
      setTitle(getResources().getString(R.string.confirm_order));
      api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
      api.registerApp("YOUR_WECHAT_APP_ID");
      DataUtil.setFocusTv(title);
      Bundle bundle = getIntent().getBundleExtra("bundle");
      if (bundle != null) {
         product = (BuyThirdProduct) bundle.getSerializable("model");
         if (product != null) {
            // The image is loaded only for a non-null URL that RegularUtil.valiURL accepts.
            // Otherwise the view keeps whatever the layout gives it.
            if (product.getImageUrl() != null && RegularUtil.valiURL(product.getImageUrl()))
               ImageHelper.init().showImage(this, R.mipmap.ic_launcher, product.getImageUrl(), image);
            tvName.setText(product.getName());
            String account = "";
            String amount = "";
            String type = "";
            String game = "";
            // Hidden by default and shown only when a charge account is present. Its text is still
            // set further down, to an empty string when hidden.
            tvAccount.setVisibility(View.GONE);
            if (StringUtils.hasText(product.getCharge_account())) {
               tvAccount.setVisibility(View.VISIBLE);
               account = getResources().getString(R.string.account_recharge) + product.getCharge_account();
            }
            // For example, a payAmount of 10 yields the payment_amount label, then 10, then the
            // cny label.
            amount = getResources().getString(R.string.payment_amount) + product.getPayAmount() + getResources().getString(R.string.cny);
            // The Alipay label is the default. Only payPlatform "2" switches it to WeChat, so any
            // other value still shows Alipay.
            type = getResources().getString(R.string.recharge_type) + getResources().getString(R.string.pay_ali);
            if (product.getPayPlatform().equals("2"))
               type = getResources().getString(R.string.recharge_type) + getResources().getString(R.string.pay_wechat);
            // Builds the game line from name, region and server, each followed by one space and
            // skipped if empty. For example, name A and server S with no region give "A S ".
            game = StringUtils.hasText(product.getCharge_game_name()) ? (game + product.getCharge_game_name() + " ") : game;// 游戏
            game = StringUtils.hasText(product.getCharge_game_region()) ? (game + product.getCharge_game_region() + " ") : game;// 区域
            game = StringUtils.hasText(product.getCharge_game_srv()) ? (game + product.getCharge_game_srv() + " ") : game;// 服务器

            // tvGame and tvGameUsername are only ever made visible here. Otherwise their
            // visibility is whatever the layout sets.
            if (StringUtils.hasText(game)) {
               tvGame.setVisibility(View.VISIBLE);
               tvGame.setText(getResources().getString(R.string.game_zone_service) + "：" + game);
            }
            if (StringUtils.hasText(product.getCharge_game_role())) {
               tvGameUsername.setVisibility(View.VISIBLE);
               tvGameUsername.setText(getResources().getString(R.string.role_name) + "：" + product.getCharge_game_role());
            }

            tvAccount.setText(account);
            tvAmount.setText(amount);
            tvType.setText(type);
         }
      }
   }


   @Override
   public void bindListener() {
      setBackOnClickListener();
   }


   @Override
   @OnClick({R.id.btn_confirm, R.id.btn_cancel})
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.btn_confirm:
            // The order is placed only when DataUtil.isFastClick() returns true, so repeated taps
            // do not always send a new order.
            if (DataUtil.isFastClick()) {
               buyThirdProduct(this, product);
            }
            break;
         case R.id.btn_cancel:
            finish();
            break;
      }
   }

   @Override
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void event(MData event) {
      // EventBus delivers this on the main thread. Any other event type is ignored.
      if (event.type == 4102) {               // 支付成功

         DialogUtils.dismissDialog();

         // WXpay stores this id before sending the WeChat request. When it is empty, nothing is
         // queried.
         String orderId = StoreUtils.init(this).getParameter("wx_pay_orderId");
         if (StringUtils.hasText(orderId)) {
            queryPayOrder(mContext, Long.parseLong(orderId));
         }
      }
   }

   /**
    * Shows a progress dialog, posts the order, and picks the next step from the server's string
    * reply. The dialog is dismissed on both success and error, and errors are shown as a toast.
    */
   private void buyThirdProduct(Context context, BuyThirdProduct bean) {
      try {
         CustomProgressDialog.showDialog(context);
         Api.getInstance()
                 .buyThirdProduct(context, bean)
                 .compose(RxSchedulers.<DataBean<String>>io_main())
                 .subscribe(new RxSubscriber<DataBean<String>>(context) {
                    @Override
                    protected void _onNext(DataBean<String> postBean) {
                       CustomProgressDialog.dissmissDialog();
                       if (postBean.getData() != null) {
                          // A reply containing this marker ("payment amount 0, order number:")
                          // means nothing is owed. Stripping the marker leaves the order id; for
                          // example "支付金额0，订单号:123" becomes "123". That id is used as both the
                          // target id and the numeric id of the RechargeRecord shown on the
                          // success screen.
                          if (postBean.getData().contains("支付金额0，订单号:")) {
                             String orderId = postBean.getData().replaceAll("支付金额0，订单号:", "");
                             RechargeRecord model = new RechargeRecord();
                             model.setTargetId(orderId);
                             model.setId(Long.parseLong(orderId));
                             model.setSubject(bean.getName());
                             model.setPayPlatform(Integer.parseInt(bean.getPayPlatform()));
                             Bundle bundle = new Bundle();
                             bundle.putSerializable("model", model);
                             DataUtil.startActivity(context, PaySuccessActivity.class, bundle);
                             finish();
                          } else {
                             // Any other reply is payment data for the chosen platform. A platform
                             // value other than "1" or "2" triggers nothing, and the user stays on
                             // this screen.
                             if (bean.getPayPlatform().equals("1"))
                                payV2(postBean.getData());
                             else if (bean.getPayPlatform().equals("2"))
                                WXpay(postBean.getData());
                          }
                       }
                    }

                    @Override
                    protected void _onError(String error) {
                       CustomProgressDialog.dissmissDialog();
                       ToastUitl.showShort(error);
                    }
                 });
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Asks the server for the order's record. Only status 1 opens PaySuccessActivity with that
    * record and finishes this screen. Any other status leaves the user here, and errors are only
    * logged.
    */
   private void queryPayOrder(Context context, Long orderId) {
      try {
         Api.getInstance()
                 .queryPayOrder(context, orderId)
                 .compose(RxSchedulers.<DataBean<RechargeRecord>>io_main())
                 .subscribe(new RxSubscriber<DataBean<RechargeRecord>>(context) {
                    @Override
                    protected void _onNext(DataBean<RechargeRecord> postBean) {
                       DialogUtils.dismissDialog();
                       if (postBean.getData() != null) {
                          RechargeRecord model = postBean.getData();
                          if (model.getStatus().equals(1)) {
                             Bundle bundle = new Bundle();
                             bundle.putSerializable("model", model);
                             DataUtil.startActivity(context, PaySuccessActivity.class, bundle);
                             finish();
                          }

                       }
                    }

                    @Override
                    protected void _onError(String error) {
                       Log.e("查询支付订单", error + "");
                    }
                 });
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Runs on the shared thread pool. It parses the server's payment string into a map and copies
    * the WeChat fields into a PayReq before sending it.
    */
   private void WXpay(String payInfo) {
      /*****微信支付****/
      try {
         Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
               Map<String, String> map = DataUtil.mapStringToMap(payInfo);
               PayReq request = new PayReq();
               request.appId = map.get("appid");
               request.partnerId = map.get("mch_id");
               request.prepayId = map.get("prepay_id");
               request.nonceStr = map.get("nonce_str");
               request.timeStamp = map.get("timestamp");
               request.packageValue = map.get("package");
               request.sign = map.get("sign");
               // Saved before sendReq so that the later MData event can find the order to query
               // once WeChat reports back.
               StoreUtils.init(mContext).setParameter("wx_pay_orderId",map.get("orderId"));
               api.sendReq(request);
            }
         };
         PunkApplication.threadPool.execute(payRunnable);
      } catch (Exception e) {
         Log.e("PAY_GET", "异常：" + e.getMessage());
      }
   }

   /**
    * PayTask.payV2 runs on the thread pool, not the main thread. Its result map comes back to the
    * main thread through handler under SDK_PAY_FLAG.
    */
   public void payV2(String orderInfo) {
      Runnable payRunnable = new Runnable() {
         @Override
         public void run() {
            PayTask alipay = new PayTask(OrderConfirmActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
         }
      };
      PunkApplication.threadPool.execute(payRunnable);
   }

   /**
    * Created with the looper of the thread that builds the activity, so handleMessage runs on the
    * main thread where views and dialogs can be touched.
    */
   Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         switch (msg.what) {
            case SDK_PAY_FLAG: {
               PayResult payResult = new PayResult((Map<String, String>) msg.obj);
               String result = payResult.getResult();
               String resultStatus = payResult.getResultStatus();
               // 判断resultStatus 为9000则代表支付成功
               if (TextUtils.equals(resultStatus, "9000")) {
                  // The order id is out_trade_no inside alipay_trade_app_pay_response in the JSON
                  // result string. It is checked with the server before any success screen is
                  // shown.
                  String orderId = JsonUtils.fromJson(result, AliResult.class)
                          .getAlipay_trade_app_pay_response().getOut_trade_no();
                  queryPayOrder(mContext, Long.parseLong(orderId));
               }
               break;
            }
            default:
               break;
         }
      }
   };

}
