/*
 * Binds the withdrawal record screen's views into the activity's fields and wires two debounced
 * click handlers, to showTime and finishThis; unbind later reverses all of it. Binding happens
 * once in a constructor, and unbind may be called only once afterwards.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tallanex.liandongysy.R;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  private WithdrawalRecordActivity target;

  /**
   * Kept only so unbind can detach the click listener again.
   */
  private View choiceTimeLayout;

  private View backView;

  /**
   * Looks views up under the window's decor view, so the activity's layout must already be set or
   * the required lookups fail.
   */
  public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalRecordActivity_ViewBinding(final WithdrawalRecordActivity target, View source) {
    this.target = target;

    View view;
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.sum_money = Utils.findRequiredViewAsType(source, R.id.sum_money, "field 'sum_money'", TextView.class);
    // One lookup serves both the field and the click handler; the view is cast to ImageView, so a
    // different type in the layout fails here.
    view = Utils.findRequiredView(source, R.id.choice_time_layout, "field 'choiceTimeLayout' and method 'showTime'");
    target.choiceTimeLayout = Utils.castView(view, R.id.choice_time_layout, "field 'choiceTimeLayout'", ImageView.class);
    choiceTimeLayout = view;
    // Debounced so a rapid double tap runs showTime only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTime();
      }
    });
    target.listDetails = Utils.findRequiredViewAsType(source, R.id.list_details, "field 'listDetails'", RecyclerView.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The back view gets a click handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.timeText = null;
    target.sum_money = null;
    target.choiceTimeLayout = null;
    target.listDetails = null;
    target.emptyIcon = null;
    target.emptyLayout = null;
    target.smartRefreshLayout = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    choiceTimeLayout.setOnClickListener(null);
    choiceTimeLayout = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
