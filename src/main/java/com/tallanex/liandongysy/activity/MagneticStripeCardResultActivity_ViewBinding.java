/*
 * Wires the magnetic stripe card result screen's views and click handlers into its activity with
 * Butter Knife. The constructor assigns the recycler view and refresh layout to the activity's
 * fields, then makes the back control call finishThis and the add-card layout call toAddCard.
 * unbind clears all of these, and it may be called only once.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tallanex.liandongysy.R;

public class MagneticStripeCardResultActivity_ViewBinding implements Unbinder {
    private MagneticStripeCardResultActivity target;
    private View view7f08006d;
    private View view7f080053;

    public MagneticStripeCardResultActivity_ViewBinding(MagneticStripeCardResultActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public MagneticStripeCardResultActivity_ViewBinding(final MagneticStripeCardResultActivity target, View source) {
        this.target = target;

        View view;
        // If an id is missing or the view has another type, the lookup throws, and the description
        // string goes into the error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
        // Kept so unbind can detach this listener later.
        view7f08006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishThis();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_card_layout, "method 'toAddCard'");
        view7f080053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAddCard();
            }
        });
    }

    @Override
    public void unbind() {
        MagneticStripeCardResultActivity target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        view7f08006d.setOnClickListener(null);
        view7f08006d = null;
        view7f080053.setOnClickListener(null);
        view7f080053 = null;
    }
}
