/*
 * Shows one work order's details and its message thread, and lets the user add a message or
 * confirm the order. init reads the WorkOrder from the "bundle" extra, records its key through
 * StoreWorkOrderUtils, fills the header with setData and starts queryUserWorkOrderMsg. Pull to
 * refresh and an event of type 4098 run the same query again. Each reply replaces list, is sorted
 * oldest first by ListSort and is pushed into the adapter, and a MyRunnable on the app thread pool
 * then makes handler scroll the ScrollView to the bottom. Confirming calls updateUserWorkOrderg,
 * which shows the returned order, posts event 4097 and closes the screen.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanviria.fubao.PunkApplication;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.common.commonutils.ToastUitl;
import com.lanviria.fubao.db.StoreWorkOrderUtils;
import com.lanviria.fubao.enums.StatusEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.me.adapter.WorkOrderMsgAdapter;
import com.lanviria.fubao.ui.me.entity.WorkOrder;
import com.lanviria.fubao.ui.me.entity.WorkOrderMsg;
import com.lanviria.fubao.ui.other.activity.ImageDetailsActivity;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.StringUtils;
import com.lanviria.fubao.widget.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that the binding class can send clicks on the image views and
 * on the add and confirm buttons to onClick.
 */
public class WordOrderDetailsActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_image2)
    ImageView ivImage2;
    @BindView(R.id.iv_image3)
    ImageView ivImage3;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.mlv)
    MyListView mlv;
    @BindView(R.id.refersh)
    SwipeRefreshLayout refersh;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_close)
    Button btnClose;
    WorkOrderMsgAdapter adapter;
    WorkOrder order;
    /**
     * Holds the last fetched messages. Each reply replaces the list rather than changing it, and
     * the adapter's image listeners index into it with the clicked row position, so it has to be
     * the same list last passed to adapter.refersh.
     */
    List<WorkOrderMsg> list = new ArrayList<>();
    String idLabel;
    String titleLabel;
    String contentLabel;
    String timeLabel;
    String imageLabel;
    /** The order's image URLs in the order setData shows them in ivImage, ivImage2 and ivImage3. */
    List<String> imageUrl = new ArrayList<>();
    /**
     * True before the first load and again after each pull to refresh, and cleared after each
     * successful load. MyRunnable copies it to decide whether to wait before scrolling.
     */
    boolean delayScroll = true;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * its messages run there. The message contents are ignored, so any message scrolls to the
     * bottom. The null check covers sv being cleared by unbind.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(sv != null){
                sv.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_order_details;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        init();
        // This has to follow init, because bindListener sets listeners on adapter, which init
        // creates.
        bindListener();
    }

    @Override
    public void init() {
        setTitle(getResources().getString(R.string.work_order));
        refersh.setColorSchemeResources(R.color.btn_bg);
        // The spinner shows from the start. DataUtil.stopRefersh stops it when the query ends, on
        // both success and error.
        refersh.setRefreshing(true);
        idLabel = getResources().getString(R.string.work_order_number);
        titleLabel = getResources().getString(R.string.ticket_title);
        contentLabel = getResources().getString(R.string.feedback_content);
        timeLabel = getResources().getString(R.string.submission_time);
        imageLabel = getResources().getString(R.string.upload_image);

        adapter = new WorkOrderMsgAdapter(mContext);
        mlv.setAdapter(adapter);
        // The order arrives as a Serializable under "model" inside the "bundle" extra. If either
        // is missing, nothing is shown and no query runs.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            order = (WorkOrder) bundle.getSerializable("model");
            if (order != null) {
                StoreWorkOrderUtils.init(this).add(StoreWorkOrderUtils.getKey(order));
                setData();
                queryUserWorkOrderMsg(mContext);
            }
        }
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        refersh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                delayScroll = true;
                queryUserWorkOrderMsg(mContext);
            }
        });

        adapter.setImageListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the row position passed by the adapter and is used to index list. The empty
                // check skips clicks before any messages have loaded. A row without a URL for the
                // clicked image opens nothing.
                if (!list.isEmpty()) {
                    if (StringUtils.hasText(list.get(i).getImageUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("model", list.get(i).getImageUrl());
                        DataUtil.startActivity(mContext, ImageDetailsActivity.class, bundle);
                    }
                }
            }
        });
        adapter.setImageListener2(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!list.isEmpty()) {
                    if (StringUtils.hasText(list.get(i).getImageUrl2())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("model", list.get(i).getImageUrl2());
                        DataUtil.startActivity(mContext, ImageDetailsActivity.class, bundle);
                    }
                }
            }
        });
        adapter.setImageListener3(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!list.isEmpty()) {
                    if (StringUtils.hasText(list.get(i).getImageUrl3())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("model", list.get(i).getImageUrl3());
                        DataUtil.startActivity(mContext, ImageDetailsActivity.class, bundle);
                    }
                }
            }
        });
    }

    /**
     * The image views open the URL shown in them without a text check. setData only makes a view
     * visible when it has a URL, so clicks only reach views that have one.
     */
    @OnClick({R.id.iv_image, R.id.iv_image2, R.id.iv_image3, R.id.btn_add, R.id.btn_confirm})
    @Override
    public void onClick(View view) {
        // One bundle serves every case. The "model" key carries the order for
        // WordOrderMsgActivity, or an image URL for ImageDetailsActivity.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_add:
                bundle.putSerializable("model", order);
                DataUtil.startActivity(this, WordOrderMsgActivity.class, bundle);
                break;
            case R.id.btn_confirm:
                // The update request is sent only when isFastClick returns true.
                if (DataUtil.isFastClick()) {
                    updateUserWorkOrderg(this);
                }
                break;
            case R.id.iv_image:
                bundle.putString("model", imageUrl.get(0));
                DataUtil.startActivity(mContext, ImageDetailsActivity.class, bundle);
                break;
            case R.id.iv_image2:
                bundle.putString("model", imageUrl.get(1));
                DataUtil.startActivity(mContext, ImageDetailsActivity.class, bundle);
                break;
            case R.id.iv_image3:
                bundle.putString("model", imageUrl.get(2));
                DataUtil.startActivity(mContext, ImageDetailsActivity.class, bundle);
                break;
        }
    }

    /**
     * Redraws the header from order and can be called again for a new order. All image views are
     * hidden first and only those with a URL are shown again, so no image from an earlier order
     * stays visible.
     */
    private void setData() {
        tvId.setText(idLabel + "：" + order.getId());
        tvTitle.setText(titleLabel + "：" + order.getTitle());
        tvContent.setText(contentLabel + "：" + order.getContent());
        tvDate.setText(timeLabel + "：" + order.getCreateDateTime());
        tvImage.setVisibility(View.GONE);
        ivImage.setVisibility(View.GONE);
        ivImage2.setVisibility(View.GONE);
        ivImage3.setVisibility(View.GONE);
        boolean hasImage = false;
        // A fresh list is made on each call, so URLs from the previous order are dropped before
        // the new ones are packed.
        imageUrl = new ArrayList<>();
        if (StringUtils.hasText(order.getImageUrl())) {
            hasImage = true;
            imageUrl.add(order.getImageUrl());
        }
        if (StringUtils.hasText(order.getImageUrl2())) {
            hasImage = true;
            imageUrl.add(order.getImageUrl2());
        }
        if (StringUtils.hasText(order.getImageUrl3())) {
            hasImage = true;
            imageUrl.add(order.getImageUrl3());
        }

        if (hasImage) {
            tvImage.setVisibility(View.VISIBLE);
            tvImage.setText(imageLabel + "：");
        }
        // URLs are packed in order, so the visible slots may not match the URL fields. With only
        // imageUrl2 and imageUrl3 set, they show in ivImage and ivImage2, and those views' click
        // handlers open the same packed URLs.
        ImageView[] ivs = new ImageView[]{ivImage, ivImage2, ivImage3};
        for (int i = 0; i < imageUrl.size(); i++) {
            ivs[i].setVisibility(View.VISIBLE);
            ImageHelper.init().showImage(mContext, R.mipmap.ic_launcher, imageUrl.get(i), ivs[i]);
        }

        // A SUCCESS status swaps the add and confirm buttons for the close button. Any other
        // status leaves the buttons as the layout or an earlier call set them.
        if (order.getStatus().equals(StatusEnum.SUCCESS.toString())) {
            btnAdd.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
        }
    }

    private void queryUserWorkOrderMsg(Context context) {
        try {
            // The string id is parsed to a long for the request. An exception thrown while
            // building the call is caught below and printed.
            Api.getInstance().queryUserWorkOrderMsg(context, Long.parseLong(order.getId()))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<List<WorkOrderMsg>>>(context) {
                        @Override
                        protected void _onNext(DataBean<List<WorkOrderMsg>> listDataBean) {
                            // A reply with null data keeps the messages already shown but still
                            // stops the spinner.
                            if (listDataBean.getData() != null) {
                                list = listDataBean.getData();
                                ListSort(list);
                                adapter.refersh(list);
                                // Schedules the scroll from the pool thread. When delayScroll was
                                // still true as it was scheduled, it sleeps there first, then posts
                                // to the main-thread handler.
                                PunkApplication.threadPool.execute(new MyRunnable());
                                // Cleared only after MyRunnable has been built, so the runnable
                                // has already copied the old value. Later loads, such as one
                                // started by event 4098, scroll without waiting unless a refresh
                                // sets the flag again.
                                delayScroll = false;
                            }
                            DataUtil.stopRefersh(refersh);
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取用户工单消息", message);
                            DataUtil.stopRefersh(refersh);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUserWorkOrderg(Context context) {
        try {
            Api.getInstance().updateUserWorkOrderg(context, Long.parseLong(order.getId()))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<WorkOrder>>(context) {
                        @Override
                        protected void _onNext(DataBean<WorkOrder> workOrderDataBean) {
                            if (workOrderDataBean.getData() != null) {
                                // The returned order replaces the current one and is redrawn.
                                // Event 4097 goes to other subscribers, and the screen then
                                // closes. If data is null, the screen stays open unchanged. Errors
                                // only show a toast.
                                order = workOrderDataBean.getData();
                                setData();
                                DataUtil.EventPost(4097);
                                finish();
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            ToastUitl.showShort(message);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {
        // Only type 4098 reloads the messages. Every other event type is ignored here.
        if (data.type == 4098) {
            queryUserWorkOrderMsg(mContext);
        }
    }

    /**
     * Sorts the list in place, ascending by createDateTime parsed as yyyy-MM-dd HH:mm:ss. For two
     * messages a minute apart, the later one compares as 1 against the earlier one and ends up
     * after it, so the newest message sits last, next to where the scroll lands.
     */
    public static void ListSort(List<WorkOrderMsg> list) {
        Collections.sort(list, new Comparator<WorkOrderMsg>() {
            @Override
            public int compare(WorkOrderMsg o1, WorkOrderMsg o2) {
                //getCreateDateTime()返回的是String类型的时间
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {
                    Date d1 = format.parse(o1.getCreateDateTime());
                    Date d2 = format.parse(o2.getCreateDateTime());

                    //当d1小d2大时，应输出负值
                    if (d1.getTime() > d2.getTime()) {//今天-昨天，今天>昨天
                        return 1;
                    } else if (d1.getTime() < d2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When either time fails to parse, the pair compares as 0 and is treated as equal.
                return 0;
            }


        });
    }

    /**
     * Runs on PunkApplication.threadPool and never touches views itself. It only sends a message
     * to handler, and the scroll happens on the main thread.
     */
    public class MyRunnable implements Runnable {
        // delayScroll as it was when the runnable was made, before the caller clears it
        final boolean wait = delayScroll;

        @Override
        public void run() {
            try {
                if (wait) {
                    // Waits 3000 ms only on the first load and after a pull to refresh. Other
                    // loads scroll at once.
                    Thread.sleep(3000);
                }
                handler.sendEmptyMessage(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
