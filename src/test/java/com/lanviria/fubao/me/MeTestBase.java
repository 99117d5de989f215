package com.lanviria.fubao.me;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.RuntimeEnvironment;

/** Signs a new user in and stores the user as the Me tab does after its details call. */
public abstract class MeTestBase extends AppTestBase {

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
