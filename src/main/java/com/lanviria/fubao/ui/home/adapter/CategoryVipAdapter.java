/*
 * Supplies a list of Category items to an AdapterView, one item_vip_category row each, showing an
 * image, the name and the hint. refersh swaps in a new list and asks the view to redraw. getCount
 * reports 0 while the list is null or empty, so nothing is drawn before the first refersh. getView
 * reuses recycled rows through a ViewHolder stored as the row's tag.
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
import com.lanviria.fubao.ui.me.entity.Category;
import com.lanviria.fubao.utils.ImageHelper;
import com.lanviria.fubao.utils.RegularUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

/**
 * 类别
 */
public class CategoryVipAdapter extends BaseAdapter {
    Context context;
    List<Category> list;
    /**
     * Shared across getView calls; it only ever points at the holder of the row currently being
     * filled.
     */
    ViewHolder viewHolder;

    class ViewHolder {
        ImageView imageView;
        TextView tvName, tvPrice;
    }

    public CategoryVipAdapter(Context context) {
        this.context = context;
    }

    public void refersh(List<Category> list) {
        // Stores the caller's list reference itself, so the caller should not change it without
        // calling refersh again.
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
            // Inflated with a null parent, so the row uses its layout's own size.
            view = LayoutInflater.from(context).inflate(R.layout.item_vip_category, null);
            viewHolder.imageView = view.findViewById(R.id.item_category_image);
            viewHolder.tvName = view.findViewById(R.id.item_category_name);
            viewHolder.tvPrice = view.findViewById(R.id.item_category_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Category category = list.get(position);
        // An image value with text is treated as a URL if valiURL accepts it, loaded with a
        // placeholder. Otherwise it is parsed as a drawable resource id: a numeric string becomes
        // the id, while a non-numeric one throws NumberFormatException. With no text, the image
        // view is left as it was.
        if (StringUtils.hasText(category.getImageUrl().toString())) {
            if (RegularUtil.valiURL(category.getImageUrl().toString())) {
                ImageHelper.init().showImage(context, R.mipmap.icon_game_lottery1, category.getImageUrl().toString(), viewHolder.imageView);
            } else {
                viewHolder.imageView.setImageResource(Integer.parseInt(category.getImageUrl().toString()));
            }
        }
        viewHolder.tvName.setText(category.getName());
        viewHolder.tvPrice.setText(category.getHint());
        return view;
    }
}
