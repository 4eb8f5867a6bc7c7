/*
 * ButterKnife binding for CaptureActivity. The constructor looks up preview_view and the back
 * button in the given view tree and routes back clicks to finishThis; unbind clears both and may
 * be called only once.
 */
package com.tallanex.liandongysy.zxing.activity;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallanex.liandongysy.R;

public class CaptureActivity_ViewBinding implements Unbinder {
    private CaptureActivity target;
    private View backView;

    public CaptureActivity_ViewBinding(CaptureActivity target) {
        // Without a source view, views are looked up in the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id or the view is not a SurfaceView, naming the field in
        // the message.
        target.preview_view = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'preview_view'", SurfaceView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'finishThis'");
        backView = view;
        // DebouncingOnClickListener ignores clicks that follow another one in quick succession, so
        // a double tap calls finishThis once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishThis();
            }
        });
    }

    @Override
    public void unbind() {
        CaptureActivity target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preview_view = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
