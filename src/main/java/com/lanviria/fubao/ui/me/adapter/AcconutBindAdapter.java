/*
 * Feeds rows to a list: one row per account platform, showing its icon, its name and whether it is
 * bound. refersh swaps in a new list and redraws. getCount reports 0 while the list is null or
 * empty. getView inflates a row or reuses a recycled one through its ViewHolder, then fills the
 * three views from the platform at that position.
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
import com.lanviria.fubao.ui.me.entity.AccountPlatfrom;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

/**
 * 账号绑定：one row per platform with its icon, its name and whether it is bound. A platform
 * counts as bound when it has a username (the user's uid for that platform).
 */
public class AcconutBindAdapter extends BaseAdapter {
    Context context;
    List<AccountPlatfrom> list;
    /**
     * A single scratch field; getView points it at the holder of whichever row it is binding.
     */
    ViewHolder viewHolder;

    class ViewHolder {
        ImageView image;
        TextView tvName;
        TextView tvStatus;
    }

    public AcconutBindAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list appear only after
     * another notifyDataSetChanged.
     */
    public void refersh(List<AccountPlatfrom> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_account_bind, null);
            viewHolder.image = view.findViewById(R.id.item_account_bind_image);
            viewHolder.tvName = view.findViewById(R.id.item_account_bind_name);
            viewHolder.tvStatus = view.findViewById(R.id.item_account_bind_status);
            // The holder is kept in the tag so a recycled row skips the three findViewById
            // lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        AccountPlatfrom platfrom = list.get(position);
        // imageUrl holds the platform icon's resource id.
        if (platfrom.getImageUrl() != null) {
            // The value goes through toString and then parseInt, so it must be the decimal text of
            // a resource id; any other text throws NumberFormatException.
            viewHolder.image.setImageResource(Integer.parseInt(platfrom.getImageUrl().toString()));
        }
        viewHolder.tvName.setText(platfrom.getName());
        if (StringUtils.hasText(platfrom.getUsername())) {
            viewHolder.tvStatus.setText(context.getResources().getString(R.string.account_bound));
        } else {
            viewHolder.tvStatus.setText(context.getResources().getString(R.string.account_unbound));
        }
        return view;
    }
}
