/*
 * Connects a CameraActivity to its layout. One lookup of the camera preview both fills
 * mCameraPreview and attaches a click that calls surfaceView. The back, camera-switch and
 * take-photo views get clicks that pass the tapped view to the matching handler. Each clickable
 * view is kept in a field so unbind can remove its listener. unbind clears the preview field
 * first, then the listeners, and refuses a second call.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.view.CameraPreview;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View view2131230875;

  private View view2131230857;

  private View view2131230829;

  private View view2131231344;

  /**
   * Searches from the window's decor view, so the content view must be set before binding.
   */
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.camera_surfaceView, "field 'mCameraPreview' and method 'surfaceView'");
    // castView fails with a message naming mCameraPreview if the view found for this id is not a
    // CameraPreview.
    target.mCameraPreview = Utils.castView(view, R.id.camera_surfaceView, "field 'mCameraPreview'", CameraPreview.class);
    view2131230857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.surfaceView();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the preview handler, this handler and the two after it receive the clicked view
        // p0.
        target.onBackClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_camera, "method 'onChangeCameraClicked'");
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCameraClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_pictureIv, "method 'onTakePhotoClicked'");
    view2131231344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // After the first unbind the target is null, so a repeat call throws instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraPreview = null;

    view2131230857.setOnClickListener(null);
    view2131230857 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131231344.setOnClickListener(null);
    view2131231344 = null;
  }
}
