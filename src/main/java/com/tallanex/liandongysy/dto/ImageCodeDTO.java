package com.tallanex.liandongysy.dto;

/**
 * 只读 code 的应答（注册、信用卡认证短信）
 */
public class ImageCodeDTO extends BaseDTO {
}
