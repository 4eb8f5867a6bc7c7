package com.tallanex.liandongysy.dto;

/**
 * 业务配置（首页只声明了列表类型，未使用）
 */
public class PmsAppBusinessConfig {
}
