/*
 * Fills a ListView with lottery records. Each row shows the stake amount with its coin unit, and
 * the reward with its unit or a not-winning text. It also shows a fixed completed status and a
 * reformatted creation time. Rows are reused through a ViewHolder stored in the view's tag. The
 * activity passes its list through refersh, and that redraws every row.
 */
package com.lanviria.fubao.ui.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.ui.game.entity.LuckyRecord;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.utils.StringUtils;

import java.util.List;

public class LotteryRecordAdapter extends BaseAdapter {

    Context context;

    /**
     * May be null before the first refersh; getCount then reports zero.
     */
    List<LuckyRecord> list;

    ViewHolder viewHolder;

    public LotteryRecordAdapter(Context context) {
        this.context = context;
    }

    public void refersh(List<LuckyRecord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.list != null && !this.list.isEmpty()) return this.list.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_record_lottery, null);
            viewHolder.tvAmount = (TextView) view.findViewById(R.id.item_lottery_type);
            viewHolder.tvReward = (TextView) view.findViewById(R.id.item_lottery_number);
            viewHolder.tvStatus = (TextView) view.findViewById(R.id.item_lottery_status);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.item_lottery_date);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        LuckyRecord record = list.get(i);

        // Unit rule: empty coin gives no unit, the FB enum name gives the fb string, and any other
        // non-empty coin gives the fd string.
        String coinUnit = "";
        if (StringUtils.hasText(record.getCoin())) {
            coinUnit = context.getResources().getString(R.string.fd);
            if (record.getCoin().equals(CoinEnum.FB.toString()))
                coinUnit = context.getResources().getString(R.string.fb);
        }

        // Same unit rule as above, applied to the reward coin.
        String rewardCoinUnit = "";
        if (StringUtils.hasText(record.getRewardCoin())) {
            rewardCoinUnit = context.getResources().getString(R.string.fd);
            if (record.getRewardCoin().equals(CoinEnum.FB.toString()))
                rewardCoinUnit = context.getResources().getString(R.string.fb);
        }


        // Cleared first so a recycled row never keeps an earlier amount.
        viewHolder.tvAmount.setText("");
        if (null != record.getAmount()) {
           // Amount is converted to double, formatted by DataUtil.numberTwo, and then the unit is
           // appended.
           viewHolder.tvAmount.setText(DataUtil.numberTwo(record.getAmount().doubleValue()) + coinUnit);
        }

        // The not-winning text is the default and is replaced only for a reward above zero, so a
        // null or zero reward reads as not winning.
        viewHolder.tvReward.setText(context.getResources().getString(R.string.not_winning));
        if (null != record.getReward() && record.getReward() > 0) {
            viewHolder.tvReward.setText(DataUtil.numberTwo(record.getReward().doubleValue()) + rewardCoinUnit);
        }

        // Every row shows completed, whatever the record holds.
        viewHolder.tvStatus.setText(context.getResources().getString(R.string.completed));

        // createDateTime is parsed with the ISO-style pattern and shown as hour:minute then
        // month/day.
        viewHolder.tvDate.setText(DataUtil.returnToTime(record.getCreateDateTime(), "yyyy-MM-dd'T'HH:mm:ss",
                "HH:mm MM/dd"));

        return view;
    }

    class ViewHolder {
        TextView tvAmount;
        TextView tvReward;
        TextView tvStatus;
        TextView tvDate;
    }
}
