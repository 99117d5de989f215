/*
 * Supplies a pager with a fixed list of fragments and a parallel title array. The page count
 * follows the fragment list only, so the two may differ in length.
 */
package com.lanviria.fubao.ui.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    String[] pagerTitle;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                                  String[] pagerTitle) {
        super(fm);
        this.fragments = fragments;
        this.pagerTitle = pagerTitle;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps the index, so with 3 fragments and 2 titles page 2 gets title 0; an
        // empty title array makes the modulo throw ArithmeticException.
        return pagerTitle[position % pagerTitle.length];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE reports every page as gone after notifyDataSetChanged, so the pager
        // rebuilds its pages instead of keeping old ones.
        return POSITION_NONE;
    }
}
