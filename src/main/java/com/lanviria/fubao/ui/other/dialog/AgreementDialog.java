/*
 * Shows a cancelable agreement dialog with two tappable, blue, underlined titles that each open
 * WebActivity with a fixed title and page. It also has agree and decline buttons that forward to
 * an OnClickListener. The constructor inflates the layout at once, so the listener passed later
 * through setOnClickListener is read only when a button is tapped.
 */
package com.lanviria.fubao.ui.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.other.activity.WebActivity;

/**
 * 隐私政策
 */
public class AgreementDialog extends Dialog {

    private View contentView;
    private TextView xieyi_tv;
    /**
     * Receives the agree and decline taps and holds whatever was last passed to
     * setOnClickListener.
     */
    OnClickListener onClick;
    private Context context;

    public AgreementDialog(Context context) {
        this(context, R.style.CommonBottomDialogStyle);
    }

    public AgreementDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Tapping outside or pressing back dismisses the dialog without calling either listener
        // method.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
        setContentView(contentView);
        xieyi_tv = contentView.findViewById(R.id.xieyi_tv);
        xieyi_tv.setText(getClickableSpan());
        // Without this movement method the ClickableSpan objects in the text would not receive
        // taps.
        xieyi_tv.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.findViewById(R.id.unAgree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onUnAgreeClick();
            }
        });
        contentView.findViewById(R.id.agree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onClick();
            }
        });

    }

    public void setOnClickListener(OnClickListener onClick) {
        this.onClick = onClick;
    }

    /**
     * Builds the styled text: each title range gets an underline, a click handler and a blue
     * colour, all stacked on the same offsets.
     */
    private SpannableString getClickableSpan() {
        String content = "点击同意即表示您已阅读并同意《云帆乐园用户协议》与《云帆乐园隐私政策》";
        SpannableString spanableInfo = new SpannableString(content);
        // The offsets count chars of content. The leading phrase is 14 chars, so the first
        // bracketed title runs from 14 to 23, and end 24 is exclusive; editing the text means
        // recounting these numbers.
        int start = 14;
        int end = 24;
        int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        //参数Spannable.SPAN_EXCLUSIVE_EXCLUSIVE表示在内容改变的时候不应用效果
        spanableInfo.setSpan(new UnderlineSpan(), start, end, flag);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.startAction(context, "云帆乐园用户协议", null, "https://oss.app.example/privacypolicy/useragreement.html");
            }
        }, start, end, flag);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, flag);
        // The second title starts after the one-char joiner at 24 and spans 25 to 34, so 35 equals
        // the string length.
        spanableInfo.setSpan(new UnderlineSpan(), 25, 35, flag);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.startAction(context, "云帆乐园隐私政策", null, "https://oss.app.example/privacypolicy/privacypolicy.html");

            }
        }, 25, 35, flag);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.BLUE), 25, 35, flag);

        return spanableInfo;
    }

    public interface OnClickListener {
        void onClick();

        void onUnAgreeClick();
    }
}
