/*
 * Connects AboutOursActivity to its views: the constructor looks up the info TextView and the back
 * button under source and wires the button to finishThis. unbind releases both, so this binding no
 * longer references the activity.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class AboutOursActivity_ViewBinding implements Unbinder {
  private AboutOursActivity target;

  private View view2131230829;

  public AboutOursActivity_ViewBinding(AboutOursActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutOursActivity_ViewBinding(final AboutOursActivity target, View source) {
    this.target = target;

    View view;
    target.mTv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTv_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
  }

  @Override
  public void unbind() {
    AboutOursActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_info = null;

    view2131230829.setOnClickListener(null);
    view2131230829 = null;
  }
}
