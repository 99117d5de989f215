/*
 * Base fragment that sets up like BaseAppActivity. onCreateView inflates the layout only once,
 * binds views, registers for events, builds presenter and model from the subclass's type
 * arguments, and then calls initPresenter and initView. onDestroy cancels the presenter's requests
 * and unregisters from events.
 */
package com.lanviria.fubao.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lanviria.fubao.common.base.BaseModel;
import com.lanviria.fubao.common.base.BasePresenter;
import com.lanviria.fubao.common.commonutils.TUtil;
import com.lanviria.fubao.model.MData;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基类：加载布局（切换标签后复用同一个布局）、绑定控件、注册 EventBus，
 * 按泛型参数创建 Presenter 和 Model，然后依次调用 initPresenter()、initView()。
 */
public abstract class BaseTipFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {

    /**
     * Kept across onCreateView calls, so switching tabs reuses the same view tree instead of
     * inflating again.
     */
    protected View rootView;
    public T mPresenter;
    public E mModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Later calls find the kept view may still be attached to its old container; it is
            // detached first, because adding a view that already has a parent throws.
            rootView = inflater.inflate(getLayoutResource(), container, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new presenter and model are made on every onCreateView, and initView runs again, even
        // when rootView is reused.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
        }
        initPresenter();
        initView();
        return rootView;
    }

    /** 布局 */
    protected abstract int getLayoutResource();

    /** 初始化 Presenter（mPresenter.setVM） */
    public abstract void initPresenter();

    /** 初始化页面 */
    protected abstract void initView();

    /** EventBus 消息，子类加 @Subscribe */
    public abstract void event(MData event);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // Done in onDestroy rather than when the view goes, so registration lasts across view
        // recreation; the isRegistered check stops a second registration.
        EventBus.getDefault().unregister(this);
    }
}
