/*
 * Shows the user's magnetic stripe card records in a vertical list and opens the card
 * authentication screen for adding a card. onCreate binds the views and at once posts one paged
 * query. The inner NetContent task does the POST in handleNetworkProcess and keeps the raw reply
 * in its result field; handleResult then parses it and builds the adapter. mHandler is handed to
 * the task's constructor and turns its dialog and text messages into a progress dialog, a toast or
 * a quit dialog.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.adapter.MagneticStripeCardAdapter;
import com.tallanex.liandongysy.dto.MagneticStripeCardResultDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MagneticStripeCardResultActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private Context context = this;
    /**
     * Page index sent as currentPage; nothing in this class changes it, so every call to
     * requestInfo asks for page 1.
     */
    private int pageNum = 1;
    private MagneticStripeCardAdapter magneticStripeCardAdapter;
    /**
     * Holds the list from the last reply with code 000000, even an empty one, but the adapter is
     * rebuilt only when that list has rows.
     */
    private List<MagneticStripeCardResultDTO.DataBean.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnetic_stripe_card_result);
        ButterKnife.bind(this);
        // The list needs a layout manager before the adapter set later in handleResult can show
        // any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        requestInfo();
    }

    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }

    @OnClick(R.id.add_card_layout)
    public void toAddCard() {
        Intent intent = new Intent(context, MagneticStripeCardAuthenticationActivity.class);
        context.startActivity(intent);
    }

    /**
     * LinkedHashMap keeps the keys in the order put (currentPage, pageSize, signTime), so
     * map2string sees them in that order. Every value is a string except signTime, which is a long
     * of the current epoch milliseconds. Type 0 selects the list-parsing branch of handleResult,
     * and the string given to execute arrives as params[0].
     */
    public void requestInfo() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("currentPage", pageNum + "");
        map.put("pageSize", "10");
        map.put("signTime", System.currentTimeMillis());
        String content = RequestDataUtil.map2string(map);
        NetContent net = new NetContent(mHandler, 0, content);
        net.execute("magstripe/query");
    }

    /**
     * Built while the activity is constructed, so it runs on that thread's looper; msg.what picks
     * the action, and any other id is ignored.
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
                        // The code E10004 opens TimeOutQuit's quit dialog instead of a toast; any
                        // other text is shown as a long toast.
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
        /**
         * Selects how handleResult reads the reply; only 0 is handled, and requestInfo only passes
         * 0.
         */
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
            // params[0] is the path passed to execute and mParams is the request body; the raw
            // reply is kept in result for handleResult.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, context);
            // A null reply gives status 1, and any other reply, even an empty one, gives status 0.
            if (result != null) {
                return "0";
            }
            return "1";
        }

        protected void handleResult() {
            if (type == 0) {
                // Nothing changes on an empty body, a failed parse, a code other than 000000,
                // missing data or an empty list; the view keeps whatever adapter it already had.
                if (result != null && !"".equals(result)) {
                    MagneticStripeCardResultDTO resultDTO = MyGson.fromJson(context, result, MagneticStripeCardResultDTO.class);
                    if (resultDTO != null && "000000".equals(resultDTO.getCode())) {
                        if (resultDTO.getData() != null) {
                            list = resultDTO.getData().getList();
                            if (list != null && list.size() > 0) {
                                magneticStripeCardAdapter = new MagneticStripeCardAdapter(context, list);
                                recyclerView.setAdapter(magneticStripeCardAdapter);
                            }
                        }
                    }
                }
            }
        }
    }
}
