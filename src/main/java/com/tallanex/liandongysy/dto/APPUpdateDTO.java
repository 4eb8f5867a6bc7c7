/*
 * Version-update reply: BaseDTO's code and msg, plus a data block with the version id, download
 * address, update flag and text to show.
 */
package com.tallanex.liandongysy.dto;

/**
 * version/appUpdate 应答
 */
public class APPUpdateDTO extends BaseDTO {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private String versionId;
        private String downloadUrl;
        private String updateFlag; // 0 可选，1 强制
        private String updateInfo;

        public String getVersionId() { return versionId; }
        public String getDownloadUrl() { return downloadUrl; }
        public String getUpdateFlag() { return updateFlag; }
        public String getUpdateInfo() { return updateInfo; }
    }
}
