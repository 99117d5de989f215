/*
 * Shows the user's invite records as a paged list with pull-to-refresh and load-more. init
 * installs the adapter and starts an automatic refresh. The refresh listener resets pageNo to 1
 * and calls queryUserInviteIncome, while load-more requests the next page only while the loaded
 * pages cover fewer rows than totalElements. Each response replaces list (page 1) or appends to
 * it. setListData then passes list to the adapter and stops the spinner, on success and on error
 * alike. pageNo, list and totalElements are shared by all these callbacks.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.util.Log;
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
import com.lanviria.fubao.ui.me.adapter.InviteRecordAdapter;
import com.lanviria.fubao.ui.me.entity.InviteUser;
import com.lanviria.fubao.utils.DataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//邀请记录页面
public class InviteRecordActivity extends BaseAppActivity implements Serializable {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.refersh)
    SmartRefreshLayout refersh;
    InviteRecordAdapter adapter;
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * The server's total row count, parsed from the last non-empty response; it stays 0 until one
     * arrives, so load-more fetches nothing before a successful first page.
     */
    private int totalElements = 0;
    List<InviteUser> list = new ArrayList<>();


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_record;
    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {

        setTitle(getResources().getString(R.string.invite_record));
        DataUtil.setFocusTv(title);
        DataUtil.setRefersh(refersh);
        DataUtil.setRefershTheme(mContext, refersh);
        adapter = new InviteRecordAdapter(mContext);
        lv.setAdapter(adapter);
        // Starts the first load through the refresh listener, which bindListener attaches right
        // after init returns in initView.
        refersh.autoRefresh();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        refersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                queryUserInviteIncome(mContext);
            }
        });
        refersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with pageSize 20 and totalElements 45, pages 1 and 2 cover 40 < 45, so
                // page 3 is fetched. After that 60 ≥ 45, and load-more only stops the spinner.
                if ((pageNo * pageSize) < totalElements) {
                    // pageNo advances before the request; a failed request moves it back.
                    pageNo++;
                    queryUserInviteIncome(mContext);
                } else {
                    DataUtil.stopRefersh(refersh);
                }
            }
        });
    }

    private void queryUserInviteIncome(Context context) {
        try {
            Api.getInstance().queryUserInviteIncome(context, pageNo, pageSize).compose(RxSchedulers.<DataBean<PageBean<InviteUser>>>io_main()).subscribe(new RxSubscriber<DataBean<PageBean<InviteUser>>>(context) {
                @Override
                protected void _onNext(DataBean<PageBean<InviteUser>> dataDataBean) {
                    // An empty or missing later page leaves the list and the total as they were,
                    // an empty first page (a refresh) empties them; the view is still refreshed
                    // and the spinner stopped.
                    if (dataDataBean.getData() != null && dataDataBean.getData().getContent() != null && !dataDataBean.getData().getContent().isEmpty()) {
                        // On page 1 the response's own list object becomes list, with no copy
                        // made, so later pages are added to that same object.
                        if (pageNo == 1) list = dataDataBean.getData().getContent();
                        else for (InviteUser item : dataDataBean.getData().getContent()) list.add(item);
                        // totalElements arrives as a string; a value that is not an integer makes
                        // Integer.parseInt throw NumberFormatException here.
                        totalElements = Integer.parseInt(dataDataBean.getData().getTotalElements());
                    } else if (pageNo == 1) {
                        list = new ArrayList<>();
                        totalElements = 0;
                    }
                    setListData();
                }

                @Override
                protected void _onError(String message) {
                    Log.e("获取用户邀请记录", "" + message);
                    // Page 1 is never decremented, so a failed refresh keeps pageNo at 1 and
                    // leaves the previously shown list in place.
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
     * Runs after every response, good or bad, so the adapter always shows the current list and the
     * refresh or load-more animation always ends.
     */
    private void setListData() {
        adapter.refersh(list);
        DataUtil.stopRefersh(refersh);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }
}
