/*
 * Makes a view draggable and, when the finger lifts, animates it sideways to rest against a screen
 * edge with a bounce. init(Activity, View, listener) moves the view with layout() and limits it
 * vertically using bounds read from the parent after layout. It uses the touch slop on screen
 * coordinates to tell a tap from a drag, and on release picks the nearer half of the display.
 * init(View) moves the view by rewriting its margins and then only snaps. stickToSide reads
 * finalMoveX, maxTop, maxBottom and measuredHeight from instance fields; the first setup assigns
 * finalMoveX on each release.
 */
package com.syvotix.apps.wedget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.blankj.utilcode.util.ConvertUtils;

public class DragViewUtil {

    private int marginDp = ConvertUtils.dp2px(16);//可拖拽范围边距 默认16dp
    private View mFloatView;//目标View
    private View.OnClickListener listener;

    private int maxTop;
    private int maxBottom;
    private int measuredHeight;//itemView高度
    private int statusBarHeight = 0;//状态栏高度

    private float x;
    private float y;

    private int finalMoveX;

    /**
     * Returns a fresh instance on every call, so each dragged view keeps its own bounds and touch
     * state.
     */
    public static DragViewUtil getInstance() {
        return new DragViewUtil();
    }

    private DragViewUtil() {
    }

    /**
     * 设置可滑动的View
     *
     * @param activity
     * @param view
     * @throws Exception
     */
    public void init(Activity activity, View view, View.OnClickListener listener) throws Exception {
        // initListener throws a RuntimeException when view is null, and it casts the view's parent
        // to ViewGroup.
        mFloatView = view;
        this.listener = listener;
        initListener(activity);
    }

    public void init(View view) {
        mFloatView = view;
        initMovable();
    }

    /**
     * 初始化监听
     *
     * @throws Exception
     */
    private void initListener(Activity activity) throws Exception {
        if (mFloatView == null) {
            throw new RuntimeException("view == null");
        }
        mFloatView.setOnClickListener(listener);
        final int mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        //用int型变量resourceId保存了status_bar_height所在的资源id
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        // Posted so the height is read after the view has been measured; until then measuredHeight
        // stays 0.
        mFloatView.post(new Runnable() {
            @Override
            public void run() {
                measuredHeight = mFloatView.getMeasuredHeight();
            }
        });
        //可拖拽范围
        final ViewGroup viewGroup = (ViewGroup) mFloatView.getParent();
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                // Example: with parent top 0, a 16dp margin of 48px at density 3 and a 72px status
                // bar, maxTop is 0 + 48 + 72 = 120.
                maxTop = viewGroup.getTop() + marginDp + statusBarHeight;
                maxBottom = viewGroup.getBottom() - marginDp;
            }

        });
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            float startX; //触摸点按下时起始坐标X
            float startY; //触摸点按下时起始坐标Y
            float startRawX, startRawY; // 按下时的屏幕坐标，判断点击用
            boolean isPerformClick;// 点击事件

            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                try {
                    Log.d("click", "onTouch: " + ev.getAction());

                    // getX is relative to the view, which has already been shifted by earlier
                    // moves, so x - startX gives the step since the last event.
                    x = (int) ev.getX();
                    y = (int) ev.getY();
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = x;
                            startY = y;
                            startRawX = ev.getRawX();
                            startRawY = ev.getRawY();
                            isPerformClick = true;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            //移动超过触摸阈值则不再视为点击事件
                            // The view follows the finger, so the distance is measured on the screen.
                            if (Math.abs(startRawX - ev.getRawX()) >= mTouchSlop ||
                                    Math.abs(startRawY - ev.getRawY()) >= mTouchSlop) {
                                isPerformClick = false;
                            }
                            //检测触摸点位移
                            float delX = x - startX;
                            float delY = y - startY;
                            //获取左边动点的直角坐标
                            int top = mFloatView.getTop();
                            // Adding 0.5 before the int cast rounds positive values to the nearest
                            // pixel.
                            int newTop = (int) (top + delY + 0.5);
                            int bottom = mFloatView.getBottom();
                            int finalY = (int) (bottom + delY + 0.5);
                            //对右边错点直角坐标处理
                            if (mFloatView.getTop() < maxTop) {
                                finalY = newTop + measuredHeight;
                            } else if (mFloatView.getBottom() > maxBottom) {
                                newTop = finalY - measuredHeight;
                            }
                            mFloatView.layout(
                                    //坐标X
                                    (int) (mFloatView.getLeft() + delX + 0.5),
                                    //坐标y
                                    newTop,
                                    //右点X
                                    (int) (mFloatView.getRight() + delX + 0.5),
                                    //右点Y
                                    finalY);
                            break;

                        case MotionEvent.ACTION_UP:
                            // A press that never passed the slop is delivered as a click; the view
                            // still snaps to a side afterwards.
                            if (isPerformClick) {
                                mFloatView.performClick();
                            }

                            // Example: display width 1080, view width 200 at x 500 gives centre
                            // 600 ≥ 540, so finalMoveX = 1080 - 200 - 48 = 832; a centre below 540
                            // gives 48.
                            if (mFloatView.getX() + mFloatView.getMeasuredWidth() / 2 >= activity.getWindowManager().getDefaultDisplay().getWidth() / 2) {
                                finalMoveX = (activity.getWindowManager().getDefaultDisplay().getWidth() - mFloatView.getMeasuredWidth()) - marginDp;
                            } else {
                                finalMoveX = 0 + marginDp;
                            }

                            stickToSide();
                            // Reports a tap as not consumed and a drag as consumed.
                            return !isPerformClick;
                        default:
                            return false;
                    }
                } catch (Exception e) {
                    // Any exception while handling the event reports it as not consumed.
                    return false;
                }
                // DOWN and MOVE are consumed, so the rest of the gesture keeps coming to this
                // listener.
                return true;
            }
        });
    }

    /**
     * Last touch point, used only by the listener that initMovable installs.
     */
    int lastX, lastY;

    private void initMovable() {
        mFloatView.setOnTouchListener((v, event) -> {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = x - lastX;
                    int dy = y - lastY;
                    // Needs MarginLayoutParams; with any other layout params this cast throws.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mFloatView.getLayoutParams();
                    layoutParams.leftMargin = mFloatView.getLeft() + dx;
                    layoutParams.topMargin = mFloatView.getTop() + dy;
                    mFloatView.setLayoutParams(layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    stickToSide();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            // Every event is consumed and no click is performed on this path.
            return true;
        });
    }

    private void stickToSide() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) (mFloatView.getLeft() + 0.5), finalMoveX);
        // The duration is one millisecond per pixel travelled; moving from left 400 to 48 takes
        // 352 ms, and no movement gives a duration of 0.
        valueAnimator.setDuration(Math.abs((int) (mFloatView.getLeft() + 0.5) - finalMoveX));
        valueAnimator.setInterpolator(new BounceInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            int moveX = (Integer) animation.getAnimatedValue();
            int top = mFloatView.getTop();
            int bottom = mFloatView.getBottom();
            // Each frame also clamps the view to [maxTop, maxBottom] and keeps measuredHeight;
            // init(View) sets no bounds, so there the view keeps its height.
            if (mFloatView.getTop() < maxTop) {
                top = maxTop;
                bottom = top + measuredHeight;
            } else if (maxBottom > 0 && mFloatView.getBottom() > maxBottom) {
                bottom = maxBottom;
                top = bottom - measuredHeight;
            }
            mFloatView.layout(moveX, top, moveX + mFloatView.getWidth(), bottom);
        });
        valueAnimator.start();
    }

}
