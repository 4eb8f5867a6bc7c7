/*
 * Shows a live camera preview on this surface and takes single JPEG pictures for an
 * OnCameraStatusListener. The surface callbacks drive the camera's lifecycle: surfaceCreated opens
 * the default camera, surfaceChanged applies rotation, picture size and quality and restarts the
 * preview, and surfaceDestroyed releases it. takePicture chains autofocus, then capture, then the
 * listener's onCameraStopped with the bytes and the stored picture size. mCamera and
 * cameraPosition are shared state changed by all of these and by changeCameraFacing.
 */
package com.tallanex.liandongysy.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tallanex.liandongysy.utils.AppToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";
    private Camera mCamera = null;
    private Context mContext;
    /**
     * Reset to 1 by every surfaceCreated, because Camera.open() there opens the first back-facing
     * camera.
     */
    public int cameraPosition = 1;//0是前置，1是后置
    /**
     * Filled by setCameraParms with the chosen size's dimensions swapped, then passed to the
     * listener with each picture.
     */
    int pictureWidth = 0, pictureHeight = 0;
    private OnCameraStatusListener listener;
    private int maxPictureSize = 5000000;
    private Boolean isSupportAutoFocus = false;
    private final SurfaceHolder mHolder;
    private static final int SDK_INT;

    static {
        int sdkInt;
        try {
            // Falls back to 10000 if the SDK string does not parse as a number.
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException nfe) {
            sdkInt = 10000;
        }
        SDK_INT = sdkInt;
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        isSupportAutoFocus = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        mHolder = getHolder();
        mHolder.addCallback(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        mHolder.addCallback(this);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraPosition = 1;
            // Frees any camera still held from an earlier surface before a new one is opened.
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mCamera.release();
            }
            mCamera = Camera.open();
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to open or attach the camera lands here, and the listener then gets null
            // data with a 0 by 0 size, so it must handle a null array.
            AppToast.showLongText(mContext, "相机权限被禁止");
            if (listener != null) {
                listener.onCameraStopped(null, 0, 0);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Parameters are applied only once both a surface and an open camera exist.
        if (mHolder.getSurface() == null) {
            return;
        }
        if (mCamera == null) {
            return;
        }
        Log.d(TAG, "camera size: " + width + " :　" + height);

        // The preview is stopped before the parameters are changed, then restarted with autofocus
        // once they are set.
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }
        try {
            setCameraParms();
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            //自动聚焦
            autoFocus();
        } catch (Exception e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * Does nothing after releaseCamera or surfaceDestroyed until surfaceCreated opens a camera
     * again.
     */
    public void startCameraPreview() {
        if (mCamera == null) {
            return;
        }
        mCamera.startPreview();
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Looks for the first camera facing the other way from cameraPosition, then swaps to it: it
     * releases the current camera, opens that index, attaches the holder, applies the parameters,
     * restarts the preview and flips cameraPosition. With no camera open, or none facing the other
     * way, nothing changes.
     */
    public void changeCameraFacing() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (cameraPosition == 1) {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (mCamera == null) {
                        return;
                    }
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                    mCamera = Camera.open(i);
                    try {
                        mCamera.setPreviewDisplay(mHolder);
                        setCameraParms();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mCamera.startPreview();
                    cameraPosition = 0;
                    break;
                }
            } else {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    if (mCamera == null) {
                        return;
                    }
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                    mCamera = Camera.open(i);
                    try {
                        mCamera.setPreviewDisplay(mHolder);
                        setCameraParms();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mCamera.startPreview();
                    cameraPosition = 1;
                    break;
                }
            }
        }
    }

    /**
     * Runs only on devices that report the autofocus feature; the focus result is discarded.
     */
    public void autoFocus() {
        if (isSupportAutoFocus) {
            if (mCamera == null) {
                return;
            }
            mCamera.autoFocus((success, camera) -> {

            });
        }
    }

    /**
     * Starts the capture chain: autoFocusCallback takes the picture when focus ends, and
     * pictureCallback hands over the bytes.
     */
    public void takePicture() {
        if (mCamera != null) {
            try {
                mCamera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                AppToast.showLongText(mContext, "对焦失败，请重拍！");
            }
        }
    }


    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // With a listener set, success is forced to true, so the picture is taken whatever the
            // focus result. Without one, a failed focus on the back camera shows a toast and no
            // picture.
            if (listener != null) {
                try {
                    success = true;
                    listener.onAutoFocus(success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!success && cameraPosition != 0) {
                AppToast.showLongText(mContext, "焦距不准，请重拍！");
            } else {
                try {
                    camera.takePicture(null, null, pictureCallback);
                } catch (Exception e) {
                    AppToast.showLongText(mContext, "对焦未成功，请重拍！");
                }
            }
        }
    };

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The preview stays stopped after a capture until startCameraPreview is called.
            camera.stopPreview();
            if (listener != null) {
                listener.onCameraStopped(data, pictureWidth, pictureHeight);
            }
        }
    };

    /**
     * Null is ignored, so a listener that has been set cannot be cleared this way.
     */
    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    private void setCameraParms() {
        if (mCamera == null) {
            return;
        }
        setDisplayOrientation(mCamera, 90);
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        // The size is left at the camera's default when it supports only one picture size.
        if (sizes.size() > 1) {
            int num = getPictureSize(sizes);
            int w = sizes.get(num).width;
            int h = sizes.get(num).height;
            // Width and height are stored swapped, matching the portrait orientation set by the
            // 90-degree rotation above.
            pictureWidth = h;
            pictureHeight = w;
            parameters.setPictureSize(w, h);
        }
        parameters.setJpegQuality(100);
        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first size from 1500 to 3500 pixels wide whose width exceeds its height by more
     * than 50. Otherwise the order of the list decides. For 8 sizes in ascending order it starts
     * at min(8-2, 7) = 6 and steps down to the first landscape size. In descending order it starts
     * at 8/4 = 2 and steps up. If no landscape size turns up, the starting index is returned.
     */
    private int getPictureSize(List<Camera.Size> sizes) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int num = -1;
        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.get(i).width > 1500 && sizes.get(i).width < 3500
                    && (sizes.get(i).width - sizes.get(i).height) > 50) {
                num = i;
                break;
            }
        }
        if (num == -1) {
            if (sizes.get(sizes.size() - 1).width > sizes.get(0).width) {
                num = Math.min(sizes.size() - sizes.size() / 4, sizes.size() - 1);
                for (int i = num; i > 0; i--) {
                    if (sizes.get(i).width > sizes.get(i).height) {
                        num = i;
                        break;
                    }
                }
            } else {
                num = sizes.size() / 4;
                for (int i = num; i < sizes.size(); i++) {
                    if (sizes.get(i).width > sizes.get(i).height) {
                        num = i;
                        break;
                    }
                }
            }
        }
        return num;
    }


    /**
     * Calls the method by reflection; any exception is swallowed, leaving the orientation
     * unchanged.
     */
    protected void setDisplayOrientation(Camera camera, int angle) {
        Method setDisplayOrientationMethod;
        try {
            setDisplayOrientationMethod = camera.getClass().getMethod("setDisplayOrientation", int.class);
            if (setDisplayOrientationMethod != null)
                setDisplayOrientationMethod.invoke(camera, angle);
        } catch (Exception e1) {
        }
    }

    public interface OnCameraStatusListener {
        void onAutoFocus(boolean isFinish);

        void onCameraStopped(byte[] data, int width, int height);
    }

}
