/*
 * Nothing moves until startAutoScroll posts the runnable on the view's handler. The runnable then
 * reposts itself every interval until the view is detached. setScrollDurationFactor uses
 * reflection to swap ViewPager's private scroller for one that stretches each scroll's duration.
 */
package com.belvonia.nir.classes;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every interval once startAutoScroll is called, back to
 * the first after the last; the swipe takes the scroll duration factor times as long.
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private double scrollDurationFactor = 1;
    private final Handler handler = new Handler();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps with modulo: with 4 pages, page 3 goes to (3 + 1) % 4 = 0. With one page
                // or none it does not move, but it keeps rescheduling itself.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposts with the current interval, so a setInterval call takes effect from the next
            // step.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removing first keeps repeated calls from starting two chains of the runnable at once.
     */
    public void startAutoScroll() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setScrollDurationFactor(double factor) {
        scrollDurationFactor = factor;
        try {
            // Finds ViewPager's private mScroller and sInterpolator fields by name. If either is
            // missing, the reflection error is rethrown as an IllegalStateException.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The duration is multiplied and truncated to int: with factor 3, a 250 ms
                    // swipe runs for 750 ms.
                    super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so the handler does not keep paging after the pager leaves the window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
