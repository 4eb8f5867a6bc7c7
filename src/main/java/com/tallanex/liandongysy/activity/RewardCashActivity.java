/*
 * Lets a user withdraw a balance to a bank card. Each onResume fetches account info to fill the
 * balance label, the amount hint and the bank label. The submit button checks the typed amount,
 * then opens a password dialog whose own button sends the withdrawal. Both calls run through the
 * inner NetContent task, whose type (0 for info, 1 for withdrawal) picks the branch of
 * handleResult. The shared handler shows and hides the progress dialog and toasts message text,
 * except that "E10004" opens a TimeOutQuit dialog instead.
 */
package com.tallanex.liandongysy.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.CashInfoDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardCashActivity extends BaseActivity {

    private Context context = this;
    @BindView(R.id.bank_name)
    TextView bank_name;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.cash_money)
    EditText cash_money;
    @BindView(R.id.total_money)
    TextView total_money;

    /**
     * Last balance string from the info reply. It is "0.00" until a reply arrives or when the
     * reply has no amount, and cashAll copies it into the amount field as is.
     */
    private String allMoney = "0.00";

    /**
     * Built once in onCreate and reused for each submit. Its password field sits in the dialog's
     * own layout, so it is found with findViewById rather than ButterKnife.
     */
    private Dialog dialog;
    EditText password_edit;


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
                case R.id.ui_show_text:
                    if (context != null){
                        // msg.obj must be non-null; "E10004" replaces the toast with the
                        // TimeOutQuit dialog.
                        if ("E10004".equals(msg.obj.toString())){
                            new TimeOutQuit(context).showQuitDialog();
                        }else{
                            AppToast.showLongText(context,msg.obj.toString());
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
        setContentView(R.layout.activity_reward_cash);
        ButterKnife.bind(this);
        initDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not only in onCreate, refreshes the balance each time the
        // screen comes back to the front.
        requestInfo();
    }

    /**
     * 账户信息
     */
    private void requestInfo() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("signTime", System.currentTimeMillis());
        String sigStr = RequestDataUtil.map2string(map);
        NetContent net = new NetContent(mHandler, 0, sigStr);
        net.execute("balance/info");
    }

    /**
     * 提交提现
     */
    private void requestSubmit() {
        Map<String, Object> map = new LinkedHashMap<>();
        // The amount is sent exactly as typed, after submit has already checked its format and
        // sign.
        map.put("amount", cash_money.getText().toString());
        map.put("signTime", System.currentTimeMillis());
        String sigStr = RequestDataUtil.map2string(map);
        NetContent net = new NetContent(mHandler, 1, sigStr);
        net.execute("balance/withdraw");
    }

    /**
     * 初始化输入密码的弹框
     */
    private void initDialog(){
        dialog = new Dialog(context, R.style.dialog_new);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_reward_cash_dialog, null);
        password_edit = view.findViewById(R.id.password_edit);
        TextView submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the request starts, the field is cleared and the dialog closed, so
                // reopening it shows an empty password box.
                if (password_edit.getText().toString().equals("")){
                    AppToast.showLongText(context,"请输入密码");
                }else{
                    requestSubmit();
                    password_edit.setText("");
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
    }

    @OnClick(R.id.back)
    public void finishThis(){
        finish();
    }

    /**
     * 全部提现
     */
    @OnClick(R.id.cash_text)
    public void cashAll(){
        cash_money.setText(allMoney);
    }

    /**
     * 提现
     */
    @OnClick(R.id.submit_text)
    public void submit(){
        // Checks run in order: empty, then format via isNumber, then a positive value. For
        // example, "0.00" passes isNumber but parses to 0 and is rejected, "12.345" fails
        // isNumber, and "12." passes as 12.0. parseDouble is reached only after the regex matched,
        // so it cannot throw here.
        String money = cash_money.getText().toString();
        if (money.equals("")){
            AppToast.showLongText(context,"请输入提现金额");
        }else if (!isNumber(money)){
            AppToast.showLongText(context,"提现金额输入有误");
        }else if (Double.parseDouble(money) <= 0){
            AppToast.showLongText(context,"提现金额输入有误");
        }else{
            dialog.show();
        }
    }

    /**
     * 判断是否是金额格式的数字
     */
    public static boolean isNumber(String str) {
        // The integer part is either a single 0 or a non-zero digit followed by any digits, so
        // "012" fails. An optional dot with zero to two digits may follow, so "5", "0.5", "5." and
        // "5.25" match while "5.255", ".5" and "-1" do not.
        Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$"); // 最多两位小数的数字的正则表达式
        Matcher match = pattern.matcher(str);
        if (!match.matches()) {
            return false;
        } else {
            return true;
        }
    }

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
                case 0://账户信息
                    if (result != null && !"".equals(result)) {
                        CashInfoDTO dto = MyGson.fromJson(context, result, CashInfoDTO.class);
                        if (dto != null){
                            if ("000000".equals(dto.getCode())){
                                if (dto.getData() != null){
                                    // A missing or empty amount falls back to "0.00" for the
                                    // label, the hint and allMoney, so withdraw-all never copies a
                                    // null value.
                                    if (dto.getData().getAmount() != null && !"".equals(dto.getData().getAmount())) {
                                        money.setText(dto.getData().getAmount());
                                        allMoney = dto.getData().getAmount();
                                        cash_money.setHint("可提服务费余额" + dto.getData().getAmount() + "元");
                                    }else{
                                        allMoney = "0.00";
                                        money.setText("0.00");
                                        cash_money.setHint("可提服务费余额0.00元");
                                    }
                                    // The bank label changes only when both name and card number
                                    // are present, and it is shown as name(number).
                                    if (dto.getData().getBankCardNum() != null && dto.getData().getBankName() != null){
                                        bank_name.setText(dto.getData().getBankName() + "(" +dto.getData().getBankCardNum() + ")");
                                    }
                                }
                            }else{
                                // Any code other than "000000" shows the server's message and
                                // leaves the fields unchanged.
                                AppToast.showLongText(context,dto.getMsg());
                            }
                        }
                    }
                    break;
                case 1://提交
                    if (result != null && !"".equals(result)) {
                        CashInfoDTO dto = MyGson.fromJson(context, result, CashInfoDTO.class);
                        if (dto != null){
                            // With "000000" the server message is toasted and the screen closes;
                            // any other code keeps the screen open and shows the message.
                            if ("000000".equals(dto.getCode())){
                                AppToast.showLongText(context,dto.getMsg());
                                finish();
                            }else{
                                AppToast.showLongText(context,dto.getMsg());
                            }
                        }
                    }
                    break;
            }
        }
    }
}
