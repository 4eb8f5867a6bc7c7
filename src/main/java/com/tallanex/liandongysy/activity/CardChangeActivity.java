/*
 * Lets the user replace a bank card by photographing or picking a picture of its front, reading
 * the card number from it, then uploading the picture and submitting that number. A chosen picture
 * is turned into a file path in onActivityResult. From there it starts a background recognition
 * request, whose outcome reaches ocrSuccessHandler or ocrFailureHandler on the main thread and
 * fills or clears the number field. It also stores a possibly compressed copy in the single slot
 * of mList. Submitting needs a non-empty number and a filled slot; HttpMultipart uploads the
 * picture, stores the returned URL in picUrl and calls requestInfo, which posts the change through
 * NetContent, while mHandler shows progress dialogs and messages for both tasks.
 */
package com.tallanex.liandongysy.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.ALiBankCardResultDTO;
import com.tallanex.liandongysy.dto.HomeDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.dto.OnePicDTO;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.HttpMultipartPost;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.BitmapUtil;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.utils.HttpUtils;
import com.tallanex.liandongysy.utils.ImageUtil;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;
import com.tallanex.liandongysy.view.SelectPopWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.apache.http.HttpStatus;

public class CardChangeActivity extends BaseActivity {
    /**
     * The activity itself, used as the Context for toasts, dialogs and intents, and cast back to
     * Activity for the pop-up window.
     */
    private Context               context      = this;
    /**
     * Created on the first showPhotoWindow call and reused after that.
     */
    private SelectPopWindow       mPopWindow;

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.id_number_edit)
    EditText id_number_edit;
    @BindView(R.id.bank_image)
    ImageView bank_image;
    @BindView(R.id.city_name)
    TextView city_name;

    /**
     * Path of the latest accepted picture; getBankCardNumberOCR reads it and ocrSuccessHandler
     * builds its preview from it, so it must be set before recognition starts.
     */
    private String                mPhotoPath    = "";
    /**
     * Upload list with exactly one slot; onCreate puts null there, so upLoadPic refuses until a
     * map with "path" and "name" keys has been stored at index 0.
     */
    private ArrayList<Map<String, String>> mList;
    /**
     * Server URL of the uploaded picture, set by HttpMultipart.handleResult before requestInfo
     * sends it.
     */
    private String picUrl = "";

    /**
     * Set to true by ocrSuccessHandler and to false by ocrFailureHandler.
     */
    private boolean isBankCardSuccess;
    private GsonBuilder gsonBuilder;
    private Gson gson;
    /**
     * Written on the recognition thread before the success message is posted, so ocrSuccessHandler
     * reads the finished result on the main thread.
     */
    private ALiBankCardResultDTO bankCardResult;
    /**
     * 用于PopupWindow的View的OnClick事件
     */
    private View.OnClickListener itemsOnClick     = new View.OnClickListener() {

                                                 @Override
                                                 public void onClick(View v) {
                                                     // Closes the pop-up before either picker is
                                                     // launched.
                                                     if (mPopWindow != null) {
                                                         mPopWindow.dismiss();
                                                     }
                                                     switch (v.getId()) {
                                                         case R.id.take_pic: {
                                                             /* 调用照相机 */
                                                             Intent intent = new Intent(context, CameraActivity.class);
                                                             // Request code 2 is handled in onActivityResult by
                                                             // reading a "path" extra from this screen's result.
                                                             startActivityForResult(intent, 2);
                                                             break;
                                                         }
                                                         case R.id.select_pic: {
                                                             /* 调用图库 */
                                                             Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                                             // Request code 1 leads onActivityResult to resolve
                                                             // the returned URI through handleImageOnKitKat or
                                                             // handleImageBeforeKitKat.
                                                             intent.setType("image/*");
                                                             /* 取得相片后返回本画面 */
                                                             startActivityForResult(intent, 1);
                                                             break;
                                                         }
                                                         default:
                                                             break;
                                                     }
                                                 }

                                             };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_change);
        ButterKnife.bind(this);
        mList = new ArrayList<Map<String, String>>();
        // The single null entry marks the picture as missing; later code replaces index 0 with
        // set, so the list size stays 1.
        mList.add(null);
        gsonBuilder = new GsonBuilder();
        // Used on the recognition thread to map the response JSON onto the result DTO.
        gson = gsonBuilder.create();
    }

    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }
    @OnClick(R.id.image_scan)
    public void toScan(View view) {
        showPhotoWindow(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.bank_image)
    public void getImage(View view) {
        showPhotoWindow(view);
    }

    @OnClick(R.id.submit_text)
    public void submit() {
        // The number field is filled by a successful recognition or by the request code 100
        // result, and a recognition failure empties it, so an empty field means no card number is
        // known yet.
        if(id_number_edit.getText().toString().equals("")) {
            AppToast.showLongText(context, "请拍摄银行卡正面获取银行卡号");
        } else {
            upLoadPic();
        }
    }

    /**
     * 上传图片
     */
    private void upLoadPic() {
        // Any null slot means a picture is missing; with one slot this checks that a picture has
        // been stored.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) == null) {
                AppToast.showLongText(context, getString(R.string.info_complete_photo));
                return;
            }
        }
        String uploadUrl = ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL, "image/upload");
        // "file" is the multipart field name; mHandler receives dialog and text messages while the
        // upload runs.
        HttpMultipart multipart = new HttpMultipart(context, mList, uploadUrl, "file", mHandler);

        multipart.execute();
    }

    private Handler ocrFailureHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 500 is the code the recognition thread posts on a non-200 status or on any
            // exception.
            if(msg.what == 500) {
                isBankCardSuccess = false;
                AppToast.showLongText(context,"请拍摄清晰有效的银行卡正面照");
                // Clears the preview, restores the placeholder background, then empties and
                // disables the number field, so submit rejects until a new readable picture
                // arrives.
                bank_image.setImageBitmap(null);
                bank_image.setBackgroundResource(0);
                bank_image.setBackgroundResource(R.mipmap.yinhk);
                id_number_edit.setText("");
                id_number_edit.setEnabled(false);
            }
        }
    };

    private Handler ocrSuccessHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // 300 is posted by the recognition thread after bankCardResult has been assigned.
            if (msg.what == 300) {
                // Loads a thumbnail bounded by 320 and 640 from mPhotoPath; a picture whose height
                // is at least its width is turned 90 degrees so the card shows landscape, for
                // example 300x600 becomes 600x300.
                Bitmap bitmap = ImageUtil.getLocalThumbImg(mPhotoPath, 320, 640, "jpg");
                if (bitmap.getWidth() > bitmap.getHeight())
                    bank_image.setImageBitmap(bitmap);
                else {
                    Matrix m = new Matrix();
                    m.postRotate(90);
                    Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                    bank_image.setImageBitmap(rotateBitmap);
                }
                isBankCardSuccess = true;

                // Shows the recognised number and enables the field so the user can correct it
                // before submitting.
                id_number_edit.setText(bankCardResult.getCard_num());
                id_number_edit.setEnabled(true);
            }
        }

        ;

    };
    // 提交银行卡变更
    public void requestInfo() {
        // Needs picUrl to already hold the upload result; in this class it is called only from
        // HttpMultipart.handleResult after picUrl is set.
        Map<String, Object> mMap = new LinkedHashMap<String, Object>();
        mMap.put("bankCardFront", picUrl);
        mMap.put("bankCardNum", id_number_edit.getText().toString());
        // Sign time is the current epoch time in milliseconds.
        mMap.put("signTime", System.currentTimeMillis());

        final String json = RequestDataUtil.map2string(mMap);
        // Type 0 selects the result branch in handleResult; the string argument reaches
        // handleNetworkProcess as params[0], the endpoint path.
        new NetContent(mHandler, 0, json).execute("card/changeDebitCard");
    }

    public class NetContent extends NetAsyncTask {
        private String  result;
        private String  mParams;
        private int     type;

        public NetContent(Handler handler, int type, String params) {
            super(handler);
            mParams = params;
            this.type = type;
            setDialogId(1);
        }
        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // The response is kept in the field for handleResult; the method returns "0" when a
            // response came back and "1" when it is null.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, context);

            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            if (type == 0) {
                if (result != null && !"".equals(result)) {
                    HomeDTO mHomeDTO = MyGson.fromJson(context, result, HomeDTO.class);
                    // The screen closes only when the parsed code equals "000000"; any other code,
                    // or a body that fails to parse, leaves the screen open with no message from
                    // this method.
                    if (mHomeDTO != null && "000000".equals(mHomeDTO.getCode())) {
                        AppToast.showLongText(context, "变更成功");
                        finish();
                    }
                }
            }
        }

    }
    public void showPhotoWindow(View view) {
        if (mPopWindow == null) {
            mPopWindow = new SelectPopWindow((Activity) context, itemsOnClick);
        }
        // Anchored at the bottom centre of the window that holds the clicked view.
        mPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored without a message; an OK result that carries no data
        // intent shows a toast instead.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(context, "照片返回失败，请重试或检查存储权限", Toast.LENGTH_LONG).show();
                return;
            }
            switch (requestCode) {
                case 100:
                    char[] res = data.getCharArrayExtra("StringR");
                    // Converts the "StringR" char array extra to text and strips every space, for
                    // example "6222 0200" becomes "62220200".
                    String resS = String.valueOf(res).trim();
                    resS = resS.replaceAll(" ", "");
                    id_number_edit.setText(resS.trim());
                    break;
                case 2:
                    /* 取得相片并显示出来 */
                    mPhotoPath = data.getStringExtra("path");
                    if (mPhotoPath != null) {
                        File file = new File(mPhotoPath);
                        if (file.exists()) {
                            // Recognition reads the original file at mPhotoPath, before any
                            // compressed copy is made.
                            getBankCardNumberOCR();
                            Map<String, String> mMap = new HashMap<String, String>();
                            try {
                                // Size in megabytes; files of 0.5 MB or more are compressed with
                                // factor (int)(size / 0.5 + 1), so 1.3 MB gives (int)3.6 = 3,
                                // while 0.4 MB is uploaded as is.
                                double fileSize = (float) (BitmapUtil.getFileSize(file) / 1024.0 / 1024.0);
                                if (fileSize >= 0.5) {
                                    // The compressed copy goes to the external storage root, named
                                    // after the current time in milliseconds.
                                    File nFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                                    String path = BitmapUtil.samplingRateCompress(mPhotoPath, nFile, (int) (fileSize / 0.5 + 1));
                                    mMap.put("path", path);
                                } else
                                    mMap.put("path", mPhotoPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mMap.put("path", mPhotoPath); // 压缩失败时上传原图
                            }
                            // The upload name is the fixed "3.jpg", whatever the source file is
                            // called.
                            mMap.put("name", "3.jpg");
                            // Replacing the single slot means a newer picture overrides the
                            // previous one.
                            mList.set(0, mMap);
                        } else {
                            Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "照片返回失败，请重试或检查存储权限", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    /* 选择文件系统拍出来的图 */
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Document URIs exist from API 19, so they are resolved only on those
                        // versions.
                        handleImageOnKitKat(data);
                    } else
                        handleImageBeforeKitKat(data);
                    break;
            }
        }
    }

    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:id; the part after the colon is the row id
                // used in the _ID selection.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // 新版“下载”的文档 id 为 raw:文件路径 或 msf:媒体库 id，旧版为数字
                if (docId.startsWith("raw:")) {
                    // For example, "raw:/sdcard/a.jpg" gives "/sdcard/a.jpg"; 4 is the length of
                    // either prefix.
                    imagePath = docId.substring(4);
                } else if (docId.startsWith("msf:")) {
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + docId.substring(4));
                } else {
                    // A purely numeric id is appended to the public downloads content URI and
                    // looked up without a selection.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Other content URIs are queried directly for their DATA column.
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI already carries the path.
            imagePath = uri.getPath();
        }
        // A path that could not be resolved, such as another document authority or an empty DATA
        // value, is dropped without a toast.
        if (imagePath != null && !"".equals(imagePath))
            displayImage(imagePath);
    }

    private void handleImageBeforeKitKat(Intent intent) {
        Uri uri = intent.getData();
        // A null path is passed on, and displayImage reports it with a toast.
        String imagePath = getImagePath(uri, null);
        displayImage(imagePath);
    }

    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // The selection has the form "_id=<id>"; a null selection queries the URI as is, and only
        // the first row is read.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
                // getColumnIndex gives -1 when there is no DATA column, so the path stays null;
                // the cursor is closed in finally even when reading throws.
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst() && dataColumn >= 0) {
                    path = cursor.getString(dataColumn);
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Does the same work as the camera branch of onActivityResult for a path resolved from a
     * picked URI.
     */
    private void displayImage(String imagePath) {
        if (imagePath != null) {
            File file = new File(imagePath);
            if (file.exists()) {
                // Must be set before getBankCardNumberOCR, which reads the file at mPhotoPath.
                mPhotoPath = imagePath;
                getBankCardNumberOCR();
                Map<String, String> mMap = new HashMap<String, String>();
                try {
                    double fileSize = (float) (BitmapUtil.getFileSize(file) / 1024.0 / 1024.0);
                    if (fileSize >= 0.5) {
                        File nFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                        String path = BitmapUtil.samplingRateCompress(mPhotoPath, nFile, (int) (fileSize / 0.5 + 1));
                        mMap.put("path", path);
                    } else
                        mMap.put("path", mPhotoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    mMap.put("path", mPhotoPath); // 压缩失败时上传原图
                }
                mMap.put("name", "3.jpg");
                mList.set(0, mMap);
            } else {
                Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "照片返回失败，请重试", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Reads the whole picture on the calling thread, encodes it as Base64, then posts it from a
     * new thread with an Authorization header of "APPCODE " plus the app code. The outcome arrives
     * as message 300 or 500 on the two OCR handlers.
     */
    public void getBankCardNumberOCR() {
        String host = BuildConfig.bankCardUrl;
        String path = "/rest/160601/ocr/ocr_bank_card.json";
        String method = "POST";
        String appcode = "YOUR_APPCODE";

        File imgFile = new File(mPhotoPath);

        // Fixed to false, so the body takes the form {"image": <base64>, "configure":
        // "{\"card_type\":\"true\"}"}.
        Boolean is_old_format = false;//如果文档的输入中含有inputs字段，设置为True， 否则设置为False
        JSONObject configObj = new JSONObject();
        configObj.put("card_type", "true");
        String config_str = configObj.toString();

        Map<String, String> headers = new HashMap<String, String>();
        //最后在header中的格式(中间是英文空格): Authorization:APPCODE <appcode>
        headers.put("Authorization", "APPCODE " + appcode);
        Map<String, String> querys = new HashMap<String, String>();


        byte[] imgData = null;

        try {

            // The buffer is sized to the file length; an IOException returns before any handler
            // message, so the number field is left unchanged.
            byte[] buff = new byte[(int) imgFile.length()];
            FileInputStream inputStream = new FileInputStream(imgFile);
            inputStream.read(buff);
            inputStream.close();
            imgData = buff;

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Base64 output is ASCII, so turning it into a String with the default charset keeps it
        // intact.
        String imgBase64 = new String(Base64.encodeBase64(imgData));

        // The network call runs off the main thread; the captured locals are effectively final.
        new Thread() {
            @Override
            public void run() {
                super.run();
                JSONObject request = new JSONObject();
                try {
                    // The other format wraps image and configure in an "inputs" array, each as a
                    // getParam object with dataType 50.
                    if (is_old_format) {
                        JSONObject obj = new JSONObject();
                        obj.put("image", getParam(50, imgBase64));
                        if (config_str.length() > 0) {
                            obj.put("configure", getParam(50, config_str));
                        }
                        // 格式固定，可type==50 DataObject
                        JSONArray inputArray = new JSONArray();
                        inputArray.add(obj);

                        request.put("inputs", inputArray);
                    } else {
                        request.put("image", imgBase64);
                        if (config_str.length() > 0) {
                            request.put("configure", config_str);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String bodys = request.toString();
                try {
                    HttpResponse response = HttpUtils.doPost(host, path, method, headers, querys, bodys);
                    int stat = response.getStatusLine().getStatusCode();
                    // A non-200 status posts failure code 500, then logs the status, the
                    // X-Ca-Error-Message header and the body.
                    if (stat != HttpStatus.SC_OK) {
                        ocrFailureHandler.sendEmptyMessage(500);
                        System.out.println("Http code: " + stat);
                        System.out.println("http header error msg: " + response.getFirstHeader("X-Ca-Error-Message"));
                        System.out.println("Http body error msg:" + EntityUtils.toString(response.getEntity()));
                        return;
                    }
                    //获取response的body
                    JSONObject res = JSON.parseObject(EntityUtils.toString(response.getEntity()));
                    if (is_old_format) {
                        JSONArray outputArray = res.getJSONArray("outputs");
                        // In the other format the result sits at outputs[0].outputValue.dataValue
                        // as a JSON string; it is only printed, and no message is posted.
                        String output = outputArray.getJSONObject(0).getJSONObject("outputValue").getString("dataValue");
                        JSONObject out = JSON.parseObject(output);
                        System.out.println(out.toJSONString());
                    } else {
                        // The fastjson object is written back to text and mapped with Gson; the
                        // assignment comes before the success message so the handler sees it.
                        bankCardResult = gson.fromJson(res.toJSONString(), ALiBankCardResultDTO.class);
                        System.out.println(res.toJSONString());
                        ocrSuccessHandler.sendEmptyMessage(300);
                    }
                } catch (Exception e) {
                    // Any exception, including malformed JSON or a failed mapping, posts failure
                    // code 500.
                    e.printStackTrace();
                    ocrFailureHandler.sendEmptyMessage(500);
                }

            }

            ;
        }.start();
    }

    /**
     * Builds an object of the form {"dataType": type, "dataValue": dataValue}, used by the wrapped
     * request format.
     */
    public static JSONObject getParam(int type, String dataValue) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("dataType", type);
            obj.put("dataValue", dataValue);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;

    }

    /**
     * 上传图片返回
     */
    public class HttpMultipart extends HttpMultipartPost {

        public HttpMultipart(Context context, List<Map<String, String>> uploadFile, String uploadUrl, String fileField, Handler mHandler) {
            super(context, uploadFile, uploadUrl, fileField, mHandler);
        }

        /**
         * A non-empty response is parsed, and a non-null DTO gives picUrl, which leads straight to
         * requestInfo. An empty or null response shows the upload-failure text, while a response
         * that parses to null shows nothing.
         */
        @Override
        protected void handleResult(String resultStr) {
            if (!"".equals(resultStr) && resultStr != null) {
                OnePicDTO mOnePicDTO = MyGson.fromJson(context, resultStr, OnePicDTO.class);
                if (mOnePicDTO != null) {
                    picUrl = mOnePicDTO.getData();
                    requestInfo();
                }
            } else {
                AppToast.showLongText(context, getString(R.string.upload_photo_fail));
            }
        }
    }

    /**
     * Shared by the upload and submit tasks: it shows or hides the progress dialog by message id
     * and shows the text carried in msg.obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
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
                        // The text "E10004" opens the TimeOutQuit dialog instead of a toast;
                        // msg.obj must not be null here.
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
        };
    };

}
