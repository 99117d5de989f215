/*
 * Shows a list of Help entries as item_help rows with one title each. refersh swaps in a new list
 * and redraws, and getView reuses rows through a holder kept in the view's tag.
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
import com.lanviria.fubao.ui.me.entity.Help;

import java.util.List;

public class HelpAdapter extends BaseAdapter {

    Context context;
    List<Help> list;
    ViewHolder viewHolder;

    public HelpAdapter(Context context) {
        this.context = context;
    }

    public void refersh(List<Help> l) {
        list = l;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list shows no rows, which is the state before the first refersh.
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
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Views are looked up once per inflated row and stored in the tag; recycled rows reuse
            // that holder.
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_help, null);
            viewHolder.tvName = (TextView) view.findViewById(R.id.item_help_name);
            viewHolder.image = (ImageView) view.findViewById(R.id.item_help_image);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Help item = list.get(position);
        viewHolder.tvName.setText(item.getTitle());
        return view;
    }

    class ViewHolder {
        TextView tvName;
        ImageView image;
    }
}
