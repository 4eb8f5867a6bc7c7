/*
 * Login reply whose data holds an optional notice, and data or notice is null when the reply
 * leaves it out.
 */
package com.tallanex.liandongysy.dto;

public class LoginDTO extends BaseDTO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PmsAppNotice notice;

        public PmsAppNotice getNotice() {
            return notice;
        }
    }
}
