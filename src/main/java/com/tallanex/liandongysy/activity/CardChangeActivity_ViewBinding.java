/*
 * Looks up the card-change screen's two EditTexts, an ImageView and a TextView under a root view,
 * stores them in the activity's fields, and routes taps on four views to the activity's getImage,
 * finishThis, toScan and submit methods. Each lookup is required, so a layout missing any of these
 * ids makes construction fail. unbind reverses the binding once: it nulls the activity's fields
 * and then detaches every listener it attached.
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

public class CardChangeActivity_ViewBinding implements Unbinder {
  private CardChangeActivity target;

  /**
   * These four fields keep the clickable views only so unbind can remove their listeners after the
   * target reference is dropped.
   */
  private View view7f080071;

  private View view7f08006d;

  private View view7f080149;

  private View view7f08025f;

  public CardChangeActivity_ViewBinding(CardChangeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CardChangeActivity_ViewBinding(final CardChangeActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.id_number_edit = Utils.findRequiredViewAsType(source, R.id.id_number_edit, "field 'id_number_edit'", EditText.class);
    // bank_image is both a field and a click source, so one lookup is cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.bank_image, "field 'bank_image' and method 'getImage'");
    target.bank_image = Utils.castView(view, R.id.bank_image, "field 'bank_image'", ImageView.class);
    view7f080071 = view;
    // The debouncing listener ignores a second tap that arrives before the first one is handled,
    // so a double tap calls getImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getImage(clicked);
      }
    });
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    // back is bound only for its click; no activity field keeps it.
    view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
    view7f08006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finishThis();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_scan, "method 'toScan'");
    view7f080149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toScan(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_text, "method 'submit'");
    view7f08025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    CardChangeActivity target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.id_number_edit = null;
    target.bank_image = null;
    target.city_name = null;

    // Clearing the listeners matters because each anonymous listener holds the target activity.
    view7f080071.setOnClickListener(null);
    view7f080071 = null;
    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
    view7f080149.setOnClickListener(null);
    view7f080149 = null;
    view7f08025f.setOnClickListener(null);
    view7f08025f = null;
  }
}
