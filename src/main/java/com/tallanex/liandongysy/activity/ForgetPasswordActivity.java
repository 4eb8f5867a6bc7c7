/*
 * Resets the password with a phone number, an SMS code and a new password, and is titled for
 * changing the password when opened with type "0". Both requests go through NetContent. Type 1
 * asks for the code and on success starts a countdown on the code button. Type 2 resets the
 * password, updates the saved login password when the phone matches the stored account, and closes
 * the screen. Text sent to mHandler clears the entered code and stops the countdown.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.BaseDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeCount;
import com.tallanex.liandongysy.view.HProgress;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 忘记密码 / 修改密码（type 为 "0" 时从设置进入）
 */
public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.message_code_edit)
    EditText message_code_edit;
    @BindView(R.id.password_edit)
    EditText password_edit;
    @BindView(R.id.get_message_code)
    Button get_message_code;
    private Context context = this;
    /**
     * Created on the first successful code request and bound to the code button. onDestroy cancels
     * it.
     */
    private TimeCount mTime;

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
                // Any text message clears the entered code and cancels and refreshes the countdown
                // before showing the text.
                case R.id.ui_show_text:
                    if (context != null) {
                        message_code_edit.setText("");
                        if (mTime != null) {
                            mTime.cancel();
                            mTime.refresh();
                        }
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
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        if ("0".equals(getIntent().getStringExtra("type"))) {
            title_text.setText("修改密码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running once the screen is gone.
        if (mTime != null) {
            mTime.cancel();
        }
    }

    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }

    @OnClick(R.id.get_message_code)
    public void getMessageCode() {
        // Only an empty phone field is rejected before the request.
        if (phone_edit.getText().toString().equals("")) {
            AppToast.showLongText(context, "请输入手机号");
        } else {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("mobile", phone_edit.getText().toString());
            map.put("signTime", System.currentTimeMillis());
            map.put("uuid", "");
            // Type 1 marks this as the code request, so a successful reply starts the countdown.
            new NetContent(mHandler, 1, RequestDataUtil.map2string(map)).execute("validate/code/mobile");
        }
    }

    @OnClick(R.id.submit_text)
    public void submit() {
        // Checks the phone, the code and the new password in that order, and only the first empty
        // one is reported.
        if (phone_edit.getText().toString().equals("")) {
            AppToast.showLongText(context, "请输入手机号");
        } else if (message_code_edit.getText().toString().equals("")) {
            AppToast.showLongText(context, "请输入验证码");
        } else if (password_edit.getText().toString().equals("")) {
            AppToast.showLongText(context, "请输入新密码");
        } else {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("mobile", phone_edit.getText().toString());
            map.put("password", password_edit.getText().toString());
            map.put("signTime", System.currentTimeMillis());
            map.put("verifyCode", message_code_edit.getText().toString());
            // Type 2 marks this as the reset request, handled in the else branch of handleResult.
            new NetContent(mHandler, 2, RequestDataUtil.map2string(map)).execute("merchant/resetPassword");
        }
    }

    public class NetContent extends NetAsyncTask {
        private String mParams;
        private String result;
        private int type;

        public NetContent(Handler handler, int type, String params) {
            super(handler);
            mParams = params;
            this.type = type;
            this.setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL,
                    params[0], mParams, context);
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            BaseDTO dto = MyGson.fromJson(context, result, BaseDTO.class);
            // Only the success code acts here. Other replies leave the screen as it is.
            if (dto != null && "000000".equals(dto.getCode())) {
                if (type == 1) {
                    // The TimeCount is reused across requests, so each new code restarts the same
                    // countdown.
                    if (mTime == null) {
                        mTime = new TimeCount(get_message_code);
                    }
                    mTime.start();
                } else {
                    // The saved password is overwritten only when the phone equals the stored
                    // login account, so the remembered login matches the new password.
                    if (phone_edit.getText().toString().equals(BuildConfig.getSharedPreferences("login_agentnum"))) {
                        BuildConfig.setSharedPreferences("login_pwd", password_edit.getText().toString());
                    }
                    AppToast.showLongText(context, "密码修改成功");
                    finish();
                }
            }
        }
    }
}
