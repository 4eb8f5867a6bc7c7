package com.tallanex.liandongysy.activity;

public class ScanBankCardActivity extends BaseActivity {
}
