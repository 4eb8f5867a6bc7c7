/*
 * Shows the cards already authenticated for the kind given in the "type" extra, and lets the user
 * start a new authentication of that same kind. onCreate binds the views, sets the title from the
 * type and calls requestInfo. requestInfo posts one page request to "credit/query" through the
 * inner NetContent task, whose handleResult fills the RecyclerView with a CreditCardResultAdapter.
 * mHandler is handed to the task and turns its dialog and text messages into HProgress and toast
 * calls.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.adapter.CreditCardResultAdapter;
import com.tallanex.liandongysy.dto.CreditCardAuthenticationResultDTO;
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
 * 已认证的信用卡列表（type "1" 信用卡认证，"2" 特惠认证），可添加认证
 */
public class CreditCardAuthenticationResultActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The activity itself, used for the dialog, toasts, the request and the adapter.
     */
    private Context context = this;
    private String type;

    /**
     * Reacts to three message ids: show or dismiss the HProgress dialog, or show msg.obj as text.
     * Text equal to "E10004" opens the TimeOutQuit quit dialog instead of a toast, and any other
     * id is ignored.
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
        setContentView(R.layout.activity_credit_card_authentication_result);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // Any type other than "1", null included, gets the second title.
        title_text.setText("1".equals(type) ? "信用卡认证" : "特惠认证");
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        requestInfo();
    }

    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }

    // 认证成功后认证页会重新打开本列表
    @OnClick(R.id.add_card_layout)
    public void toAddCard() {
        // The type is passed on so the authentication page works on the same kind, and finish()
        // keeps this list from staying under the new page.
        Intent intent = new Intent(context, CreditCardAuthenticationActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }

    public void requestInfo() {
        // Only the first page of ten entries is asked for. LinkedHashMap keeps the fields in
        // insertion order for map2string, and signTime is the current epoch time in milliseconds.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("currentPage", "1");
        map.put("pageSize", "10");
        map.put("signTime", System.currentTimeMillis());
        map.put("type", type);
        new NetContent(mHandler, RequestDataUtil.map2string(map)).execute("credit/query");
    }

    /**
     * Reads the activity's context and recyclerView directly, so it renders into this screen's
     * list.
     */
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
            // params[0] is the action name given to execute ("credit/query"). The raw body is kept
            // in result for handleResult, and the method returns "0" when a body came back or "1"
            // when it was null.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, context);
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            CreditCardAuthenticationResultDTO dto = MyGson.fromJson(context, result, CreditCardAuthenticationResultDTO.class);
            // The adapter is set only when the body parsed, the code is "000000", and both data
            // and its list are non-null. Any other response leaves the list as it was, with no
            // message from this method.
            if (dto != null && "000000".equals(dto.getCode()) && dto.getData() != null && dto.getData().getList() != null) {
                recyclerView.setAdapter(new CreditCardResultAdapter(context, dto.getData().getList()));
            }
        }
    }
}
