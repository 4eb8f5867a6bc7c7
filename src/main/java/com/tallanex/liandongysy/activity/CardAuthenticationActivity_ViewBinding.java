/*
 * Connects the card authentication screen's layout to its activity using ButterKnife: it looks up
 * views by id, stores them in the activity's fields and attaches click listeners that call the
 * activity's handler methods. Each view that gets a listener is also kept in a field here so that
 * unbind can detach it later. unbind clears the activity's fields and those listeners, and can run
 * only once per binding.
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

public class CardAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it also marks whether bindings are still active, since unbind nulls it
   * first.
   */
  private CardAuthenticationActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View view1161;

  private View view1165;

  private View view1169;

  private View view1163;

  private View view1164;

  private View view1166;

  private View view12f4;

  private View view1330;

  public CardAuthenticationActivity_ViewBinding(CardAuthenticationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CardAuthenticationActivity_ViewBinding(final CardAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an EditText; the quoted description is used in
    // that error message.
    target.id_number_edit = Utils.findRequiredViewAsType(source, R.id.id_number_edit, "field 'id_number_edit'", EditText.class);
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", TextView.class);
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    target.sn_edit = Utils.findRequiredViewAsType(source, R.id.sn_edit, "field 'sn_edit'", EditText.class);
    // hand_image is both a field and a click target, so it is looked up once, cast for the field,
    // and given the listener on that same view.
    view = Utils.findRequiredView(source, R.id.hand_image, "field 'hand_image' and method 'getHandImage'");
    target.hand_image = Utils.castView(view, R.id.hand_image, "field 'hand_image'", ImageView.class);
    view1161 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the current one has been
    // handled, so a fast double tap calls getHandImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getHandImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_card_image, "field 'bank_card_image' and method 'getBankCardImage'");
    target.bank_card_image = Utils.castView(view, R.id.bank_card_image, "field 'bank_card_image'", ImageView.class);
    view1165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBankCardImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_image, "field 'clear_image' and method 'clearSn'");
    target.clear_image = Utils.castView(view, R.id.clear_image, "field 'clear_image'", ImageView.class);
    view1169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSn();
      }
    });
    // The back view only needs a listener, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
    view1163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_scan, "method 'scanBankCard'");
    view1164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanBankCard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sn_scan, "method 'scanSN'");
    view1166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanSN();
      }
    });
    view = Utils.findRequiredView(source, R.id.city_name_layout, "method 'toChoiceAddress'");
    view12f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChoiceAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_text, "method 'submit'");
    view1330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    CardAuthenticationActivity target = this.target;
    // A second unbind reaches this point with target null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_number_edit = null;
    target.bank_name = null;
    target.city_name = null;
    target.sn_edit = null;
    target.hand_image = null;
    target.bank_card_image = null;
    target.clear_image = null;

    // Removing listeners drops the anonymous classes, which capture the activity, so the views no
    // longer reference it.
    view1161.setOnClickListener(null);
    view1161 = null;
    view1165.setOnClickListener(null);
    view1165 = null;
    view1169.setOnClickListener(null);
    view1169 = null;
    view1163.setOnClickListener(null);
    view1163 = null;
    view1164.setOnClickListener(null);
    view1164 = null;
    view1166.setOnClickListener(null);
    view1166 = null;
    view12f4.setOnClickListener(null);
    view12f4 = null;
    view1330.setOnClickListener(null);
    view1330 = null;
  }
}
