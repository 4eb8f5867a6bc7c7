package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class ScanRegisterActivity_ViewBinding implements Unbinder {
  private ScanRegisterActivity target;

  private View view2131231085;

  private View view2131230772;

  private View view2131231192;

  private View view2131231191;

  private View view2131231006;

  public ScanRegisterActivity_ViewBinding(ScanRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanRegisterActivity_ViewBinding(final ScanRegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wx_image, "field 'wx_image' and method 'changeWX'");
    target.wx_image = Utils.castView(view, R.id.wx_image, "field 'wx_image'", ImageView.class);
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.al_image, "field 'al_image' and method 'changeAl'");
    target.al_image = Utils.castView(view, R.id.al_image, "field 'al_image'", ImageView.class);
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAl();
      }
    });
    target.success_image = Utils.findRequiredViewAsType(source, R.id.success_image, "field 'success_image'", ImageView.class);
    target.wx_state = Utils.findRequiredViewAsType(source, R.id.wx_state, "field 'wx_state'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_show_pic, "field 'wx_show_pic' and method 'showWXPicDialog'");
    target.wx_show_pic = Utils.castView(view, R.id.wx_show_pic, "field 'wx_show_pic'", TextView.class);
    view2131231192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWXPicDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_show_pic, "field 'ali_show_pic' and method 'showAliPicDialog'");
    target.ali_show_pic = Utils.castView(view, R.id.ali_show_pic, "field 'ali_show_pic'", TextView.class);
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAliPicDialog();
      }
    });
    target.ali_state = Utils.findRequiredViewAsType(source, R.id.ali_state, "field 'ali_state'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
    view2131231006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
  }

  @Override
  public void unbind() {
    ScanRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wx_image = null;
    target.al_image = null;
    target.success_image = null;
    target.wx_state = null;
    target.wx_show_pic = null;
    target.ali_show_pic = null;
    target.ali_state = null;

    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131231192.setOnClickListener(null);
    view2131231192 = null;
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
  }
}
