/*
 * Home page reply that bundles three lists (function tiles, news, banners) with the transaction
 * amount and count, a check message, thMsg and the user name.
 */
package com.tallanex.liandongysy.dto;

import java.util.List;

/**
 * index 首页应答（反馈、变卡、信用卡认证也只读 code/msg）
 */
public class HomeDTO extends BaseDTO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Each list is null when its key is absent, so iterate only after a null check.
         */
        private List<BfListBean> bfList;
        private List<NewsBean> news;
        private List<BannersBean> banners;
        /**
         * Totals arrive as strings, and no numeric parsing is done in this class.
         */
        private String transAmount;
        private String transCount;
        private String checkMessage;
        /**
         * thMsg is passed through unchanged, and this class does not interpret it.
         */
        private String thMsg;
        private String userName;

        public List<BfListBean> getBfList() { return bfList; }
        public List<NewsBean> getNews() { return news; }
        public List<BannersBean> getBanners() { return banners; }
        public String getTransAmount() { return transAmount; }
        public String getTransCount() { return transCount; }
        public String getCheckMessage() { return checkMessage; }
        public String getThMsg() { return thMsg; }
        public String getUserName() { return userName; }

        /** 功能格：code A001~A004，extends2 状态 */
        public static class BfListBean {
            private String code;
            private String extends2;
            private String imageUrl;

            public String getCode() { return code; }
            public String getExtends2() { return extends2; }
            public String getImageUrl() { return imageUrl; }
        }

        /**
         * One news line: the message text and its time string as sent.
         */
        public static class NewsBean {
            private String message;
            private String time;

            public String getMessage() { return message; }
            public String getTime() { return time; }
        }

        /**
         * Banner image, target address and title, all strings.
         */
        public static class BannersBean {
            private String imageUrl;
            private String targetUrl;
            private String title;

            public String getImageUrl() { return imageUrl; }
            public String getTargetUrl() { return targetUrl; }
            public String getTitle() { return title; }
        }
    }
}
