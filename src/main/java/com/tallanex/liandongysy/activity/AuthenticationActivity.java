/*
 * Collects a merchant's real-name details and submits them. The form takes four photos, the ID
 * name and number, the ID validity dates, a region, a detailed address, a business category and a
 * settlement card number. One popup serves every photo slot, and the photo and scan fields hold
 * the target slot until onActivityResult passes the file to displayImage. displayImage can also
 * start a recognition thread that reports back to mHandler with message 100. On submit, toNext
 * validates the fields in a fixed order, upload sends the four images one after another through
 * HttpMultipart, and requestInfo posts the form only after the last upload succeeds.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.ALiBankCardResultDTO;
import com.tallanex.liandongysy.dto.AliyunResultDTO;
import com.tallanex.liandongysy.dto.BaseDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.dto.OnePicDTO;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.HttpMultipartPost;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.BitmapUtil;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.utils.FileManager;
import com.tallanex.liandongysy.utils.HttpUtils;
import com.tallanex.liandongysy.utils.ImageUtil;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;
import com.tallanex.liandongysy.view.SelectPopWindow;
import com.tallanex.liandongysy.view.wheelview.NumericWheelDateAdapter;
import com.tallanex.liandongysy.view.wheelview.OnWheelDateScrollListener;
import com.tallanex.liandongysy.view.wheelview.WheelDataView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * 实名认证：身份证正反面、手持照、银行卡照片（拍照或相册），身份证/银行卡识别，证件有效期、地区、经营类目
 */
public class AuthenticationActivity extends BaseActivity {
    @BindView(R.id.name_edit)
    EditText name_edit;
    @BindView(R.id.id_edit)
    EditText id_edit;
    @BindView(R.id.city_name)
    TextView city_name;
    @BindView(R.id.address_edit)
    EditText address_edit;
    @BindView(R.id.image_front)
    ImageView image_front;
    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.mcc_code)
    TextView mcc_code;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.id_data_radio)
    RadioGroup id_data_radio;
    @BindView(R.id.start_time)
    TextView start_time;
    @BindView(R.id.end_time)
    TextView end_time;
    @BindView(R.id.fail_reason)
    TextView fail_reason;
    @BindView(R.id.bank_card_image)
    ImageView bank_card_image;
    @BindView(R.id.id_number_edit)
    EditText id_number_edit;
    @BindView(R.id.long_time)
    RadioButton long_time;
    @BindView(R.id.short_time)
    RadioButton short_time;

    /** 图片序号：身份证正面、反面、手持身份证、银行卡正面 */
    private static final int FRONT = 0, BANK = 3;
    /**
     * Indexed by the ocr type: entry 0 is used for the ID card front and entry 1 for the bank
     * card.
     */
    private static final String[] OCR_PATH = {"/rest/160601/ocr/ocr_idcard.json", "/rest/160601/ocr/ocr_bank_card.json"};
    private Context context = this;
    private SelectPopWindow mPopWindow;
    /**
     * Filled in onCreate in photo-index order, so images[photo] is always the view for the slot
     * being picked.
     */
    private ImageView[] images;
    /** 各图片待上传的本地文件、上传后的地址 */
    private String[] paths = new String[4];
    /**
     * Each successful upload stores its returned address at its own index, and requestInfo reads
     * all four.
     */
    private String[] picUrls = new String[4];
    /** 正在选取的图片，以及选取后是否识别 */
    private int photo;
    /**
     * Set together with photo by showPhotoWindow. displayImage runs recognition only when this is
     * true, and only the FRONT and BANK scan buttons set it.
     */
    private boolean scan;
    /**
     * Category code returned by MccCodeActivity under request code 3. It stays null until a
     * category is chosen, and toNext refuses to go on while it is null.
     */
    private String mccCode;

    /**
     * Shared by all photo slots. The camera returns under request code 2 with a file path extra,
     * and the gallery returns under request code 1 with a content URI. The popup is dismissed
     * before either one starts.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopWindow.dismiss();
            if (v.getId() == R.id.take_pic) {
                startActivityForResult(new Intent(context, CameraActivity.class), 2);
            } else if (v.getId() == R.id.select_pic) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
        // The order must match the indices FRONT, 1, 2 and BANK used by paths and picUrls.
        images = new ImageView[]{image_front, image_back, icon, bank_card_image};
        // Clears region data left in the static fields from an earlier visit, so toNext rejects
        // the form until a region is set again.
        BuildConfig.provinceCode = BuildConfig.cityCode = BuildConfig.countyCode = BuildConfig.addressString = null;
        // The rejection banner is shown only when a reason is stored.
        if (TextUtils.isEmpty(BuildConfig.reason)) {
            fail_reason.setVisibility(View.GONE);
        } else {
            fail_reason.setText("审核未通过：" + BuildConfig.reason);
        }
        // Choosing long-term validity hides the end date. requestInfo then sends the fixed
        // long-term text instead of reading that field.
        id_data_radio.setOnCheckedChangeListener((group, checkedId) ->
                end_time.setVisibility(checkedId == R.id.long_time ? View.GONE : View.VISIBLE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ScanProvinceActivity is started without a request code, so the region text is refreshed
        // every time this screen resumes and addressString has been set.
        if (BuildConfig.addressString != null) {
            city_name.setText(BuildConfig.addressString);
        }
    }

    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }

    @OnClick(R.id.image_front)
    public void front(View view) {
        showPhotoWindow(view, FRONT, false);
    }

    @OnClick(R.id.image_back)
    public void back(View view) {
        showPhotoWindow(view, 1, false);
    }

    @OnClick(R.id.icon)
    public void toFace() {
        // Slot 2, the handheld ID photo, is only displayed and uploaded and is never recognized.
        showPhotoWindow(icon, 2, false);
    }

    @OnClick(R.id.bank_card_image)
    public void getBankImage(View view) {
        showPhotoWindow(view, BANK, false);
    }

    @OnClick(R.id.image_scan)
    public void scanBankCard(View view) {
        showPhotoWindow(view, BANK, true);
    }

    @OnClick(R.id.id_scan)
    public void scanIdNumber(View view) {
        // The ID-number and name scan buttons both scan the ID front, because one recognition
        // result fills both fields.
        showPhotoWindow(view, FRONT, true);
    }

    @OnClick(R.id.name_scan)
    public void scanFront(View view) {
        showPhotoWindow(view, FRONT, true);
    }

    @OnClick(R.id.start_time)
    public void showStartTime() {
        showDateDialog(start_time);
    }

    @OnClick(R.id.end_time)
    public void showEndTime() {
        showDateDialog(end_time);
    }

    @OnClick(R.id.policy)
    public void toPolicy() {
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("targetUrl", "https://merchant.example/merchant/promise/protocol.html");
        intent.putExtra("title", "联动云收银用户服务协议");
        startActivity(intent);
    }

    @OnClick(R.id.city_name_layout)
    public void toChoiceCity() {
        startActivity(new Intent(context, ScanProvinceActivity.class));
    }

    @OnClick(R.id.mcc_code_layout)
    public void showMcc() {
        startActivityForResult(new Intent(context, MccCodeActivity.class), 3);
    }

    @OnClick(R.id.next_text)
    public void toNext() {
        // Because || stops at the first true refuse, only the first failing check shows a toast,
        // and the order of checks decides which message appears. The end date is required only
        // when short-term validity is checked. Photos are checked through paths, which
        // displayImage fills only for files that exist.
        if (refuse(paths[FRONT] == null, "请上传身份证正面照") || refuse(paths[1] == null, "请上传身份证反面照")
                || refuse(paths[2] == null, "请上传手持身份证照") || refuse(isEmpty(name_edit), "请输入姓名")
                || refuse(isEmpty(id_edit), "请输入身份证号")
                || refuse(isEmpty(start_time) || short_time.isChecked() && isEmpty(end_time), "请选择证件有效期")
                || refuse(BuildConfig.addressString == null, "请选择所在地区") || refuse(isEmpty(address_edit), "请输入详细地址")
                || refuse(mccCode == null, "请选择经营类目") || refuse(paths[BANK] == null, "请上传银行卡正面照")
                || refuse(isEmpty(id_number_edit), "请输入结算卡号")
                || refuse(!checkBox.isChecked(), "请阅读并同意用户服务协议")) {
            return;
        }
        // Starts the upload chain at index 0. The form is posted only after index BANK succeeds.
        upload(0);
    }

    /**
     * Returns its condition unchanged so the checks can be chained with ||. The toast appears only
     * when the condition is true.
     */
    private boolean refuse(boolean refused, String text) {
        if (refused) {
            AppToast.showLongText(context, text);
        }
        return refused;
    }

    private static boolean isEmpty(TextView view) {
        // Text made only of whitespace counts as empty.
        return view.getText().toString().trim().isEmpty();
    }

    /** 依次上传四张图片，全部完成后提交实名信息 */
    private void upload(int index) {
        // Each upload request carries a single file map with the keys path and name. The name is
        // the index plus .jpg, for example 2.jpg for the handheld photo.
        Map<String, String> file = new HashMap<String, String>();
        file.put("path", paths[index]);
        file.put("name", index + ".jpg");
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        list.add(file);
        new HttpMultipart(index, list).execute();
    }

    /**
     * Called only after the upload at index BANK succeeds, so all four picUrls are filled by then.
     */
    public void requestInfo() {
        Map<String, Object> mMap = new LinkedHashMap<String, Object>();
        mMap.put("address", address_edit.getText().toString().trim());
        mMap.put("bankCardFront", picUrls[BANK]);
        mMap.put("bankCardNum", id_number_edit.getText().toString().trim());
        mMap.put("cityCode", BuildConfig.cityCode);
        mMap.put("countyCode", BuildConfig.countyCode);
        mMap.put("idCardBack", picUrls[1]);
        mMap.put("idCardFront", picUrls[FRONT]);
        mMap.put("idCardHandle", picUrls[2]);
        mMap.put("idCardNum", id_edit.getText().toString().trim());
        mMap.put("idEndTime", long_time.isChecked() ? "长期" : end_time.getText().toString());
        mMap.put("idStartTime", start_time.getText().toString());
        mMap.put("mccCode", mccCode);
        mMap.put("provinceCode", BuildConfig.provinceCode);
        mMap.put("realName", name_edit.getText().toString().trim());
        mMap.put("signTime", System.currentTimeMillis());
        // The reply is handled by NetContent.handleResult on this same task.
        new NetContent(mHandler, RequestDataUtil.map2string(mMap)).execute("merchant/verifyIdentity");
    }

    public class NetContent extends NetAsyncTask {
        /**
         * Written by the network step and read afterwards in handleResult.
         */
        private String result;
        private String mParams;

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
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, context);
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // Only the success code "000000" opens the result screen and closes this one. Any
            // other reply leaves the form unchanged.
            if (result != null && !"".equals(result)) {
                BaseDTO dto = MyGson.fromJson(context, result, BaseDTO.class);
                if (dto != null && "000000".equals(dto.getCode())) {
                    AppToast.showLongText(context, "实名信息已提交");
                    startActivity(new Intent(context, AuthenticationResultActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * 上传一张图片返回
     */
    public class HttpMultipart extends HttpMultipartPost {
        private int index;

        public HttpMultipart(int index, List<Map<String, String>> uploadFile) {
            super(context, uploadFile, ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL, "image/upload"), "file", mHandler);
            this.index = index;
        }

        /**
         * Stores the returned address at this task's index and starts the next upload. Index BANK
         * (3) is the last one and calls requestInfo instead. An empty reply shows the failure text
         * and ends the chain. A reply without the success code ends it with no message. Pressing
         * next again restarts the chain from index 0.
         */
        @Override
        protected void handleResult(String resultStr) {
            if (resultStr == null || "".equals(resultStr)) {
                AppToast.showLongText(context, getString(R.string.upload_photo_fail));
                return;
            }
            OnePicDTO mOnePicDTO = MyGson.fromJson(context, resultStr, OnePicDTO.class);
            if (mOnePicDTO != null && "000000".equals(mOnePicDTO.getCode())) {
                picUrls[index] = mOnePicDTO.getData();
                if (index < BANK) {
                    upload(index + 1);
                } else {
                    requestInfo();
                }
            }
        }
    }

    public void showPhotoWindow(View view, int photo, boolean scan) {
        // These fields must be stored before the popup opens, because the result arrives later in
        // onActivityResult and displayImage reads them to pick the slot and decide whether to
        // scan.
        this.photo = photo;
        this.scan = scan;
        if (mPopWindow == null) {
            // Created on the first use and reused after that.
            mPopWindow = new SelectPopWindow((Activity) context, itemsOnClick);
        }
        mPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or camera session is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            AppToast.showLongText(context, "照片返回失败，请重试或检查存储权限");
        } else if (requestCode == 3) {
            mccCode = data.getStringExtra("code");
            mcc_code.setText(data.getStringExtra("name"));
        } else if (requestCode == 2) {
            displayImage(data.getStringExtra("path"));
        } else if (requestCode == 1) {
            // The gallery gives a URI, which is turned into a file path before the shared
            // handling.
            displayImage(ImageUtil.getPicPathFromUri(data.getData(), context));
        }
    }

    /** 显示选取的图片，记下待上传的文件（超过 0.5M 先压缩），需要时识别 */
    private void displayImage(String imagePath) {
        // A null path or a file that does not exist leaves the slot unchanged.
        File file = imagePath == null ? null : new File(imagePath);
        if (file == null || !file.exists()) {
            AppToast.showLongText(context, "照片返回失败，请重试");
            return;
        }
        String path = imagePath;
        try {
            // Converts bytes to megabytes. For a 1.3 MB file, 1.3 / 0.5 + 1 = 3.6, which truncates
            // to 3 and is passed to samplingRateCompress. Files under 0.5 MB are uploaded as they
            // are.
            double fileSize = BitmapUtil.getFileSize(file) / 1024.0 / 1024.0;
            if (fileSize >= 0.5) {
                File nFile = new File(FileManager.getImageCacheDirPath(context), System.currentTimeMillis() + ".jpg");
                path = BitmapUtil.samplingRateCompress(imagePath, nFile, (int) (fileSize / 0.5 + 1));
            }
        } catch (IOException e) {
            // If compression throws IOException, path keeps the original file.
            e.printStackTrace();
        }
        // The upload uses the possibly compressed path, while the thumbnail and the recognition
        // read the original file.
        paths[photo] = path;
        images[photo].setImageBitmap(ImageUtil.getLocalThumbImg(imagePath, 320, 640, "jpg"));
        if (scan) {
            // scan is only true for FRONT or BANK, so every other slot here is the bank card and
            // gets type 1.
            ocr(imagePath, photo == FRONT ? 0 : 1);
        }
    }

    /** 身份证正面（type 0）或银行卡（type 1）识别，结果以消息 100 回到页面 */
    public void ocr(String imagePath, final int type) {
        // The whole file is read on the calling thread before the worker starts, and the worker
        // only sends the bytes.
        final byte[] bytes;
        try {
            File file = new File(imagePath);
            bytes = new byte[(int) file.length()];
            FileInputStream inputStream = new FileInputStream(file);
            inputStream.read(bytes);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Runs the network call off the main thread. The result, or null if the call threw, goes
        // back to mHandler with the type in arg1.
        new Thread() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = HttpUtils.ocr(OCR_PATH[type], type == 0 ? "{\"side\":\"face\"}" : "{\"card_type\":\"true\"}", bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.obtainMessage(100, type, 0, result).sendToTarget();
            }
        }.start();
    }

    private void showDateDialog(final TextView target) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.datepicker_layout);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.AnimBottom);
        final WheelDataView yearDataView = window.findViewById(R.id.year);
        final WheelDataView monthDataView = window.findViewById(R.id.month);
        final WheelDataView dayDataView = window.findViewById(R.id.day);
        // The year wheel covers 1950 to 2050, and each item index equals the year minus 1950.
        initWheel(yearDataView, 1950, 2050, null, " 年");
        initWheel(monthDataView, 1, 12, "%02d", " 月");
        Calendar c = Calendar.getInstance();
        // For example, 2024 becomes item 74. Calendar.MONTH is zero-based, which matches the month
        // wheel's item index directly.
        yearDataView.setCurrentItem(c.get(Calendar.YEAR) - 1950);
        monthDataView.setCurrentItem(c.get(Calendar.MONTH));
        // The day wheel is built after the year and month are set so its length fits the current
        // month. It is then set to today's day of month minus one.
        initDay(yearDataView, monthDataView, dayDataView);
        dayDataView.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        // 年、月变化后，日的范围随当月天数变化
        OnWheelDateScrollListener listener = new OnWheelDateScrollListener() {
            @Override
            public void onScrollingStarted(WheelDataView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelDataView wheel) {
                initDay(yearDataView, monthDataView, dayDataView);
            }
        };
        yearDataView.addScrollingListener(listener);
        monthDataView.addScrollingListener(listener);
        yearDataView.setVisibleItems(7);
        monthDataView.setVisibleItems(7);
        dayDataView.setVisibleItems(7);
        window.findViewById(R.id.set).setOnClickListener(v -> {
            // For example, items 74, 2 and 4 produce "2024-03-05".
            target.setText(String.format("%d-%02d-%02d", yearDataView.getCurrentItem() + 1950,
                    monthDataView.getCurrentItem() + 1, dayDataView.getCurrentItem() + 1));
            dialog.cancel();
        });
        window.findViewById(R.id.cancel).setOnClickListener(v -> dialog.cancel());
        // Touching the empty area closes the dialog. Returning false lets the touch event carry
        // on.
        window.findViewById(R.id.view_none).setOnTouchListener((v, event) -> {
            dialog.cancel();
            return false;
        });
    }

    /**
     * Every call replaces the wheel's adapter, and every wheel built here is cyclic.
     */
    private void initWheel(WheelDataView wheel, int min, int max, String format, String label) {
        NumericWheelDateAdapter adapter = new NumericWheelDateAdapter(this, min, max, format);
        adapter.setLabel(label);
        wheel.setViewAdapter(adapter);
        wheel.setCyclic(true);
    }

    /**
     * Queries the day count using the first of the selected month, then rebuilds the day wheel and
     * keeps the chosen day within range. For example, day 31 (item 30) moved to February 2023,
     * which has 28 days, gives min(30, 27) = 27, the 28th.
     */
    private void initDay(WheelDataView year, WheelDataView month, WheelDataView day) {
        Calendar c = Calendar.getInstance();
        c.set(year.getCurrentItem() + 1950, month.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Read before initWheel replaces the adapter, so the old selection is still available.
        int current = Math.min(day.getCurrentItem(), days - 1);
        initWheel(day, 1, days, "%02d", " 日");
        day.setCurrentItem(current);
    }

    /**
     * Receives recognition message 100. It is also given to NetContent and HttpMultipart, which is
     * why it handles the dialog and text cases.
     */
    private Handler mHandler = new Handler() {
        @Override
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
                        // That code text opens the TimeOutQuit dialog instead of a toast.
                        if ("E10004".equals(msg.obj.toString())) {
                            new TimeOutQuit(context).showQuitDialog();
                        } else {
                            AppToast.showLongText(context, msg.obj.toString());
                        }
                    }
                    break;
                case 100:
                    // A null result means the recognition call threw or returned nothing. arg1
                    // chooses which photo the message asks for.
                    if (msg.obj == null) {
                        AppToast.showLongText(context, msg.arg1 == 0 ? "请拍摄清晰有效的身份证正面照" : "请拍摄清晰有效的银行卡正面照");
                    } else if (msg.arg1 == 0) {
                        // Type 0 fills the name and the ID number. Any other type fills only the
                        // settlement card number.
                        AliyunResultDTO data = new Gson().fromJson((String) msg.obj, AliyunResultDTO.class);
                        name_edit.setText(data.getName());
                        id_edit.setText(data.getNum());
                    } else {
                        id_number_edit.setText(new Gson().fromJson((String) msg.obj, ALiBankCardResultDTO.class).getCard_num());
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
