/*
 * Shows one month's withdrawal records in a paged, pull-to-refresh list, with that month's total
 * above it. The month starts as the current one and can be changed through a year/month wheel
 * dialog. Each path (first load, refresh, load more, picking a month) sets pageNum and getDataType
 * and then calls requestInfo with monthDateStr. requestInfo posts the query through NetContent,
 * whose handleResult reads those same fields to either replace or extend allList, which the
 * adapter displays. mHandler receives the loading-dialog and message-text signals during the
 * request.
 */
package com.tallanex.liandongysy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.adapter.TradeAdapter;
import com.tallanex.liandongysy.adapter.WithdrawalRecordAdapter;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.dto.WithdrawalRecordDTO;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;
import com.tallanex.liandongysy.view.wheelview.NumericWheelDateAdapter;
import com.tallanex.liandongysy.view.wheelview.OnWheelDateScrollListener;
import com.tallanex.liandongysy.view.wheelview.WheelDataView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalRecordActivity extends BaseActivity {

    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.sum_money)
    TextView sum_money;
    @BindView(R.id.choice_time_layout)
    ImageView choiceTimeLayout;
    @BindView(R.id.list_details)
    RecyclerView listDetails;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private Context context = this;
    /**
     * Sent as pageNumber. It starts at 1, is reset to 1 on refresh or month change, and is raised
     * by one on load more.
     */
    private int pageNum = 1;
    /**
     * 0 means the next result replaces the list (first load, refresh, month change); 1 means it is
     * appended (load more).
     */
    private int getDataType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_record);
        ButterKnife.bind(this);
        initRefresh();
        listDetails.setLayoutManager(new LinearLayoutManager(this));
        // The same instant is formatted twice: the "yyyy-MM" form (for example 2024-03) is the
        // month sent to the server and kept in monthDateStr, while the 年/月 form is only shown in
        // timeText.
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        String currentDate = new SimpleDateFormat("yyyy-MM").format(currentTimeMillis);
        // Both refresh listeners request with monthDateStr, so it must hold a month before either
        // can fire.
        monthDateStr = currentDate;
        timeText.setText(format.format(currentTimeMillis));
        requestInfo(currentDate);

    }

    /**
     * The one list the adapter is built on; it is cleared and refilled rather than reassigned, so
     * notifyDataSetChanged keeps working on the same data.
     */
    private List<WithdrawalRecordDTO.DataDTO.TaccountDetailDTOListDTO> allList;

    public void initRefresh() {
        // Created here because handleResult calls clear and addAll on it when the first response
        // arrives.
        allList = new ArrayList<>();
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //设置刷新样式
                layout.setPrimaryColorsId(android.R.color.white, R.color.app_title);
                //设置 Header 为 经典样式
                return new ClassicsHeader(context);
            }
        });
        //刷新功能
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.setPrimaryColorsId(android.R.color.white, R.color.app_title);
                // Refresh starts again from page 1 in replace mode, so the new result discards any
                // pages loaded before.
                pageNum = 1;
                getDataType = 0;
                requestInfo(monthDateStr);

            }
        });
        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request so page N+1 is asked for; handleResult
                // lowers it again and raises it only if that page held records.
                getDataType = 1;
                pageNum++;
                requestInfo(monthDateStr);

            }
        });
    }

    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }

    @OnClick(R.id.choice_time_layout)
    public void showTime() {
        showDateDialog();
    }

    private WheelDataView yearDataView;
    private WheelDataView monthDataView;
    private WheelDataView dayDataView;
    private String monthDateStr;

    private void showDateDialog() {
        // 创建Dialog
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.datepicker_layout);
        // 设置对话框铺满窗口
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置底端弹出动画
        window.setWindowAnimations(R.style.AnimBottom);
        final Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        c.get(Calendar.DAY_OF_MONTH);
        yearDataView = window.findViewById(R.id.year);
        initYear();
        monthDataView = window.findViewById(R.id.month);
        monthDataView.addScrollingListener(new OnWheelDateScrollListener() {
            @Override
            public void onScrollingStarted(WheelDataView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelDataView wheel) {
            }
        });
        initMonth();
        dayDataView = window.findViewById(R.id.day);
        // Only year and month are picked, so the day wheel stays hidden.
        dayDataView.setVisibility(View.GONE);
        // The year adapter starts at 1950, so the item index is the year minus 1950; for 2024 the
        // index is 74. Month items start at 1, so month m sits at index m-1.
        yearDataView.setCurrentItem(y - 1950);
        monthDataView.setCurrentItem(m - 1);
        // 显示7项
        yearDataView.setVisibleItems(7);
        monthDataView.setVisibleItems(7);
        Button set = window.findViewById(R.id.set);
        Button cancel = window.findViewById(R.id.cancel);
        set.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns indexes back into values: month index 2 gives "3", padded to "03", and
                // year index 74 gives 2024, so monthDateStr becomes "2024-03", the same form
                // onCreate uses.
                String month = "" + (monthDataView.getCurrentItem() + 1);
                if (month.length() <= 1) {
                    month = "0" + month;
                }
                monthDateStr = (yearDataView.getCurrentItem() + 1950) + "-" + month;
                timeText.setText((yearDataView.getCurrentItem() + 1950) + "年" + month + "月");
                dialog.cancel();
                // A newly chosen month always reloads from page 1 in replace mode.
                getDataType = 0;
                pageNum = 1;
                requestInfo(monthDateStr);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        LinearLayout view_none = window.findViewById(R.id.view_none);
        // Any touch on this area closes the dialog; returning false leaves the event unconsumed.
        view_none.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.cancel();
                return false;
            }
        });
    }

    private void initYear() {
        // Years 1950 to 2050; the 1950 start is what the index offset in showDateDialog and the
        // set button rely on.
        NumericWheelDateAdapter yearAdapter = new NumericWheelDateAdapter(this, 1950, 2050);
        yearAdapter.setLabel(" 年");
        yearDataView.setViewAdapter(yearAdapter);
        yearDataView.setCyclic(true);
    }

    private void initMonth() {
        // The "%02d" format shows months as 01 to 12.
        NumericWheelDateAdapter monthAdapter = new NumericWheelDateAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel(" 月");
        monthDataView.setViewAdapter(monthAdapter);
        monthDataView.setCyclic(true);
    }


    private TradeAdapter tradeAdapter;
    /**
     * Handles the UI signals sent through the handler given to NetContent; msg.what carries a
     * resource id used as the message code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case R.id.ui_dismiss_dialog: // 关闭加载框
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_dialog: // 显示加载框
                    if (context != null) {
                        HProgress.show(context, null);
                    }
                    break;
                case R.id.ui_show_text:
                    if (context != null) {
                        // The code E10004 opens the timeout dialog from TimeOutQuit instead of a
                        // toast; any other text is shown as a long toast.
                        if ("E10004".equals(msg.obj.toString())) {
                            //弹出超时提示框
                            new TimeOutQuit(context).showQuitDialog();
                        } else {
                            AppToast.showLongText(context, msg.obj.toString());
                        }

                    }
                    break;
            }
        }
    };


    private List<WithdrawalRecordDTO.DataDTO.TaccountDetailDTOListDTO> list;
    private WithdrawalRecordAdapter adapter;

    /**
     * Runs one withdrawal-record request: handleNetworkProcess stores the response text in result,
     * and handleResult then reads it from the same instance.
     */
    public class NetContent extends NetAsyncTask {
        private String mParams;

        private String result;

        /**
         * requestInfo always passes 0, and handleResult only acts when type is 0.
         */
        private int type;

        @Override
        protected void handlePreExecute() {
        }

        public NetContent(Handler handler, int type, String param) {
            super(handler);
            this.mParams = param;
            this.type = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... url) throws Exception {
            //网络请求
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, url[0], mParams, context);
            // The returned "0" or "1" only tells whether a response came back; the body itself is
            // read from result.
            if (result != null) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handleResult() {
            if (type == 0) {
                //刷新 停止刷新
                if (getDataType == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    //加载更多 停止加载更多；取到记录后才算翻过这一页，否则下次仍取它
                    smartRefreshLayout.finishLoadMore();
                    pageNum--;
                }
                // An empty or missing response after a refresh shows the empty view, while after a
                // load more the records already shown stay. The same rule holds for the
                // unparsable, missing-data and error cases below.
                if (result == null || "".equals(result)) {
                    if (getDataType == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listDetails.setVisibility(View.GONE);
                    }
                    return;
                }
                WithdrawalRecordDTO withdrawalRecordDTO = MyGson.fromJson(context, result, WithdrawalRecordDTO.class);

                if (withdrawalRecordDTO == null) {
                    if (getDataType == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listDetails.setVisibility(View.GONE);
                    }
                    return;
                }
                // "000000" is the success code; any other code shows the server's msg as a toast.
                if ("000000".equals(withdrawalRecordDTO.getCode())) {
                    if (withdrawalRecordDTO.getData() == null) {
                        if (getDataType == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listDetails.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // Each response sets the total, so a load more overwrites it with the value
                    // from the latest page.
                    sum_money.setText("提现：¥" + withdrawalRecordDTO.getData().getTotal());
                    list = withdrawalRecordDTO.getData().getTaccountDetailDTOList();
                    // A missing record list is treated as an empty page, so the append and size
                    // checks below need no null checks.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (getDataType == 0) {
                        allList.clear();
                        allList.addAll(list);
                    } else {
                        allList.addAll(list);
                        // Undoes the earlier decrement. Example: on page 3, load more raises
                        // pageNum to 4 and requests page 4; handleResult lowers it to 3. If page 4
                        // had records it goes back to 4; otherwise it stays 3 and the next load
                        // more asks for page 4 again.
                        if (list.size() > 0) {
                            pageNum++;
                        }
                    }
                    // Reached in both modes, so an empty page after a refresh, or a load more when
                    // nothing was loaded before, shows the empty view.
                    if (allList == null || allList.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listDetails.setVisibility(View.GONE);
                        return;
                    }
                    // The adapter is created once, on the first non-empty result, and holds
                    // allList; later results only notify it.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new WithdrawalRecordAdapter(context, allList);
                        listDetails.setAdapter(adapter);
                    }
                    emptyLayout.setVisibility(View.GONE);
                    listDetails.setVisibility(View.VISIBLE);
                } else {
                    if (getDataType == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listDetails.setVisibility(View.GONE);
                    }
                    AppToast.showLongText(context, withdrawalRecordDTO.getMsg());
                }
            }
        }
    }

    public void requestInfo(String time) {
        // LinkedHashMap keeps keys in insertion order, so map2string receives them in the order
        // they are put below.
        Map<String, Object> map = new LinkedHashMap<>();

        // pageNum is read at call time, so callers must set it and getDataType before calling.
        map.put("pageNumber", pageNum);
        map.put("pageSize", "20");
        // signTime is the current time in milliseconds, taken afresh for each request.
        map.put("signTime", System.currentTimeMillis());
        // time is expected in "yyyy-MM" form, as built in onCreate and in the date dialog.
        map.put("tradeMonth", time);

        String param = RequestDataUtil.map2string(map);
        // Type 0 is the only type handleResult acts on.
        NetContent netContent = new NetContent(mHandler, 0, param);
        //提现记录
        netContent.execute("merchant/wallet/queryWithdrawalRecord");
    }
}
