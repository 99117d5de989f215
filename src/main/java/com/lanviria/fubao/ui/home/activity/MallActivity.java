/*
 * Shows a product grid filtered by category tabs, with pull-to-refresh and paged load-more. A
 * refresh first fills classList from the category API, putting an "all" placeholder at index 0 so
 * each tab index matches a classList index. It then builds the tab titles and loads products for
 * the selected tab. Product loading shares pageNo, pageSize and totalElements with the load-more
 * listener: page 1 replaces mallList, later pages append to it, and setListData passes the result
 * to the adapter and ends the refresh animation. Changing tab resets pageNo to 1 and reloads, and
 * tapping a product opens CommodityActivity with that product.
 */
package com.lanviria.fubao.ui.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import com.lanviria.fubao.ui.home.adapter.MallAdapter;
import com.lanviria.fubao.ui.home.adapter.MyIndicatorAdapter;
import com.lanviria.fubao.ui.home.entity.Product;
import com.lanviria.fubao.ui.home.entity.ProductClass;
import com.lanviria.fubao.utils.DataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.RecyclerIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家--商品
 */
public class MallActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mgv)
    GridView mgv;
    @BindView(R.id.refersh)
    SmartRefreshLayout refersh;
    @BindView(R.id.indicator)
    RecyclerIndicatorView indicator;
    @BindView(R.id.data_null_ll)
    LinearLayout dataNullLl;
    MallAdapter mallAdapter;

    /**
     * Category list behind the tabs; index 0 is an empty placeholder for the "all" tab, and an
     * empty list tells refershData that categories still have to be fetched.
     */
    List<ProductClass> classList = new ArrayList<>();
    private MyIndicatorAdapter myIndicatorAdapter;
    private String[] pagerTitle = null;
    /**
     * Products currently shown; page 1 replaces it with the server's list and later pages append
     * to it.
     */
    List<Product> mallList = new ArrayList<>();

    private int pageNo = 1;//第几页
    private int pageSize = 10;//每页显示多少条
    /**
     * Server-reported total, read by the load-more check; it stays 0 until the first page arrives,
     * so load-more does nothing before then.
     */
    private int totalElements = 0;//总条数

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.mall_fd));
        DataUtil.setFocusTv(title);
        DataUtil.setRefersh(refersh);
        DataUtil.setRefershTheme(this, refersh);

        int currentColor = getResources().getColor(R.color.btn_bg);
        int nomalColor = getResources().getColor(R.color.text);

        // Colours tab text as it changes: btn_bg for the selected tab, text for the others.
        indicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(currentColor, nomalColor));
        indicator.setCurrentItem(0, true);

        mallAdapter = new MallAdapter(MallActivity.this);
        mgv.setAdapter(mallAdapter);

        // initView calls bindListener after this, and the refresh listener registered there does
        // the first load.
        refersh.autoRefresh();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();

        refersh.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always restarts at page 1, so the response replaces mallList instead
                // of appending to it.
                pageNo = 1;
                refershData();
            }
        });
        refersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for another page only while rows shown so far are fewer than the total.
                // With pageSize 10 and totalElements 25, page 2 gives 20 < 25, so page 3 is
                // requested; with a total of 20, 20 < 20 fails and the animation is just stopped.
                if (pageNo * pageSize < totalElements) {
                    pageNo = pageNo + 1;

                    int currentItem = indicator.getCurrentItem();
                    // Reuses the current tab so the new page belongs to the same category as the
                    // rows already shown.
                    getProductList(mContext, currentItem);
                } else {
                    DataUtil.stopRefersh(refersh);
                }
            }
        });

        // Draws a btn_bg bar under the selected tab.
        indicator.setScrollBar(new DrawableBar(MallActivity.this,
                R.color.btn_bg, ScrollBar.Gravity.BOTTOM) {

            @Override
            public int getHeight(int tabHeight) {
                return DataUtil.dipToPix(mContext, 2);
            }

            @Override
            public int getWidth(int tabWidth) {
                // Narrows the bar by one dp per tab. With 5 tabs and a 200 px tab, the bar is 200
                // minus dipToPix(5) pixels wide.
                return tabWidth - DataUtil.dipToPix(mContext, pagerTitle.length);
            }
        });

        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {

            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // a new category starts again from its first page
                pageNo = 1;
                getProductList(mContext, indicator.getCurrentItem());
            }
        });

        mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips clicks while the grid is empty; otherwise the tapped Product goes to
                // CommodityActivity under the "model" key.
                if (!mallList.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", mallList.get(position));
                    DataUtil.startActivity(mContext, CommodityActivity.class, bundle);
                }
            }
        });
    }

    private void getProductClass(final Context context) {
        try {
            // Cleared first so a repeat fetch does not stack a second placeholder and duplicate
            // categories.
            classList.clear();
            Api.getInstance().getProductClass(context, ChannelEnum.SELF.getValue())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<List<ProductClass>>>(context) {

                        @Override
                        protected void _onNext(DataBean<List<ProductClass>> model) {
                            if (model.getData() != null && !model.getData().isEmpty()) {

                                // Placeholder for the "all" tab; because of it, tab index i maps
                                // to classList.get(i).
                                classList.add(new ProductClass());
                                for (ProductClass pc : model.getData()) {
                                    classList.add(pc);
                                }

                                pagerTitle = new String[classList.size()];
                                // Title 0 comes from a string resource because the placeholder has
                                // no name of its own.
                                pagerTitle[0] = getResources().getString(R.string.all);
                                for (int i = 1; i < pagerTitle.length; i++) {
                                    pagerTitle[i] = classList.get(i).getProductClassName();
                                }

                                // The adapter is built once; later fetches only hand it the new
                                // titles.
                                if (myIndicatorAdapter == null) {
                                    myIndicatorAdapter = new MyIndicatorAdapter(mContext, pagerTitle);
                                    indicator.setAdapter(myIndicatorAdapter);
                                } else {
                                    myIndicatorAdapter.refersh(pagerTitle);
                                }

                                // Categories are ready, so products for the selected tab are
                                // loaded next; that call ends the refresh animation.
                                getProductList(context, indicator.getCurrentItem());
                            } else {
                                // With no categories, classList stays empty, so the next pull-down
                                // fetches categories again.
                                DataUtil.stopRefersh(refersh);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取商品分类列表", message + "");
                            DataUtil.stopRefersh(refersh);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads page pageNo of the category at the given tab position and shows the result through
     * setListData. It needs classList to hold an entry at that position, which getProductClass
     * guarantees for every tab it creates.
     */
    private void getProductList(final Context context, int position) {
        try {
            Long classId = 0L;
            // The "all" placeholder has no class id, so it falls back to 0L.
            if (classList.get(position) != null && classList.get(position).getProductClass() != null) {
                classId = classList.get(position).getProductClass();
            }

            Api.getInstance().getProductList(context, classId, pageNo, pageSize)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<PageBean<Product>>>(context) {

                        @Override
                        protected void _onNext(DataBean<PageBean<Product>> model) {
                            if (model.getData() != null && model.getData().getContent() != null) {
                                // Page 1 replaces the list; any later page is appended to what
                                // load-more has already shown.
                                if (pageNo == 1) {
                                    mallList = model.getData().getContent();
                                } else {
                                    for (Product mpl : model.getData().getContent()) {
                                        mallList.add(mpl);
                                    }
                                }

                                // The total arrives as a string and is parsed here for the
                                // load-more check.
                                totalElements = Integer.parseInt(model.getData().getTotalElements());
                            } else {
                                // A response with no content empties the grid, so setListData
                                // shows the empty view.
                                mallList.clear();
                            }

                            setListData();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取商品列表", message + "");
                            // A failed next page is asked again by the next load-more.
                            if (pageNo > 1) {
                                pageNo = pageNo - 1;
                            }
                            DataUtil.stopRefersh(refersh);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the empty-data layout instead of the grid when mallList is empty, gives the adapter
     * the current list, then ends any refresh or load-more animation.
     */
    private void setListData() {
        if (mallList.isEmpty()) {
            dataNullLl.setVisibility(View.VISIBLE);
            mgv.setVisibility(View.GONE);
        } else {
            dataNullLl.setVisibility(View.GONE);
            mgv.setVisibility(View.VISIBLE);
        }

        mallAdapter.refersh(mallList);
        mallAdapter.notifyDataSetChanged();

        DataUtil.stopRefersh(refersh);
    }

    /**
     * Chooses the path for a refresh: categories first if none are loaded yet (that path then
     * loads products), otherwise products for the current tab only.
     */
    private void refershData() {
        if (classList.isEmpty()) {
            getProductClass(mContext);
        } else {
            getProductList(this, indicator.getCurrentItem());
        }
    }

    /**
     * Receives MData events on the main thread; this screen takes no action on them.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData event) {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall;
    }

    @OnClick({})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
