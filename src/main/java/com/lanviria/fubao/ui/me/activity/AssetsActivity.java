/*
 * Shows the user's two coin balances and a paged list of balance-change records, which can be
 * filtered by a type picked from a wheel popup. Pull-to-refresh reloads the balances through
 * queryAccount and page 1 of the records through queryAccountRecord. Pull-up asks for the next
 * page only while the loaded pages do not yet cover the server's total. pageNo, totalElements,
 * type and list are shared by these callbacks. Every records reply ends in setListData, which
 * hands the whole list to the adapter and stops the refresh indicator.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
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
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.me.adapter.AssetsRecordAdapter;
import com.lanviria.fubao.ui.me.entity.Account;
import com.lanviria.fubao.ui.me.entity.AssetsRecord;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.widget.AutoWheelChoicePopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetsActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.refersh)
    SmartRefreshLayout refersh;
    @BindView(R.id.tv_fd_value)
    TextView tvFdValue;
    @BindView(R.id.tv_fb_value)
    TextView tvFbValue;
    @BindView(R.id.tv_type)
    TextView tvType; //类型
    AssetsRecordAdapter adapter;
    /**
     * Balances start at zero and keep their last value when a reply has no account for that coin.
     */
    BigDecimal fdAmount = BigDecimal.ZERO;
    BigDecimal fbAmount = BigDecimal.ZERO;
    /**
     * pageNo, pageSize and totalElements together decide whether a load-more asks for another
     * page; see onLoadMore.
     */
    private int pageNo = 1;//pageNo =1是第一页
    private int pageSize = 20;
    private int totalElements = 0;
    private String coin = null;
    /**
     * Record type filter sent with each records query. It stays -1 until the user picks from the
     * popup; oldType holds the previous value so that picking the same type again does not reload.
     */
    private Integer type = -1;
    private Integer oldType = -1;
    /**
     * Records from all loaded pages. A page-1 query clears it, and the adapter is given the whole
     * list on every reply.
     */
    List<AssetsRecord> list = new ArrayList<>();
    AutoWheelChoicePopup popupType; //资产类型选择
    private List<String> typeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_assets;
    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.me_wallet));
        DataUtil.setFocusTv(tvFbValue);
        //刷新样式
        DataUtil.setRefersh(refersh);
        DataUtil.setRefershTheme(mContext, refersh);

        adapter = new AssetsRecordAdapter(mContext);
        lv.setAdapter(adapter);

        //自动刷新
        refersh.autoRefresh();
        // The popup's choices come from the asset_type string array. If that array is empty,
        // typeList stays empty, initPopupType builds no popup and the select icon does nothing.
        String[] assetType = getResources().getStringArray(R.array.asset_type);
        if (assetType.length > 0) {
            typeList.clear();
            for (String type : assetType) {
                typeList.add(type);
            }
        }

        initPopupType();
    }

    private void initPopupType() {
        if (typeList != null && typeList.size() != 0) {
            // The popup is given tvType's current text along with the choices.
            popupType = new AutoWheelChoicePopup(this, typeList, DataUtil.getText(tvType));
            popupType.setBtnOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving the old type first lets the check below reload from page 1 only when
                    // the pick maps to a different type value; Integer.equals compares values, not
                    // boxes.
                    oldType = type;
                    String selecedData = popupType.getSelecedData();
                    tvType.setText(selecedData);
                    type = DataUtil.returnAssetsType(selecedData);
                    popupType.dismiss();
                    if (!type.equals(oldType)) {
                        pageNo = 1;
                        queryAccountRecord(mContext);
                    }
                }
            });
        }
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        refersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryAccount(mContext); //获取用户资产
                // pageNo is reset before the query because queryAccountRecord clears the list and
                // the total only when it asks for page 1.
                pageNo = 1;
                queryAccountRecord(mContext);
            }
        });
        refersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example with pageSize 20 and 45 records in total: after page 2, 40 < 45, so page
                // 3 is requested. After page 3, 60 is not below 45, so the indicator just stops.
                // While totalElements is 0, no further page is ever requested.
                if (pageNo * pageSize < totalElements) {//显示有下一页
                    pageNo++;
                    queryAccountRecord(mContext);
                } else {
                    DataUtil.stopRefersh(refersh);
                }
            }
        });
    }

    /**
     * Runs after both success and failure, so the loading indicator stops either way and the
     * adapter shows whatever list has built up so far.
     */
    private void setListData() {
        adapter.refersh(list);
        DataUtil.stopRefersh(refersh);
    }

    @OnClick({R.id.iv_select})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
                // The popup opens only when DataUtil.isFastClick returns true and a popup was
                // built with choices.
                if (DataUtil.isFastClick()) {
                    if (popupType != null) {
                        if (typeList != null && typeList.size() > 0) {
                            popupType.showAtLocation((View) findViewById(R.id.assets_view),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取用户账户
     */
    private void queryAccount(Context mContext) {
        try {
            Api.getInstance().queryAccount(mContext)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<List<Account>>>(mContext) {
                        @Override
                        protected void _onNext(DataBean<List<Account>> bean) {
                            if (bean.getData() != null) {
                                // Only the FB and FD coin accounts are read; accounts for any
                                // other coin in the reply are ignored.
                                for (Account account : bean.getData()) {
                                    if (account.getCoin().equals(CoinEnum.FB.toString())) {
                                        fbAmount = account.getUseableAmount();
                                    } else if (account.getCoin().equals(CoinEnum.FD.toString())) {
                                        fdAmount = account.getUseableAmount();
                                    }
                                }
                                // stripTrailingZeros followed by toPlainString shows 12.500 as
                                // 12.5, and 100.00 as 100 rather than 1E+2.
                                tvFbValue.setText(fbAmount.stripTrailingZeros().toPlainString());
                                tvFdValue.setText(fdAmount.stripTrailingZeros().toPlainString());
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户资产", message + "");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分页获取用户账户变动记录
     */
    private void queryAccountRecord(Context mContext) {
        try {
            // Clearing only for page 1 means a refresh or type change replaces the list and the
            // total, while later pages append to it.
            if (pageNo == 1) {
                list.clear();
                totalElements = 0;
            }
            // coin and type are sent as filters together with the page number and page size.
            Api.getInstance().queryAccountRecord(mContext, pageNo, pageSize, coin, type)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<PageBean<AssetsRecord>>>(mContext) {
                        @Override
                        protected void _onNext(DataBean<PageBean<AssetsRecord>> bean) {
                            if (bean.getData() != null) {
                                // The total is updated only when the page has rows, so an empty
                                // page 1 leaves it at the 0 set when it was requested. The total
                                // must be a decimal integer string for parseInt.
                                if (bean.getData().getContent() != null && !bean.getData().getContent().isEmpty()) {
                                    for (AssetsRecord record : bean.getData().getContent()) {
                                        list.add(record);
                                    }
                                    totalElements = Integer.parseInt(bean.getData().getTotalElements());
                                }
                            }
                            setListData();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("分页获取用户资产变动记录", message + "");
                            // A failed later page is asked for again on the next load-more.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            setListData();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Overrides the base event hook and ignores every MData event.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }

}
