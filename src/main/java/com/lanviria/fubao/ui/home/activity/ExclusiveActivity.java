/*
 * Shows a paged grid of Business items grouped by product class, with the classes as vertical
 * tabs. A pull-to-refresh, started in init, calls refershData, which fetches the classes first
 * when none are loaded and otherwise reloads the selected tab. Selecting a tab resets pageNo to 1
 * and refreshes; pulling up loads the next page while pageNo * pageSize is below totalElements.
 * Pages are appended to mallList and pushed to the grid by setListData, which also stops the
 * refresh indicator. Tapping an item opens OrderActivity with that Business.
 */
package com.lanviria.fubao.ui.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.bean.PageBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.enums.ChannelEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.home.adapter.ExclusiveAdapter;
import com.lanviria.fubao.ui.home.adapter.MyTabAdapter;
import com.lanviria.fubao.ui.home.entity.Business;
import com.lanviria.fubao.ui.home.entity.ProductClass;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.widget.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

public class ExclusiveActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.refersh)
    SmartRefreshLayout refersh;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.verticalTab)
    VerticalTabLayout verticalTab;
    @BindView(R.id.mgv)
    MyGridView mgv;
    /**
     * Created once, on the first successful class fetch, from stringList.
     */
    MyTabAdapter tabAdapter;
    ExclusiveAdapter exclusiveAdapter;
    Integer[] imageUrls;
    /**
     * Tab titles, one per entry of classList in the same order, so a tab position also indexes
     * classList.
     */
    List<String> stringList = new ArrayList<>();
    List<ProductClass> classList = new ArrayList<>();
    /**
     * Items from all pages loaded so far for the selected class; cleared whenever page 1 is
     * requested.
     */
    List<Business> mallList = new ArrayList<>();

    /**
     * pageNo is 1-based; totalElements comes from the last response with content and bounds
     * load-more.
     */
    private int pageNo = 1, pageSize = 10, totalElements = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exclusive;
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
        DataUtil.setFocusIv(back);
        DataUtil.setRefersh(refersh);
        DataUtil.setRefershTheme(this, refersh);
        exclusiveAdapter = new ExclusiveAdapter(this);
        mgv.setAdapter(exclusiveAdapter);

        refersh.autoRefresh();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        //下拉刷新
        refersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down restarts from page 1 so getBusinessConfigList clears mallList first.
                pageNo = 1;
                refershData();
            }
        });
        //上拉加载
        refersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example with pageSize 10 and totalElements 25: pages 2 and 3 load because 10 and
                // 20 are below 25, then 30 is not, so the indicator is only stopped.
                if (pageNo * pageSize < totalElements) {
                    pageNo += 1;
                    // The next page is requested for the currently selected tab.
                    int index = verticalTab.getSelectedTabPosition();
                    getBusinessConfigList(mContext, index);
                } else {
                    DataUtil.stopRefersh(refersh);
                }
            }
        });
        verticalTab.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tabView, int i) {
                // a new category starts again from its first page
                pageNo = 1;
                //刷新数据
                refershData();
            }

            @Override
            public void onTabReselected(TabView tabView, int i) {

            }
        });
        mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The empty check guards get(position), since the grid position is used directly
                // as the mallList index.
                if (!mallList.isEmpty()) {
                    Bundle bundle = new Bundle();
                    // The Business is passed under the key model.
                    bundle.putSerializable("model", mallList.get(position));
                    DataUtil.startActivity(mContext, OrderActivity.class, bundle);
                }
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }

    /**
     * 刷新数据
     */
    private void refershData() {
        // Classes are fetched only while classList is empty; after that a refresh reloads just the
        // selected tab's items.
        if (classList.isEmpty()) {
            getProductClass(mContext);
        } else {
            int index = verticalTab.getSelectedTabPosition();
            getBusinessConfigList(this, index);
        }
    }

    /**
     * 商品分类列表
     */
    private void getProductClass(Context mContext) {
        try {
            Api.getInstance().getProductClass(mContext, ChannelEnum.THIRD.getValue()).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<DataBean<List<ProductClass>>>(mContext) {
                @Override
                protected void _onNext(DataBean<List<ProductClass>> listDataBean) {
                    // A null or empty class list stops the indicator and leaves the tabs as they
                    // were.
                    if (listDataBean.getData() != null && !listDataBean.getData().isEmpty()) {
                        // classList is replaced by the response list and stringList is rebuilt in
                        // the same order, so tab i matches class i.
                        classList = listDataBean.getData();
                        stringList.clear();
                        for (ProductClass productClass : classList) {
                            stringList.add(productClass.getProductClassName());
                        }
                        // The tab adapter is set only once; later fetches only refill stringList,
                        // the list that adapter was built with.
                        if (tabAdapter == null) {
                            tabAdapter = new MyTabAdapter(mContext, stringList);
                            verticalTab.setTabAdapter(tabAdapter);
                        }
                        // Once the tabs exist, the selected tab's items are loaded with the
                        // current pageNo.
                        int index = verticalTab.getSelectedTabPosition();
                        getBusinessConfigList(mContext, index);
                    } else {
                        DataUtil.stopRefersh(refersh);
                    }
                }

                @Override
                protected void _onError(String message) {
                    Log.e("获取商品分类列表", "" + message);
                    DataUtil.stopRefersh(refersh);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取商家配置列表
     */
    private void getBusinessConfigList(Context mContext, int position) {
        try {
            // position has to be a valid index into classList; the header shows that class's name.
            tvType.setText(classList.get(position).getProductClassName());
            // Page 1 clears mallList before the request, so a reload or tab switch shows only the
            // new items once setListData runs.
            if (pageNo == 1) {
                mallList.clear();
            }
            Api.getInstance().getBusinessConfigList(mContext, classList.get(position).getProductClass(), pageNo, pageSize).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<DataBean<PageBean<Business>>>(mContext) {
                @Override
                protected void _onNext(DataBean<PageBean<Business>> listDataBean) {
                    // A response with no content adds nothing and keeps the old totalElements, but
                    // setListData still runs to stop the indicator.
                    if (listDataBean.getData() != null && listDataBean.getData().getContent() != null && !listDataBean.getData().getContent().isEmpty()) {
                        for (Business business : listDataBean.getData().getContent()) {
                            mallList.add(business);
                        }
                        //总条数
                        totalElements = Integer.parseInt(listDataBean.getData().getTotalElements());
                    }
                    setListData();
                }

                @Override
                protected void _onError(String message) {
                    Log.e("获取商家列表", "" + message);
                    // On error the current list is kept, a failed next page is asked again by the next
                    // load-more, and the indicator is still stopped.
                    if (pageNo > 1) {
                        pageNo -= 1;
                    }
                    setListData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置显示数据
     */
    private void setListData() {
        // Every item response, success or error, ends here, so the grid always shows the whole of
        // mallList afterwards.
        exclusiveAdapter.refersh(mallList);
        DataUtil.stopRefersh(refersh);
    }

    @OnClick({R.id.excu_dtv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens SearchActivity without passing any data.
            case R.id.excu_dtv://搜索
                DataUtil.startActivity(this, SearchActivity.class);
                break;
        }
    }
}
