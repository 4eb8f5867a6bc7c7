/*
 * Card recognition result that carries only card_num, without BaseDTO's code and msg.
 */
package com.tallanex.liandongysy.dto;

/**
 * 阿里云银行卡识别结果
 */
public class ALiBankCardResultDTO {
    private String card_num;

    public String getCard_num() { return card_num; }
}
