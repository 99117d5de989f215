/*
 * Supplies a list of Business items to an AdapterView, one item_exclusive row each with a picture
 * and the business name. refersh replaces the list and triggers a redraw, and getCount returns 0
 * until a non-empty list is set. getView reuses rows through a ViewHolder saved as the view's tag.
 */
package com.lanviria.fubao.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.home.entity.Business;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

/**
 * 专享
 */
public class ExclusiveAdapter extends BaseAdapter {
    Context context;
    List<Business> list;
    /**
     * Shared field rather than a local; each getView call points it at the current row's holder.
     */
    ViewHolder viewHolder;

    class ViewHolder {
        ImageView imageView;
        TextView tvName, tvPrice;
    }

    public ExclusiveAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference and notifies the view so rows are rebuilt from it.
     */
    public void refersh(List<Business> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (list != null && !list.isEmpty()) ? list.size() : 0;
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
    public View getView(int position, View view, ViewGroup parent) {
        if (null == view) {
            viewHolder = new ViewHolder();
            // Null parent on inflate means the row's root layout parameters are not applied from
            // the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_exclusive, null);
            viewHolder.imageView = view.findViewById(R.id.item_exclusive_image);
            viewHolder.tvName = view.findViewById(R.id.item_exclusive_name);
            viewHolder.tvPrice = view.findViewById(R.id.item_exclusive_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Business business = list.get(position);
        // Both checks must pass for a remote load. Any other value, empty or not a valid URL, sets
        // the launcher icon, so every row always gets an image set.
        if (StringUtils.hasText(business.getImgUrl()) && RegularUtil.valiURL(business.getImgUrl())) {
            ImageHelper.init().showImage(context, R.mipmap.icon_game_lottery1, business.getImgUrl(), viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageResource(R.mipmap.ic_launcher);
        }
        viewHolder.tvName.setText(business.getBusinessName());
        return view;
    }
}
