// Stand-in for VerticalTabLayout's tab (q.rorbin.verticaltablayout.widget.TabView): a text tab with
// the adapter's title, title colours and background.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class TabView extends TextView implements ITabView {

    private TabTitle title;

    public TabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public TabView setTitle(TabTitle title) {
        this.title = title;
        setText(title == null ? "" : title.content);
        refreshColor();
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refreshColor();
    }

    private void refreshColor() {
        if (title != null) setTextColor(isSelected() ? title.colorSelected : title.colorNormal);
    }
}
