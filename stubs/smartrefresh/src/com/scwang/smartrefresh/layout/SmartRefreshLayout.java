/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here serves:
 * wraps one content child; a drag down while the content is at its top (or up while at its end)
 * released past the threshold calls the refresh (or load-more) listener and holds the content
 * shifted until finishRefresh() / finishLoadMore().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private final int touchSlop;
    private final int threshold;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshHeader header;
    private View content;
    private int[] colors;
    private float downY;
    private int dragging; // 1 下拉，-1 上拉，0 无
    private boolean busy; // 正在刷新或加载

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        busy = false;
        moveTo(0);
        setHeaderText("下拉刷新");
    }

    public void finishLoadMore() {
        busy = false;
        moveTo(0);
    }

    @Override
    public void setPrimaryColorsId(int... colorResIds) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
        applyColors();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null) {
            header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
            if (header instanceof View) {
                addView((View) header, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, Gravity.TOP));
                ((View) header).setTranslationY(-threshold);
            }
            applyColors();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        return true;
    }

    private boolean drag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragging == 0 && !busy && content != null && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && refreshListener != null && !content.canScrollVertically(-1)) {
                        dragging = 1;
                    } else if (dy < 0 && loadMoreListener != null && !content.canScrollVertically(1)) {
                        dragging = -1;
                    } else {
                        downY = ev.getY(); // 内容还能滚动：从这里重新计算
                    }
                }
                if (dragging != 0) {
                    float offset = dragging > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                    moveTo(offset);
                    if (dragging > 0) {
                        setHeaderText(offset >= threshold ? "释放立即刷新" : "下拉刷新");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    release();
                }
                dragging = 0;
                break;
        }
        return dragging != 0;
    }

    private void release() {
        float offset = content.getTranslationY();
        if (Math.abs(offset) < threshold) {
            moveTo(0);
            return;
        }
        busy = true;
        if (offset > 0) {
            moveTo(threshold);
            setHeaderText("正在刷新...");
            refreshListener.onRefresh(this);
        } else {
            // This stub adds no footer, so load-more only shifts the content up; the library shows
            // a footer view during load-more.
            moveTo(-threshold);
            loadMoreListener.onLoadMore(this);
        }
    }

    /**
     * This stub sets the positions at once. The library animates the content and header to the
     * hold position and back to rest after release or finish.
     */
    private void moveTo(float offset) {
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header instanceof View) {
            ((View) header).setTranslationY(offset - threshold);
        }
    }

    private void setHeaderText(String text) {
        if (header instanceof TextView) {
            ((TextView) header).setText(text);
        }
    }

    private void applyColors() {
        if (header instanceof View && colors != null && colors.length > 0) {
            ((View) header).setBackgroundColor(colors[0]);
            if (colors.length > 1 && header instanceof TextView) {
                ((TextView) header).setTextColor(colors[1]);
            }
        }
    }
}
