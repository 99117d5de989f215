/*
 * Lets the user pick a recharge amount from four preset radio buttons or type one in, shows the
 * current amount in a label, and starts a WeChat payment from the pay button. The amount field is
 * state shared by all three listeners. The radio listener sets it to a preset and clears the text
 * box, the text watcher replaces it with any non-empty typed value, and the pay button checks it.
 * Paying needs the WeChat checkbox ticked, a non-zero amount and an installed client whose
 * supported API level reaches the pay minimum.
 */
package com.lanviria.fubao.wxapi;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.wxapi.bean.WXPay;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXPayActivity extends BaseAppActivity {

	@BindView(R.id.appay_btn)
	Button appayBtn;

	@BindView(R.id.pay_amount_et)
	EditText payAmountEt;

	@BindView(R.id.pay_wx_cb)
	CheckBox payWxCb;

	@BindView(R.id.pay_amount_tv)
	TextView payAmountTv;

	@BindView(R.id.rg)
	RadioGroup rg;

   private IWXAPI api ;
	/**
	 * Starts at 5.0, the same value the first radio button sets.
	 */
	double amount = 5.0;

	@Override
	public int getLayoutId() {
		return R.layout.activity_pay_wx;
	}

	@Override
	public void initView() {
		// init fills the amount label before the listeners are attached, so the label shows 5.0
		// before any user input.
		init();
		bindListener();
	}

	@Override
	public void init() {
		setTitle(this.getResources().getString(R.string.recharge));
		api =WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID" );	
		api.registerApp("YOUR_WX_APP_ID");
		setPayAmountTv();
	}

	@Override
	public void bindListener() {
		setBackOnClickListener();
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Any checked id other than the four listed leaves the amount unchanged, but the
				// label is still refreshed.
				switch (i){
					case R.id.rb1:

						amount = 5;
						// Clearing the text fires afterTextChanged with an empty string, which
						// keeps the preset amount and only refreshes the label.
						payAmountEt.setText("");
						break;
					case R.id.rb2:

						amount = 10;
						payAmountEt.setText("");
						break;
					case R.id.rb3:

						amount = 30;
						payAmountEt.setText("");
						break;
					case R.id.rb4:

						amount = 50;
						payAmountEt.setText("");
						break;


				}
				setPayAmountTv();
			}
		});
		payAmountEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				DataUtil.checkEditInputNumberTwo(payAmountEt);
				if(s.toString()!=null&&!s.toString().equals("")){
					// Parses the trimmed field text, so typing 12.5 sets amount to 12.5; an empty
					// field keeps the previous value.
					amount = Double.parseDouble(payAmountEt.getText().toString().trim());
				}
				setPayAmountTv();
			}
		});
		appayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole handler runs only when DataUtil.isFastClick returns true.
				if(DataUtil.isFastClick()) {
					if (!payWxCb.isChecked()) {
						Toast.makeText(WXPayActivity.this,
								getResources().getString(R.string.pay_type_null_hint), Toast.LENGTH_SHORT).show();

						return;
					}
					// A typed 0 or 0.00 parses to 0.0 and is rejected here with a hint naming the
					// recharge amount.
					if(amount==0){
						Toast.makeText(WXPayActivity.this, DataUtil.returnNoNullHint(WXPayActivity.this,getResources().getString(R.string.recharge_amount)), Toast.LENGTH_SHORT).show();
						return;
					}
					//判断微信版本是否支持支付
					boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
					if(isPaySupported){
						queryWxPay(WXPayActivity.this);
					}else {
						Toast.makeText(WXPayActivity.this,
								"微信版本过低，不支持", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

	}

	private void setPayAmountTv() {
		// Concatenation uses Java's double formatting, so a preset of 10 is shown as 10.0.
		payAmountTv.setText(""+amount);
	}

	@Override
	public void initPresenter() {

	}
	private void queryWxPay(Context context) {
		appayBtn.setEnabled(false);
	}

	/**
	 * Saves the amount under the key wx_pay_amount, then runs sendReq as a task on
	 * PunkApplication.threadPool.
	 */
	private void WXpay(final WXPay wxPay) {
		//存放充值金额
		try {
			StoreUtils.init(this).setParameter("wx_pay_amount",""+amount);

			Runnable task = new Runnable() {
						public void run() {
							PayReq req = new PayReq();
							req.sign = wxPay.getSign();
							api.sendReq(req);
						}
					};
			PunkApplication.threadPool.execute(task);

		} catch (Exception e) {
			// An exception while storing the amount or submitting the task is logged and shown as
			// a toast, and then control falls through.
			Log.e("PAY_GET", "异常：" + e.getMessage());
			Toast.makeText(WXPayActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}

		// Runs after both the success path and the catch block, so the pay button is turned on
		// again either way.
		appayBtn.setEnabled(true);
	}

	/**
	 * Receives MData events from EventBus on the main thread and ignores them.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void event(MData event) {
	}
}
