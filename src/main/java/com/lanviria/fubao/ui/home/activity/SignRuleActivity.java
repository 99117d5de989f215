/*
 * Shows the sign-in rules, which arrive as HTML in a SignSys object passed in the launching
 * intent, and makes their links tappable. The base activity takes the layout from getLayoutId.
 * initView runs init and then bindListener, so the text is set before the back button is wired.
 */
package com.lanviria.fubao.ui.home.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.home.entity.SignSys;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignRuleActivity extends BaseAppActivity {

    @BindView(R.id.sign_rule_tv)
    TextView signRuleTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_rule;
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
        setTitle(getResources().getString(R.string.sign_rule));
        // Expects a Bundle under "bundle" holding the SignSys under "model". If either is missing,
        // the text view keeps whatever the layout gives it.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            SignSys signSys = (SignSys) bundle.getSerializable("model");
            if (signSys != null) {
                signRuleTv.setText(Html.fromHtml(signSys.getRule()));
                // Without LinkMovementMethod, links in the parsed HTML would be styled but would
                // not respond to taps.
                signRuleTv.setMovementMethod(LinkMovementMethod.getInstance());
                signRuleTv.setLinkTextColor(getResources().getColor(R.color.blue_check));

            }
        }
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }
}
