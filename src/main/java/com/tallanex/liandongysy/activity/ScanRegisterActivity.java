/*
 * Shows the ali and wx verification state of the shop and lets the user start verification or view
 * a QR code. onCreate binds the views and posts a status query as task type 0; handleResult then
 * shows or hides the switches, state labels and picture links according to the returned statuses.
 * Tapping a switch posts a verify request as task type 1, with verifyType "1" for wx or "2" for
 * ali. A reply with code 000000 re-runs the status query so the screen refreshes. Tapping the wx
 * picture link draws wxPicUrl as a QR bitmap in a dialog that can save it to the gallery.
 */
package com.tallanex.liandongysy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.MyGson;
import com.tallanex.liandongysy.dto.ScanRegisterResultDTO;
import com.tallanex.liandongysy.net.ActionOfUrl;
import com.tallanex.liandongysy.net.NetAsyncTask;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.QrCodeUtils;
import com.tallanex.liandongysy.utils.RequestDataUtil;
import com.tallanex.liandongysy.utils.TimeOutQuit;
import com.tallanex.liandongysy.view.HProgress;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScanRegisterActivity extends BaseActivity {


    private Context context = this;

    @BindView(R.id.success_image)
    ImageView success_image;

    @BindView(R.id.ali_state)
    TextView ali_state;

    @BindView(R.id.wx_state)
    TextView wx_state;

    @BindView(R.id.ali_show_pic)
    TextView ali_show_pic;

    @BindView(R.id.wx_show_pic)
    TextView wx_show_pic;


    @BindView(R.id.al_image)
    ImageView al_image;

    @BindView(R.id.wx_image)
    ImageView wx_image;



    /**
     * Never assigned in the code shown here.
     */
    private String aliPicUrl;

    /**
     * Set from the query reply's wx auth link, and only when that link is non-empty; the wx
     * picture dialog draws it.
     */
    private String wxPicUrl;

    /**
     * Set by the switch taps; the task's own type field, not this one, decides how a reply is
     * handled.
     */
    private int type;

    private AlertDialog dialog;


    private ImageView imageView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_register);
        ButterKnife.bind(this);

        requestScanInfo();


    }


    /**
     * Builds a dialog, draws url into it as a QR bitmap and wires up the save button. On a
     * WriterException, the dialog is dismissed and a failure toast is shown instead.
     */
    private void initDialog(String url) {

        dialog = new AlertDialog.Builder(ScanRegisterActivity.this).create();

        // show() runs before the window's content view is replaced, so the custom layout takes the
        // place of the dialog's own content once it has been created.
        dialog.show();

        Window window = dialog.getWindow();

        window.setContentView(R.layout.layout_scan_image_dialog);

        imageView = window.findViewById(R.id.image);

        TextView savePic = window.findViewById(R.id.save_pic);

        try {

            Bitmap bitmap = QrCodeUtils.Create2DCode2(url, context, 0);


            imageView.setImageBitmap(bitmap);

            savePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // insertImage returns null when the image cannot be stored, and that picks the
                    // failure toast; the title and description are passed as empty strings.
                    String saved = MediaStore.Images.Media.insertImage(ScanRegisterActivity.this.getContentResolver(), bitmap, "", "");
                    AppToast.showShortText(context, saved != null ? "保存成功" : "保存失败");

                }
            });

        } catch (WriterException e) {
            e.printStackTrace();
            dialog.dismiss();
            AppToast.showShortText(context, "二维码生成失败");
        }

    }




    @OnClick(R.id.back)
     public void finishThis() {

        finish();

    }



    @OnClick(R.id.wx_image)
    public void changeWX() {

        type = 1;

        requestInfo("1");

        wx_image.setBackgroundResource(0);
        // The switch turns on at once, before the verify reply arrives, because the request runs
        // asynchronously.
        wx_image.setBackgroundResource(R.mipmap.switch_on);





    }

    @OnClick(R.id.al_image)
    public void changeAl() {

        type = 2;

        requestInfo("2");


        al_image.setBackgroundResource(0);
        // As with wx, the ali switch shows as on without waiting for the verify reply.
        al_image.setBackgroundResource(R.mipmap.switch_on);


    }


    @OnClick(R.id.ali_show_pic)
    public void showAliPicDialog() {

    }


    @OnClick(R.id.wx_show_pic)
    public void showWXPicDialog() {

        initDialog(wxPicUrl);


    }


    public void requestScanInfo() {

        Map<String, Object> params = new LinkedHashMap<>();

        params.put("signTime", System.currentTimeMillis());

        String data = RequestDataUtil.map2string(params);

        // Task type 0 sends the reply to the branch of handleResult that updates the display.
        new NetContent(mHandler, 0, data).execute("credit/queryVerifyShopInfo");


    }



    public void requestInfo(String type) {

        Map<String, Object> params = new LinkedHashMap<>();

        params.put("signTime", System.currentTimeMillis());

        // The wx switch passes "1" here and the ali switch passes "2".
        params.put("verifyType", type);

        String data = RequestDataUtil.map2string(params);

        // Task type 1 sends the reply to the branch that re-queries when the code is 000000.
        new NetContent(mHandler, 1, data).execute("credit/verifyShop");


    }



    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {


            switch (msg.what) {

                case R.id.ui_show_dialog:

                    if (context != null) {

                        HProgress.show(context, null);
                    }

                    break;
                case R.id.ui_show_text:

                    if (context != null) {

                        // For E10004, the inner break leaves the switch, so the quit dialog
                        // appears instead of the toast.
                        if ("E10004".equals(msg.obj.toString())) {

                            new TimeOutQuit(context).showQuitDialog();
                            break;

                        }

                        AppToast.showLongText(context, msg.obj.toString());
                    }

                    break;
                case R.id.ui_dismiss_dialog:

                    HProgress.dismiss();

                    break;
            }

        }

    };




    public class NetContent extends NetAsyncTask {

        /**
         * 0 for the status query and 1 for a verify request; it is fixed in the constructor and
         * read by handleResult.
         */
        private int type;
        private String mParams;
        private String result;


        public NetContent(Handler handler, int type, String params) {

            super(handler);

            this.type = type;

            mParams = params;

            setDialogId(1);

        }


        @Override
        protected String handleNetworkProcess(String... params) throws Exception {

            result = httptask.getRequestByPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams, context);

            // Returns "0" for any non-null reply, even an empty one, and "1" for null.
            return result != null ? "0" : "1";

        }

        @Override
        protected void handleResult() {


            switch (type) {

                case 0:

                    if (result == null || "".equals(result)) {

                        return;

                    }

                    ScanRegisterResultDTO scanRegisterResultDTO = MyGson.fromJson(context, result, ScanRegisterResultDTO.class);

                    // This branch checks only that the reply parses and carries data; the response
                    // code is not compared.
                    if (scanRegisterResultDTO != null) {

                        if (scanRegisterResultDTO.getData() != null) {

                            // An overall status of "1" hides both switches and shows both state
                            // labels with their layout text, and it shows the wx picture link only
                            // if a link came back.
                            if ("1".equals(scanRegisterResultDTO.getData().getVerifyStatus())) {

                                success_image.setVisibility(View.VISIBLE);
                                al_image.setVisibility(View.GONE);
                                ali_state.setVisibility(View.VISIBLE);
                                ali_show_pic.setVisibility(View.GONE);
                                wx_image.setVisibility(View.GONE);
                                wx_state.setVisibility(View.VISIBLE);

                                if (scanRegisterResultDTO.getData().getWxAuthLink() != null && !"".equals(scanRegisterResultDTO.getData().getWxAuthLink())) {

                                    wxPicUrl = scanRegisterResultDTO.getData().getWxAuthLink();

                                    wx_show_pic.setVisibility(View.VISIBLE);

                                }

                            } else {


                                // Otherwise each channel is handled separately: wx "1" sets a
                                // state text, hides the switch and shows the picture link if one
                                // exists; "2" sets another text and hides both the switch and the
                                // link; any other value leaves the switch visible.
                                if ("1".equals(scanRegisterResultDTO.getData().getVerifyStatusWx())) {

                                    success_image.setVisibility(View.GONE);
                                    wx_state.setVisibility(View.VISIBLE);
                                    wx_state.setText("已授权");

                                    if (scanRegisterResultDTO.getData().getWxAuthLink() != null && !"".equals(scanRegisterResultDTO.getData().getWxAuthLink())) {

                                        wxPicUrl = scanRegisterResultDTO.getData().getWxAuthLink();

                                        wx_show_pic.setVisibility(View.VISIBLE);

                                    }

                                    wx_image.setVisibility(View.GONE);


                                } else if ("2".equals(scanRegisterResultDTO.getData().getVerifyStatusWx())){

                                    success_image.setVisibility(View.GONE);
                                    wx_state.setVisibility(View.VISIBLE);
                                    wx_state.setText("审核中");
                                    wx_show_pic.setVisibility(View.GONE);
                                    wx_image.setVisibility(View.GONE);

                                }





                                // Ali follows the same rule, except that its picture link is
                                // hidden for both "1" and "2". For example, wx "2" with ali "1"
                                // hides both switches and both links.
                                if ("1".equals(scanRegisterResultDTO.getData().getVerifyStatusAli())) {

                                    success_image.setVisibility(View.GONE);
                                    ali_state.setVisibility(View.VISIBLE);
                                    ali_state.setText("已授权");
                                    ali_show_pic.setVisibility(View.GONE);
                                    al_image.setVisibility(View.GONE);



                                } else if ("2".equals(scanRegisterResultDTO.getData().getVerifyStatusAli())){

                                    success_image.setVisibility(View.GONE);
                                    ali_state.setVisibility(View.VISIBLE);
                                    ali_state.setText("审核中");
                                    ali_show_pic.setVisibility(View.GONE);
                                    al_image.setVisibility(View.GONE);

                                }











                            }

                        }

                    }


                    break;

                case 1:

                    if (result == null || "".equals(result)) {

                        return;

                    }

                    ScanRegisterResultDTO verifyResultDTO = MyGson.fromJson(context, result, ScanRegisterResultDTO.class);

                    if (verifyResultDTO != null) {

                        // Any other code stops here with no refresh; a 000000 reply re-queries the
                        // status so the switches and labels show the new state.
                        if (!"000000".equals(verifyResultDTO.getCode())) {

                            return;

                        } else {


                            requestScanInfo();


                        }

                    }










                    break;



            }




        }

        @Override
        protected void handlePreExecute() {

        }
    }















}
