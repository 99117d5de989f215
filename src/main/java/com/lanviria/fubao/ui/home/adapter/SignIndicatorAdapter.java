/*
 * Binds sign-in records into indicator cells, using the same item_sign layout and the same rules
 * as the list adapter for sign-in records. Each cell shows the reward and a coin label, fd unless
 * the coin is FB. The background and colors follow the isSign flag, and an unsigned continuous day
 * shows the off image and big gift label instead of the amount. The list comes with the
 * constructor and can be swapped with refersh.
 */
package com.lanviria.fubao.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.enums.BooleansEnum;
import com.lanviria.fubao.enums.CoinEnum;
import com.lanviria.fubao.ui.home.entity.SignRecord;
import com.shizhefei.view.indicator.Indicator;

import java.util.List;

public class SignIndicatorAdapter extends Indicator.IndicatorAdapter {
    Context context;
    List<SignRecord> list;
    /**
     * Holds only the holder of the cell being bound; reassigned on each getView call.
     */
    ViewHolder viewHolder;

    /**
     * The list is kept by reference; passing null is allowed and yields zero cells.
     */
    public SignIndicatorAdapter(Context context, List<SignRecord> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swapping the list and notifying makes the indicator rebuild its cells.
     */
    public void refersh(List<SignRecord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (list == null || list.isEmpty()) ? 0 : list.size();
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
        // The reward is printed without exponent notation, so 1E+1 reads as 10.
        viewHolder.tvNumber.setText(signRecord.getReward().toPlainString());
        viewHolder.tvName.setText(context.getResources().getString(R.string.fd));
        if (signRecord.getCoin().equals(CoinEnum.FB.toString())) {
            viewHolder.tvName.setText(context.getResources().getString(R.string.fb));
        }
        // Every cell is first set to the normal layout of amount plus image, because a reused view
        // may still show a continuous-day cell.
        viewHolder.imageOff.setVisibility(View.GONE);
        viewHolder.tvNumber.setVisibility(View.VISIBLE);
        viewHolder.imageOn.setVisibility(View.VISIBLE);
        // Only the exact TRUE string counts as signed; any other value falls through to the
        // unsigned styling.
        if (signRecord.getIsSign().equals(BooleansEnum.TRUE.toString())) {
            viewHolder.ll.setBackgroundResource(R.drawable.sign_bg_on);
            viewHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.sign_on_text));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.ll.setBackgroundResource(R.drawable.sign_bg_off);
            viewHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.sign_off_text));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.sign_off_text2));
            // Only an unsigned continuous day hides the amount and image and shows the off image
            // with the big gift label over the coin label.
            if (signRecord.getIsContinuous().equals(BooleansEnum.TRUE.toString())) {
                viewHolder.imageOff.setVisibility(View.VISIBLE);
                viewHolder.tvNumber.setVisibility(View.GONE);
                viewHolder.imageOn.setVisibility(View.GONE);
                viewHolder.tvName.setText(context.getResources().getString(R.string.big_gift));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName, tvNumber;
        LinearLayout ll;
        ImageView imageOff, imageOn;
    }

}
