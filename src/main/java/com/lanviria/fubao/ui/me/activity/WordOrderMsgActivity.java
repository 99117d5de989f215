package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.common.commonwidget.CustomProgressDialog;
import com.lanviria.fubao.ui.me.entity.WorkOrder;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

/**
 * 添加工单消息: a message with up to three screenshots for the WorkOrder given under "model" in
 * the "bundle" extra, picked and uploaded as in WorkOrderAddActivity. After sending, event 4098
 * makes the detail screen reload its messages.
 */
public class WordOrderMsgActivity extends WorkOrderAddActivity {

    WorkOrder order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_order_msg;
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.work_order_msg_add));
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            order = (WorkOrder) bundle.getSerializable("model");
        }
    }

    /**
     * Without an order there is nothing to send to; an empty message is refused with a toast.
     */
    @Override
    protected boolean inputChecked() {
        if (order == null) {
            return false;
        }
        if (!StringUtils.hasText(DataUtil.getText(etContent))) {
            ToastUitl.showShort(getResources().getString(R.string.work_order_content_null_hint));
            return false;
        }
        return true;
    }

    /**
     * 添加用户工单消息. The order id must parse as a long, as in WordOrderDetailsActivity.
     */
    @Override
    protected void send(final Context context, List<String> urls) {
        try {
            CustomProgressDialog.showDialog(context);
            Api.getInstance().addUserWorkOrderMsg(context, Long.parseLong(order.getId()), DataUtil.getText(etContent),
                    urls.size() > 0 ? urls.get(0) : null,
                    urls.size() > 1 ? urls.get(1) : null,
                    urls.size() > 2 ? urls.get(2) : null)
                    .compose(RxSchedulers.<DataBean>io_main())
                    .subscribe(new RxSubscriber<DataBean>(context) {
                        @Override
                        protected void _onNext(DataBean bean) {
                            CustomProgressDialog.dissmissDialog();
                            DataUtil.EventPost(4098);
                            finish();
                        }

                        @Override
                        protected void _onError(String message) {
                            CustomProgressDialog.dissmissDialog();
                            Log.e("添加用户工单消息", "" + message);
                            ToastUitl.showShort(message);
                        }
                    });
        } catch (Exception e) {
            CustomProgressDialog.dissmissDialog();
            e.printStackTrace();
        }
    }
}
