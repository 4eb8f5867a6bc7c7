package com.tallanex.liandongysy.zxing.activity;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
