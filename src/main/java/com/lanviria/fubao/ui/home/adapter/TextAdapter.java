/*
 * Adapter that draws a list of strings as tag views, each with a text and a delete icon, and
 * caches child views in a ViewHolder stored in each row's tag. Each getView attaches new click
 * listeners that capture that row's position and forward the click to whichever of the two
 * listeners is set at click time.
 */
package com.lanviria.fubao.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanviria.fubao.R;

import java.util.List;

/**
 * 搜索历史标签：one tag per keyword with a delete icon, shown in a FlowTagLayout. Taps on the text
 * and on the icon go to the two listeners with the tag's position.
 */
public class TextAdapter extends BaseAdapter {
    Context context;
    List<String> list;
    /**
     * One field shared by all getView calls; it only describes the row being built in the current
     * call.
     */
    ViewHolder viewHolder;
    private AdapterView.OnItemClickListener deleteListener;
    private AdapterView.OnItemClickListener onclickListener;

    class ViewHolder {
        TextView tvText;
        ImageView ivDelete;
    }

    public TextAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the given list itself and redraws the tags.
     */
    public void refersh(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setDeleteListener(AdapterView.OnItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnclickListener(AdapterView.OnItemClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 tags.
        return (list != null && !list.isEmpty()) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes when rows before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (null == view) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout_ attributes on the root of item_search_tag
            // are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
            viewHolder.tvText = view.findViewById(R.id.item_search_tag_tv);
            viewHolder.ivDelete = view.findViewById(R.id.item_search_tag_delete);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvText.setText(list.get(position));
        // As in PayTypeAdapter, the adapter view argument is null and the id equals the position.
        viewHolder.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so listeners set after the tags are drawn still receive
                // clicks.
                if (onclickListener != null) {
                    onclickListener.onItemClick(null, v, position, position);
                }
            }
        });
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onItemClick(null, v, position, position);
                }
            }
        });
        return view;
    }
}
