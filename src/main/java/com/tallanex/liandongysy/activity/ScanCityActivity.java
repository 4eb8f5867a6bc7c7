/*
 * Shows the cities of the province named in the intent extra "provinceName", loading them by a
 * POST request as soon as the screen opens. Tapping a city asks the server for that city's
 * counties. If any come back, ScanCountyActivity opens with the city and province codes and names.
 * If none do, the province and city are written straight into the static BuildConfig selection,
 * and both this screen and ScanProvinceActivity close. Every request goes through NetContent,
 * whose result handling shares the list and position fields with the click listener, while
 * mHandler shows or hides the progress dialog and shows messages.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.adapter.AreaAdapter;
import com.tallanex.liandongysy.app.CloseActivity;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.dto.ScanAreaDTO;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScanCityActivity extends BaseActivity {

    @BindView(R.id.area_name)
    ListView area_name;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this object, so an
     * older instance being destroyed cannot clear a newer one.
     */
    public static ScanCityActivity instance = null;

    private Context mContext = this;

    /**
     * Index of the last tapped city; the type 1 branch of handleResult reads it later to pick the
     * city out of list.
     */
    private int position;

    /**
     * Cities from the type 0 response; stays null until a successful response arrives.
     */
    private List<ScanAreaDTO.DataBean> list;
    private List<ScanAreaDTO.DataBean> countyList;
    private AreaAdapter areaAdapter;

    /**
     * Runs on the thread that created the activity; the error text "E10004" opens the TimeOutQuit
     * dialog, and any other text is shown as a long toast.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (mContext != null)
                        HProgress.show(mContext, null);
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (mContext != null) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_city);
        instance = this;
        ButterKnife.bind(this);

        CloseActivity.add(this);

        requestArea();

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }

    public void init() {

        // The tapped index is saved before the request starts, because the county response arrives
        // asynchronously and needs it to name the chosen city.
        area_name.setOnItemClickListener(((parent, view, clickedPosition, id) -> {

            position = clickedPosition;

            // Rows only exist once the adapter was built from list, so list is filled whenever a
            // row can be tapped.
            requestCounty(list.get(clickedPosition).getName());


        }));
    }

    private void requestArea() {
        Map<String, Object> mapParam = new LinkedHashMap<>();
        mapParam.put("provinceName", getIntent().getStringExtra("provinceName"));
        // Every request carries the current time in milliseconds under "signTime".
        mapParam.put("signTime", System.currentTimeMillis());
        String jsonText = RequestDataUtil.map2string(mapParam);
        // Type 0 sends the response to the city branch of handleResult; requestCounty uses type 1.
        NetContent netContent = new NetContent(mHandler, 0, jsonText);
        netContent.execute("cityInfo/cities");
    }

    private void requestCounty(String name) {
        Map<String, Object> mapParam = new LinkedHashMap<>();
        mapParam.put("cityName", name);
        mapParam.put("signTime", System.currentTimeMillis());
        String jsonText = RequestDataUtil.map2string(mapParam);
        NetContent netContent = new NetContent(mHandler, 1, jsonText);
        netContent.execute("cityInfo/areas");
    }

    /**
     * 获取城市（type 0）或区县（type 1）列表的AsyncTask
     */
    public class NetContent extends NetAsyncTask {
        private String mParams, result;
        private int type;

        /**
         * 构造函数，与数据传输相关
         *
         * @param handler 主UI任务
         * @param type    0请求城市，1请求区县
         * @param params  传输数据
         */
        public NetContent(Handler handler, int type, String params) {
            super(handler);
            this.mParams = params;
            this.type = type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // params[0] is the action path given to execute, such as "cityInfo/cities", and
            // mParams is the JSON body. The return value only reports whether any response came
            // back ("0") or none did ("1"); the text itself is kept in result.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0],
                    mParams, mContext);
            if (result != null) {
                return "0";
            } else
                return "1";

        }

        @Override
        protected void handleResult() {
            switch (type) {
                case 0:
                    // The list is filled only for a non-empty response whose code is "000000"; on
                    // any other reply the screen keeps its current contents.
                    if (result != null && !"".equals(result)) {
                        ScanAreaDTO scanAreaDTO = MyGson.fromJson(mContext, result,
                                ScanAreaDTO.class);
                        if (scanAreaDTO != null && "000000".equals(scanAreaDTO.getCode())) {

                            list = scanAreaDTO.getData();
                            // An empty city list leaves the current adapter in place, so the
                            // screen keeps showing any earlier rows.
                            if (list != null && list.size() > 0) {
                                areaAdapter = new AreaAdapter(mContext, list);
                                area_name.setAdapter(areaAdapter);
                            }

                        }

                    }
                    break;
                case 1:
                    if (result != null && !"".equals(result)) {
                        ScanAreaDTO scanAreaDTO = MyGson.fromJson(mContext, result,
                                ScanAreaDTO.class);
                        if (scanAreaDTO != null && "000000".equals(scanAreaDTO.getCode())) {

                            countyList = scanAreaDTO.getData();
                            if (countyList != null && countyList.size() > 0) {

                                // The county screen gets only the city's code and name plus the
                                // province extras passed through from this screen's intent, not
                                // countyList itself.
                                Intent intent =
                                        new Intent(mContext, ScanCountyActivity.class);
                                intent.putExtra("cityCode",
                                        list.get(position).getCode());
                                intent.putExtra("provinceCode",
                                        getIntent().getStringExtra("provinceCode"));
                                intent.putExtra("cityName",
                                        list.get(position).getName());
                                intent.putExtra("provinceName",
                                        getIntent().getStringExtra("provinceName"));
                                startActivity(intent);
                            } else {
                                // 没有区县时直接以省市作为选中地址
                                BuildConfig.provinceCode=getIntent().getStringExtra("provinceCode");
                                BuildConfig.cityCode=list.get(position).getCode();
                                // No county exists here, so the county code is cleared to an empty
                                // string rather than keeping an earlier choice.
                                BuildConfig.countyCode="";
                                // Names are joined with no separator; for example, province "A"
                                // and city "B" give "AB".
                                BuildConfig.addressString=
                                        getIntent().getStringExtra("provinceName")+
                                        list.get(position).getName();
                                // Closing the province screen and then this one takes the user
                                // back past the whole picker.
                                if (ScanProvinceActivity.instance != null) {
                                    ScanProvinceActivity.instance.finish();
                                }
                                finish();
                            }

                        }

                    }
                    break;
            }


        }
    }
}
