/*
 * Turns a list of GiftCard entries into item_coupons rows for a list view. refersh swaps in a new
 * list and triggers a redraw. getView then builds or reuses a row through a ViewHolder kept in the
 * view's tag. Each bind first resets every piece of state a recycled row could carry. It then sets
 * a status stamp, serial number, expiry, pickup code and order date, and shows either a text type
 * label or an image for the coupon type.
 */
package com.lanviria.fubao.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.me.entity.GiftCard;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

public class CouponsAdapter extends BaseAdapter {

    Context context;
    List<GiftCard> list;
    /**
     * Holder of whichever row getView bound last; each call overwrites it, so it carries nothing
     * from one row to the next.
     */
    ViewHolder viewHolder;

    public CouponsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and asks the attached list view to redraw; a null list is
     * allowed and shows no rows.
     */
    public void refersh(List<GiftCard> l) {
        list = l;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null == list || list.isEmpty()) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever refersh reorders the list.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Views are looked up once per inflated row and stored in the tag, so recycled rows skip
        // the findViewById calls.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_coupons, null);
            viewHolder.ivStatus = (ImageView) view.findViewById(R.id.item_coupons_status);
            viewHolder.tvId = (TextView) view.findViewById(R.id.item_coupons_id);
            viewHolder.tvEndDate = (TextView) view.findViewById(R.id.item_coupons_end_date);
            viewHolder.tvType = (TextView) view.findViewById(R.id.item_coupons_type);
            viewHolder.tvName = (TextView) view.findViewById(R.id.item_coupons_name);
            viewHolder.tvContent = (TextView) view.findViewById(R.id.item_coupons_content);
            viewHolder.tvCreateDate = (TextView) view.findViewById(R.id.item_coupons_create_date);
            viewHolder.cl = (ConstraintLayout) view.findViewById(R.id.item_coupons_cl);
            viewHolder.iv = (ImageView) view.findViewById(R.id.item_coupons_type_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        GiftCard item = list.get(position);
        // Both start hidden on every bind because a recycled row may still show the stamp of a
        // used or expired coupon.
        viewHolder.ivStatus.setVisibility(View.GONE);
        viewHolder.cl.setVisibility(View.GONE);
        // Only statuses "2" and "3" show the overlay, each with its own stamp icon; any other
        // value keeps both hidden.
        if (item.getStatus().equals("2")) {
            viewHolder.ivStatus.setImageResource(R.mipmap.icon_coupons_used);
            viewHolder.cl.setVisibility(View.VISIBLE);
            viewHolder.ivStatus.setVisibility(View.VISIBLE);
        } else if (item.getStatus().equals("3")) {
            viewHolder.ivStatus.setImageResource(R.mipmap.icon_coupons_expired);
            viewHolder.cl.setVisibility(View.VISIBLE);
            viewHolder.ivStatus.setVisibility(View.VISIBLE);
        }
        // Each label gets a separator character appended. The value follows only when present, so
        // missing data still shows the bare label.
        String validUntil = context.getResources().getString(R.string.valid_until) + "\uff1a";
        String productName = item.getProductName();
        String pickupCode = context.getResources().getString(R.string.pickup_code) + "\uff1a";
        String orderDate = context.getResources().getString(R.string.order_date) + "\uff1a";
        String serialNumber = "";
        String typeLabel = "";
        // An order id of "0" counts as missing, so such a coupon shows an empty serial number
        // line.
        if (StringUtils.hasText(item.getOrderId()) && !item.getOrderId().equals("0")) {
            serialNumber = context.getResources().getString(R.string.serial_number) + "\uff1a";
            serialNumber = serialNumber + item.getOrderId();
        }
        // Unlike the other fields, only null is checked here, so an empty expiry string still
        // yields the bare label.
        if (item.getExpiryDateStr() != null) {
            validUntil = validUntil + item.getExpiryDateStr();
        }
        // The name-based label is set first. A non-null product class can then replace it, with
        // class 3 or 4 taking priority. A product name without text falls back to typeLabel
        // staying empty.
        if (StringUtils.hasText(productName)) {
            typeLabel = context.getResources().getString(R.string.tv_color);
            if (productName.contains("\u5373\u5f00\u5f69")) {
                typeLabel = context.getResources().getString(R.string.instant_draw);
            } else if (productName.contains("\u7ffb\u500d")) {
                typeLabel = context.getResources().getString(R.string.double_coupon);
            }
        }
        // Example: class 5 with a name containing neither fixed fragment matches no branch below
        // and keeps the tv_color label set above.
        if (item.getProductClass() != null) {
            // productName may be null here if the product class is set but the name is not. The
            // equals(3) check only matches when getProductClass() returns a boxed Integer.
            if (item.getProductClass().equals(3) || (productName != null && productName.contains("\u5373\u5f00\u5f69"))) {
                typeLabel = context.getResources().getString(R.string.instant_draw);
            } else if (item.getProductClass().equals(4) || (productName != null && productName.contains("\u7ffb\u500d"))) {
                typeLabel = context.getResources().getString(R.string.double_coupon);
            }
        }
        if (StringUtils.hasText(item.getPickupCode())) {
            pickupCode = pickupCode + item.getPickupCode();
        }
        if (StringUtils.hasText(item.getOrderDateStr())) {
            orderDate = orderDate + item.getOrderDateStr();
        }

        viewHolder.tvId.setText(serialNumber);
        viewHolder.tvEndDate.setText(validUntil);
        // Label shown and image hidden are reset on every bind; at most one of the branches below
        // swaps them.
        viewHolder.tvType.setVisibility(View.VISIBLE);
        viewHolder.iv.setVisibility(View.GONE);
        viewHolder.tvType.setText(typeLabel);
        // A cover URL must both have text and pass RegularUtil.valiURL before it replaces the
        // label with a loaded image.
        if (StringUtils.hasText(item.getCoverImgUrl()) && RegularUtil.valiURL(item.getCoverImgUrl())) {
            viewHolder.tvType.setVisibility(View.GONE);
            viewHolder.iv.setVisibility(View.VISIBLE);
            ImageHelper.init().showImage(context, R.mipmap.ic_launcher, item.getCoverImgUrl(), viewHolder.iv);
        } else if (productName != null && productName.contains("\u5956\u91d1\u7ffb\u500d\u5377")) {
            viewHolder.tvType.setVisibility(View.GONE);
            viewHolder.iv.setVisibility(View.VISIBLE);
            viewHolder.iv.setImageResource(R.mipmap.icon_lottery_double);
        }
        viewHolder.tvName.setText(productName);
        viewHolder.tvContent.setText(pickupCode);
        viewHolder.tvCreateDate.setText(orderDate);
        return view;
    }

    class ViewHolder {
        ImageView ivStatus;
        TextView tvId;
        TextView tvEndDate;

        TextView tvType;

        TextView tvName;
        TextView tvContent;
        TextView tvCreateDate;
        ConstraintLayout cl;
        ImageView iv;

    }
}
