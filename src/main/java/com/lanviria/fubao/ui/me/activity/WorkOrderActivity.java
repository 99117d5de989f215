/*
 * Work-order list screen that extends BaseAppActivity raw, so it has no presenter and calls Api
 * directly. Pull-to-refresh sets pageNo to 1, and load-more advances it while rows remain. Each
 * response either replaces or extends the shared list, which the adapter shows with an empty-state
 * view when it has no rows. Events 4097 and 4098 reload page one, and onResume redraws the rows.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.bean.PageBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.me.adapter.WorkOrderAdapter;
import com.lanviria.fubao.ui.me.entity.WorkOrder;
import com.lanviria.fubao.utils.DataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的工单: pages the user's work orders into a pull-to-refresh list with read/unread dots, opens
 * the tapped order's detail, and leads to a new order.
 */
public class WorkOrderActivity extends BaseAppActivity implements View.OnClickListener {

    TextView title;
    ListView lv;
    SmartRefreshLayout refersh;
    LinearLayout dataNullLl;
    WorkOrderAdapter adapter;
    /**
     * 分页页码 从1开始 第一页传1
     */
    private int pageNo = 1;
    /**
     * Together with pageNo, gives the number of rows already requested.
     */
    private int pageSize = 10;
    /**
     * Set from the last successful response that had content; while it is 0, load-more stops at
     * once because 1 * 10 < 0 is false.
     */
    private int totalElements = 0;
    /**
     * Cumulative rows. The adapter keeps this same list through refersh, so click positions index
     * straight into it.
     */
    List<WorkOrder> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_order;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // This class has no ButterKnife binding, so its views are looked up here.
        title = findViewById(R.id.title);
        lv = findViewById(R.id.lv);
        refersh = findViewById(R.id.refersh);
        dataNullLl = findViewById(R.id.data_null_ll);
        init();
        bindListener();
    }

    @Override
    public void init() {
        DataUtil.setFocusTv(title);
        setTitle(getResources().getString(R.string.my_work_order));
        DataUtil.setRefersh(refersh);
        DataUtil.setRefershTheme(mContext, refersh);
        adapter = new WorkOrderAdapter(mContext);
        lv.setAdapter(adapter);
        refersh.autoRefresh();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        findViewById(R.id.btn_add).setOnClickListener(this);
        refersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts again from page 1, which makes the response clear the
                // list.
                pageNo = 1;
                queryUserWorkOrder(mContext);
            }
        });
        refersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Another page only while the rows covered are fewer than the server total.
                if (pageNo * pageSize < totalElements) {
                    // With pageSize 10 and 25 rows in total: after page 2, 20 < 25, so page 3
                    // loads; after page 3, 30 < 25 fails and no request is made.
                    pageNo++;
                    queryUserWorkOrder(mContext);
                } else {
                    DataUtil.stopRefersh(refersh);
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards taps on an empty list.
                if (!list.isEmpty()) {
                    Bundle bundle = new Bundle();
                    // Passed under "model" in a Bundle, the same key WordOrderMsgActivity reads
                    // from its "bundle" extra.
                    bundle.putSerializable("model", list.get(position));
                    DataUtil.startActivity(mContext, WordOrderDetailsActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                if (DataUtil.isFastClick()) {
                    DataUtil.startActivity(mContext, WorkOrderAddActivity.class);
                }
                break;
        }
    }

    /**
     * The detail screen marks an order read when it opens; redrawing here shows the mark.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is created in onCreate through initView, so it exists on the first onResume
        // as well.
        adapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {
        // 4097: an order was added or closed; 4098: a message was added to one.
        if (data.type == 4097 || data.type == 4098) {
            // Reloads from page 1, so the response replaces the list instead of appending to it.
            pageNo = 1;
            queryUserWorkOrder(mContext);
        }
    }

    private void setListData() {
        adapter.refersh(list);
        // Runs on success and on error alike, so the refresh indicator always stops and the empty
        // view matches the rows still held.
        dataNullLl.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        DataUtil.stopRefersh(refersh);
    }

    /**
     * 前台用户查询个人工单: page 1 replaces the list, later pages are appended.
     */
    private void queryUserWorkOrder(final Context context) {
        try {
            Api.getInstance().queryUserWorkOrder(context, pageNo, pageSize)
                    .compose(RxSchedulers.<DataBean<PageBean<WorkOrder>>>io_main())
                    .subscribe(new RxSubscriber<DataBean<PageBean<WorkOrder>>>(context) {
                        @Override
                        protected void _onNext(DataBean<PageBean<WorkOrder>> t) {
                            // pageNo is read when the response arrives, not when the request was
                            // sent.
                            if (pageNo == 1) {
                                list.clear();
                            }
                            // Null data or content leaves both the list and totalElements as they
                            // were.
                            if (t.getData() != null && t.getData().getContent() != null) {
                                list.addAll(t.getData().getContent());
                                // Integer.parseInt throws on a null or non-numeric total.
                                totalElements = Integer.parseInt(t.getData().getTotalElements());
                            }
                            setListData();
                        }

                        @Override
                        protected void _onError(String message) {
                            // An error only logs; the existing rows stay on screen.
                            Log.e("查询个人工单", "" + message);
                            setListData();
                        }
                    });
        } catch (Exception e) {
            // Catches only failures while building the request; failures after it is sent arrive
            // through _onError.
            e.printStackTrace();
        }
    }
}
