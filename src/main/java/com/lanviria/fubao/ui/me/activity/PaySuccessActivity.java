/*
 * Shows a confirmation screen after a payment or recharge, filled in from a RechargeRecord passed
 * in the launch intent, and then improved by network lookups. initView runs init, which fills the
 * labels and values at once and starts up to three requests: base configuration, the asset record
 * for a recharge, and the order behind the record's targetId. Each request's subscriber writes
 * into the shared bound views when its answer arrives, so the amount and date shown are whatever
 * the last successful reply set. onClick uses the same record to choose which screen the order
 * button opens.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.RechargeRecord;
import com.lanviria.fubao.ui.me.entity.AssetsRecord;
import com.lanviria.fubao.ui.me.entity.OrderRecord;
import com.lanviria.fubao.ui.other.entity.BaseConfig;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import config.AppConfig;

public class PaySuccessActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Set only in init from the bundle's "model" entry; stays null when the intent has no bundle
     * or no record, and onClick then falls back to the order-record screen.
     */
    RechargeRecord record;

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_id_value)
    TextView tvIdValue;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_date_value)
    TextView tvDateValue;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_type_value)
    TextView tvTypeValue;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status_value)
    TextView tvStatusValue;
    @BindView(R.id.tv_amount_value)
    TextView tvAmountValue;

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv1)
    ImageView iv1;

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.btn_to_order)
    Button btnToOrder;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_pay_success;
    }

    @Override
    public void initView() {
        // init must run first: it reads the bound views, and bindListener only adds the back
        // action.
        init();
        bindListener();
    }


    @Override
    public void init() {
        // Started before the intent is read, so the base configuration is fetched whatever record,
        // if any, was passed in.
        queryBaseConfig(this);
         setTitle(getResources().getString(R.string.recharge));
        // Each label gets a full-width colon appended, so these views hold the label and the
        // matching *Value views hold the data.
        tvId.setText(getResources().getString(R.string.order_id)+"：");
        tvDate.setText(getResources().getString(R.string.order_date)+"：");
        tvType.setText(getResources().getString(R.string.pay_type)+"：");
        tvStatus.setText(getResources().getString(R.string.order_status)+"：");
        // Default status text; only the literal subject "充值" below replaces it.
        String status=getResources().getString(R.string.buy_success);
        // Without a bundle the screen keeps only the title and labels; the value views and the
        // amount text are never set.
        Bundle b = getIntent().getBundleExtra("bundle");
        if (b != null) {
            String type=b.getString("type");
         record=(RechargeRecord) b.getSerializable("model");
            if(record!=null){
                // Both follow-up requests sit inside this check, so a record with an empty subject
                // shows its local fields but starts no lookup.
                if(StringUtils.hasText(record.getSubject())) {
                    setTitle(record.getSubject());

                    // For this literal subject the status and the button text change, and the
                    // asset lookup is keyed by the record's id rather than its targetId.
                    if(record.getSubject().equals("充值")){
                        status=getResources().getString(R.string.payment_successful);
                        btnToOrder.setText(getResources().getString(R.string.see_wallet));
                        queryAccountRecordByTargetId(this,record.getId().toString());
                    }

                    // Not an else branch: a recharge record that also has a targetId starts both
                    // lookups, and both write the amount and date views.
                    if(StringUtils.hasText(record.getTargetId())){
                        getOrderByOrderId(this,record.getTargetId());
                    }
                }
                // The same status string goes to both the status value and the headline view.
                tvStatusValue.setText(status);
                tv.setText(status);
                tvIdValue.setText(record.getId().toString());
                if(StringUtils.hasText(record.getCreateDateTime())){
                    tvDateValue.setText(record.getCreateDateTime());
                }

                // Pay platform 2 selects the pay_wechat text; any other value, e.g. 1, keeps the
                // pay_ali text.
                String str=getResources().getString(R.string.pay_ali);
                if(record.getPayPlatform().equals(Integer.valueOf(2))){
                    str=getResources().getString(R.string.pay_wechat);

                }
                tvTypeValue.setText(str);
            }
            // Set at once as the fallback amount line; a lookup reply with a positive amount
            // replaces it with the formatted pay_sussess_fd text.
            tvAmountValue.setText("恭喜您支付成功");
        }
    }
    @Override
    public void bindListener() {
        setBackOnClickListener();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData mData) {

    }

    @Override
    @OnClick({R.id.tv_share, R.id.btn_finish, R.id.btn_to_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_to_order:
                // The screen is closed before the next one starts, and the target repeats init's
                // subject test: the literal recharge subject opens AssetsActivity, anything else,
                // or no record, opens MeOrderRecordActivity.
                finish();
                if(record!=null&&"充值".equals(record.getSubject())){
                    DataUtil.startActivity(PaySuccessActivity.this,AssetsActivity.class);
                }else {
                    DataUtil.startActivity(PaySuccessActivity.this,MeOrderRecordActivity.class);
                }

                break;
            case R.id.tv_share:

                // When DataUtil.isFastClick returns false the click is dropped and nothing is
                // shared.
                if (!DataUtil.isFastClick()) {
                    return;
                }
                // The share link comes from DataUtil and is sent with the app name, a fixed image
                // address and the share_text resource.
                String  url= DataUtil.getShareUrl(this);
                shareCustom(url,getResources().getString(R.string.app_name),"https://assets.example/logo.png",getResources().getString(R.string.share_text));

                break;
        }
    }




    /**
     * 获取指定的订单信息
     */
    private void getOrderByOrderId(Context context, String orderId) {
        try {
            Api.getInstance().getOrderByOrderId(context, orderId).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<DataBean<OrderRecord>>(context) {
                @Override
                protected void _onNext(DataBean<OrderRecord> model) {
                    // The date is rewritten whenever giftFD is non-null, even when it is 0:
                    // payTime is converted from the pattern with 'T' and milliseconds to the plain
                    // "yyyy-MM-dd HH:mm:ss" form.
                    if (model.getData() != null) {
                        if (model.getData().getGiftFD() != null) {
                            tvDateValue.setText(DataUtil.returnToTime(model.getData().getPayTime(),"yyyy-MM-dd'T'HH:mm:ss.SSS","yyyy-MM-dd HH:mm:ss"));
                            // A positive giftFD shows ll and iv1 and puts the formatted amount
                            // into the amount line; 0 or less leaves them as the layout set them.
                            if(model.getData().getGiftFD()>0){
                                iv1.setVisibility(View.VISIBLE);
                                ll.setVisibility(View.VISIBLE);
                                String str=String.format(getResources().getString(R.string.pay_sussess_fd),DataUtil.numberTwo(model.getData().getGiftFD()));
                                tvAmountValue.setText(str);
                            }
                        }
                    }
                }

                @Override
                protected void _onError(String message) {
                    // A failed lookup is only logged, so the views keep the values init set.
                    Log.e("获取指定的订单信息", message + "");
                }
            });


        } catch (final Exception e) {
            // Exceptions thrown while the request is built are printed and the screen carries on
            // without this lookup.
            e.printStackTrace();
        }

    }


    /**
     * 根据targetId,币种查询资产变动记录
     */
    private void queryAccountRecordByTargetId(Context context, String targetId) {
        try {
            // Asks for the record's asset changes in the FD coin, with the recharge record's id
            // passed as the targetId.
            Api.getInstance().queryAccountRecordByTargetId(context, CoinEnum.FD.toString(), targetId).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<DataBean<List<AssetsRecord>>>(context) {
                @Override
                protected void _onNext(DataBean<List<AssetsRecord>> listDataBean) {
                    if (listDataBean.getData() != null && listDataBean.getData().size() > 0) {
                        // Only the first entry of a non-empty list is checked; an empty or null
                        // list changes nothing.
                        AssetsRecord model = listDataBean.getData().get(0);
                        // BigDecimal.compareTo is used, so 0 and negative amounts leave the extra
                        // views hidden, while 0.5 shows them.
                        if(model.getAmount().compareTo(BigDecimal.ZERO)>0){
                            iv1.setVisibility(View.VISIBLE);
                            ll.setVisibility(View.VISIBLE);
                            String str=String.format(getResources().getString(R.string.pay_sussess_fd),DataUtil.numberTwo(model.getAmount().doubleValue()));
                            tvAmountValue.setText(str);
                           // Unlike the order lookup, the record's createDateTime is shown as it
                           // arrives, with no format conversion.
                           tvDateValue.setText(model.getCreateDateTime());
                        }

                    }
                }

                @Override
                protected void _onError(String message) {
                    Log.e("根据targetId,币种查询资产变动记录", message + "");
                }
            });


        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取基础配置
     */
    private void queryBaseConfig(Context context) {
        try {
            Api.getInstance().queryBaseConfig(context).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<DataBean<BaseConfig>>(context) {
                @Override
                protected void _onNext(DataBean<BaseConfig> bean) {
                    if (bean.getData() != null) {
                       // The whole config is stored as JSON under the key "BaseConfig", and its
                       // register URL overwrites the static AppConfig.registerUrl that other code
                       // reads.
                       StoreUtils.init(context).setParameter("BaseConfig", JsonUtils.toJson(bean.getData()));

                       AppConfig.registerUrl=bean.getData().getRegisterUrl();

                    }
                }

                @Override
                protected void _onError(String message) {
                    // Neither the stored config nor registerUrl is changed on failure.
                    Log.e("获取基础配置", message);
                }
            });


        } catch (final Exception e) {
            e.printStackTrace();
        }

    }
}
