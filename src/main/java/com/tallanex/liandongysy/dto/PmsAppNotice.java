/*
 * Notice carried in the login reply; close is a BigDecimal, so compare it with compareTo, because
 * equals also compares scale (1 and 1.0 differ).
 */
package com.tallanex.liandongysy.dto;

import java.math.BigDecimal;

/**
 * 登录应答中的公告：close 0 可关闭，1 退出
 */
public class PmsAppNotice {
    private BigDecimal close;
    private String content;

    public BigDecimal getClose() { return close; }
    public String getContent() { return content; }
}
