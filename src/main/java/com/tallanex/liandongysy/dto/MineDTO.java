/*
 * User-center reply with verification statuses, short name, service phone, mobile and level, all
 * as strings.
 */
package com.tallanex.liandongysy.dto;

/**
 * uc 用户中心应答
 */
public class MineDTO extends BaseDTO {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        /**
         * Status values stay raw strings, and their meanings are not defined in this class.
         */
        private String bankVerifyStatus;
        private String idVerifyStatus;
        private String shortName;
        private String serviceTelNum;
        private String mobile;
        private String level;

        public String getBankVerifyStatus() { return bankVerifyStatus; }
        public String getIdVerifyStatus() { return idVerifyStatus; }
        public String getShortName() { return shortName; }
        public String getServiceTelNum() { return serviceTelNum; }
        public String getMobile() { return mobile; }
        public String getLevel() { return level; }
    }
}
