/*
 * Opens the default back camera in onResume and releases it in onPause, showing its preview on the
 * SurfaceView. showPreview needs both the camera and the surface holder, so it is called from
 * onResume and surfaceCreated, and whichever runs second attaches the display. Frames are
 * requested one at a time: each is decoded by zxing and either finishes the activity with the text
 * or re-arms the one-shot callback.
 */
package com.tallanex.liandongysy.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.utils.AppToast;

import java.io.IOException;

/**
 * 扫码：相机预览帧逐帧交给 zxing 解码，第一个结果放在 qr_scan_result 里返回
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    @BindView(R.id.preview_view)
    SurfaceView preview_view;
    private Camera camera;
    /**
     * Read once per camera open and used to interpret every frame's bytes.
     */
    private Camera.Size size;
    private SurfaceHolder holder; // 预览面建好后才有
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        preview_view.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws when the camera is busy or not permitted and returns null when
            // there is no back camera; both cases end in the toast below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            AppToast.showLongText(this, "无法打开相机");
            finish();
            return;
        }
        size = camera.getParameters().getPreviewSize();
        // Rotates only what is displayed; frame bytes still arrive in sensor orientation.
        camera.setDisplayOrientation(90);
        camera.setOneShotPreviewCallback(this);
        // On the first resume the surface usually does not exist yet, so this does nothing and
        // surfaceCreated attaches it later.
        showPreview();
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Cleared before release so no frame callback refers to a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @OnClick(R.id.back)
    public void finishThis() {
        finish();
    }

    private void showPreview() {
        try {
            if (camera != null && holder != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        showPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Drops a frame that arrives after onPause has released the camera.
        if (this.camera == null) {
            return;
        }
        try {
            // Reads the first width*height bytes of the frame as luminance, which is the Y plane
            // of the default NV21 preview format. The whole frame is scanned, without mirroring.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false))));
            // Only a decoded code sets a result; Back and other exits leave the default
            // RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra("qr_scan_result", result.getText()));
            finish();
        } catch (NotFoundException e) {
            camera.setOneShotPreviewCallback(this); // 这一帧没有码，等下一帧
        }
    }
}
