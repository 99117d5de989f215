package com.lanviria.fubao.ui.me.adapter;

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

import java.util.List;

/**
 * 类别：grid cells with an image and a name, and a red dot when the category's isView is true
 * (for example, not yet signed in today). The type picks the cell layout: 0 for the Me page
 * grids, 1 for the home page entries, 2 for the member-card icons (home, exchange and its card
 * dialog).
 */
public class CategoryAdapter extends BaseAdapter {
    Context context;
    List<Category> list;
    ViewHolder viewHolder;
    private int type;

    class ViewHolder {
        ImageView imageView;
        ImageView ivDot;
        TextView tvName;
    }

    public CategoryAdapter(Context context) {
        this(context, 0);
    }

    public CategoryAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public CategoryAdapter(Context context, int type, List<Category> list) {
        this(context, type);
        this.list = list;
    }

    /**
     * Replaces the list by reference and redraws; null shows an empty grid.
     */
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

    private int getLayout() {
        switch (type) {
            case 1:
                return R.layout.item_category_home;
            case 2:
                return R.layout.item_category_card;
            default:
                return R.layout.item_category;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (null == view) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(getLayout(), null);
            viewHolder.imageView = view.findViewById(R.id.item_category_image);
            viewHolder.ivDot = view.findViewById(R.id.item_category_dot);
            viewHolder.tvName = view.findViewById(R.id.item_category_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Category category = list.get(position);
        // The image is either a URL, loaded with a placeholder, or a drawable resource id.
        if (category.getImageUrl() != null) {
            String image = category.getImageUrl().toString();
            if (RegularUtil.valiURL(image)) {
                ImageHelper.init().showImage(context, R.mipmap.ic_launcher, image, viewHolder.imageView);
            } else {
                viewHolder.imageView.setImageResource(Integer.parseInt(image));
            }
        }
        viewHolder.tvName.setText(category.getName());
        if (category.getIsView() != null && category.getIsView()) {
            viewHolder.ivDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivDot.setVisibility(View.GONE);
        }
        return view;
    }
}
