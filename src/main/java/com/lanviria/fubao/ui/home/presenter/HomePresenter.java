/*
 * Connects the home view to its model: each public method subscribes to the matching model
 * Observable, forwards a successful DataBean to the view's return callback, and passes the error
 * message to showErrorTip on failure. mRxManage, mModel, mView and mContext are inherited fields,
 * not set here, so they must be in place before any query is called.
 */
package com.lanviria.fubao.ui.home.presenter;

import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.bean.PageBean;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.ui.home.contract.HomeContract;
import com.lanviria.fubao.ui.home.entity.Carousel;
import com.lanviria.fubao.ui.home.entity.News;
import com.lanviria.fubao.ui.message.entity.Notice;

import java.util.List;

public class HomePresenter extends HomeContract.Presenter {
    @Override
    public void queryCarousel() {
        // Adding the Subscription to mRxManage keeps it tracked with the presenter's other
        // requests instead of dropping it once subscribe returns.
        mRxManage.add(mModel.queryCarousel().subscribe(new RxSubscriber<DataBean<List<Carousel>>>(mContext) {
            @Override
            protected void _onNext(DataBean<List<Carousel>> listDataBean) {
                mView.returnQueryCarousel(listDataBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void queryHomeNotice() {
        mRxManage.add(mModel.queryHomeNotice().subscribe(new RxSubscriber<DataBean<Notice>>(mContext) {
            @Override
            protected void _onNext(DataBean<Notice> noticeDataBean) {
                mView.returnQueryHomeNotice(noticeDataBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void queryNews(Integer page, Integer rows) {
        // page and rows go to the model untouched; the view receives the whole DataBean with its
        // PageBean, so any paging decision is left to returnQueryNews.
        mRxManage.add(mModel.queryNews(page,rows).subscribe(new RxSubscriber<DataBean<PageBean<News>>>(mContext) {
            @Override
            protected void _onNext(DataBean<PageBean<News>> pageBeanDataBean) {
                mView.returnQueryNews(pageBeanDataBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
