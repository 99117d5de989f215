/*
 * Declares the sign-in screen's MVP contract: the Model returns each sign-in query or action as an
 * Observable wrapping a DataBean, the View receives each result through its matching return
 * method, and the Presenter sits between the two.
 */
package com.lanviria.fubao.ui.home.contract;

import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.base.BaseModel;
import com.lanviria.fubao.common.base.BasePresenter;
import com.lanviria.fubao.common.base.BaseView;
import com.lanviria.fubao.ui.home.entity.SignRecord;
import com.lanviria.fubao.ui.home.entity.SignSys;

import java.util.List;

import rx.Observable;

public interface SignContract {

    interface Model extends BaseModel {
        Observable<DataBean<SignSys>> querySignSys();
        Observable<DataBean<Boolean>> queryTodaySign();
        Observable<DataBean<SignRecord>> sign();
        Observable<DataBean<List<SignRecord>>> querySignRecord();
        Observable<DataBean<List<SignRecord>>> querySignRecords();
    }

    interface View extends BaseView {
        void returnQuerySignSys(DataBean<SignSys> data);
        void returnQueryTodaySign(DataBean<Boolean> data);
        void returnSign(DataBean<SignRecord> data);
        void returnQuerySignRecord(DataBean<List<SignRecord>> data);
        void returnQuerySignRecords(DataBean<List<SignRecord>> data);
    }

    /**
     * Each abstract method pairs by name with one Model call and one View return method, so adding
     * an operation needs entries in all three.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void querySignSys();
        public abstract void queryTodaySign();
        public abstract void sign();
        public abstract void querySignRecord();
        public abstract void querySignRecords();

    }

}
