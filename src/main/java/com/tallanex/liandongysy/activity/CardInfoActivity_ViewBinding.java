/*
 * Fills four TextView fields of the card-info activity from a root view and sends taps on the back
 * view and the change-card layout to finishThis and toChangeCard. The constructor does every
 * lookup before attaching the listeners. unbind may run only once: it nulls the activity's fields
 * and detaches both listeners.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class CardInfoActivity_ViewBinding implements Unbinder {
  private CardInfoActivity target;

  /**
   * These two fields keep the clickable views so unbind can detach their listeners; neither view
   * is stored on the activity.
   */
  private View view7f08006d;

  private View view7f08009c;

  public CardInfoActivity_ViewBinding(CardInfoActivity target) {
    // The decor view covers the whole window, so ids anywhere in the content view are found.
    this(target, target.getWindow().getDecorView());
  }

  public CardInfoActivity_ViewBinding(final CardInfoActivity target, View source) {
    this.target = target;

    View view;
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.card_type = Utils.findRequiredViewAsType(source, R.id.card_type, "field 'card_type'", TextView.class);
    target.card_number = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'card_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
    view7f08006d = view;
    // Debouncing means a quick double tap on back calls finishThis only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finishThis();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_card_layout, "method 'toChangeCard'");
    view7f08009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toChangeCard();
      }
    });
  }

  @Override
  public void unbind() {
    CardInfoActivity target = this.target;
    // Guards against a repeated unbind, since target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bank_name = null;
    target.time = null;
    target.card_type = null;
    target.card_number = null;

    // Removing the listeners stops the captured activity from staying reachable through these
    // views.
    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
    view7f08009c.setOnClickListener(null);
    view7f08009c = null;
  }
}
