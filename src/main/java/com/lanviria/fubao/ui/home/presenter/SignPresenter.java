/*
 * Drives the sign-in screen: each of the five public methods subscribes to the model call of the
 * same name, passes a successful DataBean to the view's matching return method, and routes any
 * error message to showErrorTip. All subscriptions go into the inherited mRxManage, and the
 * inherited mModel, mView and mContext must be set before a method is called. The calls are
 * independent; nothing here orders them or waits for one to finish before the next starts.
 */
package com.lanviria.fubao.ui.home.presenter;

import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.ui.home.contract.SignContract;
import com.lanviria.fubao.ui.home.entity.SignRecord;
import com.lanviria.fubao.ui.home.entity.SignSys;

import java.util.List;

public class SignPresenter extends SignContract.Presenter {
    @Override
    public void querySignRecord() {
        // The view receives the DataBean as is, so checking its status and data is left to
        // returnQuerySignRecord.
        mRxManage.add(mModel.querySignRecord().subscribe(new RxSubscriber<DataBean<List<SignRecord>>>(mContext) {
            @Override
            protected void _onNext(DataBean<List<SignRecord>> listDataBean) {
                mView.returnQuerySignRecord(listDataBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void querySignRecords() {
        mRxManage.add(mModel.querySignRecords().subscribe(new RxSubscriber<DataBean<List<SignRecord>>>(mContext) {
            @Override
            protected void _onNext(DataBean<List<SignRecord>> listDataBean) {
                mView.returnQuerySignRecords(listDataBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void querySignSys() {
        mRxManage.add(mModel.querySignSys().subscribe(new RxSubscriber<DataBean<SignSys>>(mContext) {
            @Override
            protected void _onNext(DataBean<SignSys> signSysDataBean) {
                mView.returnQuerySignSys(signSysDataBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void queryTodaySign() {
        // The boolean arrives wrapped in its DataBean; what to show for a signed or unsigned day
        // is decided in returnQueryTodaySign.
        mRxManage.add(mModel.queryTodaySign().subscribe(new RxSubscriber<DataBean<Boolean>>(mContext) {
            @Override
            protected void _onNext(DataBean<Boolean> booleanDataBean) {
                mView.returnQueryTodaySign(booleanDataBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void sign() {
        // Each call starts a fresh sign request; a second call while the first is still running
        // adds another subscription.
        mRxManage.add(mModel.sign().subscribe(new RxSubscriber<DataBean<SignRecord>>(mContext) {
            @Override
            protected void _onNext(DataBean<SignRecord> signRecordDataBean) {
                mView.returnSign(signRecordDataBean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
