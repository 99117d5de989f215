/*
 * Shows one order as a list of text lines and lets the user copy its card number or password. init
 * takes an OrderRecord from the Intent's "bundle" extra under the key "model", draws it at once
 * with setData, then asks the server for the same order by its id. Both the success and the error
 * callback run setData again, so the passed-in copy stays on screen if the request fails. setData
 * rebuilds the shared list from entity and gives it to the adapter, and the item-click listener
 * reads that same list by position.
 */
package com.lanviria.fubao.ui.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.base.BaseAppActivity;
import com.lanviria.fubao.bean.DataBean;
import com.lanviria.fubao.common.baserx.RxSchedulers;
import com.lanviria.fubao.common.baserx.RxSubscriber;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.ui.home.entity.Product;
import com.lanviria.fubao.ui.home.entity.ProductOrder;
import com.lanviria.fubao.ui.me.adapter.OrderRecordTextAdapter;
import com.lanviria.fubao.ui.me.entity.OrderRecord;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeOrderDetailsActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * 标题
     */
    @BindView(R.id.title)
    TextView title;
    /**
     * 数据
     */
    @BindView(R.id.lv)
    ListView lv;

    /**
     * 适配器
     */
    OrderRecordTextAdapter adapter;
    /**
     * 实体
     */
    OrderRecord entity;
    /**
     * 列表
     */
    List<String> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_order_details;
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
        setTitle(getResources().getString(R.string.order_details));
        DataUtil.setFocusTv(title);

        // The adapter must be attached before setData runs, because setData hands it the rows
        // through refersh.
        adapter = new OrderRecordTextAdapter(mContext);
        lv.setAdapter(adapter);

        // Without the bundle or its "model" entry, nothing is drawn and no request is made, so the
        // list stays empty.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            entity = (OrderRecord) bundle.getSerializable("model");
            if (entity != null) {
                // Draws the passed-in copy first, so the screen is filled while the fresh copy is
                // fetched by entity's id.
                setData();
                getOrderByOrderId(MeOrderDetailsActivity.this, entity.getId());
            }
        }
    }

    /**
     * Rebuilds list from entity in display order; clearing it first keeps the second call, after
     * the server reply, from doubling every row. Does nothing when entity is null.
     */
    private void setData() {
        if (entity != null) {
            list.clear();

            Product product = entity.getProductDTO();

            // Name and quantity share one row: for example, product name Card with buy count 2
            // gives 商品名称：Cardx2.
            String proName = "商品名称：" + entity.getProductName() + "x" + entity.getBuyNum();
            list.add(proName);

            // The description row appears only when the order carries its product.
            if (product != null) {
                String proDes = "商品描述：" + product.getProductDesc();
                list.add(proDes);
            }

            String orderId = getResources().getString(R.string.order_id) + "：" + entity.getId();
            list.add(orderId);

            // Converts the server's T-separated timestamp, as in the first pattern, to the
            // space-separated second pattern for display.
            String orderTime = getResources().getString(R.string.order_date) + "：" + DataUtil.returnToTime(entity.getCreateDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
            list.add(orderTime);

            // The account, server and type rows are optional and are added only when
            // StringUtils.hasText accepts the value.
            if (StringUtils.hasText(entity.getThirdChargeAccount())) {
                String account = "充值账号：" + entity.getThirdChargeAccount();
                list.add(account);
            }

            if (StringUtils.hasText(entity.getThirdServer())) {
                String server = "游戏区服：" + entity.getThirdServer();
                list.add(server);
            }

            if (StringUtils.hasText(entity.getThirdType())) {
                String type = "充值类型：" + entity.getThirdType();
                list.add(type);
            }

            // The currency defaults to the cny string; a coin equal to CoinEnum.FB.toString() or
            // CoinEnum.FD.toString() switches it, and any other or empty coin keeps the default.
            String currency = getResources().getString(R.string.cny);
            if (StringUtils.hasText(entity.getCoin())) {
                if (entity.getCoin().equals(CoinEnum.FB.toString())) {
                    currency = getResources().getString(R.string.fb);
                } else if (entity.getCoin().equals(CoinEnum.FD.toString())) {
                    currency = getResources().getString(R.string.fd);
                }
            }

            String payAmount = getResources().getString(R.string.payment_amount) + DataUtil.numberTwo(entity.getPayAmount()) + currency;
            list.add(payAmount);

            // The reward row needs a positive gift amount, so a null or zero gift is skipped.
            if (entity.getGiftFD() != null && entity.getGiftFD().intValue() > 0) {
                String fd = getResources().getString(R.string.reward) + "：" + entity.getGiftFD() + getResources().getString(R.string.fd);
                list.add(fd);
            }

            // Only the first product detail supplies the card number and password rows; later
            // entries are not shown.
            List<ProductOrder> listproductDetailDTOList = entity.getProductDetailDTOList();
            if (listproductDetailDTOList != null && !listproductDetailDTOList.isEmpty()) {
                ProductOrder productcard = listproductDetailDTOList.get(0);
                if (StringUtils.hasText(productcard.getThirdCardNumber())) {
                    String card = "卡号：" + productcard.getThirdCardNumber();
                    list.add(card);
                }
                if (StringUtils.hasText(productcard.getThirdCardPwd())) {
                    String pwd = "密码：" + productcard.getThirdCardPwd();
                    list.add(pwd);
                }
            }

            adapter.refersh(list);
        }
    }

    @Override
    public void bindListener() {
        setBackOnClickListener();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are acted on only when DataUtil.isFastClick() returns true.
                if (DataUtil.isFastClick()) {
                    if (!list.isEmpty()) {
                        String content = list.get(position);
                        // Only the card number and password rows can be copied: the label prefix
                        // is stripped and the rest goes to DataUtil.copyString, so 卡号：1234 copies
                        // 1234.
                        if (content.contains("卡号：") || content.contains("密码：")) {
                            content = content.replaceAll("卡号：", "").replaceAll("密码：", "");
                            DataUtil.copyString(mContext, content);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MData data) {

    }

    /**
     * 获取指定的订单信息
     */
    private void getOrderByOrderId(Context mContext, String orderId) {
        try {
            // Sends the request on an IO thread and handles the reply on the main thread through
            // RxSchedulers.io_main; the given Context is used for both the request and the
            // subscriber.
            Api.getInstance().getOrderByOrderId(mContext, orderId)
                    .compose(RxSchedulers.<DataBean<OrderRecord>>io_main())
                    .subscribe(new RxSubscriber<DataBean<OrderRecord>>(mContext) {
                        @Override
                        protected void _onNext(DataBean<OrderRecord> info) {
                            // A reply without data keeps the current entity, so the redraw below
                            // shows the earlier copy.
                            if (info.getData() != null) {
                                entity = info.getData();
                            }
                            setData();
                        }

                        @Override
                        protected void _onError(String message) {
                            Log.e("获取指定的订单信息", message + "");

                            // Redraws the existing copy on failure as well.
                            setData();
                        }
                    });
        } catch (Exception e) {
            // An exception while building the request is only printed, and the screen keeps what
            // setData already drew.
            e.printStackTrace();
        }
    }
}
