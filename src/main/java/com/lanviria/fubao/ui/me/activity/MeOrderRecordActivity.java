/*
 * Lists the user's orders page by page with pull-to-refresh and load-more, and opens
 * MeOrderDetailsActivity for a tapped order. A refresh resets pageNo to 1 and load-more advances
 * it; both call getOrderByUser, whose reply replaces or extends list and updates totalElements.
 * setListData then switches between the list and the empty view, refreshes the adapter and ends
 * the refresh animation. pageNo, totalElements and list are the state that these callbacks share.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.bean.PageBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.me.adapter.OrderRecordAdapter;
import com.lanviria.fubao.ui.me.entity.OrderRecord;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeOrderRecordActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * 标题
     */
    @BindView(R.id.title)
    TextView title;
    /**
     * 下拉刷新
     */
    @BindView(R.id.refersh)
    SmartRefreshLayout refersh;
    /**
     * 数据
     */
    @BindView(R.id.lv)
    MyListView lv;
    /**
     * 暂无数据
     */
    @BindView(R.id.data_null_ll)
    LinearLayout dataNullSv;

    /**
     * 适配器
     */
    OrderRecordAdapter adapter;
    /**
     * 页码
     */
    private int pageNo = 1;
    /**
     * 单页数据容量
     */
    private int pageSize = 10;
    /**
     * 数据总条数
     */
    private int totalElements = 0;
    /**
     * 数据列表
     */
    List<OrderRecord> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_order_record;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        DataUtil.setFocusTv(title);
        DataUtil.setRefersh(refersh);
        DataUtil.setRefershTheme(mContext, refersh);

        setTitle(getResources().getString(R.string.my_order));

        adapter = new OrderRecordAdapter(mContext);
        lv.setAdapter(adapter);

        // Starts the first load: the refresh it triggers reaches the OnRefreshListener set in
        // bindListener, which requests page 1.
        refersh.autoRefresh();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();

        refersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1; the reply then clears list before
                // filling it.
                pageNo = 1;
                getOrderByUser(mContext);
            }
        });
        refersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Another page exists only while the rows already requested are fewer than the
                // total: with pageSize 10 and totalElements 25, pageNo 2 gives 20 < 25 and loads
                // page 3, then 30 < 25 fails and the load-more animation is just stopped.
                if (pageNo * pageSize < totalElements) {
                    pageNo++;
                    getOrderByUser(mContext);
                } else {
                    DataUtil.stopRefersh(refersh);
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Passes the tapped record under the key "model", which is the key the details
                // screen reads.
                bundle.putSerializable("model", list.get(position));
                DataUtil.startActivity(mContext, MeOrderDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * Runs after every reply, success or error, so the empty view, the adapter and the refresh
     * animation match list.
     */
    private void setListData() {
        if (list.isEmpty()) {
            dataNullSv.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            dataNullSv.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
        adapter.refersh(list);
        DataUtil.stopRefersh(refersh);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }

    /**
     * 分页获取我的订单记录
     */
    private void getOrderByUser(Context mContext) {
        try {
            // Requests the current pageNo and pageSize; the reply is handled on the main thread
            // through RxSchedulers.io_main.
            Api.getInstance().getOrderByUser(mContext, pageNo, pageSize)
                    .compose(RxSchedulers.<DataBean<PageBean<OrderRecord>>>io_main())
                    .subscribe(new RxSubscriber<DataBean<PageBean<OrderRecord>>>(mContext) {
                        @Override
                        protected void _onNext(DataBean<PageBean<OrderRecord>> info) {
                            // An empty or missing page leaves totalElements as it was, and the
                            // list too unless it is page 1, which empties it.
                            if (pageNo == 1) {
                                list.clear();
                            }
                            if (info.getData() != null && info.getData().getContent() != null && !info.getData().getContent().isEmpty()) {
                                // Page 1 takes the server's content list as list itself; later
                                // pages append their rows to it.
                                if (pageNo == 1) {
                                    list = info.getData().getContent();
                                } else {
                                    for (OrderRecord entity : info.getData().getContent()) {
                                        list.add(entity);
                                    }
                                }
                                // The total arrives as a string and is parsed here; it changes
                                // only when the page had rows.
                                totalElements = Integer.parseInt(info.getData().getTotalElements());
                            }
                            setListData();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("分页获取我的订单记录", message + "");
                            // A failed later page is asked for again on the next load-more.
                            if (pageNo > 1) {
                                pageNo--;
                            }

                            setListData();
                        }
                    });
        } catch (Exception e) {
            // An exception while building the request is only printed, and the refresh animation
            // is not stopped here.
            e.printStackTrace();
        }
    }
}
