/*
 * Shows terminal details, namely a name, a mobile number and an SN, read from one terminal/info
 * query. onCreate binds the three TextViews and starts the query at once. The NetContent task
 * POSTs the body and keeps the raw reply, and handleResult parses it into MyTerminalDTO and fills
 * the fields. mHandler turns the task's dialog and text messages into a progress dialog, a toast
 * or, for E10004, a quit dialog.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.dto.MyTerminalDTO;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyTerminalActivity extends BaseActivity {
    /**
     * These three views stay unchanged until a reply with code 000000 and a data block arrives.
     */
    @BindView(R.id.name_text)
    TextView name_text;
    @BindView(R.id.phone_text)
    TextView phone_text;
    @BindView(R.id.sn_text)
    TextView sn_text;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_terminal);
        ButterKnife.bind(this);
        requestInfo();
    }

    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }

    public void requestInfo() {
        Map<String, Object> map = new LinkedHashMap<>();
        // signTime, the current epoch milliseconds, is the only field in the body.
        map.put("signTime", System.currentTimeMillis());
        String content = RequestDataUtil.map2string(map);
        // Type 0 is the only value handleResult acts on.
        NetContent net = new NetContent(mHandler, 0, content);
        net.execute("terminal/info");
    }

    /**
     * A Handler built with no looper binds to the looper of the thread that constructs the
     * activity.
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
                        // E10004 shows TimeOutQuit's quit dialog instead of a toast.
                        if ("E10004".equals(msg.obj.toString())) {
                            TimeOutQuit timeOutQuit = new TimeOutQuit(context);
                            timeOutQuit.showQuitDialog();
                        } else {
                            AppToast.showLongText(context, msg.obj.toString());
                        }
                    }
                    break;
            }

        }

    };

    public class NetContent extends NetAsyncTask {
        private String mParams, result;
        private int type;

        public NetContent(Handler handler, int type, String params) {
            super(handler);
            this.mParams = params;
            this.type = type;
            setDialogId(1);
        }

        protected void handlePreExecute() {

        }

        protected String handleNetworkProcess(String... params) throws Exception {
            // params[0] is terminal/info; status 0 means any non-null reply, and status 1 means
            // none.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, context);
            if (result != null) {
                return "0";
            }
            return "1";
        }

        protected void handleResult() {
            if (type == 0) {
                if (result != null && !"".equals(result)) {
                    MyTerminalDTO resultDTO = MyGson.fromJson(context, result, MyTerminalDTO.class);
                    // Only code 000000 with a data block updates the views, setting name, mobile
                    // and SN in that order; any other reply leaves them untouched.
                    if (resultDTO != null && "000000".equals(resultDTO.getCode())) {
                        if (resultDTO.getData() != null) {
                            name_text.setText(resultDTO.getData().getUserName());
                            phone_text.setText(resultDTO.getData().getMobile());
                            sn_text.setText(resultDTO.getData().getSn());
                        }
                    }
                }
            }
        }
    }
}
