/*
 * Lists InviteUser records as item_record_invite rows. Each row shows the phone as formatted by
 * DataUtil.returnPhoneHint, the reward with its coin unit, and the creation time. refersh swaps in
 * a new list and getView reuses rows through a holder kept in the view's tag.
 */
package com.lanviria.fubao.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.ui.me.entity.InviteUser;
import com.lanviria.fubao.utils.DataUtil;

import java.util.List;

public class InviteRecordAdapter extends BaseAdapter {

    Context context;
    List<InviteUser> list;
    ViewHolder viewHolder;

    public InviteRecordAdapter(Context context) {
        this.context = context;
    }

    public void refersh(List<InviteUser> l) {
        list = l;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_record_invite, null);
            viewHolder.tvPhone = (TextView) view.findViewById(R.id.item_invite_phone);
            viewHolder.tvReward = (TextView) view.findViewById(R.id.item_invite_reward);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.item_invite_date);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        InviteUser item = list.get(position);
        viewHolder.tvPhone.setText(DataUtil.returnPhoneHint(item.getPhone()));
        // The unit defaults to the fd string; only a coin equal to CoinEnum.FB's string form
        // switches to fb, so any other coin value shows fd.
        String coinUnit = context.getResources().getString(R.string.fd);
        if (item.getCoin().equals(CoinEnum.FB.toString())) {
            coinUnit = context.getResources().getString(R.string.fb);
        }
        // The amount is turned into a double and formatted by DataUtil.numberTwo, with a plus sign
        // in front and the unit after.
        viewHolder.tvReward.setText("+" + DataUtil.numberTwo(item.getRewardAmount().doubleValue()) + coinUnit);
        // The stored time uses a literal T between date and time; it is shown as hour and minute
        // followed by month and day.
        viewHolder.tvDate.setText(DataUtil.returnToTime(item.getCreateDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm MM/dd"));
        return view;
    }

    class ViewHolder {
        TextView tvPhone;
        TextView tvDate;
        TextView tvReward;

    }
}
