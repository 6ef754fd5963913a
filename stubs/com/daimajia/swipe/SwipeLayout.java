/*
 * Stand-in for the swipe-layout library's SwipeLayout (com.daimajia.swipe), which no registry
 * serves: a small working view with only the members the chapter adapters call. The last child
 * is the surface; the views given to addDrag sit beside it and are pulled in when a horizontal
 * drag opens the row. A tap on the surface of an open row closes it when setClickToClose(true)
 * was given; a touch on the pulled-in views reaches their buttons.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode { PullOut }

    public enum DragEdge { Left, Right }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final List<SimpleSwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private boolean clickToClose;
    private float downX;
    private float downY;
    // how far the surface is pulled: > 0 shows the left view, < 0 the right one
    private int offset;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** PullOut, the only mode the adapters ask for, is how this view always opens. */
    public void setShowMode(ShowMode mode) {
    }

    public void setClickToClose(boolean close) {
        clickToClose = close;
    }

    public void addDrag(DragEdge edge, View child) {
        if (child != null) {
            dragViews.put(edge, child);
            requestLayout();
        }
    }

    public void addSwipeListener(SimpleSwipeListener listener) {
        listeners.add(listener);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        View surface = getChildAt(getChildCount() - 1);
        if (surface != null) {
            surface.layout(offset, 0, offset + width, height);
        }
        View leftView = dragViews.get(DragEdge.Left);
        if (leftView != null) {
            leftView.layout(offset - leftView.getMeasuredWidth(), 0, offset, height);
        }
        View rightView = dragViews.get(DragEdge.Right);
        if (rightView != null) {
            rightView.layout(offset + width, 0, offset + width + rightView.getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            View surface = getChildAt(getChildCount() - 1);
            return offset != 0 && clickToClose
                    && downX >= surface.getLeft() && downX < surface.getRight();
        }
        float dx = event.getX() - downX;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        float dx = event.getX() - downX;
        if (offset != 0) {
            if (clickToClose || Math.abs(dx) > touchSlop) {
                // The row snaps shut here and no listener is told, while the library's SwipeLayout
                // animates closed and calls onClose.
                offset = 0;
                requestLayout();
            }
        } else if (dx > touchSlop) {
            open(DragEdge.Left);
        } else if (dx < -touchSlop) {
            open(DragEdge.Right);
        }
        return true;
    }

    private void open(DragEdge edge) {
        View child = dragViews.get(edge);
        if (child == null) {
            return;
        }
        // On release the row jumps fully open here, while the library's view follows the finger
        // during the drag.
        offset = edge == DragEdge.Left ? child.getMeasuredWidth() : -child.getMeasuredWidth();
        requestLayout();
        for (SimpleSwipeListener listener : new ArrayList<>(listeners)) {
            listener.onOpen(this);
        }
    }
}
