/*
 * Binds the terminal screen's name, phone and serial-number text views to the activity's fields
 * and makes the back control call finishThis. All three views and the back control must exist in
 * the layout, or construction fails. unbind nulls the fields and removes the listener, and it
 * works only once.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class MyTerminalActivity_ViewBinding implements Unbinder {
    private MyTerminalActivity target;
    private View view7f08006d;

    public MyTerminalActivity_ViewBinding(MyTerminalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyTerminalActivity_ViewBinding(final MyTerminalActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup checks that the view is a TextView, so a changed view type fails here and
        // not at a later cast.
        target.name_text = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name_text'", TextView.class);
        target.phone_text = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phone_text'", TextView.class);
        target.sn_text = Utils.findRequiredViewAsType(source, R.id.sn_text, "field 'sn_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
        view7f08006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishThis();
            }
        });
    }

    @Override
    public void unbind() {
        MyTerminalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated unbind throws instead of clearing the fields
        // again.
        this.target = null;

        target.name_text = null;
        target.phone_text = null;
        target.sn_text = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        view7f08006d.setOnClickListener(null);
        view7f08006d = null;
    }
}
