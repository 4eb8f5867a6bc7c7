/*
 * Trade list reply that nests per-day groups, each with a date, a day total and that day's trades.
 */
package com.tallanex.liandongysy.dto;

import java.util.List;

/**
 * trade/list 应答，按天分组，最近的在前
 */
public class TradeDTO extends BaseDTO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String date;
            private String dayTradeTotal;
            /**
             * Trades inside a group keep the JSON order; this class neither sorts nor sums them,
             * so dayTradeTotal is whatever the server sent.
             */
            private List<TradesBean> trades;

            public String getDate() { return date; }
            public String getDayTradeTotal() { return dayTradeTotal; }
            public List<TradesBean> getTrades() { return trades; }
        }

        public static class TradesBean {
            private String tradeType;
            private String amount;

            public String getTradeType() { return tradeType; }
            public String getAmount() { return amount; }
        }
    }
}
