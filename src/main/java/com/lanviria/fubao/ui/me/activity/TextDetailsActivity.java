/*
 * Shows a titled page of HTML text passed in by the starting intent, with tappable links. initView
 * runs init, which reads the "title" and "content" extras and fills the views, and then
 * bindListener, which wires the back action.
 */
package com.lanviria.fubao.ui.me.activity;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.utils.DataUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextDetailsActivity extends BaseAppActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_content)
    TextView textContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_details;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Receives MData events on the main thread through EventBus but ignores them.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData message) {

    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        DataUtil.setFocusTv(title);
        String titles = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        setTitle(titles);
        // The content is parsed as HTML, so tags such as anchors become styled spans instead of
        // showing as raw text.
        textContent.setText(Html.fromHtml(content));
        textContent.setMovementMethod(LinkMovementMethod.getInstance());
        textContent.setLinkTextColor(getResources().getColor(R.color.blue_check));
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
    }

}
