/*
 * Hosts three child activities as tabs inside a TabHost driven by a RadioGroup, and keeps the
 * selected tab in the static field type so the intent extra, radio clicks and onResume stay in
 * step. On creation it requests storage, phone, camera and phone-state permissions. On each resume
 * it reselects the tab from type and, until a notice has been shown, tries to display the notice
 * held in LoginActivity.notice. The notice's close value decides whether the dialog's button only
 * dismisses or also finishes the activity.
 */
package com.tallanex.liandongysy.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.app.InitApplication;
import com.tallanex.liandongysy.dto.PmsAppBusinessConfig;
import com.tallanex.liandongysy.dto.PmsAppNotice;
import com.tallanex.liandongysy.permission.PermissionCallbacks;
import com.tallanex.liandongysy.permission.PermissionTools;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.view.AdPopUpDialog;
import com.tallanex.liandongysy.view.CommentTipDialog;

import java.math.BigDecimal;
import java.util.List;

public class HomeActivity extends ActivityGroup implements PermissionCallbacks {

    @BindView(R.id.tabhost)
    TabHost mTabHost;
    @BindView(R.id.radiogroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.radio_home)
    RadioButton radio_home;
    @BindView(R.id.radio_setting)
    RadioButton radio_setting;
    @BindView(R.id.radio_userinfo)
    RadioButton radio_userinfo;
    /**
     * Static, so the value outlives this instance and is visible to other classes; its values 0, 1
     * and 2 are tab indexes and must match the order in addTabIntent.
     */
    public static int type;
    private InputMethodManager mInputManager;
    private long mExitTime = 0;
    private Activity mContext = this;
    private boolean haveInstallPermission;
    private boolean mFirstEnter = true;
    private PermissionTools permissionTools;
    public static final String CLICK_RECEIVED_ACTION = "click_action";
    private List<PmsAppBusinessConfig> list;
    private List<PmsAppBusinessConfig> businessTopList;
    private List<PmsAppBusinessConfig> businessMiddleList;
    private String targetUrl;
    private List<PmsAppNotice> homePageImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        InitApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // Publishes this activity through a static field of the app's own BuildConfig class.
        BuildConfig.HOME_CONTEXT = this;
        // Intent-based tabs need the LocalActivityManager; without this setup, addTab with an
        // intent throws IllegalStateException.
        mTabHost.setup(getLocalActivityManager());
        mTabHost.getTabWidget().setStripEnabled(false);
        // A missing extra falls back to 0, the home tab.
        type = getIntent().getIntExtra("type", 0);
        addTabIntent();
        mInputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each radio button writes its index into type before switching, so onResume can restore
        // the same tab later.
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.radio_home:
                                type = 0;
                                mTabHost.setCurrentTab(0);
                                break;
                            case R.id.radio_userinfo:
                                type = 1;
                                mTabHost.setCurrentTab(1);
                                break;
                            case R.id.radio_setting:
                                type = 2;
                                mTabHost.setCurrentTab(2);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Request code 99 identifies this batch in the PermissionCallbacks methods below.
        permissionTools = new PermissionTools.Builder(mContext)
                .setRequestCode(99)
                .setOnPermissionCallbacks(this)
                .build();
        //检查读写SD卡、电话及相机权限
        permissionTools
                .requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE);

    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
    /**
     * Set only when a notice exists, so with no notice showDialog runs again on every resume, and
     * once shown the notice is not shown again for this instance.
     */
    private boolean isShow=false;
    @Override
    protected void onResume() {
        super.onResume();
        // TabHost ignores an index outside 0 to 2; checking a radio below fires the listener,
        // which sets the same type and tab again.
        mTabHost.setCurrentTab(type);
        if(!isShow){
            showDialog();
        }
        // No default branch, so an out-of-range type leaves the radio selection untouched.
        switch (type) {
            case 0:
                radio_home.setChecked(true);
                break;

            case 1:
                radio_userinfo.setChecked(true);
                break;
            case 2:
                radio_setting.setChecked(true);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 跳转到设置-允许安装未知来源-页面
     */
    private void startInstallPermissionSettingActivity() {
        // The "package:" URI limits the settings page to this app; the result returns to
        // onActivityResult with request code 10086.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }

    private void showDialog() {
        PmsAppNotice pmsAppNotice=LoginActivity.notice;
        // The dialog is built on every call but shown only when a notice exists.
        final CommentTipDialog dailog = new CommentTipDialog(mContext, R.style.mydialog);
        if(pmsAppNotice!=null) {
            isShow=true;
            dailog.show();
            // Back cannot close it, so the button is the only way out.
            dailog.setCancelable(false);
            // compareTo ignores scale, so close values 0 and 0.00 both give a button that only
            // dismisses; any other value makes the button dismiss and finish this activity.
            if (pmsAppNotice.getClose().compareTo(BigDecimal.ZERO)==0) {
                dailog.setTipInfo("公告",pmsAppNotice.getContent(),"确定");
                dailog.setClicklistener(new CommentTipDialog.ClickListenerInterface() {
                    @Override
                    public void doClickListener() {
                        dailog.dismiss();
                    }
                });
            } else {
                dailog.setTipInfo("公告",pmsAppNotice.getContent(),"退出");
                dailog.setClicklistener(() -> {
                    dailog.dismiss();
                    finish();
                });
            }
        }
    }

    AdPopUpDialog adDialog;
    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the ad dialog from staying attached while the activity is not in
        // front.
        if (adDialog != null) {
            adDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adDialog != null) {
            adDialog.dismiss();
        }
    }

    private void addTabIntent() {
        // Tab order fixes the indexes: 0 HomePayActivity, 1 TradeActivity (radio_userinfo), 2
        // SettingActivity (radio_setting).
        Intent homeIntent = new Intent(this, HomePayActivity.class);
        mTabHost.addTab(buildTabSpec("tab1", "0", homeIntent));
        Intent billIntent = new Intent(this, TradeActivity.class);
        mTabHost.addTab(buildTabSpec("tab2", "1", billIntent));
        Intent setIntent = new Intent(this, SettingActivity.class);
        mTabHost.addTab(buildTabSpec("tab3", "2", setIntent));
    }

    /**
     * The tag names the tab inside TabHost, and lable becomes a plain text indicator.
     */
    private TabHost.TabSpec buildTabSpec(String tag, String lable, Intent intent) {
        return mTabHost.newTabSpec(tag).setIndicator(lable).setContent(intent);
    }
}
