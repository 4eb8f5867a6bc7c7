package com.tallanex.liandongysy.activity;

public class MagneticStripeCardAuthenticationActivity extends BaseActivity {
}
