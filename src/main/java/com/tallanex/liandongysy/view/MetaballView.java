/*
 * Draws three dots in a row and shows one of them larger at a time, moving to the next every 300
 * ms by scheduling its own redraw.
 */
package com.tallanex.liandongysy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中指示：三个圆点轮流放大
 */
public class MetaballView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MetaballView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2D7CF6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each dot gets a third of the width; diameter 2r = width*2/9 fits inside that slot. For
        // example, width 90 and height 30 give r = min(10, 15) = 10.
        float r = Math.min(getWidth() / 9f, getHeight() / 2f);
        // For example, uptime 1000 ms gives 1000/300 = 3, and 3 % 3 = 0, so the first dot is
        // large.
        int active = (int) (SystemClock.uptimeMillis() / 300 % 3);
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(getWidth() * (2 * i + 1) / 6f, getHeight() / 2f, i == active ? r : r * 0.6f, paint);
        }
        // Each draw schedules the next one, so the animation keeps running while the view is being
        // drawn.
        postInvalidateDelayed(300);
    }
}
