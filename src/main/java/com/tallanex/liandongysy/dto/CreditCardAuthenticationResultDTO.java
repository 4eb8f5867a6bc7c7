/*
 * Reply listing verified credit cards: data wraps a list of per-card entries with bank name,
 * verification time, card number and type.
 */
package com.tallanex.liandongysy.dto;

import java.util.List;

/**
 * credit/query 已认证信用卡列表应答
 */
public class CreditCardAuthenticationResultDTO extends BaseDTO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Null if the reply has no list, while an empty JSON array gives an empty list instead.
         */
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String bankName;
            private String verifyTime;
            private String bankCardNum;
            private String cardType;

            public String getBankName() { return bankName; }
            public String getVerifyTime() { return verifyTime; }
            public String getBankCardNum() { return bankCardNum; }
            public String getCardType() { return cardType; }
        }
    }
}
