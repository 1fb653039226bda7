/*
 * Shows two tabs over one fragment container. The first tab shows FragmentOrderDetails; the second
 * opens an OrderPopMenu dropdown, and picking an entry stores its index and swaps in a new
 * FragmentOrderStatus. switchContent hides the current fragment and adds or shows the next,
 * tracking it in mContent. animationImage slides the cursor image between tab positions, using
 * offset and bmpW from InitImageView. isMenu records whether the details tab was chosen last, so
 * onTouchInterceptor can restore its highlight. The static mActivity points at the live instance
 * until onDestroy.
 */
package com.syvotix.apps.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.apps.fragment.FragmentOrderDetails;
import com.syvotix.apps.fragment.FragmentOrderStatus;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.view.OrderPopMenu;
import com.syvotix.apps.view.TitleBarView;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 所有订单
 */
@Deprecated
public class OrdersMenuActivity extends FragmentActivity implements View.OnClickListener, OrderPopMenu.OnItemClickListener {
    /**
     * COLOR_SELECTED marks the selected tab and COLOR_NORMAL the unselected one.
     */
    static final int COLOR_NORMAL = Color.parseColor("#262726");
    static final int COLOR_SELECTED = Color.parseColor("#2AD6A6");
    private ImageView imageView;
    private TextView mBbtn1, mBbtn2;
    private TextView mCountMsg;
    /**
     * Left margin that centres the cursor bitmap within a half-screen tab; set in InitImageView.
     */
    private int offset = 0;
    /**
     * Tab index, 0 or 1, where the cursor currently rests; animationImage starts each slide from
     * it.
     */
    private int currIndex = 0;
    private int bmpW;
    private TitleBarView mTitleBarView;
    private int mCurTabId = R.id.tab_1;

    /**
     * Holds the most recently created instance until it is destroyed.
     */
    public static OrdersMenuActivity mActivity;

    private static final int pageSize = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_orders_main);
        mActivity = this;
        // initFragment must run first. It sets mContent, which switchContent hides on the first
        // tab change, and it creates menu with its listener before the tabs can be tapped.
        initFragment();
        prepareView();
        InitImageView();
    }
    private OrderPopMenu menu = null;
    private FragmentOrderDetails fragmentDetails;
    private FragmentOrderStatus fragmentStatus;

    private void initFragment() {
        menu = new OrderPopMenu(this);
        menu.setOnItemClickListener(this);

        fragmentDetails = new FragmentOrderDetails();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Added without hiding anything, so this fragment becomes the first mContent.
        fragmentTransaction.add(com.syvotix.extralib.R.id.fragmentRoot, fragmentDetails);
        mContent = fragmentDetails;
        fragmentTransaction.commit();
    }

    /**
     * 初始化视图
     */
    void prepareView() {
        // The pager is hidden and the fragment container shown, so the fragments are the only tab
        // content.
        findViewById(R.id.vPager).setVisibility(View.GONE);
        findViewById(com.syvotix.extralib.R.id.fragmentRoot).setVisibility(View.VISIBLE);
        mTitleBarView = findViewById(R.id.view_title_bar);
        mTitleBarView.setTitle("套餐详情");
        mBbtn1 = findViewById(R.id.tab_1);
        mBbtn2 = findViewById(R.id.tab_2);
        findViewById(R.id.tab_3).setVisibility(View.GONE);
        findViewById(R.id.cursor1).setVisibility(View.GONE);
        mBbtn1.setText("订课");
        mBbtn2.setText("课程");

        mBbtn1.setTextColor(COLOR_SELECTED);
        mBbtn2.setTextColor(COLOR_NORMAL);
        prepareClickListener();
    }

    /**
     * 标签页监听
     */
    void prepareClickListener() {
        TextView[] views = {mBbtn1, mBbtn2};
        for (TextView view : views) {
            view.setOnClickListener(this);
        }

        mTitleBarView.setleftImgButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 动态下划线
     */
    private void InitImageView() {
        imageView = findViewById(R.id.cursor);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.tab_selected_bg).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // For example, on a 1080 px wide screen with a 200 px bitmap, offset = (540 - 200) / 2 =
        // 170, which centres the bitmap in the left half.
        offset = ((screenW / 2) - bmpW) / 2;
        // imgageview设置平移，使下划线平移到初始位置（平移一个offset）
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);
    }

    /**
     * fragment切换
     */
    private Fragment mContent;

    /**
     * Does nothing when to is already current. A fragment not yet added is added to fragmentRoot,
     * and an added one is just shown. The old one is only hidden, so it keeps its state.
     * onClick(int) passes a new FragmentOrderStatus each time, so each menu pick adds another
     * fragment to the container.
     */
    public void switchContent(Fragment to) {
        if (mContent != to) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(mContent).add(com.syvotix.extralib.R.id.fragmentRoot, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
                MyLogUtil.i("mContent if");
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
                MyLogUtil.i("mContent else");
            }
            mContent = to;
        }
    }

    @Override
    public void onClick(View v) {
        // Both tabs are reset first, so only the tapped tab ends up in COLOR_SELECTED.
        mBbtn1.setTextColor(COLOR_NORMAL);
        mBbtn2.setTextColor(COLOR_NORMAL);
        switch (v.getId()) {
            case R.id.tab_1:// 动画
                // Marks the details tab as the last choice, so that onTouchInterceptor restores
                // its highlight.
                isMenu = true;
                MyLogUtil.e("tab1=" + v.getId());
                MyLogUtil.e("tab1=" + mContent);
                animationImage(0);
                mBbtn1.setTextColor(COLOR_SELECTED);
                if (null == fragmentDetails)
                    fragmentDetails = new FragmentOrderDetails();
                switchContent(fragmentDetails);
                break;
            case R.id.tab_2:// 动画
                MyLogUtil.e("tab2=" + v.getId());
                MyLogUtil.e("tab2=" + mContent);
                animationImage(1);
                if (null == menu) {
                    menu = new OrderPopMenu(this);
                }

                // tab_2 only opens the dropdown; the content changes only when an entry is picked
                // and onClick(int) runs.
                menu.showAsDropDown(v);
                mBbtn2.setTextColor(COLOR_SELECTED);

                break;

            default:
                break;
        }
        mCurTabId = v.getId();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key finishes the activity; repeats from a held key
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void animationImage(int positon) {

        // one is the distance between the two cursor positions. With offset 170 and bmpW 200, one
        // = 540, so moving from index 0 to 1 translates from 0 px to 540 px. Because fillAfter
        // keeps the image at the end point, currIndex is updated to serve as the next slide's
        // start.
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        Animation animation = new TranslateAnimation(one * currIndex, one
                * positon, 0, 0);
        currIndex = positon;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        imageView.startAnimation(animation);
    }

    @Override
    public void onClick(int index) {
        isMenu = false;
        MyLogUtil.i("index===" + index);
        Constants.Extra.ORDER_INDEX = index;
        fragmentStatus = new FragmentOrderStatus();
        switchContent(fragmentStatus);
        mBbtn2.setTextColor(COLOR_SELECTED);
        mBbtn1.setTextColor(COLOR_NORMAL);
        animationImage(1);
    }

    private boolean isMenu = true;

    @Override
    public void onTouchInterceptor() {
        if (isMenu) {
            mBbtn2.setTextColor(COLOR_NORMAL);
            mBbtn1.setTextColor(COLOR_SELECTED);
            animationImage(0);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgentEventImpl.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgentEventImpl.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so a newer
        // instance stored in its own onCreate is not wiped.
        if (mActivity == this) mActivity = null;
    }
}
