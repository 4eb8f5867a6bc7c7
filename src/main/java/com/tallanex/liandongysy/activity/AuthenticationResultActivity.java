/*
 * Shows the current merchant's verification record. onCreate binds the views and starts one
 * NetContent request to the path "merchant/queryVerifyInfo". When the reply parses with code
 * "000000", handleResult fills in the name and ID number, picks the status and level labels, shows
 * or hides the serial-number row, and loads three ID images with Glide. mHandler is handed to the
 * task: for text messages it shows either a toast or a quit dialog, and for the other two message
 * kinds it shows or hides the HProgress dialog.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.AuthenticationResultDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuthenticationResultActivity extends BaseActivity {
    @BindView(R.id.name_text)
    TextView name_text;
    @BindView(R.id.id_number_text)
    TextView id_number_text;
    @BindView(R.id.liveness_text)
    TextView liveness_text;
    @BindView(R.id.level_text)
    TextView level_text;
    @BindView(R.id.sn_text)
    TextView sn_text;
    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.image_front)
    ImageView image_front;
    @BindView(R.id.hand_image)
    ImageView hand_image;
    @BindView(R.id.sn_layout)
    LinearLayout sn_layout;
    /**
     * The activity itself, kept as a field so the handler and inner task can reach it as a
     * Context.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_result);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, because handleResult later writes into the bound views and
        // needs them set.
        requestInfo();
    }

    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }

    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * activity. That thread is the main thread, so toasts and dialogs are shown there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (context != null)
                        if ("E10004".equals(msg.obj.toString())) {
                            new TimeOutQuit(context).showQuitDialog();
                        } else {
                            AppToast.showLongText(context, msg.obj.toString());
                        }
                    break;
                case R.id.ui_show_dialog:
                    if (context != null) {
                        HProgress.show(context, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    // Dismissal does not depend on context, unlike the show branches above.
                    HProgress.dismiss();
                    break;
            }
        }
    };

    public void requestInfo() {

        // The insertion-ordered map keeps the key order fixed when map2string serialises it; the
        // only entry is signTime, the current epoch time in milliseconds.
        Map<String, Object> params = new LinkedHashMap<String, Object>();

        params.put("signTime", System.currentTimeMillis());

        String mParams = RequestDataUtil.map2string(params);
        // Request code 0 is the one value handleResult acts on.
        NetContent content = new NetContent(mHandler, 0, mParams);
        // The path string arrives as params[0] in handleNetworkProcess.
        content.execute("merchant/queryVerifyInfo");
    }

    public class NetContent extends NetAsyncTask {
        private String mParams;
        private String result;
        private int type;

        public NetContent(Handler handler, int requestCode, String params) {
            super(handler);
            this.mParams = params;
            this.type = requestCode;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // The raw reply is stored in result so handleResult can parse it later; the returned
            // "0" or "1" only says whether any reply came back.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, context);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handleResult() {
            if (type == 0) {
                // A null or empty reply leaves every view unchanged.
                if (result != null && !"".equals(result)) {
                    AuthenticationResultDTO dto = MyGson.fromJson(context, result, AuthenticationResultDTO.class);
                    // Anything other than a parsed DTO with code "000000" and non-null data also
                    // leaves the screen as laid out.
                    if (dto != null && "000000".equals(dto.getCode())) {
                        if (dto.getData() != null) {
                            name_text.setText(dto.getData().getIdentityData().getRealName());
                            id_number_text.setText(dto.getData().getIdentityData().getIdCardNum());
                            // Only the string "1" selects the first label; any other value,
                            // including null, selects the second. The level label below follows
                            // the same rule.
                            if ("1".equals(dto.getData().getIdentityData().getFaceVerifyStatus())) {
                                liveness_text.setText("已校验");
                            } else {
                                liveness_text.setText("未校验");
                            }
                            if ("1".equals(dto.getData().getIdentityData().getLevel())) {
                                level_text.setText("高级");
                            } else {
                                level_text.setText("初级");
                            }
                            // The serial-number row is shown only for a non-empty sn. For example,
                            // sn "" or null gives GONE and the row takes no space.
                            if (dto.getData().getIdentityData().getSn() != null
                                    && !"".equals(dto.getData().getIdentityData().getSn())) {
                                sn_text.setText(dto.getData().getIdentityData().getSn());
                                sn_layout.setVisibility(View.VISIBLE);
                            } else {
                                sn_layout.setVisibility(View.GONE);
                            }
                            // Glide loads each image asynchronously into its ImageView, so the
                            // text fields appear before the pictures.
                            Glide.with(context).load(dto.getData().getImgData().getIdCardFront()).into(image_front);
                            Glide.with(context).load(dto.getData().getImgData().getIdCardBack()).into(image_back);
                            Glide.with(context).load(dto.getData().getImgData().getIdCardHandle()).into(hand_image);
                        }
                    }
                }
            }
        }
    }

}
