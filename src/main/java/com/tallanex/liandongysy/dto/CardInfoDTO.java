/*
 * Settlement-card reply carrying the card type code, card number, bank name and verification time,
 * all kept as raw strings.
 */
package com.tallanex.liandongysy.dto;

/**
 * card/clrCard 结算卡应答
 */
public class CardInfoDTO extends BaseDTO {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private String cardType; // 00 借记卡，01 贷记卡
        private String bankCardNum;
        private String bankName;
        /**
         * Kept as the server's string, because no date parsing happens here.
         */
        private String verifyTime;

        public String getCardType() { return cardType; }
        public String getBankCardNum() { return bankCardNum; }
        public String getBankName() { return bankName; }
        public String getVerifyTime() { return verifyTime; }
    }
}
