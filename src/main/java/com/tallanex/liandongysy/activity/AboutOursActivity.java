/*
 * Shows the about screen: onCreate binds the info text and back button through ButterKnife,
 * registers the activity with the application instance, then writes the version line; the back
 * button closes the screen.
 */
package com.tallanex.liandongysy.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.app.InitApplication;
import com.tallanex.liandongysy.utils.ConfigManager;

/**
 * 版本信息显示
 */
public class AboutOursActivity extends BaseActivity {
    @BindView(R.id.tv_info)
    TextView mTv_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_ours);
        ButterKnife.bind(this);
        InitApplication.getInstance().addActivity(this);
        String version = ConfigManager.getVersionName();
        // Joins the version label, app name and version in brackets, so version 1.2.0 ends the
        // text with "(1.2.0)".
        mTv_info.setText(getString(R.string.version) + getString(R.string.app_name) + "(" + version + ")");
    }

    //关闭页面
    @OnClick(R.id.back)
    public void finishThis() {
        this.finish();
    }
}
