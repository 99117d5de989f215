/*
 * Supplies the home screen's three remote queries (carousel entries, the home notice and a page of
 * recommended news) as Observables taken from the shared Api instance. Each method passes the
 * response through a map that returns it unchanged, then applies the io_main transformer from
 * RxSchedulers, so subscribers get the same DataBean Api produced. setTag must run before any
 * query, because every query hands the stored mContext to Api and that field is null until setTag
 * sets it.
 */
package com.lanviria.fubao.ui.home.model;

import android.content.Context;

import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.bean.PageBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.ui.home.contract.HomeContract;
import com.lanviria.fubao.ui.home.entity.Carousel;
import com.lanviria.fubao.ui.home.entity.News;
import com.lanviria.fubao.ui.message.entity.Notice;

import java.util.List;

import rx.Observable;

import rx.functions.Func1;

public class HomeModle implements HomeContract.Model{


    @Override
    public Observable<DataBean<List<Carousel>>> queryCarousel() {
        // The map returns its argument as is; compose is applied after it, so the whole chain, map
        // included, runs under the schedulers io_main sets up.
        return Api.getInstance().queryCarousel(mContext).map(new Func1<DataBean<List<Carousel>>,DataBean<List<Carousel>>>() {
            @Override
            public DataBean<List<Carousel>> call(DataBean<List<Carousel>> carousels) {
                return carousels;
            }
        }).compose(RxSchedulers.<DataBean<List<Carousel>>>io_main());
    }

    @Override
    public Observable<DataBean<Notice>> queryHomeNotice() {
        return Api.getInstance().queryHomeNotice(mContext).map(new Func1<DataBean<Notice>, DataBean<Notice>>() {
            @Override
            public DataBean<Notice> call(DataBean<Notice> noticeDataBean) {
                return noticeDataBean;
            }
        }).compose(RxSchedulers.<DataBean<Notice>>io_main());
    }

    @Override
    public Observable<DataBean<PageBean<News>>> queryNews(Integer page, Integer rows) {
        // page and rows are handed to queryRecommendNews exactly as received; this method adds no
        // default and no range check.
        return Api.getInstance().queryRecommendNews(mContext, page, rows).map(new Func1<DataBean<PageBean<News>>, DataBean<PageBean<News>>>() {
            @Override
            public DataBean<PageBean<News>> call(DataBean<PageBean<News>> pages) {
                return pages;
            }
        }).compose(RxSchedulers.<DataBean<PageBean<News>>>io_main());
    }


    /**
     * Set by setTag and read by every query method; it stays null until setTag has run.
     */
    Context mContext;

    @Override
    public void setTag(Context mContext) {
        this.mContext = mContext;
    }
}
