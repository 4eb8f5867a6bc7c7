package com.tallanex.liandongysy.activity;

public class CreditCardAuthenticationResultActivity extends BaseActivity {
}
