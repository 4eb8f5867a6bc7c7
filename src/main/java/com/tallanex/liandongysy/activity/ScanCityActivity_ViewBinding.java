/*
 * Binds a ScanCityActivity's views by putting the required ListView into area_name and sending
 * clicks on the back view to finishThis through a debouncing listener. Both references are kept so
 * unbind can clear them, and it works only once.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class ScanCityActivity_ViewBinding implements Unbinder {
  private ScanCityActivity target;

  private View backView;

  public ScanCityActivity_ViewBinding(ScanCityActivity target) {
    // Lookups search from the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScanCityActivity_ViewBinding(final ScanCityActivity target, View source) {
    this.target = target;

    View view;
    target.area_name = Utils.findRequiredViewAsType(source, R.id.area_name, "field 'area_name'", ListView.class);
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
    ScanCityActivity target = this.target;
    // The target is nulled just after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_name = null;

    // Removing the listener drops its hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
