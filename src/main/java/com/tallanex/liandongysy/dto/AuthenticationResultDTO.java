/*
 * Verification-info reply whose data splits into identity fields and image fields, and every
 * nested class exposes getters only.
 */
package com.tallanex.liandongysy.dto;

/**
 * merchant/queryVerifyInfo 应答
 */
public class AuthenticationResultDTO extends BaseDTO {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        /**
         * Null when the reply has no identityData, so check it before reading.
         */
        private IdentityData identityData;
        private ImgData imgData;

        public IdentityData getIdentityData() { return identityData; }
        public ImgData getImgData() { return imgData; }
    }

    /**
     * Holder details and verification state, with status and level kept as strings exactly as
     * sent.
     */
    public static class IdentityData {
        private String realName;
        private String idCardNum;
        private String faceVerifyStatus;
        private String level;
        private String sn;

        public String getRealName() { return realName; }
        public String getIdCardNum() { return idCardNum; }
        public String getFaceVerifyStatus() { return faceVerifyStatus; }
        public String getLevel() { return level; }
        public String getSn() { return sn; }
    }

    /**
     * One string for each identity card photo: front, back and hand-held.
     */
    public static class ImgData {
        private String idCardFront;
        private String idCardBack;
        private String idCardHandle;

        public String getIdCardFront() { return idCardFront; }
        public String getIdCardBack() { return idCardBack; }
        public String getIdCardHandle() { return idCardHandle; }
    }
}
