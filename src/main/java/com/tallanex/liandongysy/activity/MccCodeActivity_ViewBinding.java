/*
 * Binds the MCC code screen's list view to the activity's area_name field and makes the back
 * control call finishThis. unbind reverses both steps, and a second call throws.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class MccCodeActivity_ViewBinding implements Unbinder {
    private MccCodeActivity target;
    private View view7f08006d;

    public MccCodeActivity_ViewBinding(MccCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MccCodeActivity_ViewBinding(final MccCodeActivity target, View source) {
        this.target = target;

        View view;
        // The layout must hold a ListView with this id, or construction throws.
        target.area_name = Utils.findRequiredViewAsType(source, R.id.area_name, "field 'area_name'", ListView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
        view7f08006d = view;
        // The debouncing listener ignores rapid repeated taps, so finishThis is not called twice
        // from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishThis();
            }
        });
    }

    @Override
    public void unbind() {
        MccCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.area_name = null;

        // Clearing the listener drops the listener's reference to the activity.
        view7f08006d.setOnClickListener(null);
        view7f08006d = null;
    }
}
