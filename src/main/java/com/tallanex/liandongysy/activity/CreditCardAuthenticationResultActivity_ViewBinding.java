/*
 * Connects CreditCardAuthenticationResultActivity to its layout through ButterKnife. It looks up
 * title_text and recyclerView under the given root view, and attaches debounced click listeners
 * that call finishThis for back and toAddCard for add_card_layout.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class CreditCardAuthenticationResultActivity_ViewBinding implements Unbinder {
    private CreditCardAuthenticationResultActivity target;

    public CreditCardAuthenticationResultActivity_ViewBinding(CreditCardAuthenticationResultActivity target) {
        // Uses the activity window's decor view as the root, so the layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CreditCardAuthenticationResultActivity_ViewBinding(final CreditCardAuthenticationResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the field name in the message when the id is absent
        // or the view has another type.
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishThis();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_card_layout, "method 'toAddCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAddCard();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the reference to the activity is dropped, so a second call throws. The bound fields
        // and click listeners are not touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
