package com.free.videoeditor.videomaker.videocutter.ViewsTahir.ModelTahir;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerModel extends ViewPager {

    public ViewPagerModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();
    }

    /**
     * Swaps ViewPager's private field "mScroller" by reflection. If the field is missing or has an incompatible
     * type, the error is only printed and the field keeps its earlier value.
     */
    private void replaceScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new FixedDurationScroller(getContext()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Both touch handlers return false and skip super, so user gestures never reach ViewPager's own
        // handling.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * This is an inner class, so each instance holds a reference to its pager. The interpolator
     * makes each scroll slow down toward its end.
     */
    public class FixedDurationScroller extends Scroller {
        public FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore the requested duration and always use a fixed one
            super.startScroll(startX, startY, dx, dy, 350/* Duration in milliseconds */);
        }

    }
}
