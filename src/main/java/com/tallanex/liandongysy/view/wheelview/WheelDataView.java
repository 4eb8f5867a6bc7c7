/*
 * Vertical picker that draws adapter items around a center row and turns touches into a current
 * item plus a pixel offset smaller than one item. Drags call doScroll directly. On release, a fast
 * gesture starts a Scroller fling and a slow one calls justify. The animator Runnable feeds
 * per-frame Scroller deltas into doScroll until the fling ends, then snaps with justify, and calls
 * finishScrolling when the snap ends. The scrolling flag limits listeners to one start and one
 * finish event per gesture; justifying tells the animator which of the two phases is running.
 */
package com.tallanex.liandongysy.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或快速滑动滚动条目，停下后对齐到一项，中间一项为当前项
 */
public class WheelDataView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minFlingVelocity;
    /**
     * Fixed at construction as 2.2 times the text size. For example, 18sp at density 2 gives 36 px
     * text and 79 px rows.
     */
    private final int itemHeight;
    private final List<OnWheelDateScrollListener> scrollingListeners = new ArrayList<>();
    private NumericWheelDateAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * doScroll keeps this strictly between -itemHeight and itemHeight. Positive values show part
     * of the next item below the center.
     */
    private int offset; // 当前项相对中心上移的像素
    private float lastY;
    /**
     * Scroller reports positions measured from 0. This holds the last one so the animator can pass
     * differences to doScroll, so it is reset to 0 before every fling or startScroll.
     */
    private int lastScrollY;
    private boolean scrolling;
    private boolean justifying;
    private VelocityTracker velocityTracker;

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the animation has run its course. Its final
            // getCurrY equals the requested distance, so the deltas add up exactly.
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // isFinished also becomes true when doScroll hits an end of a non-cyclic wheel and
            // calls forceFinished. That cuts the fling short and goes to justify, which finds
            // offset 0 and finishes.
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    public WheelDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getTextSize() * 2.2f);
    }

    public void setViewAdapter(NumericWheelDateAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Cyclic wheels wrap: with count 12, index -1 gives (-1 % 12 + 12) % 12 = 11. Other wheels
        // clamp to 0..11. Offset is reset so the item sits exactly in the center.
        currentItem = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addScrollingListener(OnWheelDateScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 5 text sizes of width and visibleItems rows of height. resolveSize lets an
        // exact or smaller parent spec win.
        setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 5), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so this shifts the baseline to put the middle
        // of the glyphs on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // One extra row is drawn beyond each edge so partly scrolled items show. For example,
        // visibleItems 5 gives half 3 and rows -3..3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Increasing offset moves every row up, so the next item approaches the center.
            float y = centerY + i * itemHeight - offset;
            // Only the row within half an item of the center is drawn dark.
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled or empty wheel pass touches to its parent.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling or snap mid-way. scrolling stays true, so listeners get
                // no second start event and will get the finish event after this gesture's snap.
                removeCallbacks(animator);
                scroller.forceFinished(true);
                justifying = false;
                lastY = event.getY();
                // Keeps scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive delta, which scrolls toward later items.
                // The delta is truncated to whole pixels.
                int delta = (int) (lastY - event.getY());
                if (delta != 0) {
                    startScrolling();
                    doScroll(delta);
                    // Subtracting only the whole pixels used keeps the fraction. For example,
                    // lastY 100 and y 97.5 give delta 2 and lastY 98, so 0.5 px carries into the
                    // next move.
                    lastY -= delta;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second. An upward swipe is negative here, hence -velocity
                // in the fling below, to match doScroll's sign.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    startScrolling();
                    lastScrollY = 0;
                    // The ±1000000 limits leave the fling practically unbounded; non-cyclic wheels
                    // are stopped by doScroll at their ends instead.
                    scroller.fling(0, 0, 0, -velocity, 0, 0, -1000000, 1000000);
                    postOnAnimation(animator);
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    /** 滚动 delta 像素（正数向上），越过整项时换当前项 */
    private void doScroll(int delta) {
        int count = itemsCount();
        offset += delta;
        // Division truncates toward zero. With itemHeight 50, currentItem 3, offset 20 and delta
        // 90: offset 110, steps 2, item 5, offset 10. An offset of -70 gives steps -1, item 2 and
        // offset -20.
        int steps = offset / itemHeight;
        int item = currentItem + steps;
        offset -= steps * itemHeight;
        if (cyclic) {
            item = (item % count + count) % count;
        } else if (item < 0 || item == 0 && offset < 0) {
            item = 0;
            offset = 0;
            scroller.forceFinished(true);
        } else if (item > count - 1 || item == count - 1 && offset > 0) {
            item = count - 1;
            offset = 0;
            scroller.forceFinished(true);
        }
        currentItem = item;
        invalidate();
    }

    /** 对齐到最近的一项 */
    private void justify() {
        int delta = -offset;
        // Snaps to whichever item is nearer. With itemHeight 50: offset 20 gives delta -20, back
        // to the current item; offset 30 gives delta 20, onto the next item; offset -30 gives -50
        // + 30 = -20, onto the previous item.
        if (Math.abs(offset) > itemHeight / 2) {
            delta = offset > 0 ? itemHeight - offset : -itemHeight - offset;
        }
        // Already aligned, so no animation is needed and the gesture ends now.
        if (delta == 0) {
            finishScrolling();
            return;
        }
        startScrolling();
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta, 300);
        postOnAnimation(animator);
    }

    private void startScrolling() {
        // Guards against repeat start events during one gesture, since moves, flings and justify
        // all call this.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelDateScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // Cleared unconditionally so the next animator run is not taken for a snap.
        justifying = false;
        if (scrolling) {
            scrolling = false;
            for (OnWheelDateScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
