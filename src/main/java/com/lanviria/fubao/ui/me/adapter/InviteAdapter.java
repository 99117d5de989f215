/*
 * Draws each Invite as a row with a progress bar over its invite thresholds and up to five slots,
 * each pairing a reward amount with the threshold count it needs. getView builds a holder whose
 * arrays group ten text views and ten layouts into an amount half and a number half, so slot i can
 * be addressed by index. Binding counts the thresholds the invite number has met and sets the bar.
 * It then hides every slot and shows one slot per threshold.
 */
package com.lanviria.fubao.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.me.entity.Invite;
import com.lanviria.fubao.widget.DrawableTextView;

import java.util.List;

public class InviteAdapter extends BaseAdapter {

    Context context;
    List<Invite> list;
    ViewHolder viewHolder;

    public InviteAdapter(Context context) {
        this.context = context;
    }

    public void refersh(List<Invite> l) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_invite, null);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.item_invite_progress);
            viewHolder.tv1 = (DrawableTextView) view.findViewById(R.id.item_invite_tv1);
            viewHolder.tv2 = (DrawableTextView) view.findViewById(R.id.item_invite_tv2);
            viewHolder.tv3 = (DrawableTextView) view.findViewById(R.id.item_invite_tv3);
            viewHolder.tv4 = (DrawableTextView) view.findViewById(R.id.item_invite_tv4);
            viewHolder.tv5 = (DrawableTextView) view.findViewById(R.id.item_invite_tv5);
            viewHolder.tv6 = (DrawableTextView) view.findViewById(R.id.item_invite_tv6);
            viewHolder.tv7 = (DrawableTextView) view.findViewById(R.id.item_invite_tv7);
            viewHolder.tv8 = (DrawableTextView) view.findViewById(R.id.item_invite_tv8);
            viewHolder.tv9 = (DrawableTextView) view.findViewById(R.id.item_invite_tv9);
            viewHolder.tv10 = (DrawableTextView) view.findViewById(R.id.item_invite_tv10);
            viewHolder.ll1 = (LinearLayout) view.findViewById(R.id.item_invite_ll1);
            viewHolder.ll2 = (LinearLayout) view.findViewById(R.id.item_invite_ll2);
            viewHolder.ll3 = (LinearLayout) view.findViewById(R.id.item_invite_ll3);
            viewHolder.ll4 = (LinearLayout) view.findViewById(R.id.item_invite_ll4);
            viewHolder.ll5 = (LinearLayout) view.findViewById(R.id.item_invite_ll5);

            viewHolder.ll6 = (LinearLayout) view.findViewById(R.id.item_invite_ll6);
            viewHolder.ll7 = (LinearLayout) view.findViewById(R.id.item_invite_ll7);
            viewHolder.ll8 = (LinearLayout) view.findViewById(R.id.item_invite_ll8);
            viewHolder.ll9 = (LinearLayout) view.findViewById(R.id.item_invite_ll9);
            viewHolder.ll10 = (LinearLayout) view.findViewById(R.id.item_invite_ll10);
            // Slot i of the amount arrays is ll(i+1) and tv(i+1), and of the number arrays ll(i+6)
            // and tv(i+6), all built once per inflated row.
            viewHolder.llAmounts = new LinearLayout[]{viewHolder.ll1, viewHolder.ll2, viewHolder.ll3, viewHolder.ll4, viewHolder.ll5};
            viewHolder.llNumbers = new LinearLayout[]{viewHolder.ll6, viewHolder.ll7, viewHolder.ll8, viewHolder.ll9, viewHolder.ll10};
            viewHolder.tvAmounts = new DrawableTextView[]{viewHolder.tv1, viewHolder.tv2, viewHolder.tv3, viewHolder.tv4, viewHolder.tv5};
            viewHolder.tvNumbers = new DrawableTextView[]{viewHolder.tv6, viewHolder.tv7, viewHolder.tv8, viewHolder.tv9, viewHolder.tv10};

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Invite item = list.get(position);
        int number = item.getNumber();
        // The bar's maximum is the number of thresholds, so progress counts thresholds met rather
        // than people.
        viewHolder.progressBar.setMax(item.getNumberList().size());
        int reached = 0;

        // Example: with thresholds 1, 3, 5, 10, 20 and number 4, only 1 and 3 are met, giving
        // reached 2, so the bar shows 2 of 5.
        for (Integer i : item.getNumberList()) {
            if (number >= i) {
                reached += 1;
            }
        }
        viewHolder.progressBar.setProgress(reached);
        // With all five met, or more met than the number itself, the raw number is used instead.
        // For example, number 30 with five met sets 30, which ProgressBar caps at its maximum of
        // 5.
        if (reached == 5 || reached > number) {
            viewHolder.progressBar.setProgress(number);
        }
        // All five slots are hidden first because a recycled row may have shown more slots than
        // this item needs.
        for (int i = 0; i < viewHolder.tvAmounts.length; i++) {
            viewHolder.llAmounts[i].setVisibility(View.GONE);
            viewHolder.llNumbers[i].setVisibility(View.GONE);
            viewHolder.tvAmounts[i].setVisibility(View.INVISIBLE);
            viewHolder.tvNumbers[i].setVisibility(View.INVISIBLE);
        }
        String people = context.getString(R.string.people);
        // Relies on numberList holding at most five entries, the size of the slot arrays, and on
        // amountList having at least as many entries.
        for (int i = 0; i < item.getNumberList().size(); i++) {
            viewHolder.llAmounts[i].setVisibility(View.VISIBLE);
            viewHolder.llNumbers[i].setVisibility(View.VISIBLE);

            viewHolder.tvAmounts[i].setVisibility(View.VISIBLE);
            viewHolder.tvNumbers[i].setVisibility(View.VISIBLE);

            viewHolder.tvAmounts[i].setText(item.getAmountList().get(i));
            // The threshold is shown with the people string appended directly.
            viewHolder.tvNumbers[i].setText(item.getNumberList().get(i) + people);
        }
        return view;
    }

    class ViewHolder {
        ProgressBar progressBar;
        DrawableTextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;
        LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8, ll9, ll10;

        LinearLayout[] llAmounts;
        LinearLayout[] llNumbers;
        DrawableTextView[] tvAmounts;
        DrawableTextView[] tvNumbers;

    }
}
