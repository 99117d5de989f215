package com.lanviria.fubao.ui.home.contract;

import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.bean.PageBean;
import com.lanviria.fubao.common.base.BaseModel;
import com.lanviria.fubao.common.base.BasePresenter;
import com.lanviria.fubao.common.base.BaseView;
import com.lanviria.fubao.ui.home.entity.Carousel;
import com.lanviria.fubao.ui.home.entity.News;
import com.lanviria.fubao.ui.message.entity.Notice;

import java.util.List;

import rx.Observable;

/**
 * Contract for the home screen: the Model exposes the three home queries as Observable results and the
 * View receives each result through the matching return method.
 */
public interface HomeContract {

    interface Model extends BaseModel {
        Observable<DataBean<List<Carousel>>> queryCarousel();
        /**
         * pageNum and pageSize are boxed Integers, so callers may pass null; the values go
         * straight to the Model query without checks here.
         */
        Observable<DataBean<PageBean<News>>> queryNews(Integer pageNum, Integer pageSize);
        Observable<DataBean<Notice>> queryHomeNotice();
    }

    interface View extends BaseView {
        void returnQueryCarousel(DataBean<List<Carousel>> data);
        void returnQueryNews(DataBean<PageBean<News>> data);
        void returnQueryHomeNotice(DataBean<Notice> data);
    }

    /**
     * Each abstract query is expected to call the Model method of the same name and deliver the
     * result to the View's return method.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void queryCarousel();
        public abstract void queryNews(Integer pageNum, Integer pageSize);
        public abstract void queryHomeNotice();

    }

}
