/*
 * Shows the county list for a city picked on an earlier screen and records the final address
 * choice. onCreate binds the views, registers with CloseActivity, posts a request for the areas of
 * the city named in the cityName extra, and then sets the item listener. The NetContent task keeps
 * the raw reply, and handleResult parses it into list and gives the ListView an adapter over it. A
 * tap writes the province and city codes from the extras and the chosen county into static
 * BuildConfig fields. It then closes the province and city screens if their static instances are
 * set, and closes itself. mHandler shows or hides the progress dialog and shows error text.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class ScanCountyActivity extends BaseActivity {



    @BindView(R.id.area_name)
    ListView area_name;




    private AreaAdapter areaAdapter;






    /**
     * Filled in handleResult from the reply; the item listener indexes it by the tapped position,
     * so its order must match the adapter's rows.
     */
    private List<ScanAreaDTO.DataBean> list;




    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_county);
        ButterKnife.bind(this);
        CloseActivity.add(this);



        requestArea();


        init();

    }



    @OnClick(R.id.back)
    public void finishThis() {

        finish();

    }


    public void init() {


        // Position i lines up with list because the same list object backs the adapter.
        area_name.setOnItemClickListener((adapterView, view, i, l) -> {




            BuildConfig.provinceCode = getIntent().getStringExtra("provinceCode");

            BuildConfig.cityCode = getIntent().getStringExtra("cityCode");

            BuildConfig.countyCode = list.get(i).getCode();

            // The names are joined with no separator: extras "A" and "B" plus county "C" give
            // "ABC".
            BuildConfig.addressString = getIntent().getStringExtra("provinceName") + getIntent().getStringExtra("cityName") + list.get(i).getName();

            // 进程重建后省、市页面可能尚未建立
            if (ScanProvinceActivity.instance != null) {
                ScanProvinceActivity.instance.finish();
            }

            if (ScanCityActivity.instance != null) {
                ScanCityActivity.instance.finish();
            }

            finish();


        });

    }





    private void requestArea() {

        // LinkedHashMap keeps insertion order, so map2string receives cityName before signTime.
        Map<String, Object> params = new LinkedHashMap<>();

        params.put("cityName", getIntent().getStringExtra("cityName"));

        params.put("signTime", System.currentTimeMillis());

        String data = RequestDataUtil.map2string(params);

        // The endpoint path arrives as params[0] in handleNetworkProcess, while the serialized
        // body travels in mParams.
        new NetContent(mHandler, data).execute("cityInfo/areas");


    }



    /**
     * Created during field initialization on the main thread, so messages are handled on the UI
     * thread; ids other than the three below are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {


            switch (msg.what) {

                case R.id.ui_show_dialog:

                    if (mContext != null) {

                        HProgress.show(mContext, null);

                    }

                    break;
                case R.id.ui_show_text:

                    if (mContext != null) {

                        // For the text E10004, the inner break leaves the switch, so the quit
                        // dialog appears instead of the toast.
                        if ("E10004".equals(msg.obj.toString())) {

                            new TimeOutQuit(mContext).showQuitDialog();
                            break;

                        }

                        AppToast.showLongText(mContext, msg.obj.toString());
                    }

                    break;
                case R.id.ui_dismiss_dialog:

                    HProgress.dismiss();

                    break;
            }

        }

    };

    public class NetContent extends NetAsyncTask {

        private String mParams;
        /**
         * Written by handleNetworkProcess and read afterwards by handleResult; null means the POST
         * gave nothing back.
         */
        private String result;


        public NetContent(Handler handler, String params) {

            super(handler);

            mParams = params;

            setDialogId(1);

        }


        @Override
        protected String handleNetworkProcess(String... params) throws Exception {

            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, mContext);

            // Returns "0" for any non-null reply, including an empty one, and "1" for null.
            return result != null ? "0" : "1";

        }

        @Override
        protected void handleResult() {

            if (result == null || "".equals(result)) {

                return;
            }

            ScanAreaDTO scanAreaDTO = MyGson.fromJson(mContext, result, ScanAreaDTO.class);

            // A failed parse or any code other than 000000 leaves the ListView without an adapter.
            if (scanAreaDTO == null || !"000000".equals(scanAreaDTO.getCode())) {

                return;

            } else {

                list = scanAreaDTO.getData();
                // An empty data list also sets no adapter, so the ListView shows no rows.
                if (list != null && list.size() > 0) {

                    areaAdapter = new AreaAdapter(mContext,list);
                    area_name.setAdapter(areaAdapter);


                }

            }



        }

        @Override
        protected void handlePreExecute() {

        }
    }








}
