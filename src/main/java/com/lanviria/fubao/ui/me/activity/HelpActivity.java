/*
 * Shows a paged list of help entries in a pull-to-refresh ListView and opens HelpDetailsActivity
 * for a tapped entry. Refresh resets pageNo to 1 and load-more advances it while loaded rows stay
 * below totalElements; both go through queryHelps, whose callbacks update helpList and
 * totalElements and then call setListData to push the list into the adapter and stop the
 * indicator. pageNo, helpList and totalElements are shared between the listeners and the request
 * callbacks, so a callback reads pageNo as it stands when the response arrives.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.lanviria.fubao.ui.me.adapter.HelpAdapter;
import com.lanviria.fubao.ui.me.entity.Help;
import com.lanviria.fubao.utils.DataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    ListView list;
    HelpAdapter helpAdapter;
    @BindView(R.id.refersh)
    SmartRefreshLayout refersh;
    /**
     * 分页页码 从1开始 第一页传1
     */
    private int pageNo = 1;
    /**
     * 分页数量
     */
    private int pageSize = 15;
    /**
     * 总条数
     */
    private int totalElements = 0;
    /**
     * Replaced by the server's list on page 1 and appended to on later pages; the item click
     * handler indexes it by adapter position, so it must hold the same rows the adapter shows.
     */
    List<Help> helpList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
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
        setTitle(getResources().getString(R.string.account_related));
        DataUtil.setRefersh(refersh);
        DataUtil.setRefershTheme(mContext, refersh);
        helpAdapter = new HelpAdapter(mContext);
        list.setAdapter(helpAdapter);
        // The first page is fetched by the refresh listener registered in bindListener, which sets
        // pageNo to 1, not directly here.
        refersh.autoRefresh();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        refersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                HelpActivity.this.queryHelps(mContext);
            }
        });
        refersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Another page exists only while the rows already asked for fall short of the
                // total: with pageSize 15 and totalElements 40, pageNo 1 gives 15 < 40 and loads
                // page 2, pageNo 2 gives 30 < 40 and loads page 3, pageNo 3 gives 45, so the
                // indicator is just stopped.
                if (pageNo * pageSize < totalElements) {
                    pageNo++;
                    HelpActivity.this.queryHelps(mContext);
                } else {
                    DataUtil.stopRefersh(refersh);
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against taps while nothing has loaded; the entry goes under the key
                // "model", which HelpDetailsActivity reads back with getSerializable.
                if (!helpList.isEmpty()) {
                    Bundle b = new Bundle();
                    b.putSerializable("model", helpList.get(position));
                    DataUtil.startActivity(mContext, HelpDetailsActivity.class, b);
                }
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }


    /**
     * 设置列表数据
     */
    private void setListData() {
        // Called after both success and failure, so the refresh or load-more indicator stops even
        // when the list does not change.
        helpAdapter.refersh(helpList);
        DataUtil.stopRefersh(refersh);
    }

    /***
     * 分页获取相关答疑
     */
    private void queryHelps(final Context context) {
        try {
            // The catch below only sees exceptions thrown while the request chain is built and
            // subscribed; failures of the request itself arrive in _onError.
            Api.getInstance().queryHelps(context, pageNo, pageSize)
                    .compose(RxSchedulers.<DataBean<PageBean<Help>>>io_main())
                    .subscribe(new RxSubscriber<DataBean<PageBean<Help>>>(context) {
                        @Override
                        protected void _onNext(DataBean<PageBean<Help>> t) {
                            // Empty or missing content leaves helpList and totalElements
                            // untouched on later pages, but empties them on page 1 (a refresh);
                            // the refresh indicator is still stopped below.
                            if (t.getData() != null && t.getData().getContent() != null && !t.getData().getContent().isEmpty()) {
                                if (pageNo == 1) {
                                    // Keeps the server's list object itself rather than a copy, so
                                    // later pages are appended into it.
                                    helpList = t.getData().getContent();
                                } else {
                                    for (Help h : t.getData().getContent()) {
                                        helpList.add(h);
                                    }
                                }
                                // The total arrives as a string; Integer.parseInt throws
                                // NumberFormatException if it is not a plain integer.
                                totalElements = Integer.parseInt(t.getData().getTotalElements());
                            } else if (pageNo == 1) {
                                helpList = new ArrayList<>();
                                totalElements = 0;
                            }
                            HelpActivity.this.setListData();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("分页获取相关答疑", "" + message);
                            // A failed page is requested again by the next load-more.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            HelpActivity.this.setListData();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
