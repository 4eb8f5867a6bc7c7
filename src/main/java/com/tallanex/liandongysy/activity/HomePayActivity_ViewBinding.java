/*
 * Connects HomePayActivity's header layout, list, pager, two text switchers, user name, eye icon,
 * money and number views to the layout. Debounced clicks on eye_image go to eyeClick, and clicks
 * on my_terminal_layout go to toMyTerminal. unbind reverses this by nulling each bound field and
 * detaching both listeners.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class HomePayActivity_ViewBinding implements Unbinder {
    private HomePayActivity target;
    /**
     * The two click sources, kept so unbind can remove their listeners.
     */
    private View eyeImageView;
    private View myTerminalView;

    public HomePayActivity_ViewBinding(HomePayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomePayActivity_ViewBinding(final HomePayActivity target, View source) {
        this.target = target;

        View view;
        target.home_mid_bg = Utils.findRequiredViewAsType(source, R.id.home_mid_bg, "field 'home_mid_bg'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.text_switcher = Utils.findRequiredViewAsType(source, R.id.text_switcher, "field 'text_switcher'", TextSwitcher.class);
        // The view under R.id.time must be a TextSwitcher, like text_switcher, or the typed lookup
        // throws.
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextSwitcher.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        // eye_image is both a field and a click target. The view is found once, cast to ImageView
        // for the field, and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.eye_image, "field 'eye_image' and method 'eyeClick'");
        target.eye_image = Utils.castView(view, R.id.eye_image, "field 'eye_image'", ImageView.class);
        eyeImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eyeClick();
            }
        });
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        // my_terminal_layout is only a click target, so no field on the activity is set for it.
        view = Utils.findRequiredView(source, R.id.my_terminal_layout, "method 'toMyTerminal'");
        myTerminalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMyTerminal();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the resets below run after this.target is nulled, so a second call
        // throws.
        HomePayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.home_mid_bg = null;
        target.recyclerView = null;
        target.viewPager = null;
        target.text_switcher = null;
        target.time = null;
        target.user_name = null;
        target.eye_image = null;
        target.money = null;
        target.number = null;

        // The listeners are removed after the fields are cleared, so clicks stop reaching the
        // activity once it is unbound.
        eyeImageView.setOnClickListener(null);
        eyeImageView = null;
        myTerminalView.setOnClickListener(null);
        myTerminalView = null;
    }
}
