/*
 * Feeds a vertical tab layout one text tab per string in titles. Each tab gets a null icon, a
 * badge and a background both built from the same drawable selector, and one text color for both
 * title states.
 */
package com.lanviria.fubao.ui.home.adapter;

import android.content.Context;

import com.lanviria.fubao.R;

import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;

import q.rorbin.verticaltablayout.widget.ITabView;

public class MyTabAdapter implements TabAdapter {
    Context context;
    List<String> titles;

    public MyTabAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null or empty list both yield zero tabs.
        if (titles == null || titles.isEmpty()) {
            return 0;
        } else {
            return titles.size();
        }
    }

    @Override
    public ITabView.TabIcon getIcon(int position) {
        return null;
    }

    @Override
    public ITabView.TabBadge getBadge(int position) {
        // A fresh badge is built on each call; none is cached per position.
        return new ITabView.TabBadge.Builder().setBackgroundColor(R.drawable.selector_bg_change_default).build();
    }

    @Override
    public ITabView.TabTitle getTitle(int position) {
        // Both color arguments resolve to the same text color, so a title looks the same whatever
        // the tab's state.
        return new ITabView.TabTitle.Builder().setContent(titles.get(position)).setTextColor(context.getResources().getColor(R.color.text), context.getResources().getColor(R.color.text)).build();
    }

    @Override
    public int getBackground(int position) {
        return R.drawable.selector_bg_change_default;
    }

}
