/*
 * Butter Knife binding for TradeActivity: the constructors find the required expandable list and
 * store it in trade_list, and unbind() clears that field and the stored target, so a second unbind
 * throws.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class TradeActivity_ViewBinding implements Unbinder {
    private TradeActivity target;

    public TradeActivity_ViewBinding(TradeActivity target) {
        // Searches the whole window from its decor view, and findRequiredViewAsType fails if no
        // view with that id is present.
        this(target, target.getWindow().getDecorView());
    }

    public TradeActivity_ViewBinding(TradeActivity target, View source) {
        this.target = target;

        target.trade_list = Utils.findRequiredViewAsType(source, R.id.trade_list, "field 'trade_list'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        TradeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.trade_list = null;
    }
}
