/*
 * Drives SearchActivity the way a user does: text is typed, the keyboard's search action is fired,
 * and then the results grid and the history tags are read. search submits a name; tag finds a
 * history tag by its text and returns either its text view or its delete icon. The single test
 * goes through the whole flow in order: a search, a tap on a history tag, opening a result, a
 * search with no match, and deleting every tag. At the end, the stored history must be empty as
 * well.
 */
package com.lanviria.fubao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.db.StoreSearchUtils;
import com.lanviria.fubao.ui.home.activity.SearchActivity;
import com.lanviria.fubao.ui.home.entity.Business;
import com.lanviria.fubao.widget.MyGridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J11: search merchants by name, with history tags. */
public class SearchTest extends AppTestBase {

    /**
     * Fires IME_ACTION_SEARCH on the box as the keyboard would, then idles so the request goes
     * out.
     */
    static void search(SearchActivity screen, String name) {
        EditText box = screen.findViewById(R.id.search_et);
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
    }

    /** The history tag with that text (its text view, or its delete icon). */
    static View tag(SearchActivity screen, String text, boolean delete) {
        // Walks the flow layout's children and matches each child's tag text exactly; it returns
        // null when no tag has that text, which the end of the test uses to prove a deletion.
        ViewGroup tags = screen.findViewById(R.id.flow_layout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tv = tags.getChildAt(i).findViewById(R.id.item_search_tag_tv);
            if (tv.getText().toString().equals(text)) {
                return delete ? tags.getChildAt(i).findViewById(R.id.item_search_tag_delete) : tv;
            }
        }
        return null;
    }

    @Test
    public void searchShowsMerchantsAndKeepsTags() {
        SearchActivity screen = start(SearchActivity.class);
        MyGridView results = screen.findViewById(R.id.mgv2);
        search(screen, "视频");
        // The results load asynchronously; "视频" matches exactly two merchants.
        waitUntil(() -> results.getAdapter().getCount() == 2);
        String shown = screenText(screen);
        assertTrue(shown, shown.contains("腾讯视频") && shown.contains("优酷视频") && !shown.contains("王者荣耀"));
        search(screen, "王者");
        waitUntil(() -> results.getAdapter().getCount() == 1);
        assertTrue(screenText(screen).contains("王者荣耀"));
        // Newest tag first; a tag tap searches again.
        assertEquals("王者", ((TextView) tag(screen, "王者", false)).getText().toString());
        // Tapping an older tag searches again and puts its text back in the box.
        tag(screen, "视频", false).performClick();
        waitUntil(() -> results.getAdapter().getCount() == 2);
        assertEquals("视频", ((EditText) screen.findViewById(R.id.search_et)).getText().toString());
        // A result opens its recharge order screen.
        results.performItemClick(null, 0, 0);
        // The started screen gets the merchant as a Serializable "model" inside the "bundle"
        // extra.
        Business picked = (Business) shadowOf(screen).getNextStartedActivity().getBundleExtra("bundle").getSerializable("model");
        assertEquals("腾讯视频", picked.getBusinessName());
        // No match hides the results; deleting the tags clears the history.
        search(screen, "不存在的商家");
        waitUntil(() -> results.getAdapter().getCount() == 0);
        // With no match, the result area becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.search_cl).getVisibility());
        // One delete per search made above: three distinct tags in all.
        for (String t : new String[]{"不存在的商家", "王者", "视频"}) {
            tag(screen, t, true).performClick();
        }
        assertNull(tag(screen, "视频", false));
        assertEquals(View.GONE, screen.findViewById(R.id.flow_layout).getVisibility());
        // gets() returns null once the last tag is deleted.
        assertNull(StoreSearchUtils.init(RuntimeEnvironment.getApplication()).gets());
    }
}
