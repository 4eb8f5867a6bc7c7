/*
 * Binds an AuthenticationActivity's widget fields to views found under a root view, and routes
 * clicks on fourteen of those views to the activity's handler methods. The constructor does all
 * lookups and listener setup in one pass, and unbind reverses it. Seventeen activity fields are
 * assigned. Each clickable view is also kept in a view field of this class, so unbind can detach
 * its listener later. The activity must not use the bound fields after unbind, because they are
 * set back to null.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding; null means unbind has already run, which
   * unbind uses to reject a second call.
   */
  private AuthenticationActivity target;

  /**
   * Each of these view fields keeps one clickable view so unbind can clear its listener; views
   * that are only assigned to activity fields, with no click handler, are not kept here.
   */
  private View view2131231047;

  private View view2131231046;

  private View view2131231026;

  private View view2131231315;

  private View view2131230964;

  private View view2131230831;

  private View view2131231049;

  private View view2131230829;

  private View view2131231036;

  private View view2131231169;

  private View view2131231212;

  private View view2131230889;

  private View view2131231121;

  private View view2131231175;

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Searches from the window's decor view, so it must be called after the activity's content
    // view is set, or the required lookups throw because the views are not there yet.
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing under source or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name_edit'", EditText.class);
    target.id_edit = Utils.findRequiredViewAsType(source, R.id.id_edit, "field 'id_edit'", EditText.class);
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    target.address_edit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'address_edit'", EditText.class);
    // A view that is both a field and a click target is looked up once and then cast, so the same
    // instance gets the listener and is stored on the activity.
    view = Utils.findRequiredView(source, R.id.image_front, "field 'image_front' and method 'front'");
    target.image_front = Utils.castView(view, R.id.image_front, "field 'image_front'", ImageView.class);
    view2131231047 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls the handler once
    // rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // front receives the tapped view, unlike handlers such as toFace that take no argument.
        target.front(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "field 'image_back' and method 'back'");
    target.image_back = Utils.castView(view, R.id.image_back, "field 'image_back'", ImageView.class);
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'toFace'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", ImageView.class);
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFace();
      }
    });
    // Plain fields with no click handler are bound only, and are not kept for listener removal.
    target.mcc_code = Utils.findRequiredViewAsType(source, R.id.mcc_code, "field 'mcc_code'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.id_data_radio = Utils.findRequiredViewAsType(source, R.id.id_data_radio, "field 'id_data_radio'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.start_time, "field 'start_time' and method 'showStartTime'");
    target.start_time = Utils.castView(view, R.id.start_time, "field 'start_time'", TextView.class);
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'end_time' and method 'showEndTime'");
    target.end_time = Utils.castView(view, R.id.end_time, "field 'end_time'", TextView.class);
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEndTime();
      }
    });
    target.fail_reason = Utils.findRequiredViewAsType(source, R.id.fail_reason, "field 'fail_reason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_card_image, "field 'bank_card_image' and method 'getBankImage'");
    target.bank_card_image = Utils.castView(view, R.id.bank_card_image, "field 'bank_card_image'", ImageView.class);
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getBankImage(p0);
      }
    });
    target.id_number_edit = Utils.findRequiredViewAsType(source, R.id.id_number_edit, "field 'id_number_edit'", EditText.class);
    target.long_time = Utils.findRequiredViewAsType(source, R.id.long_time, "field 'long_time'", RadioButton.class);
    target.short_time = Utils.findRequiredViewAsType(source, R.id.short_time, "field 'short_time'", RadioButton.class);
    // image_scan has no matching field on the activity, so only the view lookup and the click
    // route are set up; the view is kept only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.image_scan, "method 'scanBankCard'");
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanBankCard(p0);
      }
    });
    // R.id.back is a different view from image_back; tapping it calls finishThis, while image_back
    // calls back.
    view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_scan, "method 'scanIdNumber'");
    view2131231036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanIdNumber(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_scan, "method 'scanFront'");
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanFront(p0);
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
    view = Utils.findRequiredView(source, R.id.city_name_layout, "method 'toChoiceCity'");
    view2131230889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChoiceCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.mcc_code_layout, "method 'showMcc'");
    view2131231121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMcc();
      }
    });
    // next_text is the last click route; unbind must clear it along with the other thirteen kept
    // views.
    view = Utils.findRequiredView(source, R.id.next_text, "method 'toNext'");
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNext();
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // A second unbind fails here with an exception instead of dereferencing null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind call fails fast at the check above.
    this.target = null;

    // Nulling the activity's widget fields stops it from holding views after unbinding.
    target.name_edit = null;
    target.id_edit = null;
    target.city_name = null;
    target.address_edit = null;
    target.image_front = null;
    target.image_back = null;
    target.icon = null;
    target.mcc_code = null;
    target.checkBox = null;
    target.id_data_radio = null;
    target.start_time = null;
    target.end_time = null;
    target.fail_reason = null;
    target.bank_card_image = null;
    target.id_number_edit = null;
    target.long_time = null;
    target.short_time = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable; each kept field is then nulled as well.
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131231121.setOnClickListener(null);
    view2131231121 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
  }
}
