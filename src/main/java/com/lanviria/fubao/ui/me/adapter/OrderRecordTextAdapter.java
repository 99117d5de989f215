/*
 * Feeds a list of ready-made text lines to a ListView-style adapter. The caller builds each
 * "label：value" string, and getView only places it in the single TextView of a recycled or newly
 * inflated row. refersh swaps the list and redraws; getCount is 0 while the list is null or empty.
 */
package com.lanviria.fubao.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanviria.fubao.R;

import java.util.List;

/**
 * 订单详情：one "label：value" line per row.
 */
public class OrderRecordTextAdapter extends BaseAdapter {
    Context context;
    List<String> list;
    ViewHolder viewHolder;

    class ViewHolder {
        TextView tvText;
    }

    public OrderRecordTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Kept by reference; the caller's later edits show after the next notifyDataSetChanged.
     */
    public void refersh(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_order_record_text, null);
            viewHolder.tvText = view.findViewById(R.id.item_order_record_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The string is shown exactly as given; any formatting is done by the caller.
        viewHolder.tvText.setText(list.get(position));
        return view;
    }
}
