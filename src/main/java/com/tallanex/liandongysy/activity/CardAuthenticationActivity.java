/*
 * Collects the settlement card details: a bank card front photo, a handheld card photo, the card
 * number, the opening region and a terminal SN, and then submits them for review. Photos come from
 * one shared popup and land in mList at photoIndex. Picking the card front also starts a
 * recognition thread, whose card number goes to mHandler, which fills the field and looks up the
 * bank name. Submitting validates the fields, uploads slot 0 and then slot 1 through
 * HttpMultipart, and only then posts the form with requestInfo. Region codes and text are read
 * from static BuildConfig fields.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.ALiBankCardResultDTO;
import com.tallanex.liandongysy.dto.BaseDTO;
import com.tallanex.liandongysy.dto.CardInfoDTO;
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
import com.tallanex.liandongysy.zxing.activity.CaptureActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * 结算卡认证：银行卡正面照（识别卡号）、手持银行卡照、开户地区、终端 SN，提交后进入审核
 */
public class CardAuthenticationActivity extends BaseActivity {
    @BindView(R.id.id_number_edit)
    EditText id_number_edit;
    @BindView(R.id.bank_name)
    TextView bank_name;
    @BindView(R.id.city_name)
    TextView city_name;
    @BindView(R.id.sn_edit)
    EditText sn_edit;
    @BindView(R.id.hand_image)
    ImageView hand_image;
    @BindView(R.id.bank_card_image)
    ImageView bank_card_image;
    @BindView(R.id.clear_image)
    ImageView clear_image;

    private Context context = this;
    private SelectPopWindow mPopWindow;
    /** 正在取的照片：0 银行卡正面，1 手持银行卡 */
    private int photoIndex;
    /**
     * Slot 0 is the bank card front and slot 1 is the handheld photo. Each slot holds the upload
     * file map, or null while no photo has been picked.
     */
    private List<Map<String, String>> mList = new ArrayList<>();
    /**
     * Filled by each successful upload at its own index and read by requestInfo.
     */
    private String[] picUrls = new String[2];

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
        setContentView(R.layout.activity_card_authentication);
        ButterKnife.bind(this);
        // Two placeholders let setPhoto call set by index, and let submit detect a missing photo
        // with contains(null).
        mList.add(null);
        mList.add(null);
    }

    @OnClick(R.id.hand_image)
    public void getHandImage(View view) {
        showPhotoWindow(view, 1);
    }

    @OnClick(R.id.bank_card_image)
    public void getBankCardImage(View view) {
        showPhotoWindow(view, 0);
    }

    @OnClick(R.id.clear_image)
    public void clearSn() {
        sn_edit.setText("");
    }

    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }

    @OnClick(R.id.image_scan)
    public void scanBankCard(View view) {
        // Same as tapping the card image, because slot 0 is always recognized once picked.
        showPhotoWindow(view, 0);
    }

    @OnClick(R.id.sn_scan)
    public void scanSN() {
        // Request code 11002 returns the scanned text in the qr_scan_result extra.
        startActivityForResult(new Intent(context, CaptureActivity.class), 11002);
    }

    @OnClick(R.id.city_name_layout)
    public void toChoiceAddress() {
        // 省市区页把结果留在 BuildConfig；先清掉上次的
        BuildConfig.addressString = null;
        // onActivityResult reads the region text under code 3 whatever the result code is.
        startActivityForResult(new Intent(context, ScanProvinceActivity.class), 3);
    }

    @OnClick(R.id.submit_text)
    public void submit() {
        // Checks run in this order and stop at the first failure. Photos are checked last.
        if ("".equals(id_number_edit.getText().toString().trim())) {
            AppToast.showLongText(context, "请拍摄或输入结算卡号");
        } else if ("".equals(city_name.getText().toString())) {
            AppToast.showLongText(context, "请选择开户地区");
        } else if ("".equals(sn_edit.getText().toString().trim())) {
            AppToast.showLongText(context, "请输入或扫描SN号");
        } else if (mList.contains(null)) {
            AppToast.showLongText(context, getString(R.string.info_complete_photo));
        } else {
            // Starts the upload chain at slot 0.
            upLoadPic(0);
        }
    }

    public void showPhotoWindow(View view, int index) {
        photoIndex = index;
        if (mPopWindow == null) {
            mPopWindow = new SelectPopWindow(this, itemsOnClick);
        }
        mPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the RESULT_OK check, so the region text is refreshed even when the picker
        // is cancelled.
        if (requestCode == 3) {
            city_name.setText(BuildConfig.addressString);
        } else if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 11002) {
                sn_edit.setText(data.getStringExtra("qr_scan_result"));
            } else {
                // Request code 2 is the camera with a path extra. Anything else here is the
                // gallery URI, turned into a file path.
                setPhoto(requestCode == 2 ? data.getStringExtra("path") : ImageUtil.getPicPathFromUri(data.getData(), context));
            }
        }
    }

    /** 拍照或相册取得的照片：显示并留待上传，银行卡正面照再识别卡号 */
    private void setPhoto(String path) {
        // A null path or a file that does not exist leaves both the slot and the thumbnail
        // unchanged.
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            AppToast.showLongText(context, "照片返回失败，请重试或检查存储权限");
            return;
        }
        (photoIndex == 0 ? bank_card_image : hand_image).setImageBitmap(ImageUtil.getLocalThumbImg(path, 320, 640, "jpg"));
        // Only slot 0 is recognized, and it is started with the original file before any
        // compression.
        if (photoIndex == 0) {
            getBankCardNumberOCR(file);
        }
        Map<String, String> map = new HashMap<>();
        try {
            // Uses the same threshold as the identity screen. For a 1.3 MB file, 1.3 / 0.5 + 1 =
            // 3.6, so 3 is passed. Files under 0.5 MB are uploaded as they are.
            double fileSize = BitmapUtil.getFileSize(file) / 1024.0 / 1024.0;
            if (fileSize >= 0.5) {
                File nFile = new File(FileManager.getImageCacheDirPath(context), System.currentTimeMillis() + ".jpg");
                path = BitmapUtil.samplingRateCompress(path, nFile, (int) (fileSize / 0.5 + 1));
            }
        } catch (Exception e) {
            // If compression fails, the map keeps the original path.
            e.printStackTrace();
        }
        map.put("path", path);
        map.put("name", photoIndex + ".jpg");
        // Replaces the placeholder or an earlier pick for this slot. The upload name is the slot
        // number, for example 1.jpg for the handheld photo.
        mList.set(photoIndex, map);
    }

    /** 阿里云银行卡识别，结果交给 mHandler：300 卡号，500 识别失败 */
    public void getBankCardNumberOCR(File imgFile) {
        // Reading the file and the request both run on the worker thread. Exactly one message is
        // sent: 300 with the card number, or 500 when the result is null, has no card number, or
        // anything throws.
        new Thread() {
            @Override
            public void run() {
                try {
                    byte[] buff = new byte[(int) imgFile.length()];
                    FileInputStream inputStream = new FileInputStream(imgFile);
                    inputStream.read(buff);
                    inputStream.close();
                    String result = HttpUtils.ocr("/rest/160601/ocr/ocr_bank_card.json", "{\"card_type\":\"true\"}", buff);
                    if (result != null) {
                        ALiBankCardResultDTO dto = new Gson().fromJson(result, ALiBankCardResultDTO.class);
                        if (dto.getCard_num() != null) {
                            mHandler.obtainMessage(300, dto.getCard_num()).sendToTarget();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(500);
            }
        }.start();
    }

    /**
     * Each request uploads one file, the one stored for the given slot.
     */
    private void upLoadPic(int index) {
        List<Map<String, String>> files = new ArrayList<>();
        files.add(mList.get(index));
        new HttpMultipart(index, files).execute();
    }

    // 开户行
    public void requestBankName() {
        // The card number is sent as typed, without trimming, and the reply is handled by
        // NetContent type 0.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("bankCardNum", id_number_edit.getText().toString());
        map.put("signTime", System.currentTimeMillis());
        new NetContent(mHandler, 0, RequestDataUtil.map2string(map)).execute("card/bankName");
    }

    // 提交结算卡认证
    public void requestInfo() {
        // Called only after both uploads succeed, so both picUrls are set.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("bankCardFront", picUrls[0]);
        map.put("bankCardHandle", picUrls[1]);
        map.put("bankCardNum", id_number_edit.getText().toString().trim());
        map.put("cityCode", BuildConfig.cityCode);
        map.put("countyCode", BuildConfig.countyCode);
        map.put("provinceCode", BuildConfig.provinceCode);
        map.put("signTime", System.currentTimeMillis());
        map.put("sn", sn_edit.getText().toString().trim());
        new NetContent(mHandler, 1, RequestDataUtil.map2string(map)).execute("merchant/verifyCard");
    }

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
                        if ("E10004".equals(msg.obj.toString())) {
                            new TimeOutQuit(context).showQuitDialog();
                        } else {
                            AppToast.showLongText(context, msg.obj.toString());
                        }
                    }
                    break;
                case 300:
                    // Fills the field and looks up the bank name. A recognized number triggers the
                    // lookup, but typing a number by hand does not.
                    id_number_edit.setText(String.valueOf(msg.obj));
                    requestBankName();
                    break;
                case 500:
                    AppToast.showLongText(context, "请拍摄清晰有效的银行卡正面照");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * type selects the reply handling: 0 for the bank-name lookup, anything else for the final
     * submission.
     */
    public class NetContent extends NetAsyncTask {
        private String mParams;
        private String result;
        private int type;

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
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, context);
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            if (type == 0) {
                CardInfoDTO dto = MyGson.fromJson(context, result, CardInfoDTO.class);
                boolean ok = dto != null && "000000".equals(dto.getCode()) && dto.getData() != null;
                // Any failure blanks the bank name, so an old name does not stay on screen.
                bank_name.setText(ok ? dto.getData().getBankName() : "");
            } else {
                BaseDTO dto = MyGson.fromJson(context, result, BaseDTO.class);
                if (dto != null && "000000".equals(dto.getCode())) {
                    // Only the success code closes the screen. Any other reply leaves the form as
                    // it was.
                    AppToast.showLongText(context, "提交成功，请等待审核");
                    finish();
                }
            }
        }
    }

    /**
     * 上传图片返回：正面照之后传手持照，都传完再提交
     */
    public class HttpMultipart extends HttpMultipartPost {
        private int index;

        public HttpMultipart(int index, List<Map<String, String>> uploadFile) {
            super(context, uploadFile, ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL, "image/upload"), "file", mHandler);
            this.index = index;
        }

        /**
         * An empty reply shows the failure text and ends the chain. A reply without the success
         * code ends it with no message, and submitting again restarts from slot 0.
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
                if (index == 0) {
                    upLoadPic(1);
                } else {
                    requestInfo();
                }
            }
        }
    }
}
