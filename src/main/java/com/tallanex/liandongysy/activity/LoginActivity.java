/*
 * Signs a merchant in with a mobile number and password by posting to "merchant/login" through the
 * inner NetContent task. On success it stores the entered values and an auto-login flag in
 * preferences, keeps the returned notice in a static field, and opens HomeActivity. The next
 * onCreate with the flag set refills the fields and logs in without a tap. Registration sends
 * credentials back through the activity result to prefill the fields, and "forgot password" opens
 * ForgetPasswordActivity with type "1".
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.LoginDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.dto.PmsAppNotice;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.view.HProgress;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    /** 登录返回的公告，首页显示 */
    public static PmsAppNotice notice;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.password_edit)
    EditText password_edit;
    private Context context = this;

    /**
     * Shows or dismisses the HProgress dialog and shows msg.obj as a long toast. Unlike the other
     * screens, it has no special case for any text code.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_dialog:
                    if (context != null) {
                        HProgress.show(context, null);
                    }
                    break;
                case R.id.ui_show_text:
                    if (context != null) {
                        AppToast.showLongText(context, msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        //自动登录
        if (BuildConfig.isBooleanPreferences("is_auto_login", false)) {
            phone_edit.setText(BuildConfig.getSharedPreferences("login_agentnum"));
            password_edit.setText(BuildConfig.getSharedPreferences("login_pwd"));
            requestLogin();
        }
    }

    @OnClick(R.id.login_text)
    public void toLogin() {
        // Fields are checked in order, phone then password. Only the first empty one is reported,
        // and no request is made. The text is not trimmed, so a single space passes.
        if (phone_edit.getText().toString().equals("")) {
            AppToast.showLongText(context, "请输入手机号");
        } else if (password_edit.getText().toString().equals("")) {
            AppToast.showLongText(context, "请输入密码");
        } else {
            requestLogin();
        }
    }

    @OnClick(R.id.register_text)
    public void toRegister() {
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(new Intent(context, RegisterActivity.class), 1);
    }

    @OnClick(R.id.forget_text)
    public void toForgetPassword() {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1 that carries data fills the fields, from the "name"
        // and "password" extras. It does not log in by itself.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            phone_edit.setText(data.getStringExtra("name"));
            password_edit.setText(data.getStringExtra("password"));
        }
    }

    /**
     * 登录
     */
    public void requestLogin() {
        // Fields go to map2string in insertion order: mobile, password, then signTime in epoch
        // milliseconds.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("mobile", phone_edit.getText().toString());
        map.put("password", password_edit.getText().toString());
        map.put("signTime", System.currentTimeMillis());
        String sigStr = RequestDataUtil.map2string(map);
        new NetContent(mHandler, sigStr).execute("merchant/login");
    }

    public class NetContent extends NetAsyncTask {
        private String mParams;
        private String result;

        public NetContent(Handler handler, String params) {
            super(handler);
            mParams = params;
            this.setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // params[0] is the "merchant/login" action. The raw body is kept in result, and the
            // method returns "0" when a body came back or "1" when it was null.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL,
                    params[0], mParams, context);
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // A null or empty body is skipped before parsing, so nothing happens and the screen
            // stays open.
            if (result != null && !"".equals(result)) {
                LoginDTO dto = MyGson.fromJson(context, result, LoginDTO.class);
                if (dto != null && "000000".equals(dto.getCode())) {
                    // The values are read from the fields when the response is handled, and the
                    // stored flag makes the next onCreate log in automatically.
                    BuildConfig.setSharedPreferences("login_agentnum", phone_edit.getText().toString());
                    BuildConfig.setSharedPreferences("login_pwd", password_edit.getText().toString());
                    BuildConfig.setBooleanPreferences("is_auto_login", true);
                    // The notice is null when the response has no data. Being static, it stays
                    // until the next successful login replaces it.
                    notice = dto.getData() != null ? dto.getData().getNotice() : null;
                    // finish() removes the login screen, so going back from HomeActivity does not
                    // return here.
                    startActivity(new Intent(context, HomeActivity.class));
                    finish();
                }
            }
        }
    }
}
