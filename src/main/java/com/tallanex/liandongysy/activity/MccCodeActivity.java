/*
 * Lets the user pick an MCC entry from a list the server supplies, and hands the chosen number and
 * name back to the activity that started this one. onCreate requests the list first and then
 * installs the click listener. The NetContent task POSTs to mcc/queryMcc, and handleResult parses
 * the reply, stores it in list and fills the ListView. A row click reads list at that position,
 * sets RESULT_OK with the extras and finishes. mHandler turns the task's dialog and text messages
 * into a progress dialog, a toast or a quit dialog.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.adapter.MccCodeAdapter;
import com.tallanex.liandongysy.app.CloseActivity;
import com.tallanex.liandongysy.dto.MccDTO;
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

public class MccCodeActivity extends BaseActivity {
    @BindView(R.id.area_name)
    ListView area_name;
    private MccCodeAdapter mccAdapter;
    private Context mContext = this;
    /**
     * Set only in handleResult, and the adapter is built from this same list, so a row's position
     * indexes it directly.
     */
    private List<MccDTO.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcc_code);
        ButterKnife.bind(this);
        CloseActivity.add(this);
        requestMccList();
        // The listener can go in before the data arrives, because no rows exist until handleResult
        // sets the adapter.
        init();
    }

    @OnClick(R.id.back)
    public void finishThis() {
        // Finishing here without setResult leaves the caller with RESULT_CANCELED and no extras.
        finish();
    }

    public void init() {
        area_name.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // For example, tapping the third row puts the MCC number of list.get(2) under code and
            // its name under name.
            intent.putExtra("code", list.get(position).getMccNum());
            intent.putExtra("name", list.get(position).getMccName());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    private void requestMccList() {
        Map<String, Object> map = new LinkedHashMap<>();
        // The only field in the body is signTime, the current epoch milliseconds.
        map.put("signTime", System.currentTimeMillis());
        String content = RequestDataUtil.map2string(map);
        NetContent net = new NetContent(mHandler, content);
        net.execute("mcc/queryMcc");
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (mContext != null) {
                        // E10004 opens TimeOutQuit's quit dialog; any other message text becomes a
                        // long toast.
                        if ("E10004".equals(msg.obj.toString())) {
                            TimeOutQuit timeOutQuit = new TimeOutQuit(mContext);
                            timeOutQuit.showQuitDialog();
                        } else {
                            AppToast.showLongText(mContext, msg.obj.toString());
                        }
                    }
                    break;
            }

        }

    };

    public class NetContent extends NetAsyncTask {
        private String mParams, result;

        public NetContent(Handler handler, String params) {
            super(handler);
            this.mParams = params;
            setDialogId(1);
        }

        protected void handlePreExecute() {

        }

        protected String handleNetworkProcess(String... params) throws Exception {
            // params[0] is mcc/queryMcc from execute; a null reply gives status 1, and anything
            // else gives 0.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, mContext);
            if (result != null) {
                return "0";
            }
            return "1";
        }

        protected void handleResult() {
            // The ListView is filled only for code 000000 with a non-empty data list; in every
            // other case the view stays as it was, although list may still be replaced.
            if (result != null && !"".equals(result)) {
                MccDTO resultDTO = MyGson.fromJson(mContext, result, MccDTO.class);
                if (resultDTO != null && "000000".equals(resultDTO.getCode())) {
                    list = resultDTO.getData();
                    if (list != null && list.size() > 0) {
                        mccAdapter = new MccCodeAdapter(mContext, list);
                        area_name.setAdapter(mccAdapter);
                    }
                }
            }
        }
    }
}
