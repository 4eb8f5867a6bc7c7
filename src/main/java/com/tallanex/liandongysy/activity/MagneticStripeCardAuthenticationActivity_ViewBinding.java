/*
 * Connects the magnetic-stripe form's four EditText fields to the layout. Debounced clicks on
 * back, image_scan and submit_text go to finishThis, scan and submit.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class MagneticStripeCardAuthenticationActivity_ViewBinding implements Unbinder {
    private MagneticStripeCardAuthenticationActivity target;

    public MagneticStripeCardAuthenticationActivity_ViewBinding(MagneticStripeCardAuthenticationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MagneticStripeCardAuthenticationActivity_ViewBinding(final MagneticStripeCardAuthenticationActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required; a missing id or a view that is not an EditText throws with the
        // field name.
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", EditText.class);
        target.user_id = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'user_id'", EditText.class);
        target.id_number_edit = Utils.findRequiredViewAsType(source, R.id.id_number_edit, "field 'id_number_edit'", EditText.class);
        target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
        // The three click targets are not kept, so unbind cannot detach their listeners.
        view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishThis();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_scan, "method 'scan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scan();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_text, "method 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the activity reference is dropped, and a second call throws. The fields and
        // listeners stay as they were.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
