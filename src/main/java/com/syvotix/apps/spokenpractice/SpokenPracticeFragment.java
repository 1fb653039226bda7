/*
 * Sets up a tabbed ViewPager and then resizes each tab to the width of its text. afterViewCreated
 * links the TabLayout to the ViewPager, calls reflex, and only then sets a
 * SimpleFragmentPagerAdapter holding one DubHomeFragment and two tab titles. reflex does not
 * resize anything at once: it posts the work. The posted work reads each tab's private mTextView
 * by reflection, then sets the tab's width and side margins from that text.
 */
package com.syvotix.apps.spokenpractice;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.apps.activity.BaseFramentActivity;
import com.syvotix.apps.activity.PriceMenuActivity;
import com.syvotix.apps.fragment.Base_F;
import com.syvotix.apps.utils.DensityUtils;
import com.syvotix.learnmaskone.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SpokenPracticeFragment extends Base_F {
    private ViewPager mViewPager;
    private PriceMenuActivity.SimpleFragmentPagerAdapter mAdapter;
    private TabLayout mTabLayout;

    @Override
    protected int getStatusColor() {
        return R.color.syvotix_1abc9c;
    }

    @Override
    protected void clickk(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spokenpractice;
    }

    @Override
    protected void afterViewCreated(View rootview, Bundle savedInstanceState) {
        mViewPager = f(R.id.vPager);
        mTabLayout = f(R.id.tab_layout);
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(new DubHomeFragment());
        // reflex only posts its work, so the resizing runs after this method has finished,
        // including the setAdapter call below.
        mTabLayout.setupWithViewPager(mViewPager);
        reflex(mTabLayout);
        // The fragment manager comes from the host activity, which must be a BaseFramentActivity
        // or this cast throws.
        mAdapter = new PriceMenuActivity.SimpleFragmentPagerAdapter(((BaseFramentActivity) mActivity).getSupportFragmentManager(), mFragmentList, new String[]
                {"配音课", "口语课"});
        mViewPager.setAdapter(mAdapter);
    }
    public void reflex(final TabLayout tabLayout) {
        // post defers the body until after the current message has been handled, by which time the
        // tab views set up in afterViewCreated are in place.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int tabMargin = DensityUtils.dip2px(tabLayout.getContext(), 23);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is zeroed so the tab's width can equal the text width exactly.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A text view that has not been laid out reports width 0; measure(0, 0)
                        // passes UNSPECIFIED specs so it reports its natural text width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //tab宽度取文字宽度，左右间距设为23dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = tabMargin;
                        params.rightMargin = tabMargin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
