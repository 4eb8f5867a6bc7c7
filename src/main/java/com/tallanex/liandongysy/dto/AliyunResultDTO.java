/*
 * Identity card front-side recognition result, reduced to the holder's name and number.
 */
package com.tallanex.liandongysy.dto;

/**
 * 阿里云身份证(正面)识别结果
 */
public class AliyunResultDTO {
    private String name;
    private String num;

    public String getName() { return name; }
    public String getNum() { return num; }
}
