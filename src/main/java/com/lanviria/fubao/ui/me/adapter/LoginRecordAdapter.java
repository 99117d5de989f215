/*
 * Lists LoginRecord entries as item_record_login rows of location, IP address and login time.
 * refersh swaps in a new list and redraws. getView builds or reuses a row through a holder stored
 * as the view's tag, then overwrites every field so no value from an earlier row remains.
 */
package com.lanviria.fubao.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.me.entity.LoginRecord;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

public class LoginRecordAdapter extends BaseAdapter {

    Context context;
    List<LoginRecord> list;
    ViewHolder viewHolder;

    public LoginRecordAdapter(Context context) {
        this.context = context;
    }

    public void refersh(List<LoginRecord> l) {
        list = l;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list shows no rows.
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
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_record_login, null);
            viewHolder.tvLocation = (TextView) view.findViewById(R.id.item_login_location);
            viewHolder.tvIp = (TextView) view.findViewById(R.id.item_login_ip);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.item_login_date);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        LoginRecord item = list.get(position);
        // When the location has no text, the view is cleared, so a recycled row does not show
        // the location of an earlier record.
        if (StringUtils.hasText(item.getLocation())) {
            viewHolder.tvLocation.setText(item.getLocation());
        } else {
            viewHolder.tvLocation.setText("");
        }
        // The IP is shown as stored, with no empty check.
        viewHolder.tvIp.setText(item.getIp());
        // Unlike InviteRecordAdapter, the stored time here separates date and time with a space;
        // the output is hour and minute, then month and day.
        viewHolder.tvDate.setText(DataUtil.returnToTime(item.getCreateDateTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm MM/dd"));
        return view;
    }

    /**
     * One holder per inflated row, kept as the view's tag.
     */
    class ViewHolder {
        TextView tvLocation;
        TextView tvDate;
        TextView tvIp;

    }
}
