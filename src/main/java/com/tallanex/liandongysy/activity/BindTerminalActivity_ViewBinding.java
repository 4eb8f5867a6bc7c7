/*
 * Connects a BindTerminalActivity to its layout. The constructor looks up three text views and an
 * image by id and stores them in the activity's fields. It attaches click handlers that call the
 * activity's clearSn, finishThis, scan and submit methods. The four clickable views are kept in
 * fields so unbind can later detach their listeners and drop every reference. Binding happens
 * once, in the constructor, and unbind may run only once after it.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class BindTerminalActivity_ViewBinding implements Unbinder {
  private BindTerminalActivity target;

  private View view2131231248;

  private View view2131230891;

  private View view2131231323;

  private View view2131230829;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public BindTerminalActivity_ViewBinding(BindTerminalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindTerminalActivity_ViewBinding(final BindTerminalActivity target, View source) {
    this.target = target;

    View view;
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name_edit'", TextView.class);
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", TextView.class);
    target.sn_edit = Utils.findRequiredViewAsType(source, R.id.sn_edit, "field 'sn_edit'", EditText.class);
    // One lookup serves both the clear_image field and its click handler, and the description
    // string names both uses so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.clear_image, "field 'clear_image' and method 'clearSn'");
    target.clear_image = Utils.castView(view, R.id.clear_image, "field 'clear_image'", ImageView.class);
    view2131230891 = view;
    // The debouncing listener drops taps that arrive before the main thread re-enables clicks, so
    // a quick double tap calls clearSn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSn();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'scan'");
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131231323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    BindTerminalActivity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on view fields already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_edit = null;
    target.phone_edit = null;
    target.sn_edit = null;
    target.clear_image = null;

    // Removing each listener breaks the link from the view back to this binding and its activity.
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131231323.setOnClickListener(null);
    view2131231323 = null;
  }
}
