/*
 * Collects a cardholder name, ID number, bank card number and phone, checks that none is empty,
 * and posts them to "magstripe/auth" through the inner NetContent task. The card number can be
 * typed or filled from ScanBankCardActivity, which returns it as a char array. On a "000000" code
 * it shows a toast, opens MagneticStripeCardResultActivity and closes itself. mHandler turns the
 * task's dialog and text messages into progress and toast calls, with the TimeOutQuit dialog for
 * "E10004".
 */
package com.tallanex.liandongysy.activity;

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
import com.tallanex.liandongysy.dto.BaseDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 磁条卡认证：持卡人姓名、身份证号、卡号（手输或扫描）、手机号
 */
public class MagneticStripeCardAuthenticationActivity extends BaseActivity {
    @BindView(R.id.user_name)
    EditText user_name;
    /**
     * user_id holds the value sent as idCardNum; id_number_edit holds the value sent as
     * bankCardNum.
     */
    @BindView(R.id.user_id)
    EditText user_id;
    @BindView(R.id.id_number_edit)
    EditText id_number_edit;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    private Context context = this;

    /**
     * Shows or dismisses the HProgress dialog, or shows msg.obj as text. Text equal to "E10004"
     * opens the TimeOutQuit quit dialog instead of a toast.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (context != null) {
                        HProgress.show(context, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (context != null) {
                        if ("E10004".equals(msg.obj.toString())) {
                            new TimeOutQuit(context).showQuitDialog();
                        } else {
                            AppToast.showLongText(context, msg.obj.toString());
                        }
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
        setContentView(R.layout.activity_magnetic_stripe_card_authentication);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }

    @OnClick(R.id.image_scan)
    public void scan() {
        // Request code 100 must match the check in onActivityResult.
        startActivityForResult(new Intent(context, ScanBankCardActivity.class), 100);
    }

    @OnClick(R.id.submit_text)
    public void submit() {
        // Checks run in the order name, ID, card, phone. Only the first empty field is reported,
        // and no request is sent.
        if (user_name.getText().toString().equals("")) {
            AppToast.showLongText(context, "请输入持卡人姓名");
        } else if (user_id.getText().toString().equals("")) {
            AppToast.showLongText(context, "请输入身份证号");
        } else if (id_number_edit.getText().toString().equals("")) {
            AppToast.showLongText(context, "请输入或扫描银行卡号");
        } else if (phone_edit.getText().toString().equals("")) {
            AppToast.showLongText(context, "请输入手机号");
        } else {
            Map<String, Object> map = new LinkedHashMap<>();
            // Only the phone is trimmed; the other three values are sent exactly as typed.
            map.put("bankCardNum", id_number_edit.getText().toString());
            map.put("idCardNum", user_id.getText().toString());
            map.put("realName", user_name.getText().toString());
            map.put("resphone", phone_edit.getText().toString().trim());
            map.put("signTime", System.currentTimeMillis());
            new NetContent(mHandler, RequestDataUtil.map2string(map)).execute("magstripe/auth");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The char array is turned into a String and all spaces are removed. For example, "6222
        // 0000 1111" becomes "622200001111". A cancelled scan leaves the field unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            id_number_edit.setText(String.valueOf(data.getCharArrayExtra("StringR")).replaceAll(" ", ""));
        }
    }

    public class NetContent extends NetAsyncTask {
        private String mParams;
        private String result;

        public NetContent(Handler handler, String params) {
            super(handler);
            mParams = params;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // params[0] is the "magstripe/auth" action. The raw body is kept in result, and the
            // method returns "0" when a body came back or "1" when it was null.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, context);
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            BaseDTO dto = MyGson.fromJson(context, result, BaseDTO.class);
            // Any other code, or a body that did not parse, leaves the form open with its input
            // and no message from this method.
            if (dto != null && "000000".equals(dto.getCode())) {
                AppToast.showLongText(context, "认证成功");
                Intent intent = new Intent(context, MagneticStripeCardResultActivity.class);
                // If a MagneticStripeCardResultActivity is already in the task, the activities
                // above it are finished and that instance is brought forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }
}
