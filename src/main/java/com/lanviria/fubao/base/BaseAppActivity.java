/*
 * Base screen for the MVP activities. onCreate inflates the layout, binds views, adds the activity
 * to the AppManager registry and registers it on the event bus. It then builds the presenter and
 * model by reflection from the subclass's type arguments and hands control to the subclass hooks.
 * Title-bar helpers do nothing when a layout lacks the given view, and WeChat web-page sharing
 * reports its errors as toasts. onDestroy undoes the setup: it tears down the presenter,
 * unregisters from the event bus and leaves the registry.
 */
package com.lanviria.fubao.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lanviria.fubao.R;
import com.lanviria.fubao.common.base.BaseModel;
import com.lanviria.fubao.common.base.BasePresenter;
import com.lanviria.fubao.common.baseapp.AppManager;
import com.lanviria.fubao.common.commonutils.TUtil;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.common.commonwidget.CustomProgressDialog;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.utils.DataUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity 基类：加载布局、绑定控件、注册 EventBus，按泛型参数创建 Presenter 和 Model，
 * 然后依次调用 initPresenter()、initView()。子类在 initView() 里调用 init() 和 bindListener()。
 * 标题栏控件 id：title（标题）、back（返回）、right_title（右侧文字）。
 */
public abstract class BaseAppActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {

    /**
     * Null when the subclass extends this class raw, as WorkOrderActivity does, or when the type
     * cannot be instantiated, because TUtil.getT returns null on any failure.
     */
    public T mPresenter;
    public E mModel;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Must follow setContentView, because binding looks up the views of the layout just
        // inflated.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        // The guard avoids the exception EventBus throws when the same subscriber registers twice;
        // registering needs the subclass's @Subscribe method on event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Index 0 is T (presenter) and index 1 is E (model). Only the concrete class's direct
        // superclass is inspected, so a screen that extends another screen gets null for both.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            // Set before initPresenter, so the subclass's setVM call passes this context on to the
            // model through setTag.
            mPresenter.mContext = this;
        }
        // The presenter is ready before initView, so view setup can already use it.
        initPresenter();
        initView();
    }

    /** 布局 */
    public abstract int getLayoutId();

    /** 初始化 Presenter（mPresenter.setVM） */
    public abstract void initPresenter();

    /** 初始化页面 */
    public abstract void initView();

    /** 初始化数据 */
    public abstract void init();

    /** 设置监听 */
    public abstract void bindListener();

    /** EventBus 消息，子类加 @Subscribe */
    public abstract void event(MData event);

    /**
     * 设置标题栏标题
     */
    public void setTitle(String title) {
        TextView titleTv = (TextView) findViewById(R.id.title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * 标题栏返回键：关闭页面
     */
    public void setBackOnClickListener() {
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 设置标题栏右侧文字
     */
    public void setRightTile(String text) {
        TextView rightTv = (TextView) findViewById(R.id.right_title);
        if (rightTv != null) {
            rightTv.setText(text);
            rightTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标题栏右侧文字的点击事件
     */
    public void setRightTileClickListener(View.OnClickListener listener) {
        View rightTv = findViewById(R.id.right_title);
        if (rightTv != null) {
            rightTv.setOnClickListener(listener);
        }
    }

    /**
     * The title argument is not used; the dialog is always shown for this activity.
     */
    public void showLoading(String title) {
        CustomProgressDialog.showDialog(this);
    }

    public void stopLoading() {
        CustomProgressDialog.dissmissDialog();
    }

    /**
     * 分享网页：打开分享面板（微信、朋友圈）
     */
    protected void shareCustom(String webUrl, String title, String imgUrl, String description) {
        // Opens the selection panel limited to WeChat chat and Moments; the overload below skips
        // the panel and shares straight to the given platform.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(getShareWeb(webUrl, title, imgUrl, description))
                .withText(description)
                .setCallback(shareListener)
                .open();
    }

    /**
     * 分享网页到指定平台
     */
    protected void shareCustom(String webUrl, String title, String imgUrl, String description, SHARE_MEDIA platform) {
        new ShareAction(this)
                .setPlatform(platform)
                .withMedia(getShareWeb(webUrl, title, imgUrl, description))
                .withText(description)
                .setCallback(shareListener)
                .share();
    }

    private UMWeb getShareWeb(String webUrl, String title, String imgUrl, String description) {
        // Thumbnail is built from imgUrl with this activity as context; text and description both
        // come from description.
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setThumb(new UMImage(this, imgUrl));
        web.setDescription(description);
        return web;
    }

    /**
     * Shared by both share methods. onResult and onCancel stay silent; only start and error show a
     * toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastUitl.showShort(getResources().getString(R.string.start_share));
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // A WeChat failure while WeChat is not installed gets the dedicated hint; any other
            // failure shows the throwable's message, and a null throwable shows nothing.
            if ((share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
                    && !DataUtil.isWeixinAvilible(mContext)) {
                ToastUitl.showShort(getResources().getString(R.string.share_no_wx));
            } else if (throwable != null) {
                ToastUitl.showShort(throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Cancels the presenter's pending requests through RxManager.clear, so their results
            // do not reach a destroyed screen.
            mPresenter.onDestroy();
        }
        // Unconditional, matching the registration that onCreate always ensures.
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
    }
}
