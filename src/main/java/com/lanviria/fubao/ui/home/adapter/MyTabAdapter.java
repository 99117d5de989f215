package com.lanviria.fubao.ui.home.adapter;

import android.content.Context;

import com.lanviria.fubao.R;

import java.util.List;

import pz.b_2;

import q.rorbin.verticaltablayout.widget.a_2;

/**
 * Vertical tab adapter with one text-only tab per title, using the same text color for both tab
 * states.
 */
public class MyTabAdapter implements b_2 {
    Context context;
    List<String> titles;

    public MyTabAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        if (titles == null || titles.isEmpty()) {
            return 0;
        } else {
            return titles.size();
        }
    }

    @Override
    public a_2.b_2 getIcon(int position) {
        // A null icon means tabs show no icon.
        return null;
    }

    @Override
    public a_2.a_3 getBadge(int position) {
        // Every tab gets the same badge and background, built from selector_bg_change_default.
        return new a_2.a_3.a_4().a(R.drawable.selector_bg_change_default).a();
    }

    @Override
    public a_2.c_2 getTitle(int position) {
        // The two colors are both R.color.text, so a selected tab's title keeps the same color as
        // an unselected one.
        return new a_2.c_2.a_3().a(titles.get(position)).a(context.getResources().getColor(R.color.text), context.getResources().getColor(R.color.text)).a();
    }

    @Override
    public int getBackground(int position) {
        return R.drawable.selector_bg_change_default;
    }

}
