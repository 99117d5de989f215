/*
 * Shows one help entry passed in from the list, refreshes it from the server by id, and lets a
 * logged-in user rate it up (1) or down (2). The radio group is made visible only when a login
 * user is stored; a check change sends helpStepUp only while the entry has no status, and a
 * successful vote calls queryHelpsDetails again, whose response sets the matching button and
 * disables the group. help is shared by all of these and is replaced by every detail response that
 * carries data.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.me.entity.Help;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpDetailsActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rb_up)
    RadioButton rbUp;
    @BindView(R.id.rb_step)
    RadioButton rbStep;
    @BindView(R.id.rg)
    RadioGroup rg;
    /**
     * Read once in init; when null the rating group keeps the visibility the layout gives it.
     */
    User user;
    /**
     * Starts as the object from the intent bundle and is replaced by the detail response; a
     * non-null status disables rating and selects the matching button.
     */
    Help help;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_details;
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
        setTitle(getResources().getString(R.string.account_related));
        user = StoreUtils.init(mContext).getLoginUser();
        if (user != null) {
            rg.setVisibility(View.VISIBLE);
        }
        changeImageSize();
        // The Help is read from the "bundle" extra under "model"; if either is missing, title and
        // content stay as the layout sets them and no request is made.
        Bundle b = getIntent().getBundleExtra("bundle");
        if (b != null) {
            help = (Help) b.getSerializable("model");
            if (help != null) {
                tvTitle.setText(help.getTitle());
                tvContent.setText(help.getContent());
                //请求答疑详情数据
                queryHelpsDetails(mContext);
            }
        }
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This listener also fires when queryHelpsDetails calls setChecked; by then help
                // holds a non-null status, so that programmatic check sends no vote.
                if (help != null && help.getStatus() == null) {
                    if (checkedId == R.id.rb_step) {
                        helpStepUp(mContext, 2);
                    } else if (checkedId == R.id.rb_up) {
                        helpStepUp(mContext, 1);
                    }
                }
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }


    /**
     * Applied to both buttons and the group, since disabling a RadioGroup does not by itself
     * disable its child buttons.
     */
    private void setEnabled(boolean bool) {
        rbStep.setEnabled(bool);
        rbUp.setEnabled(bool);
        rg.setEnabled(bool);

    }

    /**
     * 根据答疑ID获取答疑详情
     */
    private void queryHelpsDetails(final Context context) {
        try {
            Api.getInstance().queryHelpsDetails(context, help.getId())
                    .compose(RxSchedulers.<DataBean<Help>>io_main())
                    .subscribe(new RxSubscriber<DataBean<Help>>(context) {
                        @Override
                        protected void _onNext(DataBean<Help> t) {
                            if (t.getData() != null) {
                                help = t.getData();
                                // Status 2 selects the down button and any other non-null status
                                // the up button, after disabling both; no status enables them for
                                // voting.
                                if (help.getStatus() != null) {
                                    HelpDetailsActivity.this.setEnabled(false);
                                    if (help.getStatus().equals(2)) {
                                        HelpDetailsActivity.this.rbStep.setChecked(true);
                                    } else {
                                        HelpDetailsActivity.this.rbUp.setChecked(true);
                                    }
                                } else {
                                    HelpDetailsActivity.this.setEnabled(true);
                                }
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("根据答疑Id获取答疑详情", "" + message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 相关答疑点赞/踩
     * @param status 1赞，2踩
     */
    private void helpStepUp(final Context context, Integer status) {
        try {
            Api.getInstance().helpStepUp(context, help.getId(), status)
                    .compose(RxSchedulers.<DataBean>io_main())
                    .subscribe(new RxSubscriber<DataBean>(context) {
                        @Override
                        protected void _onNext(DataBean t) {
                            // Re-reads the entry instead of updating locally, so the status saved
                            // by the server decides which button stays checked and locks the
                            // group.
                            HelpDetailsActivity.this.queryHelpsDetails(context);
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("相关答疑点赞/踩", "" + message);
                            ToastUitl.showShort(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeImageSize() {
        Drawable drawableLeft = getResources().getDrawable(R.drawable.pic_help_up_checkbox);
        // setCompoundDrawables draws with these bounds as given, in pixels, so they must be set
        // first; the same 35 by 35 size is reused for the down icon.
        drawableLeft.setBounds(0, 0, 35, 35);//此处数值为设置的宽高
        rbUp.setCompoundDrawables(drawableLeft, null, null, null);
        drawableLeft = getResources().getDrawable(R.drawable.pic_help_step_checkbox);
        drawableLeft.setBounds(0, 0, 35, 35);//此处数值为设置的宽高
        rbStep.setCompoundDrawables(drawableLeft, null, null, null);
    }

    @Override
    public void onClick(View v) {

    }
}
