/*
 * Collects a cardholder's name, ID number, credit card number and phone number, then sends them
 * with a verification code for credit card or discount authentication. The card number can be
 * filled by a card-scanning screen, and the name and ID number by OCR of an ID photo taken with
 * the camera or picked from the gallery. For OCR, the photo path flows from onActivityResult
 * through getPersonInfo, which base64-encodes the file and posts it from a worker thread. The
 * worker stores the parsed result in the shared data field and posts message 100 to mHandler,
 * which fills the fields on the main thread. The two server calls run through NetContent, and the
 * sign-request reply sets codetype, which decides whether submit demands a verification code.
 */
package com.tallanex.liandongysy.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.tallanex.liandongysy.dto.AliyunResultDTO;
import com.tallanex.liandongysy.dto.HomeDTO;
import com.tallanex.liandongysy.dto.ImageCodeDTO;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.BuildConfig;
import com.tallanex.liandongysy.utils.HttpUtils;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeCount;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;
import com.tallanex.liandongysy.view.SelectPopWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.apache.http.HttpStatus;

/**
 * The "type" extra selects the mode: "1" locks the name to BuildConfig.SHORT_NAME, and any other
 * value leaves the name editable and shows a tip row.
 */
public class CreditCardAuthenticationActivity extends BaseActivity{
    @BindView(R.id.id_number_edit)
    EditText id_number_edit;
    @BindView(R.id.user_name)
    EditText user_name;
    @BindView(R.id.user_id)
    EditText user_id;
    @BindView(R.id.get_message_code)
    Button get_message_code;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.message_code)
    EditText message_code;
    @BindView(R.id.code_layout)
    RelativeLayout code_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.tishi_text)
    TextView tishi_text;
    @BindView(R.id.ly_tishi)
    RelativeLayout ly_tishi;
    private GsonBuilder gsonBuilder;
    private Gson gson;
    private String uuid = "";
    private TimeCount mTime;
    private SelectPopWindow mPopWindow;
    /**
     * Local path of the ID photo that getPersonInfo reads; it comes from the camera's "path" extra
     * or from a gallery Uri resolved by getImagePath.
     */
    private String mPhotoPath = "";
    /**
     * Written by the OCR worker thread just before it sends message 100, and read by mHandler when
     * that message arrives on the main thread.
     */
    private AliyunResultDTO data;
    private String cardtype;
    private String typeString;
    /**
     * "0" means submit requires a verification code; it becomes "1" only when the sign request
     * answers "000001", and submit then skips the code check.
     */
    private String codetype = "0";
    private Context context = this;

    /**
     * The no-argument Handler binds to the looper of the thread that runs this field initializer,
     * the main thread, so the OCR worker can post UI work here.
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
                        // The text "E10004" opens TimeOutQuit's quit dialog instead of a toast;
                        // any other text is shown as a long toast.
                        if ("E10004".equals(msg.obj.toString())) {
                            new TimeOutQuit(context).showQuitDialog();
                        } else {
                            AppToast.showLongText(context, msg.obj.toString());
                        }
                    }
                    break;
                // Posted by the OCR worker after data is parsed; in mode "1" the name stays
                // locked, so only the ID number is filled.
                case 100:
                    if(cardtype.equals("1")){
                        user_id.setText(data.getNum());
                    }else {
                        user_name.setText(data.getName());
                        user_id.setText(data.getNum());
                    }
                    break;
                default:
                    break;


            }
        }

        ;
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView and before the bound views are used
        // below.
        setContentView(R.layout.activity_credit_card_authentication);
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        ButterKnife.bind(this);
        cardtype=getIntent().getStringExtra("type");
        // The title and the tip row both depend on this mode check, and the check is repeated in
        // mHandler and passed on to the result screen.
        if(cardtype.equals("1")){
            user_name.setText(BuildConfig.SHORT_NAME);
            user_name.setEnabled(false);
            title_text.setText("信用卡认证");
            ly_tishi.setVisibility(View.GONE);
        }else{
            user_name.setEnabled(true);
            user_name.setText("");
            title_text.setText("特惠认证");
            ly_tishi.setVisibility(View.VISIBLE);
            tishi_text.setText(BuildConfig.thMsg);
        }
    }



    @OnClick(R.id.image_scan)
    public void scan(){
        // The request code 100 must match the branch in onActivityResult that reads the "StringR"
        // char array.
        Intent intent = new Intent(this, ScanBankCardActivity.class);
        startActivityForResult(intent, 100);//100为自定义RequstCode，作为返回的识别码

    }
    @OnClick(R.id.image_scan1)
    public void scanUserInfo(View view){
       // The clicked view anchors the popup, whose buttons lead to the camera (request 2) or the
       // gallery (request 1).
       showPhotoWindow(view);

    }

    @OnClick(R.id.submit_text)
    public void submit(){
        // Checks run in order and stop at the first empty field with a toast. For example, after a
        // sign-request reply of "000001", codetype is "1" and requestInfo is sent even with an
        // empty code box.
        if(user_name.getText().toString().equals("")){
            AppToast.showLongText(context, "请输入或扫描姓名");
        }else if(user_id.getText().toString().equals("")){
            AppToast.showLongText(context, "请输入或扫描身份证号");
        }else if(id_number_edit.getText().toString().equals("")){
            AppToast.showLongText(context, "请输入或扫描信用卡号");
        }else if(phone_edit.getText().toString().equals("")){
            AppToast.showLongText(context, "请输入手机号");

        }else if(!codetype.equals("1")){
            if(message_code.getText().toString().equals("")){
                AppToast.showLongText(context, "请输入验证码");
            }else{
                requestInfo();
            }
        }else{
            requestInfo();
        }


    }

    @OnClick(R.id.get_message_code)
    public void getMessageCode(){

        // Only the phone number is checked here, though the card number, ID number and name are
        // sent too, possibly empty.
        if(phone_edit.getText().toString().equals("")){
            AppToast.showLongText(context, "请输入手机号");
        }else{
            requestMessageCode();
        }
    }

    public void requestMessageCode(){
        // LinkedHashMap gives map2string the keys in insertion order, and signTime is the current
        // epoch time in milliseconds.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("creditCardNum", id_number_edit.getText().toString());
        map.put("idCardNum", user_id.getText().toString());
        map.put("realName", user_name.getText().toString());
        map.put("resphone", phone_edit.getText().toString().trim());
        map.put("signTime", System.currentTimeMillis());
        String params = RequestDataUtil.map2string(map);
        // Type 1 sends the reply to the sign-request branch of NetContent.handleResult.
        new NetContent(mHandler,1,params).execute("credit/signRequest");
    }

    @OnClick(R.id.back)
    public void finishThis(){
        finish();
    }

    public void requestInfo(){
        // Same fields as requestMessageCode plus the trimmed verification code; type 0 sends the
        // reply to the authentication branch.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("creditCardNum", id_number_edit.getText().toString());
        map.put("idCardNum", user_id.getText().toString());
        map.put("realName", user_name.getText().toString());
        map.put("resphone", phone_edit.getText().toString().trim());
        map.put("signTime", System.currentTimeMillis());
        map.put("verificationCode",message_code.getText().toString().trim());
        String params = RequestDataUtil.map2string(map);
        new NetContent(mHandler,0,params).execute("credit/auth");
    }

    /**
     * Runs one POST with the path passed to execute. The type field picks how handleResult reads
     * the raw reply, which the background step stores in result.
     */
    public class NetContent extends NetAsyncTask {
        private String mParams;
        private String result;
        private int type;
        public NetContent(Handler handler,int type, String params) {
            super(handler);
            this.mParams =params;
            this.type=type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected String handleNetworkProcess(String... strings) throws Exception {
            // strings[0] is the action path such as "credit/auth". The returned "1" or "0" only
            // marks whether a reply came back, and handleResult checks result again itself.
            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, strings[0],mParams, context);
            if(result==null){
                return "1";
            }
            return "0";
        }

        @Override
        protected void handleResult() {
            switch (type){
                case 0:
                    // An empty or unparsable reply returns silently, without a message to the
                    // user.
                    if(result==null||"".equals(result)){
                        return;
                    }
                    HomeDTO homeDTO = MyGson.fromJson(context, result, HomeDTO.class);
                    if (homeDTO == null) {
                        return;
                    }
                    // On "000000" this opens the result screen with the same type and finishes, so
                    // Back does not return to the filled form; any other code shows the server
                    // message.
                    if ("000000".equals(homeDTO.getCode())) {
                        AppToast.showLongText(context,"认证成功");
                        Intent intent = new Intent(context, CreditCardAuthenticationResultActivity.class);
                        intent.putExtra("type",cardtype);
                        startActivity(intent);
                        finish();
                    } else {
                        AppToast.showLongText(context, homeDTO.getMsg());
                    }
                    break;
                case 1:
                    if(result==null||"".equals(result)){
                        return;
                    }
                    ImageCodeDTO imageCodeDTO = MyGson.fromJson(context, result, ImageCodeDTO.class);
                    if (imageCodeDTO == null) {
                        return;
                    }
                    // "000000" shows the code row and starts the countdown on the button. A single
                    // TimeCount is created lazily and restarted on each later request.
                    if ("000000".equals(imageCodeDTO.getCode())) {
                        codetype="0";
                        code_layout.setVisibility(View.VISIBLE);
                        get_message_code.setVisibility(View.VISIBLE);
                        if (mTime == null) {
                            mTime = new TimeCount(get_message_code);
                        }
                        mTime.start();
                    }else  if ("000001".equals(imageCodeDTO.getCode())) {
                        code_layout.setVisibility(View.GONE);
                        get_message_code.setVisibility(View.GONE);
                        codetype="1";

                    }
                    break;

            }


        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and a null Intent gives the same storage-permission toast for
        // every request code.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(context, "照片返回失败，请重试或检查存储权限", Toast.LENGTH_LONG).show();
                return;
            }
            switch (requestCode) {
                case 1:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleImageOnKitKat(data);
                    } else {
                        handleImageBeforeKitKat(data);
                    }
                    break;
                case 2:
                    mPhotoPath = data.getStringExtra("path");
                    if (mPhotoPath != null) {
                        getPersonInfo();
                    } else {
                        Toast.makeText(context, "照片返回失败，请重试或检查存储权限", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 100:
                    if (data != null) {
                        // The card scanner returns a char array. Removing spaces turns "6222 0212
                        // 3456" into "622202123456" before it fills the card field.
                        String cardNumber = String.valueOf(data.getCharArrayExtra("StringR")).trim();
                        cardNumber = cardNumber.replaceAll(" ","");
                        id_number_edit.setText(cardNumber.trim());
                    }
                    break;
            }
        }
    }

    /**
     * The whole file is read into memory and encoded on the calling thread; only the HTTP request
     * runs on the worker thread.
     */
    public void getPersonInfo(){
        Boolean is_old_format = false;//如果文档的输入中含有inputs字段，设置为True， 否则设置为False
        JSONObject configObj = new JSONObject();
        try {
            // "side":"face" asks the OCR service for the front of the ID card, and the object is
            // sent as a JSON string, not as a nested object.
            configObj.put("side", "face");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String config_str = configObj.toString();
        Map<String, String> headers = new HashMap<String, String>();
        //最后在header中的格式(中间是英文空格)为Authorization:APPCODE you_app_code
        headers.put("Authorization", "APPCODE " + "YOUR_APP_CODE");
        Map<String, String> querys = new HashMap<String, String>();
        byte[] bytes = null;
        try {
            File file = new File(mPhotoPath);
            // The buffer is sized to the file length, so the file is read in full with a single
            // read call.
            bytes = new byte[(int) file.length()];
            FileInputStream fileInputStream = new FileInputStream(file);
            fileInputStream.read(bytes );
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        final String imgBase64 = new String (Base64.encodeBase64(bytes));
        // The network call must not run on the main thread, so results and errors return through
        // mHandler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                JSONObject obj = new JSONObject();
                try {
                    if (is_old_format) {
                        JSONObject configObj = new JSONObject();
                        configObj.put("image", getParam(50, imgBase64));

                        if (config_str.length() > 0) {
                            configObj.put("configure", getParam(50, config_str));
                        }
                        JSONArray inputArray = new JSONArray();
                        inputArray.add(configObj);
                        obj.put("inputs", inputArray);
                    } else {
                        obj.put("image", imgBase64);
                        if (config_str.length() > 0) {
                            obj.put("configure", config_str);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For the flat format the body looks like
                // {"image":"<base64>","configure":"{\"side\":\"face\"}"}, with configure carried
                // as a string.
                String bodys = obj.toString();

                try {
                    // HttpUtils.doPost takes the host from BuildConfig.bankCardUrl and the OCR
                    // path separately, plus the Authorization header and an empty query map.
                    HttpResponse response = HttpUtils.doPost(BuildConfig.bankCardUrl, "/rest/160601/ocr/ocr_idcard.json", "POST", headers, querys, bodys);
                    int statusCode=response.getStatusLine().getStatusCode();
                    // A non-200 status logs the status, the X-Ca-Error-Message header and the
                    // body, then asks the user for a clearer front photo.
                    if (statusCode != HttpStatus.SC_OK) {
                        System.out.println("Http code: " + response.getStatusLine().getStatusCode());
                        System.out.println("http header error msg: "+ response.getFirstHeader("X-Ca-Error-Message"));
                        System.out.println("Http body error msg:" + EntityUtils.toString(response.getEntity()));
                        mHandler.obtainMessage(R.id.ui_show_text, "请拍摄清晰有效的身份证正面照").sendToTarget();
                        return;
                    }

                    JSONObject res = JSON.parseObject(EntityUtils.toString(response.getEntity()));
                    if (is_old_format) {
                        JSONObject output = res.getJSONArray("outputs").getJSONObject(0);
                        String       result         = output.getJSONObject("outputValue").getString("dataValue");
                        JSONObject out = JSON.parseObject(result);
                        System.out.println(out.toJSONString());
                    } else {
                        // The fastjson object is serialized again and read by Gson into
                        // AliyunResultDTO; message 100 then fills the form on the main thread.
                        data=gson.fromJson(res.toJSONString(), AliyunResultDTO.class);
                        System.out.println(res.toJSONString());
                        mHandler.sendEmptyMessage(100);
                    }
                } catch (Exception e) {
                    // Any failure here, including a malformed reply, gives the same clear-photo
                    // prompt.
                    e.printStackTrace();
                    mHandler.obtainMessage(R.id.ui_show_text, "请拍摄清晰有效的身份证正面照").sendToTarget();
                }
            }


        }.start();

    }

    /**
     * Wraps a value as {"dataType":type,"dataValue":value}, the element shape used only by the
     * "inputs" request format.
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
    public void showPhotoWindow(View v) {
       // The popup is created once and reused, so its listener stays itemsOnClick for the
       // activity's lifetime.
       if (mPopWindow == null) {
            mPopWindow = new SelectPopWindow((Activity) context, itemsOnClick);
       }
        mPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed before either choice. Request codes 2 (camera) and 1 (gallery)
        // must match the branches in onActivityResult.
        @Override
        public void onClick(View v) {
            if(mPopWindow!=null){
                mPopWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.take_pic:
                    Intent intent = new Intent(context, CameraActivity.class);
                    startActivityForResult(intent, 2);
                    break;
                case R.id.select_pic:
                    Intent imgIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    imgIntent.setType("image/*");
                    startActivityForResult(imgIntent, 1);//打开相册
                    break;
                default:
                    break;
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document类型的Uri 则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())){
                // A media document id looks like "image:42", so this takes "42" and the selection
                // becomes "_id=42".
                String id = docId.split(":")[1]; //解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())){
                // 新版“下载”的文档 id 为 raw:文件路径 或 msf:媒体库 id，旧版为数字
                if (docId.startsWith("raw:")) {
                    // Strips the four-character "raw:" prefix, leaving the file path itself.
                    imagePath = docId.substring(4);
                } else if (docId.startsWith("msf:")) {
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + docId.substring(4));
                } else {
                    // Older download ids are numeric and are appended to the public downloads
                    // content Uri for a cursor lookup.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())){
            //如果是content类型的Uri,通过内容解析器查询图片路径
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already holds the path, so no query is needed.
            imagePath = uri.getPath();
        }

        // A document from any other authority leaves imagePath null and is ignored silently,
        // unlike displayImage's toast.
        if (imagePath != null && !"".equals(imagePath)) {
            displayImage(imagePath);  //根据图片路径识别身份信息
        }
    }

    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        // Before KitKat the Uri is queried directly, and a null path reaches displayImage, which
        // shows a toast.
        String imagePath = getImagePath(uri, null);
        displayImage(imagePath);
    }

    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // Looks up the DATA column; the result is null if there is no cursor, no row, or no such
        // column, and the finally block always closes the cursor.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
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
     * Shows no image: it stores the path in mPhotoPath and starts OCR, or shows a toast when the
     * path is null.
     */
    private void displayImage(String imagePath) {
        if (imagePath != null) {
            mPhotoPath = imagePath;
            getPersonInfo();
        } else {
            Toast.makeText(context, "照片返回失败，请重试", Toast.LENGTH_LONG).show();
        }
    }
}
