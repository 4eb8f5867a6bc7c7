/*
 * Connects AgreementActivity to its layout. The constructor looks up the three link TextViews and
 * the back button and stores each link into its activity field. It attaches click listeners that
 * call toyinsi, totonghu, toxuzhi and tofinsh. The four clicked views are also kept here, so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View view2131231449;

  private View view2131231450;

  private View view2131231447;

  private View view2131231385;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Binding from the decor view requires the content view to be set first, as the activity's
    // onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if yinsi is missing; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.yinsi, "field 'yinsi' and method 'toyinsi'");
    target.yinsi = Utils.castView(view, R.id.yinsi, "field 'yinsi'", TextView.class);
    view2131231449 = view;
    // Debouncing ignores a tap that arrives while an earlier click is still pending, so a quick
    // double tap opens a single AssistActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toyinsi();
      }
    });
    view = Utils.findRequiredView(source, R.id.yonghu, "field 'yonghu' and method 'totonghu'");
    target.yonghu = Utils.castView(view, R.id.yonghu, "field 'yonghu'", TextView.class);
    view2131231450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totonghu();
      }
    });
    view = Utils.findRequiredView(source, R.id.xuzhi, "field 'xuzhi' and method 'toxuzhi'");
    target.xuzhi = Utils.castView(view, R.id.xuzhi, "field 'xuzhi'", TextView.class);
    view2131231447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toxuzhi();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_back_btn, "method 'tofinsh'");
    view2131231385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tofinsh();
      }
    });
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // Unbinding twice throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yinsi = null;
    target.yonghu = null;
    target.xuzhi = null;

    // Clearing the listeners keeps the four views from calling methods on the activity after
    // unbinding.
    view2131231449.setOnClickListener(null);
    view2131231449 = null;
    view2131231450.setOnClickListener(null);
    view2131231450 = null;
    view2131231447.setOnClickListener(null);
    view2131231447 = null;
    view2131231385.setOnClickListener(null);
    view2131231385 = null;
  }
}
