/*
 * Shows sign-in reward cells in a list, one item_sign cell per SignRecord. Each cell shows the
 * reward amount and a coin label: fd by default, fb when the coin matches CoinEnum.FB. Signed days
 * use sign_bg_on with a white label. Unsigned days use sign_bg_off, and an unsigned continuous day
 * shows the off image with the big gift label instead of the amount. Flags are compared as strings
 * against the enums' toString, and refersh swaps the list and notifies.
 */
package com.lanviria.fubao.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.enums.BooleansEnum;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.ui.home.entity.SignRecord;

import java.util.List;

public class SignAdapter extends BaseAdapter {
    Context context;
    List<SignRecord> list;
    /**
     * Holds only the holder of the cell being bound; getView reassigns it each time.
     */
    ViewHolder viewHolder;

    public SignAdapter(Context context) {
        this.context = context;
    }

    public void refersh(List<SignRecord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero cells.
        return (list == null || list.isEmpty()) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Requires a list set by refersh; before that list is null.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign, null);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.item_sign_ll);
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.item_sign_date);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_sign_week);
            viewHolder.imageOff = (ImageView) convertView.findViewById(R.id.item_sign_image_off);
            viewHolder.imageOn = (ImageView) convertView.findViewById(R.id.item_sign_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SignRecord signRecord = list.get(position);
        // toPlainString avoids exponent form, so a reward stored as 1E+1 shows as 10 rather than
        // 1E+1.
        viewHolder.tvNumber.setText(signRecord.getReward().toPlainString());
        // The fd label is set first and overwritten only for FB, so any other coin text shows fd.
        viewHolder.tvName.setText(context.getResources().getString(R.string.fd));
        // Matching is exact string equality with the enum constant's text, so a value differing
        // only in case falls back to fd.
        if (signRecord.getCoin().equals(CoinEnum.FB.toString())) {
            viewHolder.tvName.setText(context.getResources().getString(R.string.fb));
        }
        // Every cell, signed or not, first gets the normal layout of reward number plus image, as
        // cells are reused.
        viewHolder.imageOff.setVisibility(View.GONE);
        viewHolder.tvNumber.setVisibility(View.VISIBLE);
        viewHolder.imageOn.setVisibility(View.VISIBLE);
        // Any isSign text other than TRUE's exact string counts as unsigned.
        if (signRecord.getIsSign().equals(BooleansEnum.TRUE.toString())) {
            viewHolder.ll.setBackgroundResource(R.drawable.sign_bg_on);
            viewHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.sign_on_text));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.ll.setBackgroundResource(R.drawable.sign_bg_off);
            viewHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.sign_off_text));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.sign_off_text2));
            // An unsigned continuous day swaps in the off image and the big gift label instead.
            if (signRecord.getIsContinuous().equals(BooleansEnum.TRUE.toString())) {
                viewHolder.imageOff.setVisibility(View.VISIBLE);
                viewHolder.tvNumber.setVisibility(View.GONE);
                viewHolder.imageOn.setVisibility(View.GONE);
                // Replaces the coin label set above; the next bind of this view restores it
                // because the label is always set first.
                viewHolder.tvName.setText(context.getResources().getString(R.string.big_gift));
            }
        }
        return convertView;
    }

    /**
     * Caches the views of item_sign: tvNumber is the item_sign_date view holding the reward,
     * tvName the item_sign_week view holding the coin or gift label.
     */
    class ViewHolder {
        TextView tvName, tvNumber;
        LinearLayout ll;
        ImageView imageOff, imageOn;
    }

}
