/*
 * Shows the user's saved search keywords as tags and searches businesses by a fuzzy name match. A
 * search starts from the keyboard's search key or from tapping a history tag, and both paths run
 * querySearch. querySearch saves the keyword through StoreSearchUtils, then requests matching
 * businesses from Api. When the response or an error arrives, setListData fills the exclusive grid
 * and rebuilds the history tags, so a new keyword shows up straight away. Tapping a result opens
 * OrderActivity with the chosen Business passed under the key "model".
 */
package com.lanviria.fubao.ui.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.db.StoreSearchUtils;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.home.adapter.ExclusiveAdapter;
import com.lanviria.fubao.ui.home.adapter.TextAdapter;
import com.lanviria.fubao.ui.home.entity.Business;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;
import com.lanviria.fubao.widget.FlowLayout.FlowTagLayout;
import com.lanviria.fubao.widget.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索
 */
public class SearchActivity extends BaseAppActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.flow_layout)
    FlowTagLayout flowLayout;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.mgv2)
    MyGridView mgv2;
    @BindView(R.id.search_cl)
    ConstraintLayout searchCl;

    // 数据
    List<String> stringList = new ArrayList<>();
    /**
     * Adapter for the history tags in flowLayout; setSearchHistory refreshes it with whatever
     * stringList holds at the time.
     */
    TextAdapter textAdapter;
    /**
     * Results of the latest search; the grid adapter and the item click handler both index into
     * this list.
     */
    List<Business> mallList = new ArrayList<>();
    ExclusiveAdapter exclusiveAdapter;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        init();
        bindListener();
    }

    @Override
    public void init() {
        DataUtil.setFocusIv(back);
        textAdapter = new TextAdapter(this, stringList);
        // Tag check mode 0 is passed before the adapter is set; the tags act through the delete
        // and click listeners below, not through a checked state.
        flowLayout.setTagCheckedMode(0);
        flowLayout.setAdapter(textAdapter);
        exclusiveAdapter = new ExclusiveAdapter(this);
        mgv2.setAdapter(exclusiveAdapter);
        // Loads the stored history once at startup; later reloads happen after a delete or after
        // each search finishes.
        setSearchHistory();
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        // 键盘搜索键
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action starts a query; other editor actions pass through
                // untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    querySearch(mContext);
                }
                // Returning false leaves the action unconsumed, so the default handling still runs
                // after the query starts.
                return false;
            }
        });
        // 删除关键词
        textAdapter.setDeleteListener(deleteListener);
        textAdapter.setOnclickListener(onclickListener);
        // 独家模块点击
        mgv2.setOnItemClickListener(mgvOnItemClickListener);
    }

    /**
     * 删除关键词
     */
    AdapterView.OnItemClickListener deleteListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The size check stops a click from reading an empty list; deleting the stored keyword
            // and then reloading keeps the tags in step with the store.
            if (null != stringList && stringList.size() > 0) {
                StoreSearchUtils.init(mContext).delete(stringList.get(position));
                setSearchHistory();
            }
        }
    };

    /**
     * textView点击
     */
    AdapterView.OnItemClickListener onclickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (null != stringList && stringList.size() > 0) {
                // The tapped keyword is put into the field first because querySearch reads its
                // text from searchEt, not from the tag.
                searchEt.setText(stringList.get(position));
                // Moves the cursor to the end of the inserted keyword.
                searchEt.setSelection(searchEt.getText().length());
                querySearch(mContext);
            }
        }
    };

    /**
     * 独家模块点击
     */
    AdapterView.OnItemClickListener mgvOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // The Business must be Serializable to travel in the Bundle; OrderActivity receives it
            // under "model".
            bundle.putSerializable("model", mallList.get(position));
            DataUtil.startActivity(mContext, OrderActivity.class,bundle);
        }
    };

    /**
     * 设置搜索历史
     */
    private void setSearchHistory() {
        // Clears the old entries before reloading; if the store returns null or an empty list,
        // stringList stays empty and the tag area is hidden.
        if (null != stringList) stringList.clear();
        // 查询本地搜索列表
        List<String> sList = StoreSearchUtils.init(this).gets();
        if(null != sList && !sList.isEmpty()){
            // Reverses the stored order so the last entry returned by gets() is shown first.
            Collections.reverse(sList);
            stringList = sList;
        }
        if (stringList.isEmpty()) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
        }
        textAdapter.refersh(stringList);
    }

    /**
     * 根据名称模糊查询信息
     */
    private void querySearch(Context context) {
        // Any exception thrown while reading the text or building the request is only printed, and
        // the screen is left as it was.
        try {
            String content = DataUtil.getText(searchEt);
            // A blank keyword returns before anything is cleared, so the previous results stay on
            // screen.
            if (!StringUtils.hasText(content)) return;
            // Old results are dropped before the request, so a failed request ends with an empty
            // list.
            mallList.clear();

            // 保存搜索历史
            StoreSearchUtils.init(context).add(content);

            // The keyword is stored before the network call, so it enters the history even when
            // the request fails; RxSchedulers.io_main is meant to deliver the callbacks on the UI
            // thread.
            Api.getInstance().getBusinessConfigByCase(context, content)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<DataBean<List<Business>>>(context) {
                        @Override
                        protected void _onNext(DataBean<List<Business>> data) {
                            // A null or empty result adds nothing, and setListData then hides the
                            // result area.
                            if (null != data.getData() && !data.getData().isEmpty()) {
                                for (Business model : data.getData()) {
                                    mallList.add(model);
                                }
                            }
                            setListData();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("根据名称模糊查询商家信息", "" + message);
                            // On an error the list is already empty, so the result area is hidden
                            // and the history is still reloaded.
                            setListData();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置列表数据
     */
    private void setListData() {
        // INVISIBLE hides the results but keeps their space in the layout, unlike the GONE used
        // for the history tags.
        if (mallList.isEmpty()) {
            searchCl.setVisibility(View.INVISIBLE);
        } else {
            searchCl.setVisibility(View.VISIBLE);
        }
        exclusiveAdapter.refersh(mallList);
        // Reloads the history here so the keyword saved by querySearch appears once results
        // arrive.
        setSearchHistory();
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard of the search field as the screen closes.
        DataUtil.hideJianPan(this, searchEt);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData mData) {

    }
}
