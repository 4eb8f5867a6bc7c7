/*
 * Reply listing stored cards, each entry with bank name, verification time, card number, type code
 * and holder name.
 */
package com.tallanex.liandongysy.dto;

import java.util.List;

/**
 * magstripe/query 应答
 */
public class MagneticStripeCardResultDTO extends BaseDTO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Null when the reply has no list, and entries follow the JSON array order.
         */
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String bankName;
            private String verifyTime;
            private String bankCardNum;
            private String cardType; // 1 信用卡，2 磁条卡
            /**
             * Unlike CreditCardAuthenticationResultDTO entries, these also carry realName.
             */
            private String realName;

            public String getBankName() { return bankName; }
            public String getVerifyTime() { return verifyTime; }
            public String getBankCardNum() { return bankCardNum; }
            public String getCardType() { return cardType; }
            public String getRealName() { return realName; }
        }
    }
}
