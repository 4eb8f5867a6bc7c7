/*
 * Connects AccountBalanceActivity to its layout. The constructor fills the bank name, cash amount
 * input, total amount and switch checkbox fields. It also hooks five clickable views to the
 * activity's switch, back, withdraw-all, withdrawal-record and submit methods. Each clickable view
 * is kept in its own field so unbind can detach its listener. unbind then nulls those references
 * and the activity's fields, and may run only once.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class AccountBalanceActivity_ViewBinding implements Unbinder {
  private AccountBalanceActivity target;

  private View view2131230829;

  private View view2131230868;

  private View view2131231331;

  private View view2131231439;

  private View view2131231327;

  public AccountBalanceActivity_ViewBinding(AccountBalanceActivity target) {
    // Searches from the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AccountBalanceActivity_ViewBinding(final AccountBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", TextView.class);
    target.cash_money = Utils.findRequiredViewAsType(source, R.id.cash_money, "field 'cash_money'", EditText.class);
    target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
    // One lookup serves both the CheckBox field and its click handler; findRequiredView throws if
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.switch_button, "field 'switch_button' and method 'toswitn'");
    // castView fails if the view found is not a CheckBox.
    target.switch_button = Utils.castView(view, R.id.switch_button, "field 'switch_button'", CheckBox.class);
    view2131231331 = view;
    // The debouncing listener drops clicks that arrive before the current one is dispatched, so a
    // quick double tap calls toswitn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toswitn();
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
    view = Utils.findRequiredView(source, R.id.cash_text, "method 'cashAll'");
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_record, "method 'toWithdrawalRecord'");
    view2131231439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWithdrawalRecord();
      }
    });
    // Every view in this constructor must exist, or binding stops with an exception at the first
    // missing one.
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
    AccountBalanceActivity target = this.target;
    // Rejects a repeated unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bank_name = null;
    target.cash_money = null;
    target.total_money = null;
    target.switch_button = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131231439.setOnClickListener(null);
    view2131231439 = null;
    view2131231327.setOnClickListener(null);
    view2131231327 = null;
  }
}
