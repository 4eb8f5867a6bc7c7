/*
 * Binds CommentTipDialog's three TextView fields to views looked up by id under a root view, which
 * defaults to the decor view, failing if any id is missing. Unbind nulls those fields and throws
 * if called a second time.
 */
package com.tallanex.liandongysy.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class CommentTipDialog_ViewBinding implements Unbinder {
  private CommentTipDialog target;

  public CommentTipDialog_ViewBinding(CommentTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentTipDialog_ViewBinding(CommentTipDialog target, View source) {
    this.target = target;

    target.mnegative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'mnegative'", TextView.class);
    target.mtv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtv_title'", TextView.class);
    target.mtv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mtv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mnegative = null;
    target.mtv_title = null;
    target.mtv_content = null;
  }
}
