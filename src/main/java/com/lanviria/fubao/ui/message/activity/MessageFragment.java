/*
 * Shows the user's notices as a paged, pull-to-refresh list and opens a detail screen when a row
 * is tapped. initView sets up the adapter, layout manager, loading listener and item clicks, and
 * loads the first page if noticeList is empty. queryNoticeAll fetches page pageNo off the main
 * thread. Page 1 replaces noticeList and later pages are appended to it, and setListData then
 * hands the list to the adapter and stops the refresh indicator. The loading listener and the
 * response callbacks share pageNo, pageSize and totalElements to decide whether another page
 * exists. An event of type 4101 rebinds the rows so their read markers are recomputed.
 */
package com.lanviria.fubao.ui.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseTipFragment;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.bean.PageBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.message.adapter.NoticeXAdapter;
import com.lanviria.fubao.ui.message.entity.Notice;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.DialogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseTipFragment implements View.OnClickListener {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.xrv) XRecyclerView xrv;
    Context context;
    /**
     * One-based page index sent with each request; refresh resets it to 1 and load-more advances
     * it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Total notice count reported by the last non-empty response; load-more stops once pageNo *
     * pageSize reaches it.
     */
    private int totalElements = 0;
    NoticeXAdapter noticeXAdapter;
    /**
     * Same list object the adapter holds after setListData, so item clicks index into exactly what
     * is displayed.
     */
    List<Notice> noticeList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_message;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        context = getActivity();
        DataUtil.setFocusTv(title);
        // 如果未开启通知权限，先弹窗提醒
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()){
            // Shown each time initView runs while notifications are disabled; the positive button
            // closes the dialog and opens the system notification settings.
            DialogUtils.showTitleMessageDialog(context, null, "您的通知权限未打开,这将会影响您的部分功能使用，是否去打开？", null);
            DialogUtils.btn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissDialog();
                    DataUtil.openNotify(context);
                }
            });
        }
        // The adapter is created only once, so if initView runs again it keeps the existing
        // adapter and its data.
        if (noticeXAdapter == null) {
            noticeXAdapter = new NoticeXAdapter(context);
            xrv.setAdapter(noticeXAdapter);
        }
        if (noticeList.isEmpty()) queryNoticeAll(); // 初次自动刷新数据

        xrv.setLayoutManager(new LinearLayoutManager(context));
        DataUtil.setRefershTheme(xrv);

        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at the first page, which makes the next response
                // replace noticeList instead of extending it.
                pageNo = 1;
                queryNoticeAll();
            }

            // 列表滑动到底部
            @Override
            public void onLoadMore() {
                // 如果分页内容总数大于当前页总个数（页码 * 每页显示的总数），则下一页
                if (pageNo * pageSize < totalElements) {
                    // Example: with pageSize 10 and totalElements 25, page 2 gives 20 < 25, so
                    // page 3 is requested; after that 30 < 25 fails and the footer just stops.
                    pageNo++;
                    queryNoticeAll();
                } else {
                    DataUtil.stopRefersh(xrv);
                }
            }
        });

        noticeXAdapter.setOnItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Serialized under "model", the key NoticeDetailsActivity reads back.
                bundle.putSerializable("model", noticeList.get(position));
                DataUtil.startActivity(context, NoticeDetailsActivity.class, bundle);
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Passing the list again is needed after page 1, because noticeList was reassigned and the
     * adapter still points at the old object.
     */
    private void setListData() {
        noticeXAdapter.refersh(noticeList);
        DataUtil.stopRefersh(xrv);
    }

    /**
     * 分页获取所有通知
     * @methodName queryNoticeAll
     */
    private void queryNoticeAll() {
        try {
            // Results come back on the main thread through RxSchedulers.io_main, so the callbacks
            // can touch views and noticeList directly.
            Api.getInstance().queryNoticeAll(context, pageNo, pageSize)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<PageBean<Notice>>>(context) {
                        @Override
                        protected void _onNext(DataBean<PageBean<Notice>> pageBean) {
                            if (pageBean.getData() != null && pageBean.getData().getContent() != null
                                    && !pageBean.getData().getContent().isEmpty()) {
                                // An empty or missing page leaves noticeList and totalElements as
                                // they were, and the list is still redrawn below.
                                if (pageNo == 1) {
                                    noticeList = pageBean.getData().getContent();
                                } else {
                                    for (Notice notice : pageBean.getData().getContent()) {
                                        noticeList.add(notice);
                                    }
                                }
                                // The total arrives as a string and is parsed here; load-more
                                // compares it against pageNo * pageSize.
                                totalElements = Integer.parseInt(pageBean.getData().getTotalElements());
                            }
                            // Runs even when the page was empty, so the refresh or load-more
                            // indicator always stops.
                            setListData();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("分页获取所有通知", message + "");
                            // A failed next page is asked for again by the next load-more.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void event(MData model) {
        // Type 4101 is posted by NoticeDetailsActivity after a notice is opened. Rebinding makes
        // the adapter re-read the stored read keys, so that row's dot turns gray.
        if (model.type == 4101) {
            noticeXAdapter.refersh(noticeList);
        }
    }
}
