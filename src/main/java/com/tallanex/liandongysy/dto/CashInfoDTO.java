/*
 * One data shape shared by the wallet and service-fee replies, so a given reply may fill only some
 * of these fields and leave the rest null.
 */
package com.tallanex.liandongysy.dto;

/**
 * 钱包(merchant/wallet/*)与服务费(balance/*)应答
 */
public class CashInfoDTO extends BaseDTO {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        /**
         * Amounts stay strings, so callers format or parse them themselves.
         */
        private String walletAmount;
        private String walletFlag; // 0 自动结算开，1 关
        private String clrMerc;
        private String bankName;
        private String amount;
        private String bankCardNum;

        public String getWalletAmount() { return walletAmount; }
        public String getWalletFlag() { return walletFlag; }
        public String getClrMerc() { return clrMerc; }
        public String getBankName() { return bankName; }
        public String getAmount() { return amount; }
        public String getBankCardNum() { return bankCardNum; }
    }
}
