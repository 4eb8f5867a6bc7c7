/*
 * Gets a bank card number from a photo, taken with CameraActivity (request 2) or picked from the
 * gallery (request 1). onActivityResult reads the chosen image fully into memory and hands the
 * bytes to getBankCardNumberOCR. That method calls the OCR service on a background thread and
 * reports back through mHandler. The handler returns the number to the caller as the char array
 * extra "StringR", or shows a retry toast. cardNum carries the number from the worker thread to
 * the main thread.
 */
package com.tallanex.liandongysy.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.ALiBankCardResultDTO;
import com.tallanex.liandongysy.utils.AppToast;
import com.tallanex.liandongysy.utils.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 扫描银行卡：拍照（CameraActivity）或从相册选图（页面即选图弹窗的布局），经阿里云银行卡识别取卡号，以 char[] "StringR" 返回
 */
public class ScanBankCardActivity extends BaseActivity {
    private Context context = this;
    /**
     * Written by the OCR thread before it sends message 300, and read by the handler on the main
     * thread.
     */
    private String cardNum;

    /**
     * Created during field setup on the main thread, so setResult and finish run there. Message
     * 300 means a number was found; 500 means it was not.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 300) {
                Intent intent = new Intent();
                // Sent as char[] because the caller reads it with getCharArrayExtra; a String
                // extra would not be found.
                intent.putExtra("StringR", cardNum.toCharArray());
                setResult(RESULT_OK, intent);
                finish();
            } else if (msg.what == 500) {
                AppToast.showLongText(context, "请拍摄清晰有效的银行卡正面照");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_pic_popup);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.cancel)
    public void finishThis() {
        finish();
    }

    @OnClick(R.id.take_pic)
    public void takePic() {
        startActivityForResult(new Intent(context, CameraActivity.class), 2);
    }

    @OnClick(R.id.select_pic)
    public void selectPic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera or gallery pick is ignored without a message.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = null;
        if (data != null) {
            String path = data.getStringExtra("path");
            // The camera reply carries a file path in the "path" extra, while the gallery reply
            // carries a content URI. A missing path or URI leaves uri null and leads to the toast
            // below.
            uri = requestCode == 2 ? (path == null ? null : Uri.fromFile(new File(path))) : data.getData();
        }
        if (uri == null) {
            AppToast.showLongText(context, "照片返回失败，请重试或检查存储权限");
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies the stream in 8192-byte chunks until read returns -1, so the whole image ends
            // up in bos.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            in.close();
            getBankCardNumberOCR(bos.toByteArray());
        } catch (IOException e) {
            AppToast.showLongText(context, "照片返回失败，请重试或检查存储权限");
        }
    }

    public void getBankCardNumberOCR(final byte[] imgData) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The request body asks for card_type "true". A null result counts as a
                    // failure.
                    String result = HttpUtils.ocr("/rest/160601/ocr/ocr_bank_card.json", "{\"card_type\":\"true\"}", imgData);
                    if (result != null) {
                        ALiBankCardResultDTO dto = new Gson().fromJson(result, ALiBankCardResultDTO.class);
                        cardNum = dto.getCard_num();
                        // A null result, a null card number, or any exception (including a parse
                        // failure) falls through to message 500.
                        if (cardNum != null) {
                            mHandler.sendEmptyMessage(300);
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
}
