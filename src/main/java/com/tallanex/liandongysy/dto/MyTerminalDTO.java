/*
 * Terminal info reply: bind status code, the bound user's name and mobile, and the sn value, all
 * strings.
 */
package com.tallanex.liandongysy.dto;

/**
 * terminal/info 应答
 */
public class MyTerminalDTO extends BaseDTO {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private String bindStatus; // 1 已绑定
        private String userName;
        private String mobile;
        private String sn;

        public String getBindStatus() { return bindStatus; }
        public String getUserName() { return userName; }
        public String getMobile() { return mobile; }
        public String getSn() { return sn; }
    }
}
