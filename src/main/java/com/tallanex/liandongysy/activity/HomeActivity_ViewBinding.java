/*
 * Looks up the tab host, the radio group and three radio buttons in HomeActivity's view tree and
 * stores them in the activity's fields. unbind nulls those same fields, so the activity stops
 * holding references to the views.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field being bound.
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'mTabHost'", TabHost.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadioGroup'", RadioGroup.class);
    target.radio_home = Utils.findRequiredViewAsType(source, R.id.radio_home, "field 'radio_home'", RadioButton.class);
    target.radio_setting = Utils.findRequiredViewAsType(source, R.id.radio_setting, "field 'radio_setting'", RadioButton.class);
    target.radio_userinfo = Utils.findRequiredViewAsType(source, R.id.radio_userinfo, "field 'radio_userinfo'", RadioButton.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target before nulling the fields means only the first unbind call succeeds; any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.mRadioGroup = null;
    target.radio_home = null;
    target.radio_setting = null;
    target.radio_userinfo = null;
  }
}
