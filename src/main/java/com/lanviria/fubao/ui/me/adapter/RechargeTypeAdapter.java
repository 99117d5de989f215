/*
 * Shows recharge packages as selectable rows, each with an amount and coin name, a bonus amount
 * with its coin, and a highlighted border and check mark when selected. One isFirst flag, set in
 * the constructor and again in every refersh, decides for all rows whether the type label and
 * bonus line are visible. Row taps go to the listener from setListener. Selection state is read
 * from each item's isSelect flag, so the caller updates the flags and calls refersh for the
 * highlight to move.
 */
package com.lanviria.fubao.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanviria.fubao.R;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.ui.me.entity.RechargeTye;
import com.lanviria.fubao.utils.DataUtil;

import java.util.List;

public class RechargeTypeAdapter extends BaseAdapter {
    Context context;
    ViewHolder viewHolder;
    List<RechargeTye> list;
    /**
     * Unboxed in getView, so it must be non-null whenever rows are bound.
     */
    Boolean isFirst;

    private AdapterView.OnItemClickListener listener;

    public RechargeTypeAdapter(Context context, Boolean isFirst) {
        this.context = context;
        this.isFirst = isFirst;
    }

    /**
     * The list and the visibility flag are replaced together, so a refresh always restates whether
     * bonus lines show.
     */
    public void refersh(List<RechargeTye> list, Boolean isFirst){
        this.list = list;
        this.isFirst = isFirst;
        this.notifyDataSetChanged();
    }

    public void setListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_recharge_type,null);
            viewHolder.cl = view.findViewById(R.id.item_recharge_type_rl);
            viewHolder.tvType = view.findViewById(R.id.item_recharge_type_tv);
            viewHolder.tvNumber = view.findViewById(R.id.item_recharge_amount);
            viewHolder.tvFistNumber = view.findViewById(R.id.item_recharge_fist_amount);
            viewHolder.cb = view.findViewById(R.id.item_recharge_type_cb);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        RechargeTye rechargeTye = list.get(position);
        // Both labels default to the FB text; only a name exactly equal to CoinEnum.FD switches to
        // FD, and any other value still shows FB.
        String name = context.getResources().getString(R.string.fb);
        String fistName = context.getResources().getString(R.string.fb);
        if (rechargeTye.getName().equals(CoinEnum.FD.toString())) {
            name = context.getResources().getString(R.string.fd);
        }
        if (rechargeTye.getFistName().equals(CoinEnum.FD.toString())) {
            fistName = context.getResources().getString(R.string.fd);
        }

        // Hidden first, then shown only when isFirst is true; INVISIBLE keeps the views' space, so
        // rows have the same height either way.
        viewHolder.tvType.setVisibility(View.INVISIBLE);
        viewHolder.tvFistNumber.setVisibility(View.INVISIBLE);
        if (isFirst) {
            viewHolder.tvType.setVisibility(View.VISIBLE);
            viewHolder.tvFistNumber.setVisibility(View.VISIBLE);
        }
        // Example: number 100 with name FD gives DataUtil.numberTwo(100.0), a space, then the FD
        // label.
        viewHolder.tvNumber.setText(DataUtil.numberTwo(rechargeTye.getNumber().doubleValue()) + " " + name);
        // The bonus text is set even while hidden, so it is already correct once a later refersh
        // passes isFirst as true.
        viewHolder.tvFistNumber.setText("送" + rechargeTye.getFistNumber() + " " + fistName);
        // The selected item gets the red stroke and the checked icon; every other item is reset to
        // the plain stroke, which clears highlights left on recycled rows.
        if (rechargeTye.isSelect()) {
            viewHolder.cl.setBackgroundResource(R.drawable.stroke_radius4_red);
            viewHolder.cb.setImageResource(R.drawable.icon_check_on);
        } else {
            viewHolder.cl.setBackgroundResource(R.drawable.stroke_radius4_bg);
            viewHolder.cb.setImageResource(R.drawable.icon_check_off);
        }
        viewHolder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list != null && list.size() > 0) {
                    // Reports the tap with a null parent and the position as both position and id;
                    // setListener must have been called before a row is tapped.
                    listener.onItemClick(null, view, position, position);
                }
            }
        });
        return view;
    }

    class ViewHolder{
        ConstraintLayout cl;
        TextView tvType;
        TextView tvNumber;
        TextView tvFistNumber;
        ImageView cb;
    }
}
