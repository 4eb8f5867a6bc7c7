/*
 * Connects AdPopUpDialog's annotated fields to views found under a root view, which defaults to
 * the dialog's decor view, and installs debounced click handlers. The button is bound to
 * popupDismiss and the image to ad. References to the two clickable views are kept so unbind can
 * detach their listeners, and unbind then clears the dialog's fields.
 */
package com.tallanex.liandongysy.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class AdPopUpDialog_ViewBinding implements Unbinder {
  private AdPopUpDialog target;

  private View view7f080080;

  private View view7f080154;

  public AdPopUpDialog_ViewBinding(AdPopUpDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdPopUpDialog_ViewBinding(final AdPopUpDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, with a message naming the field and method, so a renamed
    // view fails at bind time.
    view = Utils.findRequiredView(source, R.id.bt_notice_popup_button, "field 'mPopButton' and method 'popupDismiss'");
    target.mPopButton = Utils.castView(view, R.id.bt_notice_popup_button, "field 'mPopButton'", Button.class);
    view7f080080 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap on the button triggers
    // popupDismiss only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popupDismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mAd' and method 'ad'");
    target.mAd = Utils.castView(view, R.id.iv_ad, "field 'mAd'", ImageView.class);
    view7f080154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ad();
      }
    });
    target.mMetaballView = Utils.findRequiredViewAsType(source, R.id.loadingStateProgressBar, "field 'mMetaballView'", MetaballView.class);
    target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoading'", TextView.class);
    target.mRlnotice_popup = Utils.findRequiredViewAsType(source, R.id.rl_notice_popup, "field 'mRlnotice_popup'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdPopUpDialog target = this.target;
    // A second unbind throws instead of silently succeeding, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopButton = null;
    target.mAd = null;
    target.mMetaballView = null;
    target.mTvLoading = null;
    target.mRlnotice_popup = null;

    // Detaching the listeners removes their references to the dialog, which would otherwise stay
    // reachable through the views.
    view7f080080.setOnClickListener(null);
    view7f080080 = null;
    view7f080154.setOnClickListener(null);
    view7f080154 = null;
  }
}
