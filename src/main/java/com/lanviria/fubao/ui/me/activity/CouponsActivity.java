/*
 * Shows the user's gift cards and coupons as a paged list, filtered by a category tab and by a
 * status chosen in a wheel popup. init builds the tabs, the list adapter and the popup, then
 * bindListener wires pull-to-refresh, load-more, tab selection and item clicks. Refresh,
 * load-more, tab selection and a status change each reset or advance pageNo and call
 * queryGiftCardList. Its response replaces or extends the shared list field, and setListData then
 * pushes that list to the adapter and toggles the empty view. Tapping an item opens
 * CouponsDetailsActivity with that GiftCard in a Bundle.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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
import com.lanviria.fubao.enums.ModuleConfigEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.home.adapter.MyIndicatorAdapter;
import com.lanviria.fubao.ui.me.adapter.CouponsAdapter;
import com.lanviria.fubao.ui.me.entity.GiftCard;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.widget.AutoWheelChoicePopup;
import com.lanviria.fubao.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.RecyclerIndicatorView;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponsActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.indicator)
    RecyclerIndicatorView indicator;

    @BindView(R.id.lv)
    MyListView lv;

    @BindView(R.id.refersh)
    SmartRefreshLayout refersh;

    @BindView(R.id.data_null_ll)
    LinearLayout dataNullSv;

    /**
     * Tab labels, filled in init; their count also narrows the indicator slide bar in getWidth, by
     * one dp per tab.
     */
    private String[] pagerTitle = null;
    private MyIndicatorAdapter myIndicatorAdapter;
    CouponsAdapter adapter;
    //列表数据
    List<GiftCard> list = new ArrayList<>();
    //卡卷状态
    private Integer status = null;
    /**
     * Status in force before the latest popup choice, compared with status to decide whether the
     * list must be reloaded.
     */
    private Integer oldstatus = null;
    /**
     * Page currently loaded, counting from 1; reset to 1 by refresh, tab and status changes,
     * raised by load-more and lowered again when that page fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Total item count from the last response; because it starts at 0, load-more stops at once
     * until a first page has arrived.
     */
    private int totalElements = 0;

    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Labels from the card_status array shown in the status popup; the chosen label is turned into
     * a status code by DataUtil.returnCardStatus.
     */
    private List<String> statusList = new ArrayList<>();
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupons;
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.coupons));
        DataUtil.setFocusTv(title);
        DataUtil.setRefersh(refersh);
        DataUtil.setRefershTheme(this, refersh);
        //设置引导条
        Integer is_open = DataUtil.getLocationModuleIsOpen(this, ModuleConfigEnum.coupons);
        // When the coupons module reports any value other than 0, all four categories get tabs;
        // otherwise only the 奖金翻倍券 tab is shown, and queryGiftCardList repeats this check so that
        // the single tab still queries category 4.
        if (!is_open.equals(0))
        {
            pagerTitle = new String[]{"全部", "出票有奖",
                    "刮开即中", "奖金翻倍券"};
        }else
        {
            pagerTitle = new String[]{"奖金翻倍券"};
        }
        myIndicatorAdapter = new MyIndicatorAdapter(mContext, pagerTitle);
        indicator.setAdapter(myIndicatorAdapter);
        int selectColor = getResources().getColor(R.color.btn_bg);
        int unSelectColor = getResources().getColor(R.color.text);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
        // Tab 0 is selected here before bindListener has registered the item-select listener, so
        // this selection does not start a query by itself.
        indicator.setCurrentItem(0, true);
        adapter = new CouponsAdapter(this);
        lv.setAdapter(adapter);
        String[] statusAry = getResources().getStringArray(R.array.card_status);
        if (statusAry.length > 0) {
            statusList.clear();
            for (String m : statusAry) {
                statusList.add(m);
            }
        }
        initPopupStatus();
        // autoRefresh starts a pull-to-refresh; the first page load comes from the refresh
        // listener that bindListener registers right after init returns.
        refersh.autoRefresh();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        //下拉刷新
        refersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so the response replaces list instead of
                // being appended to it.
                pageNo = 1;
                queryGiftCardList(mContext);
            }
        });
        //上拉加载
        refersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Fetches the next page only while items remain: with pageSize 10 and
                // totalElements 25, at page 2 the check 20 < 25 holds and page 3 is fetched; at
                // page 3, 30 < 25 fails and only the spinner is stopped.
                if (pageNo * pageSize < totalElements) {
                    pageNo++;
                    queryGiftCardList(mContext);
                } else {
                    DataUtil.stopRefersh(refersh);
                }
            }
        });
        indicator.setScrollBar(new com.shizhefei.view.indicator.slidebar.DrawableBar(this, R.color.btn_bg,
                ScrollBar.Gravity.BOTTOM) {//设置indicator移动滚动条
            @Override
            public int getHeight(int tabHeight) {
                // The slide bar under the selected tab is 2 dp high.
                return DataUtil.dipToPix(mContext, 2);
            }

            @Override
            public int getWidth(int tabWidth) {
                // Bar width is the tab width minus one dp per tab, so with four tabs it is 4 dp
                // narrower than the tab.
                return tabWidth - DataUtil.dipToPix(mContext, pagerTitle.length);
            }
        });
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // Switching tab keeps the current status filter but restarts paging from page 1.
                pageNo = 1;
                queryGiftCardList(mContext);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, so the adapter has to show list in the same
                // order; while list is empty the click is ignored.
                if (!list.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", list.get(position));
                    DataUtil.startActivity(mContext, CouponsDetailsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 初始化状态选择框
     */
    private void initPopupStatus() {
        // No popup is created when card_status is empty, which leaves popupStatus null; onClick
        // checks for that before showing it.
        if (statusList != null && statusList.size() != 0) {
            popupStatus = new AutoWheelChoicePopup(this, statusList, DataUtil.getText(tvType));
            popupStatus.setBtnOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oldstatus = status;
                    String selectStatus = popupStatus.getSelecedData();
                    tvType.setText(selectStatus);
                    status = DataUtil.returnCardStatus(selectStatus);
                    popupStatus.dismiss();
                    // Query again whenever the status changed, also on the first choice and to or
                    // from 全部 (null from returnCardStatus).
                    if (status==null?oldstatus!=null:!status.equals(oldstatus)){
                        //状态切换，应该刷新数据了
                        pageNo=1;
                        queryGiftCardList(mContext);
                    }
                }
            });
        }
    }


    /**
     * 分页查询我的卡、券
     */
    private void queryGiftCardList(Context context) {
        //模块开启时按当前选中的标签查询
        Integer is_open = DataUtil.getLocationModuleIsOpen(this, ModuleConfigEnum.coupons);
        // With the module open, the category id sent is the tab index plus one, so tab 0 (全部)
        // sends 1 and tab 3 (奖金翻倍券) sends 4.
        if (!is_open.equals(0))
        {
            try {
                Api.getInstance().queryGiftCardList(context, (indicator.getCurrentItem() + 1), status, pageNo, pageSize)
                        .compose(RxSchedulers.<DataBean<PageBean<GiftCard>>>io_main())
                        .subscribe(new RxSubscriber<DataBean<PageBean<GiftCard>>>(context) {

                            @Override
                            protected void _onNext(DataBean<PageBean<GiftCard>> m) {
                                // Page 1 replaces list with the returned content and later pages
                                // append to it; a response without data or content leaves list
                                // unchanged but still refreshes the view.
                                if (m.getData() != null && m.getData().getContent() != null) {
                                    if (pageNo == 1) {
                                        list = m.getData().getContent();
                                    } else {
                                        for (GiftCard o : m.getData().getContent()) {
                                            list.add(o);
                                        }
                                    }
                                    if (m.getData().getTotalElements() != null) {
                                        // totalElements arrives as a string and is parsed to an
                                        // int for the load-more check.
                                        totalElements = Integer.parseInt(m.getData().getTotalElements());
                                    }
                                }
                                setListData();
                            }

                            @Override
                            protected void _onError(String message) {
                                // On error the list is left as it was, a failed later page is
                                // asked for again on the next load-more, and the refresh
                                // indicator stops.
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                                DataUtil.stopRefersh(refersh);
                                Log.e("获取用户卡卷信息列表", "" + message);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else//如果出票有奖和刮开即中都没开启，默认查奖金翻倍券
        {
            try {
                // With the module closed there is only one tab, and category 4 is sent whatever
                // the tab index is, the same value tab 3 sends when the module is open.
                Api.getInstance().queryGiftCardList(context, 4, status, pageNo, pageSize)
                        .compose(RxSchedulers.<DataBean<PageBean<GiftCard>>>io_main())
                        .subscribe(new RxSubscriber<DataBean<PageBean<GiftCard>>>(context) {

                            @Override
                            protected void _onNext(DataBean<PageBean<GiftCard>> m) {
                                // Same merge as in the open-module branch: page 1 replaces list,
                                // later pages append to it.
                                if (m.getData() != null && m.getData().getContent() != null) {
                                    if (pageNo == 1) {
                                        list = m.getData().getContent();
                                    } else {
                                        for (GiftCard o : m.getData().getContent()) {
                                            list.add(o);
                                        }
                                    }
                                    if (m.getData().getTotalElements() != null) {
                                        totalElements = Integer.parseInt(m.getData().getTotalElements());
                                    }
                                }
                                setListData();
                            }

                            @Override
                            protected void _onError(String message) {
                                // Same rollback of pageNo as in the open-module branch.
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                                DataUtil.stopRefersh(refersh);
                                Log.e("获取用户卡卷信息列表", "" + message);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 列表数据展示
     */
    private void setListData() {
        // Exactly one of the empty view and the list is visible, chosen by whether list has items.
        if (list.isEmpty()) {
            dataNullSv.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            dataNullSv.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
        adapter.refersh(list);
        // Stops the refresh indicator after each successful response, as _onError does on failure.
        DataUtil.stopRefersh(refersh);
    }

    /**
     * Status wheel popup created in initPopupStatus; it stays null when there are no status
     * labels.
     */
    AutoWheelChoicePopup popupStatus;

    @OnClick({ R.id.iv_select})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select:
                // The popup opens only when DataUtil.isFastClick() returns true and a popup with
                // labels exists; it is anchored at the bottom centre of the coupons_view root.
                if (DataUtil.isFastClick()) {
                    if (popupStatus != null && statusList != null && statusList.size() > 0) {
                        popupStatus.showAtLocation((View) findViewById(R.id.coupons_view),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData o) {

    }

}
