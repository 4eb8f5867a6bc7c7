/*
 * Reply where data is directly a list of mccNum and mccName pairs rather than an object.
 */
package com.tallanex.liandongysy.dto;

import java.util.List;

/**
 * mcc/queryMcc 应答
 */
public class MccDTO extends BaseDTO {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String mccNum;
        private String mccName;

        public String getMccNum() { return mccNum; }
        public String getMccName() { return mccName; }
    }
}
