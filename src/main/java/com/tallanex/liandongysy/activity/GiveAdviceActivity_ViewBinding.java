/*
 * Wires GiveAdviceActivity's views once its layout exists. The advice_text EditText is found and
 * stored into the activity field. The back and submit_button views get debounced click listeners
 * that call finishThis and submitButton. unbind reverses this exactly once, clearing the field and
 * detaching both listeners.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class GiveAdviceActivity_ViewBinding implements Unbinder {
  private GiveAdviceActivity target;

  private View view2131231325;

  private View view2131230829;

  public GiveAdviceActivity_ViewBinding(GiveAdviceActivity target) {
    // Searches from the window's decor view, so the activity must already have its content view
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public GiveAdviceActivity_ViewBinding(final GiveAdviceActivity target, View source) {
    this.target = target;

    View view;
    target.advice_text = Utils.findRequiredViewAsType(source, R.id.advice_text, "field 'advice_text'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_button, "method 'submitButton'");
    view2131231325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitButton();
      }
    });
  }

  @Override
  public void unbind() {
    GiveAdviceActivity target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advice_text = null;

    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131231325.setOnClickListener(null);
    view2131231325 = null;
  }
}
