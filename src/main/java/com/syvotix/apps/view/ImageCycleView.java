/*
 * A FrameLayout stacks a ViewPager under a dot row anchored bottom-center; setImageResources fills
 * the shared mUrls list that both the pager adapter and the dots read. Auto-advance runs on a
 * main-thread Handler posting mCycleTask, which turns one page and reposts itself; scheduleCycle
 * removes any pending post before adding one, so at most one is queued. Touch down cancels the
 * timer, while touch up or cancel, window attach and each new image set restart it; detaching
 * cancels it. Page changes from the user or the timer both repaint the dots through the
 * page-change listener.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvotix.apps.biz.ImageCycleViewListener;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a pager of network images with a row of position dots. With more than one image it
 * turns to the next page on its own every few seconds, except while the user is touching it.
 */
public class ImageCycleView extends FrameLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Bound to the main looper so the cycle task changes the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mUrls = new ArrayList<>();
    private ImageCycleViewListener mListener;
    /**
     * Delay between automatic turns; 3 seconds until setImageResources sets it.
     */
    private long mIntervalMs = 3000;
    /**
     * False until setImageResources enables it, so a view that never got images does not cycle
     * even after attaching.
     */
    private boolean mAutoCycle;
    private final CycleAdapter mAdapter = new CycleAdapter();

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (mUrls.size() > 1) {
                // Wraps to the first page after the last, e.g. with 3 images page 2 goes to (2 +
                // 1) % 3 = 0, animated.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mUrls.size(), true);
            }
            // Reposting from the task makes the cycle repeat; scheduleCycle skips the post when
            // auto-cycling is off or fewer than two images remain.
            scheduleCycle();
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mIndicator, lp);
        // Both swipes and automatic turns arrive here, keeping the highlighted dot in step with
        // the shown page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Shows the given images from the first one on.
     *
     * @param imageUrlList    image URLs, in page order
     * @param listener        receives page clicks
     * @param intervalSeconds seconds each page stays before the next one slides in
     * @param stopAutoCycle   true to leave paging to the user
     */
    public void setImageResources(ArrayList<String> imageUrlList, ImageCycleViewListener listener,
                                  int intervalSeconds, boolean stopAutoCycle) {
        mListener = listener;
        // Values below one second are raised to one, e.g. 0 or -5 gives 1000ms and 4 gives 4000ms;
        // the 1000L factor makes the product a long.
        mIntervalMs = Math.max(1, intervalSeconds) * 1000L;
        mAutoCycle = !stopAutoCycle;
        mUrls.clear();
        if (imageUrlList != null) {
            mUrls.addAll(imageUrlList);
        }
        // Notifying before resetting the page lets the pager see the new count; since
        // getItemPosition returns POSITION_NONE, every existing page is destroyed and rebuilt from
        // the new URLs.
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        // Dots are built after the reset to page 0, so the first dot starts highlighted;
        // scheduleCycle then restarts the timer with the new interval and mode.
        buildDots();
        scheduleCycle();
    }

    private void buildDots() {
        mIndicator.removeAllViews();
        // With one image or none, no dots are shown.
        if (mUrls.size() < 2) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < mUrls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half a dot of margin on each side puts one full dot width between neighbours, e.g.
            // 6dp dots sit 6dp apart.
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
        }
        selectDot(mViewPager.getCurrentItem());
    }

    /**
     * Gives each dot a new oval: solid white for the selected page, half-transparent white for the
     * rest; a position with no matching dot leaves every dot dim.
     */
    private void selectDot(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackground(shape);
        }
    }

    private void scheduleCycle() {
        mHandler.removeCallbacks(mCycleTask);
        if (mAutoCycle && mUrls.size() > 1) {
            mHandler.postDelayed(mCycleTask, mIntervalMs);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Auto-cycling pauses for the whole gesture and restarts with a full interval when the
        // finger lifts or the gesture is cancelled; the event is still passed on so swiping and
        // page clicks keep working.
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mCycleTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the cycle when the view returns to a window, since detaching cancels it.
        scheduleCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending post so the handler keeps no queued task for a view that has left
        // the window.
        mHandler.removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Pages are plain ImageViews that also serve as their own key objects, so isViewFromObject
     * compares by identity.
     */
    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The captured position matches the shown URL, because any data change
                        // rebuilds all pages.
                        mListener.onImageClick(position, v);
                    }
                }
            });
            ImageLoaderUtil.getInstance().load(container.getContext(), imageView, mUrls.get(position));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager drop and recreate every page after notifyDataSetChanged, so new URLs
            // replace old images.
            return POSITION_NONE;
        }
    }
}
