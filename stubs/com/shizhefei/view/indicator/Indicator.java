// Stand-in for the shizhefei ViewPagerIndicator's Indicator interface (com.shizhefei.view.indicator.Indicator)
// with its adapter and listeners, as the app uses them.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    /** Told when the user selects an item (not when the code calls setCurrentItem). */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Styles an item view by how selected it is (1 selected, 0 not). */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    abstract class IndicatorAdapter {

        private final List<Runnable> observers = new ArrayList<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            for (Runnable observer : new ArrayList<>(observers)) observer.run();
        }

        void registerObserver(Runnable observer) {
            if (!observers.contains(observer)) observers.add(observer);
        }

        void unregisterObserver(Runnable observer) {
            observers.remove(observer);
        }
    }
}
