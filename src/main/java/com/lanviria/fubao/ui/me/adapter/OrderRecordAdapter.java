/*
 * Binds a list of order records into ListView rows, one row per record, each showing a cover
 * image, order id, status label, product name with quantity, paid amount with its coin unit, an
 * optional reward line and the creation date. refersh swaps in a new list and asks the list to
 * redraw, and getCount reports zero rows for a null or empty list. getView reuses recycled rows
 * through a ViewHolder kept in each row's tag. It sets every child view on each bind, so a
 * recycled row never keeps text or an image from the record it showed before.
 */
package com.lanviria.fubao.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.ui.home.entity.Product;
import com.lanviria.fubao.ui.me.entity.OrderRecord;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

public class OrderRecordAdapter extends BaseAdapter {
    Context context;
    /**
     * Overwritten on every getView call, so it only holds the holder of the row currently being
     * bound.
     */
    ViewHolder viewHolder;
    List<OrderRecord> list;

    public OrderRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference as is; notifyDataSetChanged makes the ListView call getCount
     * and getView again against it.
     */
    public void refersh(List<OrderRecord> list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty both give zero rows, so refersh(null) shows an empty list; getItem and
        // getView still expect a non-null list and an index below the count.
        if (list != null && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across refersh calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            viewHolder = new ViewHolder();
            // With a null parent the root's layout_ attributes in the item XML are not applied
            // against the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_record_order,null);
            viewHolder.imageView = view.findViewById(R.id.item_order_record_image);
            viewHolder.tvId = view.findViewById(R.id.item_order_record_id);
            viewHolder.tvStatus = view.findViewById(R.id.item_order_record_status);
            viewHolder.tvName = view.findViewById(R.id.item_order_record_name);
            viewHolder.tvPayAmount = view.findViewById(R.id.item_order_record_pay_amount);
            viewHolder.tvNumber = view.findViewById(R.id.item_order_record_number);
            viewHolder.tvDate = view.findViewById(R.id.item_order_record_date);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        OrderRecord dto = list.get(i);
        Product product = dto.getProductDTO();
        //图片设置
        viewHolder.imageView.setImageResource(R.mipmap.ic_launcher);
        if (product != null) {
            // The remote cover is loaded only when the URL has text and passes
            // RegularUtil.valiURL; the launcher icon is passed along to ImageHelper with it.
            if (StringUtils.hasText(product.getCoverImgUrl()) && RegularUtil.valiURL(product.getCoverImgUrl())) {
                ImageHelper.init().showImage(context,R.mipmap.ic_launcher,product.getCoverImgUrl(),viewHolder.imageView);
            } else {
                // Without a usable cover URL, a product name containing this fixed text gets the
                // VIP icon instead of the launcher icon.
                if (dto.getProductName().contains("锦鲤卡")){
                    viewHolder.imageView.setImageResource(R.mipmap.icon_vip);
                }
            }
        }
        //第一行
        String id =  context.getResources().getString(R.string.order_id) + "：";
        // A missing id leaves only the label and colon, an id of "0" blanks the whole line, and
        // any other id such as "42" is appended after the colon.
        if (StringUtils.hasText(dto.getId())) {
            if (dto.getId().equals("0")) {
                id = "";
            } else {
                id = id + dto.getId();
            }
        }
        //第二行
        String status = context.getResources().getString(R.string.unpaid);
        // There is no case 8 and no default, so code 8 or any other unlisted value keeps the
        // unpaid label set above.
        switch (dto.getOrderState()) {
            case 0: //待支付
                status = context.getResources().getString(R.string.unpaid);
                break;
            case 1: //已支付
                status = context.getResources().getString(R.string.paid);
                break;
            case 2: //待处理
                status = context.getResources().getString(R.string.waiting_processed);
                break;
            case 3: //已完成
                status = context.getResources().getString(R.string.completed);
                break;
            case 4: //申请退款
                status = context.getResources().getString(R.string.request_refund);
                break;
            case 5: //退款成功
                status = context.getResources().getString(R.string.refund_successfully);
                break;
            case 6: //退款失败
                status = context.getResources().getString(R.string.refun_failed);
                break;
            case 7: //处理失败
                status = context.getResources().getString(R.string.processing_failed);
                break;
            case 9: //已取消
                status = context.getResources().getString(R.string.cancel_order);
                break;
        }
        //第三行
        String name = dto.getProductName() + "x" + dto.getBuyNum();
        //第四行
        String payAmount = context.getResources().getString(R.string.cny);
        if (StringUtils.hasText(dto.getCoin())) {
            if (dto.getCoin().equals(CoinEnum.FB.toString())) {
                payAmount = context.getResources().getString(R.string.fb);
            } else if (dto.getCoin().equals(CoinEnum.FD.toString())) {
                payAmount = context.getResources().getString(R.string.fd);
            }
        }
        // Example: a pay amount of 12.5 with coin FD gives the payment-amount label, then
        // DataUtil.numberTwo(12.5), then the FD unit text.
        payAmount = context.getResources().getString(R.string.payment_amount) + DataUtil.numberTwo(dto.getPayAmount()) + payAmount;
        //第五行
        if (dto.getGiftFD() != null && dto.getGiftFD().intValue() > 0) {
            String number = context.getResources().getString(R.string.reward) + "：" + dto.getGiftFD() + context.getResources().getString(R.string.fd);
            viewHolder.tvNumber.setText(number);
        } else {
            viewHolder.tvNumber.setText("");
        }
        //第六行
        String date = context.getResources().getString(R.string.order_date) + "：" + DataUtil.returnToTime(dto.getCreateDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        //显示
        viewHolder.tvId.setText(id);
        viewHolder.tvStatus.setText(status);
        viewHolder.tvName.setText(name);
        viewHolder.tvPayAmount.setText(payAmount);
        viewHolder.tvDate.setText(date);
        return view;
    }

    /**
     * Caches the child views of one inflated row; each row view gets its own instance through its
     * tag.
     */
    class ViewHolder{
        ImageView imageView;
        TextView tvId;
        TextView tvStatus;
        TextView tvName;
        TextView tvPayAmount;
        TextView tvNumber;
        TextView tvDate;
    }
}
