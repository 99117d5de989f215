/*
 * Feeds rows of asset change records to a list. refersh replaces the list and redraws, and
 * getCount is 0 while the list is null or empty. getView reuses rows through a ViewHolder, then
 * writes the record's type description and creation time as given. It also builds the amount text
 * from a sign, the amount with trailing zeros stripped, and the coin label.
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
import com.lanviria.fubao.ui.me.entity.AssetsRecord;
import com.lanviria.fubao.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 资产变动记录：one row per record with its type description, time and signed amount in its coin.
 */
public class AssetsRecordAdapter extends BaseAdapter {
    Context context;
    List<AssetsRecord> list;
    /**
     * A scratch holder that getView repoints for each row it binds.
     */
    ViewHolder viewHolder;

    class ViewHolder {
        TextView tvType;
        TextView tvDate;
        TextView tvAmount;
    }

    public AssetsRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is held by reference; a null list shows no rows.
     */
    public void refersh(List<AssetsRecord> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_record_assets, null);
            viewHolder.tvType = view.findViewById(R.id.item_assets_type);
            viewHolder.tvDate = view.findViewById(R.id.item_assets_date);
            viewHolder.tvAmount = view.findViewById(R.id.item_assets_amount);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        AssetsRecord record = list.get(position);
        viewHolder.tvType.setText(record.getTypeDescribe());
        viewHolder.tvDate.setText(record.getCreateDateTime());

        // The coin name is shown through its label for FB and FD, otherwise as sent.
        String coin = StringUtils.hasText(record.getCoin()) ? record.getCoin() : "";
        // FB and FD are matched on the enum's toString; an empty or missing coin matches neither
        // and leaves only the trailing space.
        if (coin.equals(CoinEnum.FB.toString())) {
            coin = context.getResources().getString(R.string.fb);
        } else if (coin.equals(CoinEnum.FD.toString())) {
            coin = context.getResources().getString(R.string.fd);
        }
        // An income gets a "+" in front; a spend keeps its own "-". For example 10.50 FD gives
        // "+10.5 FD".
        BigDecimal amount = record.getAmount() == null ? BigDecimal.ZERO : record.getAmount();
        String sign = amount.signum() > 0 ? "+" : "";
        // toPlainString avoids scientific notation after stripping: 100.00 strips to 1E+2, which
        // is then printed as "100".
        viewHolder.tvAmount.setText(sign + amount.stripTrailingZeros().toPlainString() + " " + coin);
        return view;
    }
}
