/*
 * Tests the withdrawal record list: filtering by month through the date wheel, paging by pull-up,
 * retrying a failed page and refreshing by pull-down. openWith funds the wallet, makes count
 * withdrawals of 1.00 through the signed API and opens the list from the account balance page.
 * rows() then reports how many records the list shows. The sum label is checked against the total
 * of the withdrawals made.
 */
package com.tallanex.liandongysy.activity;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.view.wheelview.WheelDataView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class WithdrawalRecordActivityTest extends WalletTestBase {

    /** 钱包里有 1000 元并已提现 count 笔 1.00 元后，从账户余额页打开提现记录 */
    private WithdrawalRecordActivity openWith(int count) throws Exception {
        SettingActivity s = settings();
        // The 1000 credit covers every withdrawal these tests make, at most 25 of 1.00 each.
        platform.trade(MOBILE, new BigDecimal("1000"), "1");
        for (int i = 0; i < count; i++) {
            post("merchant/wallet/walletWithdrawal", "amount", "1.00");
        }
        AccountBalanceActivity a = open(s, R.id.ly_account_balance, AccountBalanceActivity.class);
        return open(a, R.id.withdrawal_record, WithdrawalRecordActivity.class);
    }

    private static int rows(WithdrawalRecordActivity r) {
        RecyclerView list = r.findViewById(R.id.list_details);
        // A hidden list counts as zero rows, so an empty month, where the list is hidden and
        // empty_layout is shown, reads as 0 rather than whatever the adapter still holds.
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
    }

    /** 在刷新布局上竖直拖动 dy（正为下拉） */
    private static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        // The start point keeps the whole drag at positive y: dy = -300 runs from y = 320 up to
        // 20, and dy = 300 runs from 20 down to 320.
        float y = dy > 0 ? 20 : 20 - dy;
        // The down, move and up events share downTime t and are spaced 50 ms apart in event time.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y + dy, 0));
        idle();
    }

    /** 打开日期轮，年份前后移 years 后确定 */
    private static void pickMonth(WithdrawalRecordActivity r, int years) {
        click(r.findViewById(R.id.choice_time_layout));
        Dialog d = ShadowDialog.getLatestDialog();
        WheelDataView year = d.findViewById(R.id.year);
        // The wheel moves by item index, so years = -1 selects the item before the current one,
        // which the assertion below expects to be the previous year.
        year.setCurrentItem(year.getCurrentItem() + years);
        click(d.findViewById(R.id.set));
    }

    @Test
    public void showsTheMonthAndAnotherMonthByTheWheel() throws Exception {
        WithdrawalRecordActivity r = openWith(2);
        await(() -> rows(r) == 2);
        assertEquals("提现：¥2.00", text(r, R.id.sum_money));
        Calendar c = Calendar.getInstance();
        // The month comes from the same Calendar as the year and is padded to two digits, so March
        // gives "03月".
        String month = String.format("%02d月", c.get(Calendar.MONTH) + 1);
        pickMonth(r, -1);
        await(() -> r.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals((c.get(Calendar.YEAR) - 1) + "年" + month, text(r, R.id.time_text));
        assertEquals("提现：¥0.00", text(r, R.id.sum_money));
        // Moving by 0 confirms whatever year the wheel opens on, and the expected current year
        // shows that the wheel opens on the current year again rather than on the last choice.
        pickMonth(r, 0);
        await(() -> rows(r) == 2);
        assertEquals(c.get(Calendar.YEAR) + "年" + month, text(r, R.id.time_text));
    }

    @Test
    public void pullUpLoadsTheNextPage() throws Exception {
        WithdrawalRecordActivity r = openWith(25);
        // Of the 25 records only 20 appear at first, so the first page holds 20 and the pull-up
        // has to fetch the other 5.
        await(() -> rows(r) == 20);
        RecyclerView list = r.findViewById(R.id.list_details);
        // Scrolling to the last loaded row puts the list at its end, where the upward drag below
        // can trigger loading the next page.
        list.scrollToPosition(19);
        idle();
        pull(r.findViewById(R.id.smart_refresh_layout), -300);
        await(() -> rows(r) == 25);
        // After paging the sum covers all 25 withdrawals of 1.00.
        assertEquals("提现：¥25.00", text(r, R.id.sum_money));
    }

    @Test
    public void failedPullUpKeepsTheRecordsAndRetriesTheSamePage() throws Exception {
        WithdrawalRecordActivity r = openWith(25);
        await(() -> rows(r) == 20);
        RecyclerView list = r.findViewById(R.id.list_details);
        list.scrollToPosition(19);
        idle();
        // Expiring the session makes the next page request fail. The list must keep its 20 rows,
        // and the second pull must still reach 25, so the failed page is requested again rather
        // than skipped.
        platform.expire(MOBILE);
        pull(r.findViewById(R.id.smart_refresh_layout), -300);
        await(() -> "登录超时".equals(toast()));
        assertEquals(20, rows(r));
        // Login on the platform opens a new session for this mobile number, so the app's next
        // request succeeds again.
        post("merchant/login", "mobile", MOBILE, "password", PASSWORD);
        pull(r.findViewById(R.id.smart_refresh_layout), -300);
        await(() -> rows(r) == 25);
    }

    @Test
    public void pullDownRefreshes() throws Exception {
        WithdrawalRecordActivity r = openWith(1);
        await(() -> rows(r) == 1);
        post("merchant/wallet/walletWithdrawal", "amount", "2.50");
        pull(r.findViewById(R.id.smart_refresh_layout), 300);
        await(() -> rows(r) == 2);
        // The 1.00 made before opening plus the 2.50 added afterwards gives 3.50, which the list
        // shows only after the pull-down refresh.
        assertEquals("提现：¥3.50", text(r, R.id.sum_money));
    }
}
