/*
 * Supplies a list of Category items to an AdapterView using item_commodity_category rows with an
 * image, a name and a caption. It works like the other category adapter, but row 1 shows a fixed
 * caption. The list is set by refersh, which redraws. getCount returns 0 for a null or empty list.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag.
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
public class CommodityCategoryAdapter extends BaseAdapter {
    Context context;
    List<Category> list;
    /**
     * Shared by all getView calls; reassigned each call to the holder of the row being filled.
     */
    ViewHolder viewHolder;

    class ViewHolder {
        ImageView imageView;
        TextView tvName, tvPrice;
    }

    public CommodityCategoryAdapter(Context context) {
        this.context = context;
    }

    public void refersh(List<Category> list) {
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
            // Inflated with a null parent, so layout parameters come from the row layout itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_commodity_category, null);
            viewHolder.imageView = view.findViewById(R.id.item_category_image);
            viewHolder.tvName = view.findViewById(R.id.item_category_name);
            viewHolder.tvPrice = view.findViewById(R.id.item_category_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Category category = list.get(position);
        // A URL accepted by valiURL is loaded remotely. Any other text is parsed as a resource id,
        // e.g. a numeric string goes straight to setImageResource, and a non-numeric one throws
        // NumberFormatException. Empty text leaves the image untouched.
        if (StringUtils.hasText(category.getImageUrl().toString())) {
            if (RegularUtil.valiURL(category.getImageUrl().toString())) {
                ImageHelper.init().showImage(context, R.mipmap.icon_game_lottery1, category.getImageUrl().toString(), viewHolder.imageView);
            } else {
                viewHolder.imageView.setImageResource(Integer.parseInt(category.getImageUrl().toString()));
            }
        }
        viewHolder.tvName.setText(category.getName());
        // Index 1 always gets the fixed caption, whatever Category sits there, so the item order
        // from the caller decides which entry carries it.
        if (position == 1) {
            viewHolder.tvPrice.setText("最近赛事预测");
        } else {
            // An empty hint clears the view, so a recycled row shows no other item's hint.
            if (StringUtils.hasText(category.getHint())) {
                viewHolder.tvPrice.setText(category.getHint());
            } else {
                viewHolder.tvPrice.setText(null);
            }
        }
        return view;
    }
}
