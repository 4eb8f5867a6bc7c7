/*
 * Connects LoginActivity's phone and password fields to the layout. Debounced clicks on
 * login_text, register_text and forget_text go to toLogin, toRegister and toForgetPassword. The
 * three clicked views are kept so unbind can detach their listeners after nulling both fields.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    /**
     * Click sources, kept only so unbind can remove their listeners.
     */
    private View loginView;
    private View registerView;
    private View forgetView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Both lookups are required; a missing id or a view that is not an EditText throws here.
        target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
        target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
        // login_text is only a click target; no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.login_text, "method 'toLogin'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_text, "method 'toRegister'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_text, "method 'toForgetPassword'");
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toForgetPassword();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field resets run after this.target is cleared, so a repeated
        // call throws.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phone_edit = null;
        target.password_edit = null;

        // Detaching each listener stops later clicks from reaching the unbound activity.
        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
    }
}
