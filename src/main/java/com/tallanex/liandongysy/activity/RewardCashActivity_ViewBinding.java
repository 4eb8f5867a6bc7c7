/*
 * Connects a RewardCashActivity's layout views to its fields and click handlers through
 * ButterKnife. The constructor finds four required views under the source view and assigns them to
 * the activity's fields. It then attaches a debouncing click listener to three other views, which
 * call finishThis, cashAll and submit. The clicked views are kept here so that unbind can remove
 * their listeners. unbind may run only once after construction.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class RewardCashActivity_ViewBinding implements Unbinder {
  private RewardCashActivity target;

  private View view2131230829;

  private View view2131230868;

  private View view2131231327;

  public RewardCashActivity_ViewBinding(RewardCashActivity target) {
    // Defaults the search root to the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RewardCashActivity_ViewBinding(final RewardCashActivity target, View source) {
    this.target = target;

    View view;
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // cash_money is bound as an EditText while the other three fields are TextViews. A layout view
    // of an incompatible class makes this lookup throw.
    target.cash_money = Utils.findRequiredViewAsType(source, R.id.cash_money, "field 'cash_money'", EditText.class);
    target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
    // cash_text and submit_text are only click targets and are not stored on the activity, which
    // is why this binding keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.cash_text, "method 'cashAll'");
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashAll();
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
  }

  @Override
  public void unbind() {
    RewardCashActivity target = this.target;
    // A repeated unbind is rejected here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bank_name = null;
    target.money = null;
    target.cash_money = null;
    target.total_money = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131231327.setOnClickListener(null);
    view2131231327 = null;
  }
}
