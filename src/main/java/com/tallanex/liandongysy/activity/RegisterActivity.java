/*
 * Runs a phone-number registration screen. The user first asks for an SMS code, then sends phone,
 * code and password once the agreement box is ticked. Each request is built as an ordered map,
 * flattened by RequestDataUtil.map2string and posted through the inner NetContent task. The task's
 * type (1 for the code, 2 for registration) picks the branch of handleResult that reads the reply.
 * The shared mHandler shows and hides the progress dialog and handles message text. A successful
 * registration hands the phone and password back to the caller as the activity result.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.BaseDTO;
import com.tallanex.liandongysy.dto.ImageCodeDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeCount;
import com.tallanex.liandongysy.view.HProgress;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.message_code_edit)
    EditText message_code_edit;
    @BindView(R.id.password_edit)
    EditText password_edit;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.get_message_code)
    Button get_message_code;
    /**
     * Holds the activity itself; the handler and NetContent use it for toasts, the progress dialog
     * and the HTTP call.
     */
    private Context context = this;
    private String uuid = "";
    /**
     * Countdown tied to the code button. It is created on the first accepted code request and
     * reused after that; onDestroy and the ui_show_text path cancel it.
     */
    private TimeCount mTime;


    /**
     * This handler is given to every NetContent task, and it switches on resource ids used as
     * message codes.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_dialog:
                    if (context != null){
                        HProgress.show(context, null);
                    }
                    break;
                // A text message clears the typed code, enables the code button again and stops
                // and refreshes any running countdown, so the user can ask for a new code; msg.obj
                // must be non-null because toString is called on it.
                case R.id.ui_show_text:
                    if (context != null){
                        message_code_edit.setText("");
                        get_message_code.setEnabled(true);
                        if (mTime != null){
                            mTime.cancel();
                            mTime.refresh();
                        }
                        AppToast.showLongText(context,msg.obj.toString());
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
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTime stays null if no code request was ever accepted.
        if (mTime != null) {
            mTime.cancel();
        }
    }

    @OnClick(R.id.back)
    public void finishThis(){
        finish();
    }


    /**
     * 获取短信验证码
     */
    @OnClick(R.id.get_message_code)
    public void getMessageCode(){
        // Only emptiness is checked here. The button is disabled before the request goes out, so a
        // second tap cannot start a parallel request.
        if(phone_edit.getText().toString().equals("")){
            AppToast.showLongText(context,"请输入手机号");
        }else{
            get_message_code.setEnabled(false);
            requestMessageCode();
        }
    }

    /**
     * 用户服务协议
     */
    @OnClick(R.id.policy)
    public void toPolicy(){
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("targetUrl", "https://merchant.example/merchant/promise/protocol.html");
        intent.putExtra("title", "联动云收银用户服务协议");
        startActivity(intent);
    }


    /**
     * 注册
     */
    @OnClick(R.id.register_text)
    public void toRegister(){
        // Checks run in order and only the first failing one is reported; for example, an empty
        // phone and an empty password show only the phone prompt.
        if(phone_edit.getText().toString().equals("")){
            AppToast.showLongText(context,"请输入手机号");
        }else if(message_code_edit.getText().toString().equals("")){
            AppToast.showLongText(context,"请输入验证码");
        }else if(password_edit.getText().toString().equals("")){
            AppToast.showLongText(context,"请输入密码");
        }else if(!checkBox.isChecked()){
            AppToast.showLongText(context,"请阅读并同意联动云收银用户服务协议");
        }else{
            requestRegister();
        }
    }

    /**
     * 请求短信验证码
     */
    public void requestMessageCode(){
        // LinkedHashMap keeps insertion order, so map2string receives mobile, signTime and uuid in
        // that order; signTime is the current time in milliseconds.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("mobile", phone_edit.getText().toString());
        map.put("signTime", System.currentTimeMillis());
        map.put("uuid", uuid);
        String sigStr = RequestDataUtil.map2string(map);
        // Type 1 sends the reply to the SMS-code branch of handleResult; the path string arrives
        // as params[0] in handleNetworkProcess.
        NetContent net = new NetContent(mHandler, 1, sigStr);
        net.execute("validate/code/mobile");
    }

    /**
     * 注册
     */
    public void requestRegister(){
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("mobile", phone_edit.getText().toString());
        map.put("password", password_edit.getText().toString());
        map.put("signTime", System.currentTimeMillis());
        map.put("verifyCode", message_code_edit.getText().toString());
        String sigStr = RequestDataUtil.map2string(map);
        // Type 2 sends the reply to the registration branch.
        NetContent net = new NetContent(mHandler, 2, sigStr);
        net.execute("merchant/register");
    }


    /**
     * Inner class so the task can reach the activity's views, mTime and context directly.
     */
    public class NetContent extends NetAsyncTask {

        private String mParams;
        private String result;
        private int type = 0;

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
            // Keeps the raw response body in result for handleResult, then returns "0" when a body
            // came back and "1" when it is null.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL,
                    params[0], mParams, context);
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            switch (type) {
                case 1://获取短信验证码
                    // Null or empty bodies skip parsing, and a null DTO or any code other than
                    // "000000" starts no countdown.
                    if (result != null && !"".equals(result)) {
                        BaseDTO dto = MyGson.fromJson(context, result, BaseDTO.class);
                        if (dto != null && "000000".equals(dto.getCode())) {
                            // The countdown is built once and restarted on each later accepted
                            // request.
                            if (mTime == null){
                                mTime = new TimeCount(get_message_code);
                            }
                            mTime.start();
                        }
                    }
                    break;
                case 2://注册
                    if (result != null && !"".equals(result)) {
                        ImageCodeDTO dto = MyGson.fromJson(context, result, ImageCodeDTO.class);
                        if (dto != null && "000000".equals(dto.getCode())) {
                            AppToast.showLongText(context, "注册成功");
                            // The entered phone and password go back to the starting activity with
                            // RESULT_OK just before the screen closes.
                            Intent intent = new Intent();
                            intent.putExtra("name", phone_edit.getText().toString());
                            intent.putExtra("password", password_edit.getText().toString());
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }
                    }
                    break;
            }
        }
    }
}
