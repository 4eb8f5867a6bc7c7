package com.tallanex.liandongysy.activity;

public class TradeActivity extends BaseActivity {
}
