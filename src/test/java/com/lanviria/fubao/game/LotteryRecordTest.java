/*
 * Robolectric tests cover LotteryRecordActivity's paged list and the row binding of
 * LotteryRecordAdapter. The paging test logs in as the seed account and reads the record total
 * from a one-item server page. It checks that the list shows a page of 20, grows to the total on
 * load-more, stays there on a further load-more and returns to 20 on refresh. The adapter test
 * binds two records through one recycled row view.
 */
package com.lanviria.fubao.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.ui.game.activity.LotteryRecordActivity;
import com.lanviria.fubao.ui.game.adapter.LotteryRecordAdapter;
import com.lanviria.fubao.ui.game.entity.LuckyRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** J19: the lottery records, 20 a page (the seed account has played more than 20 times). */
public class LotteryRecordTest extends AppTestBase {

    @Test
    public void recordsShowTwentyAPageLoadTheNextAndRefreshToTheFirst() {
        Context app = RuntimeEnvironment.getApplication();
        StoreUtils.init(app).setToken(Api.getInstance().login(app, "demo", "123456", 0).toBlocking().first().getData());
        // Page 1 with size 1 is asked for only to read the total; a total from 21 to 39 spans
        // exactly two pages of 20, so one load-more reaches it.
        int total = Integer.parseInt(Api.getInstance().getLotteryRecord(app, 1, 1).toBlocking().first().getData().getTotalElements());
        assertTrue(total > 20 && total < 40);

        LotteryRecordActivity records = start(LotteryRecordActivity.class);
        ListView list = records.findViewById(R.id.lv);
        SmartRefreshLayout refresh = records.findViewById(R.id.refersh);
        waitUntil(() -> list.getAdapter().getCount() == 20);
        String shown = screenText(records);
        assertTrue(shown.startsWith("抽奖记录\n"));
        // Rows show the amount with two decimals and the coin label, along with the record's
        // status.
        assertTrue(shown.contains("10.00福豆") && shown.contains("已完成"));

        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getCount() == total);
        // Past the last record, load-more only stops.
        assertTrue(refresh.autoLoadMore());
        // The idle gives any stray load time to land; the count must still equal the total.
        idle(200);
        assertEquals(total, list.getAdapter().getCount());

        refresh.autoRefresh();
        // Refresh drops the second page and shows only the first 20 again.
        waitUntil(() -> list.getAdapter().getCount() == 20);
    }

    @Test
    public void aRecordWithoutAnAmountShowsNoneInARecycledRow() {
        LuckyRecord spent = new LuckyRecord(), free = new LuckyRecord();
        spent.setAmount(10.0);
        spent.setCoin("FD");
        LotteryRecordAdapter adapter = new LotteryRecordAdapter(RuntimeEnvironment.getApplication());
        // free has neither amount nor coin set.
        adapter.refersh(Arrays.asList(spent, free));
        View row = adapter.getView(0, null, null);
        assertEquals("10.00福豆", ((TextView) row.findViewById(R.id.item_lottery_type)).getText().toString());
        // The list hands the first record's row back for the second.
        adapter.getView(1, row, null);
        // The recycled row had shown the first record's amount, so an empty text shows the adapter
        // clears it instead of leaving the old value.
        assertEquals("", ((TextView) row.findViewById(R.id.item_lottery_type)).getText().toString());
    }
}
