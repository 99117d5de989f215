package com.lanviria.fubao.me;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.utils.DataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Signs a new user in and stores the user as the Me tab does after its details call. */
public abstract class MeTestBase extends AppTestBase {

    /** DataUtil.isFastClick keeps the last click of the test before, which may be under 500 ms ago. */
    @Before
    public void clicksAllowed() throws Exception {
        Field last = DataUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static User signIn() {
        signInNewUser();
        User user = Api.getInstance().queryUserDetails(app()).toBlocking().first().getData();
        user.setToken(token());
        StoreUtils.init(app()).storeUser(user);
        return user;
    }

    static int rows(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    /** Waits for the first page, pulls up for the next one and waits for it. */
    static void pages(Activity activity, int listId, int first, int all) {
        waitUntil(() -> rows(activity, listId) == first);
        ((SmartRefreshLayout) activity.findViewById(R.id.refersh)).autoLoadMore();
        waitUntil(() -> rows(activity, listId) == all);
    }
}
