/*
 * Connects a CreditCardAuthenticationActivity to its layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debounced click listeners
 * that call the activity's handler methods. The views that carry listeners are also kept in this
 * object's own fields so that unbind can later detach those listeners. unbind may run only once
 * after construction, and a second call throws.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class CreditCardAuthenticationActivity_ViewBinding implements Unbinder {
  private CreditCardAuthenticationActivity target;

  private View view2131231049;

  private View view2131231050;

  private View view2131231327;

  private View view2131231003;

  private View view2131230829;

  public CreditCardAuthenticationActivity_ViewBinding(CreditCardAuthenticationActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    // Otherwise each required lookup throws for a missing id.
    this(target, target.getWindow().getDecorView());
  }

  public CreditCardAuthenticationActivity_ViewBinding(final CreditCardAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.id_number_edit = Utils.findRequiredViewAsType(source, R.id.id_number_edit, "field 'id_number_edit'", EditText.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", EditText.class);
    target.user_id = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'user_id'", EditText.class);
    // get_message_code is both a field and a click target. It is looked up once without a type,
    // then cast for the field and kept in view2131231003 so its listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.get_message_code, "field 'get_message_code' and method 'getMessageCode'");
    target.get_message_code = Utils.castView(view, R.id.get_message_code, "field 'get_message_code'", Button.class);
    view2131231003 = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive before it re-enables itself,
    // so a quick double tap runs getMessageCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMessageCode();
      }
    });
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    target.message_code = Utils.findRequiredViewAsType(source, R.id.message_code, "field 'message_code'", EditText.class);
    target.code_layout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'code_layout'", RelativeLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.ly_tishi = Utils.findRequiredViewAsType(source, R.id.ly_tishi, "field 'ly_tishi'", RelativeLayout.class);
    target.tishi_text = Utils.findRequiredViewAsType(source, R.id.tishi_text, "field 'tishi_text'", TextView.class);
    // image_scan has no field on the activity. The view is held only here, so unbind can still
    // reach it to clear its listener.
    view = Utils.findRequiredView(source, R.id.image_scan, "method 'scan'");
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_scan1, "method 'scanUserInfo'");
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Of the bound handlers, only scanUserInfo receives the clicked view as an argument.
        target.scanUserInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_text, "method 'submit'");
    view2131231327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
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
  }

  @Override
  public void unbind() {
    CreditCardAuthenticationActivity target = this.target;
    // Nulling target on the first call makes any later call fail here, instead of writing null
    // into fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_number_edit = null;
    target.user_name = null;
    target.user_id = null;
    target.get_message_code = null;
    target.phone_edit = null;
    target.message_code = null;
    target.code_layout = null;
    target.title_text = null;
    target.ly_tishi = null;
    target.tishi_text = null;

    // Removing each listener drops the anonymous listener's reference back to the activity, so the
    // views no longer keep the activity reachable.
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131231327.setOnClickListener(null);
    view2131231327 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
  }
}
