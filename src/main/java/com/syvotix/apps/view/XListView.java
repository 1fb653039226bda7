/*
 * Adds a header row whose inner content grows while the user pulls the list down at its top, and a
 * tappable load-more footer. onTouchEvent follows the finger through mLastY and resizes the header
 * on each move. On release it either starts a refresh, if the header is taller than 60dp, or
 * animates the header shut. mRefreshing and mLoadingMore keep the two loads apart: pulling is
 * ignored during a refresh, and load-more is refused during a refresh or another load-more. The
 * footer acts only after addFootView and setPullLoadEnable(true), and each state clears only when
 * stopRefresh or stopLoadMore is called.
 */
package com.syvotix.apps.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down-to-refresh and a load-more footer. Pulling the top of the list down
 * past the header's height and releasing asks the listener to refresh; the footer (added with
 * addFootView) asks it to load more when tapped or when the list stops at its end.
 * stopRefresh / stopLoadMore end the two states.
 */
public class XListView extends ListView {
    /**
     * Finger movement is divided by this before it changes the header, so a 90px drag grows the
     * header by 50px.
     */
    private static final float PULL_RATIO = 1.8f;

    private final LinearLayout mHeaderView;
    private final LinearLayout mHeaderContent;
    private final TextView mHeaderState;
    private final TextView mHeaderTime;
    private final TextView mFooterView;
    /**
     * Threshold in pixels: the header must be pulled past this before release starts a refresh,
     * and it is held at exactly this height while refreshing.
     */
    private final int mHeaderHeight;
    private IXListViewListener mListener;
    private boolean mPullLoadEnable;
    private boolean mFooterAdded;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * -1 means no finger position is known yet; onTouchEvent then takes the current event's
     * position, so a move arriving without a down does not jump.
     */
    private float mLastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = dp(60);

        // A list row of height 0 would be measured unbounded, so the visible height is set on the
        // content inside a wrap_content row.
        mHeaderView = new LinearLayout(context);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderState = new TextView(context);
        mHeaderState.setTextColor(0xFF666666);
        mHeaderState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderContent.addView(mHeaderState);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextColor(0xFF999999);
        mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderContent.addView(mHeaderTime);
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header at list position 0, so getFirstVisiblePosition() == 0
        // in onTouchEvent means the header row is on screen.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(0xFF666666);
        mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp(48)));
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the last row, which is the footer once it is
                // added, on screen; startLoadMore still drops the call unless loading is enabled
                // and nothing else is running.
                if (scrollState == SCROLL_STATE_IDLE && mFooterAdded && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /** Whether the footer may load more. */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        // With enable false, startLoadMore returns early for both a tap and reaching the end.
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Puts the load-more footer under the list (once). */
    public void addFootView() {
        // The flag prevents a second call from adding the same footer twice, and the scroll-end
        // check also depends on it.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
    }

    /** Text shown under the refresh state, e.g. when the list was last refreshed. */
    public void setRefreshTime(String time) {
        mHeaderTime.setText("最近更新：" + time);
    }

    public void stopRefresh() {
        // Only an active refresh is closed, so calling this again, or with no refresh running,
        // leaves the header alone.
        if (mRefreshing) {
            mRefreshing = false;
            animateHeaderTo(0);
        }
    }

    public void stopLoadMore() {
        if (mLoadingMore) {
            mLoadingMore = false;
            mFooterView.setText("查看更多");
        }
    }

    private void startLoadMore() {
        // Allows one load at a time: refused while a refresh or an earlier load-more is running,
        // or when loading is disabled.
        if (!mPullLoadEnable || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The pull applies only with the header row in view and no refresh running; once
                // the header is open, upward moves shrink it, which is why either condition is
                // enough. Returning true consumes the move so the list does not scroll as well.
                if (!mRefreshing && getFirstVisiblePosition() == 0
                        && (headerHeight() > 0 || deltaY > 0)) {
                    // With the header at 30px, a downward move of 18px gives 30 + 18 / 1.8 = 40px;
                    // an upward move of 72px from 30 gives max(0, -10) = 0.
                    setHeaderHeight((int) Math.max(0, headerHeight() + deltaY / PULL_RATIO));
                    // Keeps the header row pinned at the top while its height changes.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Any other action, including up and cancel, ends the gesture; resetting mLastY
                // makes the next gesture start from its own first event.
                mLastY = -1;
                if (!mRefreshing && getFirstVisiblePosition() == 0 && headerHeight() > 0) {
                    // Only a header strictly taller than 60dp starts a refresh; it then animates
                    // back to exactly 60dp and stays there until stopRefresh.
                    if (headerHeight() > mHeaderHeight) {
                        mRefreshing = true;
                        mHeaderState.setText("正在刷新...");
                        animateHeaderTo(mHeaderHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        // A pull that ends at or below the threshold only closes the header.
                        animateHeaderTo(0);
                    }
                }
                break;
        }
        // Events not consumed above, including the release, still reach ListView for scrolling and
        // clicks.
        return super.onTouchEvent(ev);
    }

    private int headerHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        lp.height = height;
        mHeaderContent.setLayoutParams(lp);
        // Outside a refresh the text follows the height and switches to the release prompt once
        // past 60dp; during a refresh it keeps the refreshing text, including while the header
        // animates open.
        if (!mRefreshing) {
            mHeaderState.setText(height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void animateHeaderTo(int height) {
        // The animation starts from the current height, so it continues from wherever the finger
        // left the header.
        ValueAnimator animator = ValueAnimator.ofInt(headerHeight(), height);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setHeaderHeight, so the state text updates along the
                // way.
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface IXListViewListener {
        /**
         * Called after a release past the threshold; the caller ends the refresh with stopRefresh.
         */
        void onRefresh();

        /**
         * Called after a footer tap or after the list stops at its end; the caller ends the load
         * with stopLoadMore.
         */
        void onLoadMore();
    }
}
