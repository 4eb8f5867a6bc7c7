/*
 * Shows the merchant wallet balance, submits a withdrawal and switches automatic settlement on or
 * off. Each request is a LinkedHashMap with a signTime that RequestDataUtil serializes. A
 * NetContent task then posts it to an endpoint path, and the task's type (0 info, 1 withdraw, 2
 * switch) selects how handleResult reads the CashInfoDTO reply. The handler given to each task
 * shows or hides the progress view and shows error text. Wallet info is reloaded on every onResume
 * and after a successful switch, and a successful withdrawal closes the screen.
 */
package com.tallanex.liandongysy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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

public class AccountBalanceActivity extends BaseActivity {
    /**
     * The activity itself, used for toasts, dialogs, JSON parsing and the POST call.
     */
    private Context context = this;
    @BindView(R.id.bank_name)
    TextView bank_name;
    @BindView(R.id.cash_money)
    EditText cash_money;
    @BindView(R.id.total_money)
    TextView total_money;
    @BindView(R.id.switch_button)
    CheckBox switch_button;
    /**
     * Last balance string taken from the wallet info reply, kept as text; it stays "0.00" until a
     * reply arrives or when the reply has no amount.
     */
    private String allMoney = "0.00";
    private Dialog dialog;
    //标识,默认为1，0为自动结算1为非结算
    private int walletFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        ButterKnife.bind(this);
        initDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, for example after leaving
        // WithdrawalRecordActivity, so the balance and switch are refreshed each time.
        requestInfo();
    }

    /**
     * Assigned in initDialog, so it is null until onCreate has run.
     */
    EditText password_edit;

    private void initDialog() {
        dialog = new Dialog(context, R.style.dialog_new);
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_reward_cash_dialog, null);
        password_edit = view.findViewById(R.id.password_edit);
        TextView submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password keeps the dialog open with a toast; otherwise the field is
                // cleared, so the next showing starts empty.
                if (password_edit.getText().toString().equals("")) {
                    AppToast.showLongText(context, "请输入密码");
                } else {
                    password_edit.setText("");
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
    }

    //返回
    @OnClick(R.id.back)
    public void finishThis() {
        this.finish();
    }

    //全部提现
    @OnClick(R.id.cash_text)
    public void cashAll() {
        // Copies the balance string exactly as the server sent it, so it still has to pass the
        // checks in submit.
        cash_money.setText(allMoney);
    }

    //提现记录
    @OnClick(R.id.withdrawal_record)
    public void toWithdrawalRecord() {
        startActivity(new Intent(context, WithdrawalRecordActivity.class));
    }

    //切换
    @OnClick(R.id.switch_button)
    public void toswitn() {
        // The CheckBox has already toggled when the click arrives, so isChecked is the new state:
        // checked means 0 (automatic) and unchecked means 1. The request is sent at once, and a
        // failed reply reverses both the flag and the box.
        if (switch_button.isChecked()) {
            switch_button.setChecked(true);
            walletFlag = 0;
        } else {
            switch_button.setChecked(false);
            walletFlag = 1;
        }
        requestswitch();
    }

    //提现
    @OnClick(R.id.submit_text)
    public void submit() {
        // Checks run in this order: empty, then format, then a positive value. parseDouble is only
        // reached after the regex has matched, so it cannot throw here. For example, "0.00" passes
        // the regex but fails the check for zero or less, "12.345" fails the regex, and "01" fails
        // the regex.
        String money = cash_money.getText().toString();
        if (money.equals("")) {
            AppToast.showLongText(context, "请输入提现金额");
        } else if (!isNumber(money)) {
            AppToast.showLongText(context, "提现金额输入有误");
        } else if (Double.parseDouble(money) <= 0) {
            AppToast.showLongText(context, "提现金额输入有误");
        } else {
            requestSubmit();
        }
    }

    /**
     * 判断是否为最多两位小数的非负金额
     */
    public static boolean isNumber(String str) {
        // The integer part is either a single 0 or a nonzero digit followed by any digits, and an
        // optional dot takes zero to two digits, so "5." and "5.1" both match.
        Pattern p = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
        Matcher m = p.matcher(str);
        if (!m.matches()) {
            return false;
        } else {
            return true;
        }

    }

    //提现信息
    private void requestInfo() {
        Map<String, Object> params = new LinkedHashMap<>();
        // The current time in milliseconds goes into every request; the LinkedHashMap keeps the
        // keys in the order they were put.
        params.put("signTime", System.currentTimeMillis());
        String RequestParams = RequestDataUtil.map2string(params);
        // Type 0 tells handleResult to read the reply as wallet info; the endpoint path becomes
        // params[0] of the task.
        new NetContent(mHandler, 0, RequestParams).execute("merchant/wallet/walletInfo");
    }

    //发起提现
    private void requestSubmit() {
        Map<String, Object> params = new LinkedHashMap<>();
        // The field's text is read again and sent as typed, not as the parsed number, so "5." is
        // sent unchanged.
        params.put("amount", cash_money.getText().toString());
        params.put("signTime", System.currentTimeMillis());
        String RequestParams = RequestDataUtil.map2string(params);
        new NetContent(mHandler, 1, RequestParams).execute("merchant/wallet/walletWithdrawal");
    }

    //自动提现开关
    private void requestswitch() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("signTime", System.currentTimeMillis());
        // toswitn has already set the new value before this call.
        params.put("walletFlag", walletFlag);
        String RequestParams = RequestDataUtil.map2string(params);
        new NetContent(mHandler, 2, RequestParams).execute("merchant/wallet/controlWallet");
    }

    /**
     * A new instance is made for each request, and it reads and writes the activity's fields and
     * views directly.
     */
    public class NetContent extends NetAsyncTask {
        private String mParams;
        private String result;
        private int type;

        public NetContent(Handler handler, int type, String params) {
            super(handler);
            mParams = params;
            this.type = type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Posts the serialized parameters to the fixed URL with the endpoint path. The raw
            // reply is kept in a field for handleResult, and the method returns "0" when a reply
            // came back and "1" for a null reply.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, context);
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // Every branch ignores a null or empty reply and a null DTO, and "000000" is the only
            // code treated as success.
            switch (type) {
                case 0:
                    if (result != null && !"".equals(result)) {
                        CashInfoDTO dto = MyGson.fromJson(context, result,
                                CashInfoDTO.class);
                        if (dto != null) {
                            if ("000000".equals(dto.getCode())) {
                                if (dto.getData() != null) {
                                    // A present amount becomes the hint, the total and allMoney; a
                                    // missing or empty one resets all three to "0.00".
                                    if (dto.getData().getWalletAmount() != null && !"".equals(dto.getData().getWalletAmount())) {
                                        allMoney = dto.getData().getWalletAmount();
                                        cash_money.setHint("可提余额" + dto.getData().getWalletAmount() + "元");
                                        total_money.setText(allMoney);
                                    } else {
                                        allMoney = "0.00";
                                        cash_money.setHint("可提余额" + "0.00" + "元");
                                        total_money.setText("0.00");
                                    }
                                    // "0" checks the box, and any other value, null included,
                                    // unchecks it. A call to setChecked does not trigger the click
                                    // binding, so this sends no switch request.
                                    if (dto.getData().getWalletFlag() != null && dto.getData().getWalletFlag().equals("0")) {
                                        switch_button.setChecked(true);
                                    } else if (dto.getData().getWalletFlag() != null && dto.getData().getWalletFlag().equals("1")) {
                                        switch_button.setChecked(false);
                                    } else {
                                        switch_button.setChecked(false);
                                    }
                                    // The bank label changes only when both the bank name and the
                                    // merchant value are present; otherwise the previous text
                                    // stays.
                                    if (dto.getData().getClrMerc()!=null&&dto.getData().getBankName()!=null){
                                        bank_name.setText(dto.getData().getBankName() + "(" + dto.getData().getClrMerc() + ")");
                                    }
                                }
                            } else {
                                AppToast.showLongText(context, dto.getMsg());

                            }
                        }
                    }
                    break;
                case 1:
                    if (result != null && !"".equals(result)) {
                        CashInfoDTO dto = MyGson.fromJson(context, result,
                                CashInfoDTO.class);
                        if (dto != null) {
                            if ("000000".equals(dto.getCode())) {
                                AppToast.showLongText(context, dto.getMsg());
                                // The server message is shown and the screen closes, so the
                                // balance is only refreshed the next time the screen is opened.
                                finish();
                            } else {
                                AppToast.showLongText(context, dto.getMsg());

                            }
                        }
                    }
                    break;
                case 2:
                    if (result != null && !"".equals(result)) {
                        CashInfoDTO dto = MyGson.fromJson(context, result,
                                CashInfoDTO.class);
                        if (dto != null) {
                            if ("000000".equals(dto.getCode())) {
                                // walletFlag still holds the requested value, so 1 means the
                                // switch was turned off.
                                if (walletFlag == 1) {
                                    AppToast.showLongText(context, "关闭成功");
                                } else {
                                    AppToast.showLongText(context, "开启成功");
                                }
                                // Reloads the wallet info so the switch and balance show the
                                // server's state.
                                requestInfo();
                            } else {
                                // 未开关成功：开关回到原来的状态
                                walletFlag = 1 - walletFlag;
                                switch_button.setChecked(walletFlag == 0);
                                AppToast.showLongText(context, dto.getMsg());
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

        }

    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (context != null) {
                        String msg_error = msg.obj.toString();
                        // The code "E10004" opens the TimeOutQuit dialog instead of a toast; any
                        // other text is shown as is, and msg.obj must not be null.
                        if ("E10004".equals(msg.obj.toString())) {
                            TimeOutQuit quit = new TimeOutQuit(context);
                            quit.showQuitDialog();
                        } else {
                            AppToast.showLongText(context, msg_error);
                        }
                    }
                    break;
                case R.id.ui_show_dialog:
                    if (context != null) {
                        // Shows the progress view, which ui_dismiss_dialog hides again.
                        HProgress.show(context, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                default:
                    break;
            }

        }
    };
}
