/*
 * Plan-purchase screen with two tabs, backed by a month-plan fragment and an other-plan fragment
 * in a ViewPager linked to a TabLayout. The fragments are created for each launch in initBefore
 * and held in static fields. DataManager collects result strings from any caller, and once two
 * have arrived, allDataComplete hands each to the matching fragment based on its text. The title
 * bar's checkbox opens the order list for VIP users, and onStart either colours the status bar or
 * makes it translucent.
 */
package com.syvotix.apps.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.syvotix.apps.fragment.MonthPlansFragment;
import com.syvotix.apps.fragment.OtherPlansFragment;
import com.syvotix.apps.model.StatusTransparent;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.view.TitleBarView;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PriceMenuActivity extends FragmentActivity implements StatusTransparent{

	private TitleBarView mTitleBarView;
	/**
	 * These fields are static, so every instance of the activity shares the collected results, the
	 * one-shot flag and the two fragments of the newest launch.
	 */
	private static ArrayList<String> DataList = new ArrayList<>();
	private static boolean isSingleUse = true;
	private static MonthPlansFragment mMonthPlansFragment;
	private static OtherPlansFragment mOtherPlansFragment;
	private ViewPager mViewPager;
	private SimpleFragmentPagerAdapter mAdapter;
	private TabLayout mTabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requested before setContentView, because Android requires window features to be set
		// before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.abc_activity_price);
		initBefore();
		initView();
	}

	private void initBefore() {
		// Resets the shared collector so that each launch waits for two fresh results and
		// dispatches them once, to fragments of its own.
		DataList.clear();
		isSingleUse = true;
		mMonthPlansFragment = new MonthPlansFragment();
		mOtherPlansFragment = new OtherPlansFragment();
	}

	private void initView() {
		mTitleBarView = findViewById(R.id.view_title_bar);
		mTitleBarView.setleftImgButtonOnClick(this);
		mTitleBarView.setTitle("购买课程");
		mTitleBarView.setTitleBackgroundColor(getResources().getColor(R.color.gray_f1f1f1));
		CheckBox checkBox = mTitleBarView.findViewById(R.id.showor);
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only VIP users reach OrderActivity; everyone else gets a prompt to buy a plan.
				if (Constants.Extra.isVip()){
					ActivityUtils.startActivity(OrderActivity.class);
				}else {
					ToastUtils.showLong("您还不是我们VIP用户，购买套餐立即享受VIP特权");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		checkBox.setVisibility(View.VISIBLE);
		checkBox.setText(R.string.mine);
		mViewPager = findViewById(R.id.vPager);
		mTabLayout = findViewById(R.id.tab_layout);

		ArrayList<Fragment> fragments = new ArrayList<>();

		fragments.add(mMonthPlansFragment);
		fragments.add(mOtherPlansFragment);

		// The tabs take their titles from the adapter's getPageTitle once the adapter is set.
		mTabLayout.setupWithViewPager(mViewPager);

		mAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager() , fragments);

		mViewPager.setAdapter(mAdapter);
	}

	/**
	 * Adding 0.5 before truncation rounds to the nearest pixel: 11 dp at density 1.5 is 16.5, plus
	 * 0.5 gives 17.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = getScreenDendity(context);
		return (int) (dpValue * scale + 0.5f);
	}

	public static float getScreenDendity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgentEventImpl.onPause(PriceMenuActivity.this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgentEventImpl.onResume(PriceMenuActivity.this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// mIsTransparent defaults to true, so by default the status bar gets the status colour.
		isTransparent(getIsTransparent());
	}

	protected boolean getIsTransparent(){
		return mIsTransparent;
	}

	public boolean mIsTransparent = true;

	/**
	 * 是否透明状态栏
	 *
	 * @param isTransparent
	 */
	@Override
	public void isTransparent(boolean isTransparent) {
		// false sets the translucent-status flag on KitKat and later; true colours the bar
		// instead.
		if (!isTransparent) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		} else {
			StatusBarUtil.setColor(this, getResources().getColor(R.color.status_color));
		}
	}

	/**
	 * Synchronized, so concurrent results cannot interleave the add and the size check. It returns
	 * 0 when this result brings the list to exactly two entries and -1 otherwise; the dispatch
	 * itself happens only while isSingleUse is true.
	 */
	public static synchronized int DataManager(String result) {
		DataList.add(result);
		if (DataList.size() == 2) {
			allDataComplete();
			return 0;
		} else return -1;
	}

	private static void allDataComplete() {
		// The flag allows one dispatch per launch; after that, results keep collecting in DataList
		// until initBefore clears it.
		if (isSingleUse) {
			isSingleUse = false;
			// Whichever result arrived first, the one containing the first tab's title goes to the
			// month-plan fragment and the other goes to the other-plan fragment.
			if (DataList.get(0).contains("国际套餐")) {
				mMonthPlansFragment.onSuccess(DataList.get(0), 0);
				mOtherPlansFragment.onSuccess(DataList.get(1), 0);
			} else {
				mMonthPlansFragment.onSuccess(DataList.get(1), 0);
				mOtherPlansFragment.onSuccess(DataList.get(0), 0);

			}
			DataList.clear();
		}
	}

	public static class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragments;
		/**
		 * Default titles; getPageTitle indexes this array, so it needs at least one entry per
		 * fragment.
		 */
		String[] titles = new String[] { "国际套餐", "定制套餐"};
		public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> Fragments) {
			super(fm);
			mFragments = Fragments;
		}

		public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> Fragments, String titles[]) {
			super(fm);
			mFragments = Fragments;
			this.titles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			// A null or empty list yields null instead of indexing into it.
			return (mFragments == null || mFragments.size() == 0) ? null : mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments == null ? 0 : mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}

}
