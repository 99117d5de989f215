package com.lanviria.fubao.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.ui.game.activity.LotteryRecordActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J19: the lottery records, 20 a page (the seed account has played more than 20 times). */
public class LotteryRecordTest extends AppTestBase {

    @Test
    public void recordsShowTwentyAPageLoadTheNextAndRefreshToTheFirst() {
        Context app = RuntimeEnvironment.getApplication();
        StoreUtils.init(app).setToken(Api.getInstance().login(app, "demo", "123456", 0).toBlocking().first().getData());
        int total = Integer.parseInt(Api.getInstance().getLotteryRecord(app, 1, 1).toBlocking().first().getData().getTotalElements());
        assertTrue(total > 20 && total < 40);

        LotteryRecordActivity records = start(LotteryRecordActivity.class);
        ListView list = records.findViewById(R.id.lv);
        SmartRefreshLayout refresh = records.findViewById(R.id.refersh);
        waitUntil(() -> list.getAdapter().getCount() == 20);
        String shown = screenText(records);
        assertTrue(shown.startsWith("抽奖记录\n"));
        assertTrue(shown.contains("10.00福豆") && shown.contains("已完成"));

        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getCount() == total);
        // Past the last record, load-more only stops.
        assertTrue(refresh.autoLoadMore());
        idle(200);
        assertEquals(total, list.getAdapter().getCount());

        refresh.autoRefresh();
        waitUntil(() -> list.getAdapter().getCount() == 20);
    }
}
