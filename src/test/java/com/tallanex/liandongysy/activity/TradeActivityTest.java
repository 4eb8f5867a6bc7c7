/*
 * Checks that the bills tab groups the merchant's trades by day, with a total for each day. Three
 * trades are recorded and one is moved to yesterday. The visible rows of the expandable list are
 * then read in order as "left right" strings and compared with the expected list.
 */
package com.tallanex.liandongysy.activity;

import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.tallanex.liandongysy.AppTestBase;
import com.tallanex.liandongysy.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.platform.Merchant;

import static com.tallanex.liandongysy.activity.HomeActivityTest.settle;
import static com.tallanex.liandongysy.activity.HomeActivityTest.tab;
import static org.junit.Assert.assertEquals;

/**
 * 交易标签页：终端上的刷卡交易按天分组显示
 */
@Config(qualifiers = "w360dp-h800dp")
public class TradeActivityTest extends AppTestBase {

    @Test
    public void billsShowTheTerminalsTradesByDay() {
        Merchant m = HomeActivityTest.setState(platform.addMerchant(MOBILE, PASSWORD), "60");
        platform.trade(MOBILE, new BigDecimal("8"), "刷卡消费");
        platform.trade(MOBILE, new BigDecimal("12.5"), "刷卡消费");
        platform.trade(MOBILE, new BigDecimal("30"), "刷卡消费");
        String yesterday = LocalDate.now().minusDays(1).toString();
        // The expected rows show that index 2 is the 8 trade, so the trades list holds the newest
        // trade first. Moving it to yesterday leaves 12.5 + 30 = 42.50 for today.
        m.trades.get(2).time = yesterday + " 10:00:00";

        HomeActivity home = login();
        click(home.findViewById(R.id.radio_userinfo));
        // The radio button switches the TabHost to tab index 1 before the bills activity is
        // fetched by its tag "tab2".
        assertEquals(1, ((TabHost) home.findViewById(R.id.tabhost)).getCurrentTab());
        TradeActivity bills = tab(home, "tab2", TradeActivity.class);
        settle();
        ExpandableListView list = bills.findViewById(R.id.trade_list);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only the rows laid out on screen, so the w360dp-h800dp config on
        // the class must leave room for all five rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText());
        }
        // Within each day the newest trade comes first, and every amount and total is shown with
        // two decimals.
        assertEquals(Arrays.asList(LocalDate.now() + " 共计:￥42.50", "刷卡消费 30.00", "刷卡消费 12.50",
                yesterday + " 共计:￥8.00", "刷卡消费 8.00"), rows);
    }
}
