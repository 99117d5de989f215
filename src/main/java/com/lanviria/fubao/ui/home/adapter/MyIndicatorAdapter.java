/*
 * Turns a title array into indicator tabs, one inflated TextView per title with 10 dp horizontal
 * padding. Calling refersh swaps the array and asks the indicator to rebuild its tabs.
 */
package com.lanviria.fubao.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.utils.DataUtil;
import com.shizhefei.view.indicator.Indicator;

public class MyIndicatorAdapter extends Indicator.IndicatorAdapter {
    Context context;
    String pagerTitle[];

    public MyIndicatorAdapter(Context context, String[] pagerTitle) {
        this.context = context;
        this.pagerTitle = pagerTitle;
    }

    /**
     * Keeps the given array by reference and calls notifyDataSetChanged so the indicator redraws;
     * a null array yields zero tabs through getCount.
     */
    public void refersh(String[] pagerTitle) {
        this.pagerTitle = pagerTitle;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (pagerTitle != null && pagerTitle.length > 0) {
            return pagerTitle.length;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent skips the layout root's params; the cast below requires
            // smartlayout_tv's root to be a TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.smartlayout_tv, null);
        }
        TextView textView = (TextView) convertView;
        textView.setText(pagerTitle[position % pagerTitle.length]);
        // 10 dp is converted to pixels for the current screen and used for left and right padding
        // only.
        int padding = DataUtil.dipToPix(context, 10.0F);
        textView.setPadding(padding, 0, padding, 0);
        return convertView;
    }
}
