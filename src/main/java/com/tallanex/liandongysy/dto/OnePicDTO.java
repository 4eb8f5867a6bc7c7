/*
 * Upload reply whose data is a plain string, not a nested object.
 */
package com.tallanex.liandongysy.dto;

/**
 * image/upload 应答，data 为图片地址
 */
public class OnePicDTO extends BaseDTO {
    private String data;

    public String getData() { return data; }
}
