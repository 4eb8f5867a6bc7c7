/*
 * Result code and message shared by the reply classes that extend it.
 */
package com.tallanex.liandongysy.dto;

public class BaseDTO {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
