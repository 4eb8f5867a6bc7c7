/*
 * Displays a tip dialog with a title, content text and a single button whose tap is forwarded to a
 * ClickListenerInterface. onCreate inflates the layout, binds the views and sizes the window, so
 * setTipInfo works only after the dialog has been created, for example by show.
 */
package com.tallanex.liandongysy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallanex.liandongysy.R;

public class CommentTipDialog extends Dialog {
    @BindView(R.id.negative)
    TextView mnegative;
    @BindView(R.id.tv_title)
    TextView mtv_title;
    @BindView(R.id.tv_content)
    TextView mtv_content;

    private Context context;
    private ClickListenerInterface listener;

    public CommentTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tip_dialog_layout);
        ButterKnife.bind(this);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        final DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Both dimensions are 70% of the screen; a 1080 by 1920 screen gives a 756 by 1344 window.
        lp.width = (int) (d.widthPixels * 0.7); // 宽度为屏幕尺寸的70%。
        lp.height = (int) (d.heightPixels * 0.7); // dialog高度

        dialogWindow.setAttributes(lp);

        mnegative.setOnClickListener(new ClickListener());
    }

    public void setTipInfo(String title, String content, String buttonText) {
        mtv_title.setText(title);
        mtv_content.setText(content);
        mnegative.setText(buttonText);
    }

    public void setDismiss() {
        this.dismiss();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.listener = clickListenerInterface;
    }

    /**
     * Expects setClicklistener to have been called before the button can be tapped.
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.negative:
                    listener.doClickListener();
                    break;
            }
        }
    }

    public interface ClickListenerInterface {
        void doClickListener();
    }

}
