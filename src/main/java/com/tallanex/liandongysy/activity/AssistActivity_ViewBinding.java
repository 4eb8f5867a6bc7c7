/*
 * Connects AssistActivity to its layout. The constructor finds the web view and title and stores
 * them in the activity's fields, and it routes clicks on the back view to finishThis. unbind
 * reverses all of this.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class AssistActivity_ViewBinding implements Unbinder {
  private AssistActivity target;

  private View view2131230829;

  public AssistActivity_ViewBinding(AssistActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AssistActivity_ViewBinding(final AssistActivity target, View source) {
    this.target = target;

    View view;
    target.home_web = Utils.findRequiredViewAsType(source, R.id.home_web, "field 'home_web'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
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
    AssistActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_web = null;
    target.title = null;

    view2131230829.setOnClickListener(null);
    view2131230829 = null;
  }
}
