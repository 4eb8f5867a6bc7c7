/*
 * Connects ForgetPasswordActivity's title, phone, SMS-code and password fields and its get-code
 * button to the layout. Debounced clicks on get_message_code, back and submit_text go to
 * getMessageCode, finishThis and submit. Each clicked view is kept so that unbind can detach its
 * listener and clear every bound field.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;
    /**
     * Kept only so unbind can remove the listeners attached below.
     */
    private View backView;
    private View codeView;
    private View submitView;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
        target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
        target.message_code_edit = Utils.findRequiredViewAsType(source, R.id.message_code_edit, "field 'message_code_edit'", EditText.class);
        target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
        // get_message_code is both a field and a click target. The view is found once, cast to
        // Button for the field, and the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.get_message_code, "field 'get_message_code' and method 'getMessageCode'");
        target.get_message_code = Utils.castView(view, R.id.get_message_code, "field 'get_message_code'", Button.class);
        codeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getMessageCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishThis();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_text, "method 'submit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared. The field resets below
        // still reach the activity, while a repeated call sees null and throws.
        ForgetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_text = null;
        target.phone_edit = null;
        target.message_code_edit = null;
        target.password_edit = null;
        target.get_message_code = null;

        // Detaching the listeners means a click after unbind no longer calls into the released
        // activity.
        codeView.setOnClickListener(null);
        codeView = null;
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
