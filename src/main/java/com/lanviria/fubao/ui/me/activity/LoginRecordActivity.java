/*
 * Lists the user's login records page by page, with pull-to-refresh and load-more. init attaches
 * the adapter and triggers an automatic refresh. The refresh listener sets pageNo to 1 and calls
 * queryLoginRecord. Load-more moves to the next page only while pageNo times pageSize is below
 * totalElements. The response callbacks either replace recordList (page 1) or append to it, and
 * they always finish through setListData, which refreshes the adapter and stops the spinner.
 * pageNo, recordList and totalElements form the paging state that these callbacks share.
 */
package com.lanviria.fubao.ui.me.activity;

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
import com.lanviria.fubao.ui.me.adapter.LoginRecordAdapter;
import com.lanviria.fubao.ui.me.entity.LoginRecord;
import com.lanviria.fubao.utils.DataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//登陆记录页面
public class LoginRecordActivity extends BaseAppActivity implements View.OnClickListener{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refersh)
    SmartRefreshLayout refersh;
    LoginRecordAdapter recordAdapter;
    /**
     * 1-based page index sent to the server; only the refresh listener resets it, and load-more
     * and failures move it by one.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Total record count reported by the server; while it is 0, load-more never issues a request.
     */
    private int totalElements = 0;
    List<LoginRecord> recordList = new ArrayList<>();

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_record;
    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        DataUtil.setFocusTv(title);
        setTitle(getResources().getString(R.string.login_record));
        DataUtil.setRefersh(refersh);
        DataUtil.setRefershTheme(mContext, refersh);
        recordAdapter = new LoginRecordAdapter(mContext);
        list.setAdapter(recordAdapter);
        // The first page is loaded through the refresh listener, which is attached in bindListener
        // right after this method returns.
        refersh.autoRefresh();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        refersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                queryLoginRecord(mContext);
            }
        });
        refersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: pageSize 20 and totalElements 20 give 1 × 20 < 20 as false, so no
                // second page is requested and the spinner just stops.
                if ((pageNo * pageSize) < totalElements) {
                    // Incremented before the call and rolled back on failure, so the next
                    // load-more asks for the failed page again.
                    pageNo++;
                    queryLoginRecord(mContext);
                } else {
                    DataUtil.stopRefersh(refersh);
                }
            }
        });
    }

    /**
     * Shared end point of both callbacks, so the adapter always receives the current recordList
     * and the loading animation ends even after an error.
     */
    private void setListData(){
        recordAdapter.refersh(recordList);
        DataUtil.stopRefersh(refersh);
    }

    private void queryLoginRecord(Context context) {
        try {
            Api.getInstance().queryLoginRecord(context, pageNo, pageSize).compose(RxSchedulers.<DataBean<PageBean<LoginRecord>>>io_main()).subscribe(new RxSubscriber<DataBean<PageBean<LoginRecord>>>(context) {
                @Override
                protected void _onNext(DataBean<PageBean<LoginRecord>> recordDataBean) {
                    // An empty or null later page changes neither the list nor the total, an
                    // empty first page (a refresh) empties both; the view is still refreshed to
                    // end the spinner.
                    if (recordDataBean.getData() != null &&
                            recordDataBean.getData().getContent() != null &&
                            !recordDataBean.getData().getContent().isEmpty()) {
                        // The first page's list object is used directly as recordList, and later
                        // pages append to that same object.
                        if (pageNo == 1) recordList = recordDataBean.getData().getContent();
                        else for (LoginRecord item : recordDataBean.getData().getContent())
                            recordList.add(item);
                        // The total comes back as a string and is parsed each time a non-empty
                        // page arrives; a non-numeric value throws NumberFormatException.
                        totalElements = Integer.parseInt(recordDataBean.getData().getTotalElements());
                    } else if (pageNo == 1) {
                        recordList = new ArrayList<>();
                        totalElements = 0;
                    }
                    setListData();
                }

                @Override
                protected void _onError(String message) {
                    Log.e("分页获取用户登录记录", "" + message);
                    // A failed first page leaves pageNo at 1 and keeps the old recordList on
                    // screen.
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

    @Override
    public void onClick(View view) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }
}
