/*
 * Merchant verification reply with an overall status, an authorization link and two per-channel
 * statuses.
 */
package com.tallanex.liandongysy.dto;

/**
 * credit/queryVerifyShopInfo、credit/verifyShop 应答
 */
public class ScanRegisterResultDTO extends BaseDTO {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private String verifyStatus;
        /**
         * Status fields are raw strings, and only verifyStatusWx has its codes noted here.
         */
        private String wxAuthLink;
        private String verifyStatusWx; // 1 已授权，2 审核中
        private String verifyStatusAli;

        public String getVerifyStatus() { return verifyStatus; }
        public String getWxAuthLink() { return wxAuthLink; }
        public String getVerifyStatusWx() { return verifyStatusWx; }
        public String getVerifyStatusAli() { return verifyStatusAli; }
    }
}
