/*
 * Connects a RegisterActivity's layout views to the activity's fields and click handlers through
 * ButterKnife. The constructor finds each required view by resource id under the source view and
 * assigns five of them to fields on the activity. It attaches a debouncing click listener to four
 * views, each calling one activity method. The clicked views are also kept here so that unbind can
 * detach their listeners and clear every reference. A second unbind throws.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  private View view2131231003;

  private View view2131230829;

  private View view2131231212;

  private View view2131231230;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    target.message_code_edit = Utils.findRequiredViewAsType(source, R.id.message_code_edit, "field 'message_code_edit'", EditText.class);
    target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // This view is both a field and a click target. castView checks that it is a Button before it
    // is stored, and the two-part description appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.get_message_code, "field 'get_message_code' and method 'getMessageCode'");
    target.get_message_code = Utils.castView(view, R.id.get_message_code, "field 'get_message_code'", Button.class);
    view2131231003 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a rapid double tap calls getMessageCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMessageCode();
      }
    });
    // The back view is only a click target and is stored nowhere on the activity, so this field is
    // the only handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'toPolicy'");
    view2131231212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_text, "method 'toRegister'");
    view2131231230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Fails fast on a repeated unbind instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_edit = null;
    target.message_code_edit = null;
    target.password_edit = null;
    target.checkBox = null;
    target.get_message_code = null;

    // Clearing each listener matters because the anonymous listener captures the activity.
    // Otherwise a view that outlives the binding would keep the activity reachable.
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
    view2131231230.setOnClickListener(null);
    view2131231230 = null;
  }
}
