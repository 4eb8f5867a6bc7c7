/*
 * Connects AuthenticationResultActivity to its layout. The constructor looks up five text views,
 * three image views and one linear layout, and stores each in the activity field of the same name.
 * It also routes clicks on the back view to finishThis. unbind clears those fields and the
 * listener, and after that the binder cannot be used again.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class AuthenticationResultActivity_ViewBinding implements Unbinder {
  private AuthenticationResultActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same back view found in the
   * constructor.
   */
  private View view2131230829;

  public AuthenticationResultActivity_ViewBinding(AuthenticationResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationResultActivity_ViewBinding(final AuthenticationResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the layout lacks that id or
    // holds a view of another type, so a mismatched layout fails here at bind time.
    target.name_text = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name_text'", TextView.class);
    target.id_number_text = Utils.findRequiredViewAsType(source, R.id.id_number_text, "field 'id_number_text'", TextView.class);
    target.liveness_text = Utils.findRequiredViewAsType(source, R.id.liveness_text, "field 'liveness_text'", TextView.class);
    target.level_text = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'level_text'", TextView.class);
    target.sn_text = Utils.findRequiredViewAsType(source, R.id.sn_text, "field 'sn_text'", TextView.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.image_front = Utils.findRequiredViewAsType(source, R.id.image_front, "field 'image_front'", ImageView.class);
    target.hand_image = Utils.findRequiredViewAsType(source, R.id.hand_image, "field 'hand_image'", ImageView.class);
    target.sn_layout = Utils.findRequiredViewAsType(source, R.id.sn_layout, "field 'sn_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
    view2131230829 = view;
    // Fast repeated taps are debounced, so a burst of clicks on back calls finishThis once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishThis();
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing the views makes any later unbind hit the check above.
    this.target = null;

    target.name_text = null;
    target.id_number_text = null;
    target.liveness_text = null;
    target.level_text = null;
    target.sn_text = null;
    target.image_back = null;
    target.image_front = null;
    target.hand_image = null;
    target.sn_layout = null;

    view2131230829.setOnClickListener(null);
    view2131230829 = null;
  }
}
