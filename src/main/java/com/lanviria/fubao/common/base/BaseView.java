/*
 * Callbacks a screen implements so presenters can show progress and errors.
 */
package com.lanviria.fubao.common.base;

/**
 * MVP 的 View：加载提示与错误提示。
 */
public interface BaseView {

    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
