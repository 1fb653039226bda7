/*
 * A ViewPager that keeps horizontal drags from its parent, except at the ends. A drag that would
 * pull past the first or the last page is handed back to the parent. A drag toward the inner pages
 * latches a flag, and the pager keeps the whole gesture until ACTION_UP.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryViewPager extends ViewPager {
    /**
     * X of the last event kept for the pager; it is updated on down, on latched moves and on up.
     */
    private float lastX;
    /**
     * Set once a drag toward the inner pages starts on the last page (left) or the first page
     * (right); both are cleared on ACTION_UP.
     */
    private boolean slidingLeft;
    private boolean slidingRight;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryViewPager(Context context) {
        super(context);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture from the start, so the parent cannot intercept until a move
                // event decides otherwise.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX= event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // On the first page, a finger moving left (x falling) heads for page 1 and keeps
                // the gesture; a rightward drag lets the parent intercept.
                if(getCurrentItem()==0){
                    if(lastX> event.getX()||slidingRight){
                        slidingRight=true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        lastX= event.getX();
                    }else{
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }else if (getCurrentItem()==getAdapter().getCount()-1){
                    if(lastX< event.getX()||slidingLeft){
                        slidingLeft=true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        lastX= event.getX();
                    }else{
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Middle pages change nothing here, so the disallow request made on ACTION_DOWN
                // stays in force.
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                lastX= event.getX();
                slidingLeft=false;
                slidingRight=false;
                break;
        }
        // The event is always passed to ViewPager and always reported as consumed.
        super.onTouchEvent(event);
        return true;
    }
}
