/*
 * Renders recharge products as a list, one item_recharge_category cell per RechargeCategory. A
 * selected category gets the stroke_radius4_red outline and btn_bg text, others stroke_radius4_bg
 * and text color. Price styling depends on the logged-in user, read from StoreUtils on every bind.
 * With a grade, the member price and member gift are emphasized and the ordinary ones struck
 * through; without one, the reverse. Every text joins a string resource label with a product value
 * and the cny or fd suffix, and refersh swaps the list and notifies.
 */
package com.lanviria.fubao.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.home.entity.Product;
import com.lanviria.fubao.ui.home.entity.RechargeCategory;

import java.util.List;

public class RechargeCategoryAdapter extends BaseAdapter {
    Context context;
    List<RechargeCategory> list;
    /**
     * Holds only the holder of the cell being bound; getView reassigns it on each call.
     */
    ViewHolder viewHolder;

    public RechargeCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and notifies, so selection changes made on the entities show
     * only after this or another notifyDataSetChanged.
     */
    public void refersh(List<RechargeCategory> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero cells, so getView is not reached before refersh.
        if (list == null || list.isEmpty()) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_category, null);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.item_category_ll);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_category_name);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.item_category_price);
            viewHolder.tvOriginalPrice = (TextView) convertView.findViewById(R.id.item_category_original_price);
            viewHolder.tvOrdinaryPrice = (TextView) convertView.findViewById(R.id.item_category_ordinary_price);
            viewHolder.tvVipPrice = (TextView) convertView.findViewById(R.id.item_category_vip_price);
            viewHolder.member_present_vip = (TextView) convertView.findViewById(R.id.member_present_vip);
            viewHolder.member_present = (TextView) convertView.findViewById(R.id.member_present);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RechargeCategory category = list.get(position);
        Product product = category.getProduct();
        // Fetched on every bind rather than cached, so a login change shows on the next redraw;
        // the user must be non-null because getGrade is called on it below.
        User user = StoreUtils.init(context).getLoginUser();
        // The selection flag lives on each entity, and both branches set all three styles so a
        // recycled cell drops the previous row's highlight.
        if (category.isSelect()) {
            viewHolder.ll.setBackgroundResource(R.drawable.stroke_radius4_red);
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.btn_bg));
            viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.btn_bg));
        } else {
            viewHolder.ll.setBackgroundResource(R.drawable.stroke_radius4_bg);
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.text));
            viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.text));
        }
        // setFlags replaces the whole flag set, which is why anti-aliasing is switched back on
        // right after; the original price is struck through for every user.
        viewHolder.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvOriginalPrice.getPaint().setAntiAlias(true);

        // Users with a grade see the member price highlighted, others the ordinary price
        if (user.getGrade() != null) {
            viewHolder.tvOrdinaryPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tvOrdinaryPrice.getPaint().setAntiAlias(true);
            viewHolder.tvOrdinaryPrice.setTextColor(context.getResources().getColor(R.color.text4));

            // Flags 0 clears a strike-through a recycled cell may carry from the other branch;
            // each branch restyles all four price views so nothing leaks between rows.
            viewHolder.tvVipPrice.getPaint().setFlags(0);
            viewHolder.tvVipPrice.setTextColor(context.getResources().getColor(R.color.btn_bg));

            viewHolder.member_present.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.member_present.getPaint().setAntiAlias(true);
            viewHolder.member_present.setTextColor(context.getResources().getColor(R.color.text4));

            viewHolder.member_present_vip.getPaint().setFlags(0);
            viewHolder.member_present_vip.setTextColor(context.getResources().getColor(R.color.btn_bg));
        } else {
            // Without a grade the member price and member gift are struck through in text4 while
            // the ordinary price and gift get btn_bg.
            viewHolder.tvVipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tvVipPrice.getPaint().setAntiAlias(true);
            viewHolder.tvVipPrice.setTextColor(context.getResources().getColor(R.color.text4));

            viewHolder.tvOrdinaryPrice.getPaint().setFlags(0);
            viewHolder.tvOrdinaryPrice.setTextColor(context.getResources().getColor(R.color.btn_bg));

            viewHolder.member_present_vip.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.member_present_vip.getPaint().setAntiAlias(true);
            viewHolder.member_present_vip.setTextColor(context.getResources().getColor(R.color.text4));

            viewHolder.member_present.getPaint().setFlags(0);
            viewHolder.member_present.setTextColor(context.getResources().getColor(R.color.btn_bg));
        }


        // cny follows every money amount and fd follows both gift amounts; for example a face
        // value of 50 reads as the face_value label, then 50, then the cny text.
        String cny = context.getResources().getString(R.string.cny);
        String fd = context.getResources().getString(R.string.fd);
        category.getBusiness();
        String productName = product.getProductName();
        String faceValue = context.getResources().getString(R.string.face_value) + product.getFaceValue() + cny;
        // The original price is built from getFaceValue, the same value as the face value line
        // above.
        String originalPrice = context.getResources().getString(R.string.original_price) + product.getFaceValue() + cny;
        String ordinaryPrice = context.getResources().getString(R.string.unmember_price) + product.getPrice() + cny;
        String vipPrice = context.getResources().getString(R.string.member_price) + product.getVipPrice() + cny;
        // The member gift uses getVipGiftFD and the plain gift getGiftFD, both ending in the fd
        // suffix.
        String memberPresentVip = context.getResources().getString(R.string.member_present_vip) + product.getVipGiftFD() + fd;
        String memberPresent = context.getResources().getString(R.string.member_present) + product.getGiftFD() + fd;
        viewHolder.tvName.setText(productName);
        viewHolder.tvPrice.setText(faceValue);
        viewHolder.tvOriginalPrice.setText(originalPrice);
        viewHolder.tvOrdinaryPrice.setText(ordinaryPrice);
        viewHolder.tvVipPrice.setText(vipPrice);
        viewHolder.member_present_vip.setText(memberPresentVip);
        viewHolder.member_present.setText(memberPresent);
        return convertView;
    }

    /**
     * Caches the seven text views and the outer layout of item_recharge_category, so a recycled
     * cell skips findViewById.
     */
    class ViewHolder {
        TextView tvName, tvPrice, tvOriginalPrice, tvOrdinaryPrice, tvVipPrice, member_present_vip, member_present;
        LinearLayout ll;
    }


}
