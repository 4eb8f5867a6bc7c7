/*
 * Shows the details of the user's bound bank card and lets them open the card-change screen. Each
 * time the screen resumes, requestInfo starts a NetContent task that POSTs a timestamp to the
 * "card/clrCard" action. NetContent keeps the raw response in a field; handleResult then parses it
 * into CardInfoDTO and fills the four bound TextViews. mHandler is passed to the task and reacts
 * to three message ids: show a text, show the progress dialog, or dismiss it.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.CardInfoDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;

import java.util.LinkedHashMap;
import java.util.Map;

public class CardInfoActivity extends BaseActivity {

    @BindView(R.id.bank_name)
    TextView bank_name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.card_type)
    TextView card_type;
    @BindView(R.id.card_number)
    TextView card_number;

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        // Binding must come after setContentView, since the annotated views are looked up in the
        // inflated layout; until then the TextView fields are null.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the details reload after
        // CardChangeActivity finishes.
        requestInfo();
    }

    @OnClick(R.id.change_card_layout)
    public void toChangeCard() {
        startActivity(new Intent(context, CardChangeActivity.class));
    }


    public void requestInfo() {
        Map<String, Object> map = new LinkedHashMap<>();
        // The body carries only a millisecond timestamp; the action path goes separately as the
        // task's execute argument.
        map.put("signTime", System.currentTimeMillis());
        String params = RequestDataUtil.map2string(map);
        // Type 0 is the only case handleResult handles, and it selects the card-info parsing
        // branch.
        new NetContent(mHandler, 0, params).execute("card/clrCard");


    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case R.id.ui_show_text:
                    if (context != null) {

                        String str = msg.obj.toString();
                        // This exact text opens the TimeOutQuit dialog instead of a toast; any
                        // other text is toasted as-is.
                        if ("E10004".equals(str)) {
                            TimeOutQuit mTimeOutQuit = new TimeOutQuit(context);
                            mTimeOutQuit.showQuitDialog();
                        } else {
                            AppToast.showLongText(context, msg.obj.toString());
                        }
                    }
                    break;
                case R.id.ui_show_dialog:
                    if (context != null) {
                        HProgress.show(context, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
            }

        }
    };

    /**
     * As an inner class, it reads the activity's context and writes its bound views directly.
     */
    public class NetContent extends NetAsyncTask {
        private String mParams;
        private String result;
        private int type;

        public NetContent(Handler handle, int type, String Params) {
            super(handle);
            this.mParams = Params;
            this.type = type;
            setDialogId(1);

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // The response is kept in a field so handleResult can parse it later; the returned "0"
            // or "1" only reports whether any response arrived.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams,
                    context);
            if (result != null) {
                return "0";
            }

            return "1";
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {

            switch (type) {
                case 0:

                    if (result != null) {
                        // An empty body is not parsed, so the views keep their previous text.
                        if ("".equals(result)) {
                            return;
                        }
                        CardInfoDTO dto = MyGson.fromJson(context, result, CardInfoDTO.class);
                        // A null DTO, any code other than "000000", or null data all leave the
                        // screen unchanged.
                        if (dto == null || !"000000".equals(dto.getCode())) {
                            return;
                        } else {
                            if (dto.getData() == null) {
                                return;
                            }
                            // Only "00" and "01" map to labels; any other type code leaves
                            // card_type's existing text.
                            if ("00".equals(dto.getData().getCardType())) {
                                card_type.setText("(银联)借记卡");
                            } else if ("01".equals(dto.getData().getCardType())) {
                                card_type.setText("(银联)贷记卡");
                            }

                            card_number.setText(dto.getData().getBankCardNum());
                            bank_name.setText(dto.getData().getBankName());
                            time.setText("认证日期:" + dto.getData().getVerifyTime());

                        }


                    }
                    break;

            }
        }


    }

}
