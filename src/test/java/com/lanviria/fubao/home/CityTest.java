package com.lanviria.fubao.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.home.activity.LocationCityActivity;
import com.lljjcoder.style.citylist.CityListSelectActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J3 city: the picker's choice is stored and shown on Home. */
public class CityTest extends AppTestBase {

    /** Picks the city at that row in the picker the activity asked for and hands the result back. */
    static void pick(Activity from, int row) {
        while (shadowOf(from).peekNextStartedActivityForResult() != null
                && shadowOf(from).peekNextStartedActivityForResult().intent.getComponent() == null) {
            shadowOf(from).getNextStartedActivityForResult();
        }
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = start(CityListSelectActivity.class, asked.intent);
        ViewGroup page = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) page.getChildAt(1);
        list.performItemClick(null, row, row);
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(100);
    }

    @Test
    public void aPickedCityIsStoredAndShown() {
        MainActivity main = HomeTest.openHome();
        idle(600);
        main.findViewById(R.id.home_location).performClick();
        pick(main, 1);
        assertEquals("上海", StoreUtils.init(RuntimeEnvironment.getApplication()).getLocation());
        assertEquals("上海", ((TextView) main.findViewById(R.id.home_location)).getText().toString());
        // Requests now carry it: the server records it with the next login.
        String uid = "test_" + signInNewUser();
        Api.getInstance().login(main, uid, uid, 1).toBlocking().first();
        assertEquals("上海", Api.getInstance().queryLoginRecord(main, 1, 10).toBlocking().first()
                .getData().getContent().get(0).getLocation());

        // LocationCityActivity, started directly, opens the picker and shows the choice.
        LocationCityActivity direct = start(LocationCityActivity.class);
        pick(direct, 0);
        assertEquals("城市： 北京", ShadowToast.getTextOfLatestToast());
    }
}
