/*
 * Shows the trade list grouped by day. Each resume posts a request for "trade/list" through
 * NetContent. Its background step stores the raw body in the shared result field, and handleResult
 * parses it into a TradeDTO and binds a fresh TradeAdapter with every group expanded. mHandler
 * turns the ui_show_dialog, ui_dismiss_dialog and ui_show_text messages it receives into the
 * progress dialog, the timeout-quit dialog for code E10004, or a long toast.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.adapter.TradeAdapter;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.dto.TradeDTO;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易（账单）页：按天分组的交易列表
 */
public class TradeActivity extends BaseActivity {
    @BindView(R.id.trade_list)
    ExpandableListView trade_list;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so coming back from another page refreshes it.
        requestList();
    }

    public void requestList() {
        // LinkedHashMap keeps insertion order for map2string, and the only field is the current
        // time in milliseconds.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("signTime", System.currentTimeMillis());
        String content = RequestDataUtil.map2string(map);
        // Type 0 is the only type handleResult acts on, and the action path reaches
        // handleNetworkProcess as params[0].
        new NetContent(mHandler, 0, content).execute("trade/list");
    }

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
                        // msg.obj must not be null here, because toString is called on it in both
                        // branches.
                        if ("E10004".equals(msg.obj.toString())) {
                            new TimeOutQuit(context).showQuitDialog();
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
            // The POST always goes to the fixed JSON endpoint with the action path as an argument,
            // and the raw body is kept in result for handleResult.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, context);
            // Only a null body gives "1". An empty string still gives "0" and is filtered out
            // later in handleResult.
            if (result != null) {
                return "0";
            }
            return "1";
        }

        protected void handleResult() {
            // Nothing on screen changes unless the body is non-empty, the code is 000000 and the
            // list is non-null, so a failed load leaves the previous adapter showing.
            if (type == 0 && result != null && !"".equals(result)) {
                TradeDTO dto = MyGson.fromJson(context, result, TradeDTO.class);
                if (dto != null && "000000".equals(dto.getCode()) && dto.getData() != null
                        && dto.getData().getList() != null) {
                    List<TradeDTO.DataBean.ListBean> list = dto.getData().getList();
                    // 适配器不通知数据变化，每次换新的适配器
                    trade_list.setAdapter(new TradeAdapter(context, list));
                    // The loop treats each list element as one group, so indexes 0 to size-1 are
                    // exactly the group positions; with 3 elements, groups 0, 1 and 2 are
                    // expanded.
                    for (int i = 0; i < list.size(); i++) {
                        trade_list.expandGroup(i);
                    }
                }
            }
        }
    }
}
