/*
 * Routes debounced clicks on cancel, take_pic and select_pic to ScanBankCardActivity's finishThis,
 * takePic and selectPic, without binding any fields.
 */
package com.tallanex.liandongysy.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class ScanBankCardActivity_ViewBinding implements Unbinder {
    private ScanBankCardActivity target;

    public ScanBankCardActivity_ViewBinding(ScanBankCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanBankCardActivity_ViewBinding(final ScanBankCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the method name in the message if the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'finishThis'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishThis();
            }
        });
        view = Utils.findRequiredView(source, R.id.take_pic, "method 'takePic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePic();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_pic, "method 'selectPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPic();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the activity reference is dropped; the listeners stay attached, and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
