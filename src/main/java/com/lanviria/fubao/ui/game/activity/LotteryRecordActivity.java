/*
 * Shows the user's lottery records as a paged list in a ListView inside a pull-to-refresh layout.
 * init sets up the adapter and calls autoRefresh, and the refresh listener then loads page 1.
 * Load-more asks for the next page only while pageNo * pageSize is below the totalElements the
 * server last reported. Each response either replaces list (page 1) or is appended to it.
 * setListData then hands list to the adapter and stops the spinner, on success and on error alike.
 * pageNo, totalElements and list are shared between the listeners and the network callback.
 */
package com.lanviria.fubao.ui.game.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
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
import com.lanviria.fubao.ui.game.adapter.LotteryRecordAdapter;
import com.lanviria.fubao.ui.game.entity.LuckyRecord;
import com.lanviria.fubao.utils.DataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LotteryRecordActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.lv)
    ListView lv;

    @BindView(R.id.refersh)
    SmartRefreshLayout refersh;

    LotteryRecordAdapter adapter;

    /**
     * One-based page index sent with each request; a pull-to-refresh resets it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Stays 0 until a response with content arrives, so load-more before that just stops the
     * spinner.
     */
    private int totalElements = 0;
    List<LuckyRecord> list = new ArrayList<>();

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
        return R.layout.activity_lottery_record;
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.lottery_record));
        DataUtil.setFocusTv(title);

        DataUtil.setRefersh(refersh);
        DataUtil.setRefershTheme(mContext, refersh);


        adapter = new LotteryRecordAdapter(mContext);
        lv.setAdapter(adapter);

        // Starts the refresh; the first load runs through the OnRefreshListener registered in
        // bindListener.
        refersh.autoRefresh();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();

        refersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getLotteryRecord(mContext);

            }
        });

        refersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With pageSize 20 and totalElements 45: at pageNo 1, 20 < 45 loads page 2; at
                // pageNo 2, 40 < 45 loads page 3; at pageNo 3, 60 is not below 45, so only the
                // spinner stops.
                if (pageNo * pageSize < totalElements) {
                    pageNo++;
                    getLotteryRecord(mContext);
                } else {
                    DataUtil.stopRefersh(refersh);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    private void getLotteryRecord(Context context) {
        try {
            Api.getInstance().getLotteryRecord(context, pageNo, pageSize).compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<PageBean<LuckyRecord>>>(context) {
                        @Override
                        protected void _onNext(DataBean<PageBean<LuckyRecord>> bean) {

                            // A null or empty page leaves list and totalElements unchanged, but
                            // setListData below still runs so the spinner stops.
                            if (null != bean.getData() && null != bean.getData().getContent() && !bean.getData().getContent().isEmpty()) {
                                if (pageNo == 1) {
                                    // Page 1 swaps in the response's own list object, and later
                                    // pages append into that same object.
                                    list = bean.getData().getContent();
                                } else {
                                    for (LuckyRecord i : bean.getData().getContent()) {
                                        list.add(i);
                                    }
                                }
                                // The total arrives as a string and is parsed here; the load-more
                                // check uses it.
                                totalElements = Integer.parseInt(bean.getData().getTotalElements());
                            }
                            setListData();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户的抽奖记录", message + "");
                            // On failure the previously loaded rows are shown again and the
                            // spinner is stopped.
                            setListData();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListData() {
        adapter.refersh(list);
        DataUtil.stopRefersh(refersh);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void event(MData mData) {

    }
}
