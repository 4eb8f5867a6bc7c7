/*
 * Builds a full-width, focusable popup for choosing a photo source. The take-photo and
 * choose-from-album items both go to the caller's listener, which tells them apart by view id,
 * while cancel only dismisses the popup.
 */
package com.tallanex.liandongysy.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tallanex.liandongysy.R;

/**
 * 选择照片来源的底部弹窗：拍照 / 从相册选择 / 取消
 */
public class SelectPopWindow extends PopupWindow {

    public SelectPopWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_select_pic_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.take_pic).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.select_pic).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A background drawable, even a transparent one, is what lets a focusable PopupWindow
        // close on an outside touch or Back on older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
