/*
 * Shows one GiftCard passed in by CouponsActivity: its product name, expiry date, order date, an
 * optional serial number, and the pickup code as text and as a QR image. init reads the card from
 * the launch Bundle and fills the views. onClick hands the pickup code to DataUtil.copyString from
 * any of three views. A linked span in downloadApp points to a download page for finding offline
 * redemption terminals.
 */
package com.lanviria.fubao.ui.me.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.R;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.me.entity.GiftCard;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.EWMUtils;
import com.lanviria.fubao.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponsDetailsActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.coupons_name)
    TextView couponsName;

    @BindView(R.id.coupons_end_date)
    TextView couponsEndDate;

    @BindView(R.id.coupons_qrcode)
    ImageView couponsQrcode;

    @BindView(R.id.coupons_content)
    TextView couponsContent;

    @BindView(R.id.coupons_id)
    TextView couponsId;

    @BindView(R.id.coupons_create_date)
    TextView couponsCreateDate;


    @BindView(R.id.download_app)
    TextView downloadApp;
    /**
     * Card read from the launch Bundle; when none was passed it stays null and the views keep
     * their layout text.
     */
    GiftCard entity;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupons_details;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData model) {

    }

    @Override
    public void init() {
        // LinkMovementMethod is needed for taps on the URLSpan in this text to be handled.
        downloadApp.setText(getClickableSpan());
        downloadApp.setMovementMethod(LinkMovementMethod.getInstance());
        setTitle(getResources().getString(R.string.coupons));
        // The card arrives in a Bundle stored under the "bundle" extra, with the GiftCard itself
        // under "model", the key CouponsActivity uses.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            entity = (GiftCard) bundle.getSerializable("model");
            if (entity != null) {
                Bitmap qrImg = null;
                try {
                    // The QR bitmap is rendered at 2048 by 2048 pixels from the pickup code; when
                    // creation throws or returns null, the image view is left unchanged.
                    int width = 2048;
                    int height = 2048;
                    qrImg = EWMUtils.createQRImage(entity.getPickupCode(), width, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (qrImg != null) {
                    couponsQrcode.setImageBitmap(qrImg);
                }
                String validUntil = getResources().getString(R.string.valid_until);
                String productName = entity.getProductName();
                String buyCode = getResources().getString(R.string.pickup_code) + "：";
                String buyDate = getResources().getString(R.string.order_date) + "：";
                String serialNumber = "";
                // The serial line stays empty unless the order id has text and is not "0".
                if (StringUtils.hasText(entity.getOrderId()) && !entity.getOrderId().equals("0")) {
                    serialNumber = getResources().getString(R.string.serial_number) + "：";
                    serialNumber += entity.getOrderId();
                }
                if (entity.getExpiryDateStr() != null) {
                    validUntil += entity.getExpiryDateStr();
                }
                if (entity.getProductClass() != null) {
                    String status = getResources().getString(R.string.tv_color);
                    if (entity.getProductClass().toString().equals("3")) {
                        status = getResources().getString(R.string.instant_draw);
                    } else if (entity.getProductClass().toString().equals("4")) {
                        status = getResources().getString(R.string.bonus_double_coupon);
                    }
                }
                // The labels for pickup code and order date are always shown and the value is
                // appended only when present, so a card without one shows just the label.
                if (StringUtils.hasText(entity.getPickupCode())) {
                    buyCode += entity.getPickupCode();
                }
                if (StringUtils.hasText(entity.getOrderDateStr())) {
                    buyDate += entity.getOrderDateStr();
                }
                couponsId.setText(serialNumber);
                couponsEndDate.setText(validUntil);
                couponsName.setText(productName);
                couponsContent.setText(buyCode);
                couponsCreateDate.setText(buyDate);
            }
        }
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
    }

    @OnClick({R.id.coupons_copy, R.id.coupons_content, R.id.ll})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupons_copy:
            case R.id.coupons_content:
            case R.id.ll:
                // The copied text is the displayed pickup line with its label and full-width colon
                // removed, so the label followed by "：ABC123" becomes "ABC123"; coupons_content
                // shows that line and is itself one of the three click targets.
                String txt = couponsContent.getText().toString().replaceAll(
                        getResources().getString(R.string.pickup_code) + "：", "");
                DataUtil.copyString(this, txt);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the download hint with the quoted app name, characters 4 to 10 (setSpan's end index
     * 11 is exclusive, so the quote marks are left out), underlined, coloured blue and made a
     * link.
     */
    private SpannableString getClickableSpan()
    {
        SpannableString spanStr = new SpannableString("请下载“示例应用APP”查找线下兑换终端机地址。");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spanStr.setSpan(underlineSpan, 4, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    // 下划线
        URLSpan yrl = new URLSpan("http://download.example/apk/app/downloadUrl.html");
        spanStr.setSpan(yrl, 4, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    // 超链接
        spanStr.setSpan(new ForegroundColorSpan(0xFF0000FF), 4, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // 字色：蓝色
        return spanStr;

    }
}
