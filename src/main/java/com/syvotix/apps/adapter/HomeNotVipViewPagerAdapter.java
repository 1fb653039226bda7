package com.syvotix.apps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.apps.maskone.RecommendTutorListBeann;
import com.syvotix.apps.view.RoundImageView;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * Pages of recommended teachers for non-VIP users, each page a row of teacher cards (photo and
 * name). The button under every card reports onClik, which the page uses to offer a call.
 */
public class HomeNotVipViewPagerAdapter extends PagerAdapter {
    private final FragmentActivity mActivity;
    private final ArrayList<RecommendTutorListBeann> mPages;
    private OnClickLookListerern mOnClickLookListerern;

    public HomeNotVipViewPagerAdapter(FragmentActivity activity, ArrayList<RecommendTutorListBeann> pages) {
        mActivity = activity;
        mPages = pages;
    }

    public void setOnClickLookListerern(OnClickLookListerern listener) {
        mOnClickLookListerern = listener;
    }

    @Override
    public int getCount() {
        return mPages == null ? 0 : mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(mActivity);
        page.setOrientation(LinearLayout.HORIZONTAL);
        page.setGravity(Gravity.CENTER);
        if (mPages.get(position).RecommentTeacherList != null) {
            for (RecommendTutorListBeann.RecommentTeacherListBean teacher : mPages.get(position).RecommentTeacherList) {
                page.addView(makeCard(teacher), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        container.addView(page);
        return page;
    }

    private View makeCard(RecommendTutorListBeann.RecommentTeacherListBean teacher) {
        Context context = mActivity;
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(dp(6), dp(10), dp(6), dp(10));

        RoundImageView photo = new RoundImageView(context);
        card.addView(photo, new LinearLayout.LayoutParams(dp(64), dp(64)));
        if (!TextUtils.isEmpty(teacher.TutorPic)) {
            ImageLoaderUtil.getInstance().load(context, photo, teacher.TutorPic);
        }

        TextView name = new TextView(context);
        name.setText(teacher.FullName);
        name.setTextColor(0xFF333333);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setPadding(0, dp(8), 0, dp(8));
        card.addView(name);

        TextView look = new TextView(context);
        look.setText("咨询约课");
        look.setTextColor(Color.WHITE);
        look.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        look.setGravity(Gravity.CENTER);
        look.setPadding(dp(12), dp(5), dp(12), dp(5));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFF1ABC9C);
        bg.setCornerRadius(dp(14));
        look.setBackground(bg);
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickLookListerern != null) {
                    mOnClickLookListerern.onClik();
                }
            }
        });
        card.addView(look);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mActivity.getResources().getDisplayMetrics());
    }

    public interface OnClickLookListerern {
        void onClik();
    }
}
