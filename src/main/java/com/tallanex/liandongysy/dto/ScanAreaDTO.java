/*
 * One shape for all three region-level lookups: data is a list of name and code pairs.
 */
package com.tallanex.liandongysy.dto;

import java.util.List;

/**
 * cityInfo/provinces、cities、areas 应答
 */
public class ScanAreaDTO extends BaseDTO {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String name;
        private String code;

        public String getName() { return name; }
        public String getCode() { return code; }
    }
}
