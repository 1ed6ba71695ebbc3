/*
 * Holds a wheel picker's scroll offset and item data, and owns the daemon timer that runs its
 * scroll tasks. Settling computes how far the wheel is from the nearest item and schedules a
 * WheelScrollTask every 10 ms to cover that distance. Each new task cancels the previous one, so
 * at most one runs at a time. The timer lives from attach to detach.
 */
package com.brimelor.wallpaper.view.wheel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.WheelScrollTask;

/**
 * The wheel that the scroll tasks move (unnamed.WheelScrollTask, unnamed.InertiaScrollTask): its scroll offset, its
 * items, and the handler the tasks post to: 1000 redraws, 2000 (a fling has stopped) settles on the nearest item;
 * 3000 (the wheel stands on an item) is for a selection listener, which nothing sets.
 */
public class WheelView extends View {
    private Timer timer = new Timer(true);
    private TimerTask scrollTask;
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1000) {
            invalidate();
        } else if (msg.what == 2000) {
            settle();
        }
        return true;
    });
    float totalScrollY;
    float itemHeight;
    int initPosition;
    int itemsCount;
    boolean loop;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void settle() {
        // After detach the timer is gone, so a late settle message does nothing.
        if (timer == null) {
            return;
        }
        // The double modulo keeps the offset in 0..itemHeight even when totalScrollY is negative:
        // with itemHeight 50 and totalScrollY -70, -70 % 50 is -20, and adding 50 gives 30.
        float offset = (totalScrollY % itemHeight + itemHeight) % itemHeight;
        cancelScroll();
        // Offsets past half an item scroll forward to the next item, smaller ones scroll back:
        // offset 30 of 50 gives +20, and offset 10 gives -10.
        scrollTask = new WheelScrollTask(this, (int) (offset > itemHeight / 2 ? itemHeight - offset : -offset));
        timer.schedule(scrollTask, 0, 10);
    }

    public void cancelScroll() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
    }

    public void cancelScrollTask() {
        cancelScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the timer on reattach, because detach cancels it and a cancelled Timer cannot
        // schedule again.
        if (timer == null) {
            timer = new Timer(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelScroll();
        // Drops pending messages so no redraw or settle runs after detach.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Overrides View's handler so that callers of getHandler post to this one.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return loop;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return itemsCount;
    }
}
