/*
 * Provides the sign-in feature's remote calls: one or many sign records, the sign settings,
 * whether today is already signed, and the sign action itself. Every method fetches from the
 * shared Api with the Context stored by setTag, passes the DataBean through a map that returns it
 * unchanged and applies RxSchedulers.io_main. setTag has to be called before any query, since each
 * one reads mContext when it builds the request.
 */
package com.lanviria.fubao.ui.home.model;

import android.content.Context;

import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.ui.home.contract.SignContract;
import com.lanviria.fubao.ui.home.entity.SignRecord;
import com.lanviria.fubao.ui.home.entity.SignSys;

import java.util.List;

import rx.Observable;

import rx.functions.Func1;

public class SignModle implements SignContract.Model {

    @Override
    public void setTag(Context context) {
        this.mContext = context;
    }

    /**
     * Shared by all five request methods; null until setTag is called.
     */
    Context mContext;
    @Override
    public Observable<DataBean<List<SignRecord>>> querySignRecord() {
        return Api.getInstance().querySignRecord(mContext).map(new Func1<DataBean<List<SignRecord>>, DataBean<List<SignRecord>>>() {
            @Override
            public DataBean<List<SignRecord>> call(DataBean<List<SignRecord>> signRecords) {
                return signRecords;
            }
        }).compose(RxSchedulers.<DataBean<List<SignRecord>>>io_main());
    }

    /**
     * Same shape as querySignRecord and the same result type, a list of SignRecord; only the Api
     * method called differs.
     */
    @Override
    public Observable<DataBean<List<SignRecord>>> querySignRecords() {
        return Api.getInstance().querySignRecords(mContext).map(new Func1<DataBean<List<SignRecord>>, DataBean<List<SignRecord>>>() {
            @Override
            public DataBean<List<SignRecord>> call(DataBean<List<SignRecord>> signRecords) {
                return signRecords;
            }
        }).compose(RxSchedulers.<DataBean<List<SignRecord>>>io_main());
    }

    @Override
    public Observable<DataBean<SignSys>> querySignSys() {
        return Api.getInstance().querySignSys(mContext).map(new Func1<DataBean<SignSys>, DataBean<SignSys>>() {
            @Override
            public DataBean<SignSys> call(DataBean<SignSys> signSysDataBean) {
                return signSysDataBean;
            }
        }).compose(RxSchedulers.<DataBean<SignSys>>io_main());
    }

    @Override
    public Observable<DataBean<Boolean>> queryTodaySign() {
        return Api.getInstance().queryTodaySign(mContext).map(new Func1<DataBean<Boolean>, DataBean<Boolean>>() {
            @Override
            public DataBean<Boolean> call(DataBean<Boolean> booleanDataBean) {
                return booleanDataBean;
            }
        }).compose(RxSchedulers.<DataBean<Boolean>>io_main());
    }

    /**
     * Unlike the other methods this one performs the sign action rather than a read; every call
     * issues a new request, and nothing here checks queryTodaySign first.
     */
    @Override
    public Observable<DataBean<SignRecord>> sign() {
        return Api.getInstance().sign(mContext).map(new Func1<DataBean<SignRecord>, DataBean<SignRecord>>() {
            // The raw DataBean return type still fits the Func1 signature; the same object passes
            // through unchanged.
            @Override
            public DataBean call(DataBean<SignRecord> signRecordDataBean) {
                return signRecordDataBean;
            }
        }).compose(RxSchedulers.<DataBean<SignRecord>>io_main());
    }
}
