/*
 * Builds the home screen from one home request plus an open-class list, and routes its clicks to
 * other screens. loadData sets isLoadingHome, hides the live-class header and posts the request
 * through callbackHome. onSucceed copies the response into the list fields the adapters hold and
 * fills the custom views, and onEnd sets the flag back off and binds the first two lyrics.
 * Failures show the loading view's error state and a reload dialog whose OK button calls loadData
 * again, and the sign-in check runs on resume and whenever the fragment is shown. Activity data
 * goes out over EventBus and comes back through onEventMainThrad, so registration in onViewCreated
 * and unregistration in onDestroyView have to stay paired.
 */
package com.syvotix.apps.fragment;

import android.animation.ArgbEvaluator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.apps.activity.ApplyGroupWebAty;
import com.syvotix.apps.activity.CategoryInfoActivity;
import com.syvotix.apps.activity.Essayexcellent_Detail_Activity;
import com.syvotix.apps.activity.EssaysExcellentActivity;
import com.syvotix.apps.activity.FreeCovenantActivity;
import com.syvotix.apps.activity.LyricsTrainListActivity;
import com.syvotix.apps.activity.Mainline.BHomeAty;
import com.syvotix.apps.activity.MsgsActivity;
import com.syvotix.apps.activity.OpenCDetailActivity;
import com.syvotix.apps.activity.OpenCsRecentActivity;
import com.syvotix.apps.activity.SignInActivity;
import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.activity.WebBannerShardActivity;
import com.syvotix.apps.activity.WebPhoneActivity;
import com.syvotix.apps.activity.table.GestureListener;
import com.syvotix.apps.activity.table.ScrollViewExtend;
import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.adapter.ViewHolder;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.base.MainFragment;
import com.syvotix.apps.bean.ActivityData;
import com.syvotix.apps.bean.BannerBean;
import com.syvotix.apps.bean.GetPopBanner;
import com.syvotix.apps.bean.Homedata;
import com.syvotix.apps.bean.SignBean;
import com.syvotix.apps.biz.ImageCycleViewListener;
import com.syvotix.apps.model.GetActivitySwitchModel;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.apps.view.HomeLyricsView;
import com.syvotix.apps.view.HomePushDialog;
import com.syvotix.apps.view.HomeSpeakerTrainView;
import com.syvotix.apps.view.HomeVideoDesc;
import com.syvotix.apps.view.ImageCycleView;
import com.syvotix.apps.view.LoadingView;
import com.syvotix.apps.view.NotVipAutoBookClassView;
import com.syvotix.apps.view.RecyclerViewPager;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.extralib.utlis.analysis.AnalysisUtils;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;
import com.syvotix.learnmaskone.R;
import com.syvotix.popupwindows.export.entrance.ApiPopupwindows;
import com.syvotix.roomlib.model.ItemOpenCsPercent;
import com.aclassroom.DataCallBack;
import com.aclassroom.FopenPresenter;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing DataCallBack lets the open-class list arrive through success or onError, and
 * success then asks for home data itself.
 */
public class HomeFragment extends Base_F implements DataCallBack<ItemOpenCsPercent> {
    @BindView(R.id.activity_entrance)
    AppCompatImageView mActivityEntrance;
    int translatecolor = 0;
    /**
     * Banner beans from the last home response, in the same order as bannerImg, so the cycle
     * view's click position indexes straight into this list.
     */
    List<BannerBean> banners = new ArrayList<>();
    /**
     * Open-class entries shown in the horizontal list. newestsAdapter holds this very list, so it
     * is cleared and refilled in place rather than replaced.
     */
    public List<ItemOpenCsPercent.OpenClassListBean> newss = new ArrayList<>();
    /**
     * The first three articles of the last response. pushsAdapter keeps a reference to this list,
     * so it is only cleared, refilled or updated by set.
     */
    public List<Homedata.ArticleBean> pushss = new ArrayList<>();
    BaseAdapter newestsAdapter;
    /**
     * After dismissProgress trims it, this field holds the subList view over the first two
     * elements of the earlier list, not a new list, so later clear and addAll go through that
     * view.
     */
    List<Homedata.LyctListBean> lyrics = new ArrayList<>();
    /**
     * Seven drawables; in the code here only the array's length is read, in afterViewCreated.
     */
    int[] localimgs = new int[]{R.drawable.sortspeaking_openc, R.drawable.sortanimation_openc, R.drawable.sortworkplace_openc,
            R.drawable.sorttour_openc, R.drawable.sortbusiness_openc, R.drawable.sorties_openc, R.drawable.foursixgrade};
    /**
     * Fields bound by ButterKnife in onCreateView stay valid only until unbinder.unbind in
     * onDestroyView.
     */
    @BindView(R.id.home_desc)
    HomeVideoDesc mHomeDesc;
    @BindView(R.id.home_speak_trainview)
    HomeSpeakerTrainView mHomeSpeakerTrainView;
    @BindView(R.id.auto_book_class)
    NotVipAutoBookClassView mNotVipAutoBookClassView;
    /**
     * Stays null until the first successful home response. onSucceed tests it to decide whether to
     * build newestsAdapter or just notify it.
     */
    protected RecyclerViewPager mRecyclerView;
    /**
     * isSigning keeps haveSigned to one request at a time; isSigned holds the last answer and
     * decides whether onResume and onHiddenChanged ask again.
     */
    boolean isSigned, isSigning, again;
    ScrollViewExtend scroll_view;
    private ImageCycleView mAdView;
    private LinearLayout mLLtMain;
    private boolean showWhiteIcon = false;
    private ImageView mIvMessage;

    public HomeFragment() {
    }

    /**
     * Full article list of the last response; pushss receives at most its first three entries.
     */
    List<Homedata.ArticleBean> pushsscache = new ArrayList<>();
    /**
     * Full open-class list from the presenter; newss receives the first four when there are more
     * than three.
     */
    List<ItemOpenCsPercent.OpenClassListBean> newestscache = new ArrayList<>();

    TextView changeandchangeenews, liveTime, teacheropenhome, titleopenhome, practicemorelyrics, changeandchangehots;
    LinearLayoutManager mGridLayoutManagerofpushsmore;
    ImageView activity_entrance_new, logoEntrance;
    /**
     * pushs is looked up and given its adapter on the first successful home response.
     */
    RecyclerView hots, pushs;
    BaseAdapter hotsAdapter, pushsAdapter, lyricsAdapter;
    View container_activity_entrance;
    ViewGroup container_head_opencs;
    private int pagehots, pagepushs, pagenews;
    /**
     * Set by getActivitySwitch and cleared in the callback's onEnd, so only one activity-switch
     * request runs at a time.
     */
    boolean isLoadingActivitySwitch = false;
    /**
     * The last home response. The message icon's click handler zeroes its UnreadNumber, and
     * nothing happens on that click before the first success.
     */
    private Homedata mHomedata;//原生数据

    private void getPopBanner() {
    }

    Unbinder unbinder;
    /**
     * Image URLs built from banners. afterViewCreated hands the cycle view this list while it is
     * still empty, and onSucceed refills it and hands it over again.
     */
    ArrayList<String> bannerImg = new ArrayList<>();
    private int defautToolbarHeight;
    private boolean isLoadingHome;
    private boolean isLoading;
    /**
     * Looked up on first use in getLoadstatusV, which also attaches its click handling once.
     */
    private LoadingView mLoadingView;
    /**
     * The Suspension part of the last ActivityData passed to openOrActivityEntrance;
     * toActivityByFloating reads it when the entrance is clicked.
     */
    private ActivityData.SuspensionBean floatActivity;
    private ActivityData.SuspensionBean logoActivity;
    /**
     * Built on the first getActivitySwitch call and reused by every later one.
     */
    private com.syvotix.apps.utils.retrofit.callback.CallBackForRetrofitChild<ActivityData> callbackOfActivityFloat;
    /**
     * One callback object serves every home request, so each response overwrites the fields
     * written by the one before it.
     */
    private CallBackForRetrofitChild<Homedata> callbackHome = new CallBackForRetrofitChild<Homedata>() {
        @Override
        public void onFailur(String... messages) {
            // Every failure message variant ends up in the no-argument onFailur below.
            onFailur();
        }

        protected void onFailur() {
            // The error state is set before the dialog, so the loading view shows the error behind
            // the dialog, and a click on it opens the dialog again.
            getLoadstatusV().setShowType(LoadingView.TYPE_ERROR);
            toReloadHomeDialog();
            Log.e("toReloadHomeDialog", " callbackHome onFailur()");
        }

        @Override
        public void onEnd() {
            dismissProgress();
        }

        protected void dismissProgress() {
            // Sets the flag back off, also for a request that loadData did not start (success);
            // a second loadData while one runs is ignored.
            isLoadingHome = false;
            if (BaseApp.canTest(false) && lyrics.isEmpty()) {
                for (int i = 0; i < 10; i++) {
                }
            }
            // Trims to the two slots notifyLyrics fills; five lyrics become a view of the first
            // two.
            if (lyrics.size() > 2) {
                lyrics = lyrics.subList(0, 2);
            }
            notifyLyrics();
        }

        @Override
        protected void onSucceed(Homedata bean) {
            // Hides the loading view first; the blocks below each catch their own exceptions, so
            // one bad part of the response does not stop the rest.
            getLoadstatusV().setShowType(LoadingView.TYPE_HIDE);
            mHomedata = bean;
            if (!lyrics.isEmpty())
                lyrics.clear();
            // If lyctList is null, ArrayList.addAll throws a NullPointerException, and the catch
            // leaves lyrics empty.
            try {
                lyrics.addAll(bean.lyctList);
            } catch (Exception ignored) {
            }
            // Any exception here, for example a null Banner list, skips the rest of this block.
            // banners is then left cleared, and the cycle view keeps its earlier images.
            try {
                if (!banners.isEmpty())
                    banners.clear();
                banners.addAll(bean.Banner);

                bannerImg.clear();
                for (int i = 0; i < bean.Banner.size(); i++) {
                    // Each AdImg path is appended to a fixed host prefix, at the same index as its
                    // banner.
                    bannerImg.add("http://video.eduapp.example" + bean.Banner.get(i).AdImg);
                }
                mAdView.setImageResources(bannerImg, mAdCycleViewListener, 6, false);
            } catch (Exception ignored) {
            }
            // These two text views are looked up on the first success only and reused after that.
            if (teacheropenhome == null) {
                teacheropenhome = f(R.id.teacheropenhome);
            }
            if (liveTime == null) {
                liveTime = f(R.id.liveTime);
            }
            // With 8 articles, pushsscache holds 8 and the loop copies the first 3 into pushss;
            // with 2, both are copied.
            try {
                if (!pushsscache.isEmpty())
                    pushsscache.clear();
                if (!pushss.isEmpty())
                    pushss.clear();
                pushsscache.addAll(bean.Article);
                for (int i = 0; i < (pushsscache.size() > 3 ? 3 : pushsscache.size()); i++) {
                    pushss.add(pushsscache.get(i));
                }
            } catch (Exception ignored) {
            }
            // initViewPager assigns mRecyclerView, so this branch builds newestsAdapter on the
            // first response only, and later responses just notify it.
            if (mRecyclerView == null) {
                newestsAdapter = new BaseAdapter<ItemOpenCsPercent.OpenClassListBean>(R.layout.item_opencs_horizontal, newss, mActivity) {
					@Override
					public void convert(ViewHolder holder, final ItemOpenCsPercent.OpenClassListBean item, int position) {
						// Binds one open class: title, time, sign-up count, a status label whose
						// text and style depend on the lesson state, a click that opens its detail
						// screen, and its cover image.
						holder.setText(R.id.titleopenhomeitem, item.getTitle());
						holder.setText(R.id.timecourse, item.getDateTime());
						holder.setText(R.id.howmuch, item.getSignUpCount() + "");
						TextView tv = holder.getView(R.id.finishOr);
						// IsSignUp is checked before LessonFull, so a class the user has already
						// signed up for shows that label even when it is full.
						if (item.getLessonStatus() == 1) {//开始上课
							if (item.getIsSignUp() == 1) {//已预约
								tv.setText("已报名");
								tv.setTextColor(getResources().getColor(R.color.syvotix_1abc9c));
								tv.setBackgroundResource(R.drawable.roundcornergree);
							} else if (item.getIsSignUp() == 2) {//直播中
								tv.setTextColor(getResources().getColor(R.color.syvotix_1abc9c));
								tv.setBackgroundResource(R.drawable.roundcornergree);
								tv.setText("去直播间");
							} else if (item.LessonFull == 0) {//可预约
								tv.setText("去报名");
								tv.setTextColor(Color.WHITE);
								tv.setBackgroundResource(R.drawable.roundcornergreen);
							} else {//预约满
								tv.setText("已报满");
								tv.setTextColor(Color.WHITE);
								tv.setBackgroundResource(R.drawable.roundgrayfill);
							}
						} else {//已结束
							tv.setText("已结束");
							tv.setBackgroundResource(R.drawable.roundgrayfill);
							tv.setTextColor(Color.WHITE);
						}

						holder.itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// The detail screen receives the class id, room tool id, room id,
								// PID and date time under these bundle keys.
								Bundle bundle = new Bundle();
								bundle.putInt("LID", item.OpenClassid);
								bundle.putInt("RoomType", item.getClassRoomToolId());
								// Long.parseLong needs a decimal string; an empty room id is
								// replaced by "1" before parsing.
								bundle.putLong("RoomId", Long.parseLong(!TextUtils.isEmpty(item.getRoomId()) ? item.getRoomId() : "1"));
								bundle.putInt("PID", item.getPid());
								bundle.putString("KEY_DATETIME", item.getDateTime());
								toAWithBundle(OpenCDetailActivity.class, bundle);
								MobclickAgentEventImpl.onEvent(mActivity, "OpenClassList");
								SensorsDataAutoTrackHelper.trackViewOnClick(view);
							}
						});
						ImageView imageView = holder.getView(R.id.bgopenhome);
						// A path that already starts with "http" is used as is. Any other path is
						// appended to one of two upload hosts, chosen by Constants.test.
						ImageLoaderUtil.getInstance().load(mActivity, imageView,
								item.getPathImg().startsWith("http") ? item.getPathImg()
										: (Constants.test ? "http://192.168.74.45:1000/uploads" : "https://admin.eduapp.example/uploads") +
												item.getPathImg());
					}
                };
                initViewPager();
            } else
                newestsAdapter.notifyDataSetChanged();
            // The article list is set up on the first success; later responses only call
            // notifyDataSetChanged on the same pushss list.
            if (pushs == null) {
                pushs = f(R.id.pushs);
                // With nested scrolling off, the rows move with the enclosing scroll view rather
                // than scrolling on their own.
                pushs.setNestedScrollingEnabled(false);
                pushs.setLayoutManager(mGridLayoutManagerofpushsmore = new LinearLayoutManager(mActivity));
                pushs.setAdapter(pushsAdapter = new BaseAdapter<Homedata.ArticleBean>(R.layout.item_essayexcellent, pushss, mActivity) {
                    @Override
                    protected void convert(ViewHolder viewHolder, final Homedata.ArticleBean article, final int position) {
                        viewHolder.setText(R.id.titleopenhomeitem, article.A_Title)
                                .setText(R.id.introduction, article.Introduction)
                                .setText(R.id.countLook, "阅读  " + article.ClickNumber)
                                .setText(R.id.date, article.CreateTime.split(" ")[0]);
                        ImageView iv = viewHolder.getView(R.id.Image_ec_grid);
                        ImageLoaderUtil.getInstance().load(mActivity, iv, "https://video.eduapp.example/admin" + article.A_Img);
                        viewHolder.setOnClickListener(viewHolder.itemView, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        // The article goes to the detail screen as a Parcelable
                                        // under "coid", along with the entry point label.
                                        bundle.putParcelable("coid", article);
                                        bundle.putString("enter_position", "首页点击文章");
                                        toAWithBundle(Essayexcellent_Detail_Activity.class, bundle);
                                        // Replaces the clicked entry with a copy whose ClickNumber
                                        // is one higher and redraws only that row, so the read
                                        // count rises without a new request. position is the one
                                        // captured at bind time.
                                        pushss.set(position, new Homedata.ArticleBean(article.App_AId, article.ArticeId, article.A_Title, article.title, article.A_Img, article.Introduction, article.CreateTime, article.A_Content, article.ClickNumber + 1));
                                        pushsAdapter.notifyItemChanged(position);

                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                }
                        );
                    }
                });
            } else pushsAdapter.notifyDataSetChanged();

            if (bean.UnreadNumber > 0) {
                if (showWhiteIcon) {
                    mIvMessage.setImageResource(R.drawable.icon_message_2);
                } else {
                    mIvMessage.setImageResource(R.drawable.icon_message_2);
                }
            } else {
                if (showWhiteIcon) {
                    mIvMessage.setImageResource(R.drawable.icon_message_2);
                } else {
                    mIvMessage.setImageResource(R.drawable.icon_message_2);
                }
            }

            // Non-VIP users see the auto-book view when the response carries its data, and it is
            // hidden otherwise; VIP users always have it hidden.
            if (!Constants.Extra.isVip()) {
                if ((bean != null) && (bean.getNotVipAutoBookClass() != null)) {
                    if (mNotVipAutoBookClassView != null) {
                        mNotVipAutoBookClassView.fillview(bean.getNotVipAutoBookClass());
                    }
                } else {
                    mNotVipAutoBookClassView.setVisibility(View.GONE);
                }
            } else {
                mNotVipAutoBookClassView.setVisibility(View.GONE);
            }

            // Sets the stored "is_comefrom_resigister" flag to false after every successful home
            // response.
            SPStaticUtils.put("is_comefrom_resigister", false);
            // mHomedata was set to bean at the top of onSucceed, so these two views get this
            // response's question and show lists.
            mHomeSpeakerTrainView.initView(mHomedata.ListJsonQuestion);
            mHomeDesc.initView(mHomedata.CoffeeShowList);
        }

        @Override
        protected void onNullData() {
            // An empty response shows the empty state and, unlike a failure, opens no reload
            // dialog.
            getLoadstatusV().setShowType(LoadingView.TYPE_EMPTY);
        }

        @Override
        public void cantRequest(int... codes) {

        }
    };
    private boolean close;
    private int clickTime = 0;
    private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            // The count covers the fragment's whole life, not one banner, and goes into the
            // analytics map below.
            clickTime++;
            // In test builds a fixed test page opens in place of any banner.
            if (BaseApp.canTest(false)) {
                WebActivity.startSelf("http://cp01-dev.example:8980/BaiduWalletLangBridge/index.html",
                        "测试：百度贷款");
            } else if (!banners.isEmpty()) {
                Intent intent = null;
                String linkUrl = banners.get(position).LinkUrl;
                // AdAssType is compared as a string. "1" opens a category, "3" or "0" opens the
                // banner web screen when LinkUrl is set, "4" opens the covenant screen, and any
                // other type with a LinkUrl goes to an ACTION_VIEW intent.
                String adAssType = String.valueOf(banners.get(position).AdAssType);
                if ("1".equals(adAssType)) {
                    intent = new Intent();
                    intent.setClass(mActivity.getApplicationContext(), CategoryInfoActivity.class);
                    intent.putExtra("url", banners.get(position).AdImg);
                    try {
                        // A non-numeric AdAssID is caught here, and the intent then has no "catid"
                        // extra.
                        intent.putExtra("catid", Integer.valueOf(banners.get(position).AdAssID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("3".equals(adAssType) || "0".equals(adAssType)) {//h5
                    if (!TextUtils.isEmpty(linkUrl)) {
                        if (BaseApp.canTest(false)) {
                            LogUtils.e("測試","=======");
                            WebActivity.startSelf(Constants.SYVOTIX_www + "/lps/app_lp/bannerJSShare/greatChildren1.htm",
                                    "测试：js调native分享");
                        } else {
                            BannerBean bean = banners.get(position);
                            Intent bannerIntent = new Intent(mActivity, WebBannerShardActivity.class);
                            bannerIntent.putExtra("extra_bean", bean);
                            mActivity.startActivity(bannerIntent);
                        }
                        // The web banner path returns here, so those clicks are not sent to the
                        // analytics event below.
                        return;
                    }
                } else if ("4".equals(adAssType)) {//免费服务协议
                    intent = new Intent(mActivity.getApplicationContext(), FreeCovenantActivity.class);
                } else if (!TextUtils.isEmpty(linkUrl)) {
                    intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(linkUrl));
                }
                // For type "3" or "0" with an empty LinkUrl, intent is still null at this point.
                // Any exception from starting the intent is printed, and the analytics event still
                // fires.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Map<String, Object> map = new HashMap<>();
                map.put("entrance", "首页");
                map.put("banner_id", banners.get(position).AdAssID + "");
                map.put("banner_name", banners.get(position).AdTitle + "");
                map.put("banner_name_Clicks", clickTime);
                AnalysisUtils.getInstance().addAnalysisEvent(mActivity, "ClickBanner", map);
            }
        }
    };

    @Override
	public void before() {
    }

    @Override
	protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    protected void initViewPager() {
        // Assigning mRecyclerView is what onSucceed relies on to skip building the adapter again.
        mRecyclerView = f(R.id.viewpager);
        mRecyclerView.setVisibility(View.GONE);
        if (!mRecyclerView.isShown()) {
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(newestsAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Side cards are drawn at up to 10% smaller than full size.
                float mScale = 0.1f;

                int childCount = mRecyclerView.getChildCount();
                int width = 0;
                try {
                    // With no children getChildAt(0) is null and the call throws. The catch leaves
                    // width at 0, so padding becomes half the list width.
                    width = mRecyclerView.getChildAt(0).getWidth();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // padding is the left edge a centred card would have: a 1080-wide list and an
                // 800-wide card give 140.
                int padding = (mRecyclerView.getWidth() - width) / 2;
                for (int j = 0; j < childCount; j++) {
                    View v = recyclerView.getChildAt(j);
                    //遍历所有子View 改变
                    if (v.getLeft() <= padding) {
                        if (v.getLeft() >= padding - v.getWidth()) {
                            float currentScale = (padding - v.getLeft()) * 1.0f / v.getWidth();
                            v.setScaleY(1 - currentScale * mScale);
                            v.setScaleX(1 - currentScale * mScale);
                        } else {
                            v.setScaleY(1 - mScale);
                            v.setScaleX(1 - mScale);
                        }
                    } else if (v.getLeft() <= recyclerView.getWidth() - padding) {
                        float currentScale = (recyclerView.getWidth() - padding - v.getLeft()) * 1.0f / v.getWidth();
                        v.setScaleY(1 - mScale + currentScale * mScale);
                        v.setScaleX(1 - mScale + currentScale * mScale);
                    } else {
                        v.setScaleY(1 - mScale);
                        v.setScaleX(1 - mScale);
                    }
                }
            }
        });

        mRecyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                Log.d("test", "oldPosition:" + oldPosition + " newPosition:" + newPosition);
            }
        });

        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                //缩放比例
                float mScale = 0.1f;

                // After layout, with fewer than three children only the card that is not current
                // is shrunk; with three, the first and third are shrunk and the middle keeps full
                // size.
                if (mRecyclerView.getChildCount() < 3) {
                    if (mRecyclerView.getChildAt(1) != null) {
                        if (mRecyclerView.getCurrentPosition() == 0) {
                            View v1 = mRecyclerView.getChildAt(1);
                            v1.setScaleY(1 - mScale);
                            v1.setScaleX(1 - mScale);
                        } else {
                            View v1 = mRecyclerView.getChildAt(0);
                            v1.setScaleY(1 - mScale);
                            v1.setScaleX(1 - mScale);
                        }

                    }
                } else {
                    if (mRecyclerView.getChildAt(0) != null) {
                        View v0 = mRecyclerView.getChildAt(0);
                        v0.setScaleY(1 - mScale);
                        v0.setScaleX(1 - mScale);
                    }

                    if (mRecyclerView.getChildAt(2) != null) {
                        View v2 = mRecyclerView.getChildAt(2);
                        v2.setScaleY(1 - mScale);
                        v2.setScaleX(1 - mScale);
                    }
                }
            }
        });
    }

    protected void dismissProgress() {
        // Flips isLoadingHome rather than setting it, so the result depends on its value before
        // the call; it then trims and binds lyrics the same way as the callback's own
        // dismissProgress.
        isLoadingHome = !isLoadingHome;
        if (lyrics.size() > 2) {
            lyrics = lyrics.subList(0, 2);
        }
        notifyLyrics();
    }

    @Override
	protected void afterViewCreated(View v, Bundle savedInstanceState) {
        // loadData hides this view, so afterViewCreated has to run before the first loadData from
        // onResume.
        container_head_opencs = f(R.id.container_head_opencs);
        AlphaAnimation animtoTransparent = new AlphaAnimation(1, 0);
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        int sourceColor = ContextCompat.getColor(mActivity, R.color.syvotix_1abc9ctransparent);
        int destColor = ContextCompat.getColor(mActivity, R.color.syvotix_1abc9c);

        // Reads the push registration id only while BaseApp.regid is empty; once it is filled,
        // later views reuse it.
        if (TextUtils.isEmpty(BaseApp.regid)) BaseApp.regid = JPushInterface.getRegistrationID(BaseApp.context);
        MyLogUtil.e("JiguangRegistration Id:", BaseApp.regid);

        mLLtMain = f(R.id.llt_main);
        mIvMessage = f(R.id.iv_message);
        // The fragment itself is the listener, and the iv_message case in clickk handles the
        // click.
        mIvMessage.setOnClickListener(this);
        scroll_view = f(R.id.containerscroll);
        scroll_view.setGestureDetector(new GestureListener(mActivity).getGestureDetector());

        mAdView = f(R.id.ad_view);
        // bannerImg is still empty here; onSucceed fills it and calls setImageResources again with
        // the same listener.
        mAdView.setImageResources(bannerImg, mAdCycleViewListener, 6, false);

        int length = localimgs.length;

        changeandchangeenews = f(R.id.changeandchangeenews);

        practicemorelyrics = f(R.id.practicemorelyrics);

        View changeandchangepushsmore = f(R.id.changeandchangepushs);
        initListener(changeandchangeenews, practicemorelyrics,
                changeandchangepushsmore
        );
    }

    @Override
    protected void clickk(View v) {
        // Picks the action by the clicked view's id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.changeandchangeenews:
                toAty(OpenCsRecentActivity.class);
                MobclickAgentEventImpl.onEvent(mActivity, "click_More_frequency_time");
                break;
            case R.id.changeandchangepushs://查看更多
                // Opens the full article list only after a response has supplied at least one
                // article.
                if (pushss.isEmpty()) {
                    showToastlong("精彩文章为空");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("enter_position", "查看更多");
                toAWithBundle(EssaysExcellentActivity.class, bundle);
                break;
            case R.id.fight_game://游戏对战
                MobclickAgentEventImpl.onEvent(mActivity, "game_home_open");
                // A positive id opens the game screen; otherwise a dialog is shown with
                // regphoneInterface and loginListener as its button handlers.
                if (Constants.Extra.getWaiJiaoUId() > 0) {
                    toAty(BHomeAty.class);
                } else {
                    DialogUtil.showMesDialog(mActivity, null,
                            "1、想玩着学英语吗？请先绑定手机号哦。\r\n2、免费获得1对1外教体验课。",
                            "现在绑定",
                            new regphoneInterface(),
                            new loginListener()).show();
                }
                break;
            case R.id.iv_message:
                // Zeroes the cached unread count before opening messages; before the first
                // successful response this click does nothing.
                if (mHomedata != null) {
                    mHomedata.UnreadNumber = 0;
                    toAty(MsgsActivity.class);
                }
                break;
            case R.id.sign_in_bg://签到
            case R.id.sign_in_bgg:
                if (Constants.Extra.getWaiJiaoUId() > 0) {
                    startActivity(new Intent(mActivity, SignInActivity.class));
                    ((MainFragment) mActivity).showFragmentMine();
                } else {
                    DialogUtil.showMesDialog(mActivity, null,
                            "1、您还没有绑定手机号码，绑定后才能签到哦。\r\n2、免费获得1对1外教体验课。",
                            "现在绑定",
                            new regphoneInterface(),
                            new loginListener()).show();
                }
                break;
            case R.id.open_class://更多直播
                toAty(OpenCsRecentActivity.class);
                break;
            case R.id.open_class_new://更多直播
                toAty(OpenCsRecentActivity.class);
                break;
            case R.id.practicemorelyrics://nmore lyrics train
                // The list screen opens only once a response has supplied lyrics.
                if (lyrics.isEmpty()) {
                    showToastlong(R.string.nodatanow);
                    return;
                }
                toAty(LyricsTrainListActivity.class);
                Map<String, Object> map = new HashMap<>();
                map.put("enter_position", "查看更多");
                AnalysisUtils.getInstance().addAnalysisEvent(getActivity(), "Lyricstraining", map);
                break;
            // Clicks on the loading view arrive here through the debouncing set up in
            // getLoadstatusV.
            case R.id.loadingView:
                toReloadHomeDialog();
                Log.e("toReloadHomeDialog", " click R.id.loadingView");
                break;
            default:
                break;
        }
    }

    /**
     * isLoadingHome goes back to false only in callbackHome's onEnd or in onError.
     */
    public void loadData() {
        if (!(isLoadingHome)) {
            isLoadingHome = !isLoadingHome;
            loadHome();
            container_head_opencs.setVisibility(View.GONE);
        }
    }


    private void loadHome() {
        final HashMap<String, String> map = new HashMap<String, String>();
        // The query parameters are signed by URLUtils.addSign before the post, and the answer goes
        // to callbackHome.
        map.put("top", String.valueOf(20));
        map.put("TagID", String.valueOf(25));
        HttpUtil.postURLKYX("DefaultPageNew_NewBanner_1", URLUtils.addSign(map), callbackHome);
    }

    /**
     * Fills newss from the open-class list, then asks for home data. With more than 3 entries the
     * first 4 are kept, otherwise all of them: 10 entries give 4, 3 give 3. isLoadingHome is left
     * alone here; the home request's onEnd sets it off.
     */
    @Override
    public void success(ItemOpenCsPercent itemOpenCsPercent) {

        if (!newestscache.isEmpty()) newestscache.clear();
        if (!newss.isEmpty()) newss.clear();
        // A null OpenClassList leaves both lists empty, and home data is still requested.
        if (itemOpenCsPercent.OpenClassList != null) {
            newestscache.addAll(itemOpenCsPercent.OpenClassList);
        }
        for (int i = 0; i < (newestscache.size() > 3 ? 4 : newestscache.size()); i++) {
            newss.add(newestscache.get(i));
        }

        // Home data is fetched only after the open-class list has been placed in newss.
        loadHome();
    }

    @Override
    public void onError(String msg, int code) {
        // The home request is never sent on this path, so no onEnd will come to clear the flag
        // that loadData may have set. It has to be set back off here.
        isLoadingHome = false;
        getLoadstatusV().setShowType(LoadingView.TYPE_ERROR);
        toReloadHomeDialog();
        Log.e("toReloadHomeDialog", " FopenPresenter.getInstance().getOpenList(");
    }

    private LoadingView getLoadstatusV() {
        // Looked up once; applyGlobalDebouncing wraps clickk so quick repeated taps on the loading
        // view do not each open a dialog.
        if (mLoadingView == null) {
            mLoadingView = f(R.id.loadingView);
            ClickUtils.applyGlobalDebouncing(mLoadingView, this::clickk);
        }
        return mLoadingView;
    }

    private void notifyLyrics() {
        // With fewer than two lyrics nothing is bound, and the two lyrics views keep whatever they
        // showed before.
        if (lyrics != null && lyrics.size() >= 2) {
            ((HomeLyricsView) f(R.id.homeLyrics_1)).setData(lyrics.get(0));
            ((HomeLyricsView) f(R.id.homeLyrics_2)).setData(lyrics.get(1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private boolean first = true;

    @Override
    public void onResume() {
        // The sign-in check runs before super.onResume. loadData follows on every resume and is
        // skipped while a home request is still in flight.
        if (!isSigned) {
            haveSigned();
        }
        super.onResume();
        loadData();
        if (Constants.Extra.isVip()) {
            ApiUtils.getApi(ApiPopupwindows.class).toShowVipRecommend();
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, test builds also reload. In every build the sign-in
        // status is checked again if it was not set, and the entrance method runs.
        if (!hidden) {
            if (BaseApp.canTest()) {
                ToastUtil.showToast("测试刷新 !hidden");
                loadData();
            }
            if (!isSigned) haveSigned();
            showActivityJinliEntranceOr();
        }
        super.onHiddenChanged(hidden);

        // In test builds a sample push dialog is shown on every change of hidden state, both when
        // showing and when hiding.
        if (BaseApp.canTest(false))
            HomePushDialog.getInstance(new GetPopBanner.DataBean(32, 434, "BTitle", "image_Url", "https://ies.eduapp.example/ips/activity/yy.htm",
                    0, 0, new GetPopBanner.DataBean.ButtonInfoBean("openButtonAName", "sharingbuttonname",
                    "sharingcontent", "www.eduapp.example", "www.shareLittleImage.example/dkjlf.png"
                    , "www.shareBigImage.example/lj.jpg", "shareTitle"))).show(((FragmentActivity) mActivity).getSupportFragmentManager(),
                    HomePushDialog.class.getSimpleName());

    }

    private void closeFloatActivityEntrance() {
        mActivityEntrance.setVisibility(View.GONE);
    }

    private View getEntranceContainer() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDestroyView() {
        // EventBus rejects a second register of the same object, so this unregister has to run
        // before the next onViewCreated registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // The presenter is a shared instance and is destroyed together with this view.
        FopenPresenter.getInstance().destroy();
        unbinder.unbind();
    }

    private String floatActivityURL;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.activity_entrance)
    public void onViewClicked() {
        // Opens the group web screen with floatActivityURL; the field is read here and is not
        // assigned anywhere in this class.
        ApplyGroupWebAty.startSelf(floatActivityURL, "立即申请入群");
    }

    /**
     * One request at a time: isSigning is set here and flipped back in onEnd.
     */
    private void haveSigned() {
        if (isSigning) {
            return;
        }
        isSigning = !isSigning;
        HttpUtil.postURLWholeUrl("/api/KouYuXiu/IsABeanSignInToday", URLUtils.addSign(new HashMap<>()),
                new CallBackForRetrofitChild<SignBean>("ErrorCode", "Body", "Msg") {

                    @Override
                    public void onEnd() {
                        isSigning = !isSigning;
                    }

                    @Override
                    public void onElseCode(int code, String msg) {
                        // -3 and -10 mean not signed, -9 means signed, and any other code leaves
                        // isSigned as it was.
                        if (code == -3) {
                            isSigned = false;
                        } else if (code == -9) {
                            isSigned = true;
                        } else if (code == -10) {
                            isSigned = false;
                        }
                    }

                    @Override
                    public void onFailur(String... msgs) {
                        // A failed request counts as not signed, so the next resume or show asks
                        // again.
                        isSigned = false;
                    }

                    @Override
                    protected void onSucceed(SignBean signBean) {
                        super.onSucceed(signBean);
                        // Status 0 means not signed today; any other value counts as signed.
                        if (signBean.Status == 0) {
                            isSigned = false;
                        } else {
                            isSigned = true;
                        }
                    }

                    @Override
                    public void cantRequest(int... msgs) {

                    }

                    @Override
                    public void onNullData() {


                    }
                });
    }

    /**
     * The dialog cannot be dismissed by back or outside touch; OK calls loadData, which does
     * nothing while isLoadingHome is still set.
     */
    public void toReloadHomeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setMessage(R.string.neterrplzclick);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                loadData();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(false);
        // show can throw when the activity's window is no longer valid; the exception is logged
        // only in test builds.
        try {
            builder.show();
        } catch (Exception e) {
            if (Constants.test)
                LogUtils.e(e);
        }
    }

    void openOrActivityEntrance(ActivityData activityData) {
        // floatActivity is replaced on every event, so toActivityByFloating uses the latest
        // Suspension even when the checks below fail.
        floatActivity = activityData.Suspension;
        if (floatActivity != null && !TextUtils.isEmpty(floatActivity.AdImg) && !TextUtils.isEmpty(floatActivity.LinkUrl)) {
            if (!close) {
            }
        }
    }

    private ImageView getActivityEntrance() {
        // The view is cached after the first lookup, so the click listener is attached only once.
        if (activity_entrance_new == null) {
            activity_entrance_new = getEntranceContainer().findViewById(R.id.activity_entrance);
            activity_entrance_new.setOnClickListener(v -> {
                toActivityByFloating();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        return activity_entrance_new;
    }

    /**
     * Opens the banner web screen with a close button for the stored Suspension, and records the
     * entrance with its AdTitle, when it has a LinkUrl.
     */
    private void toActivityByFloating() {
        if (floatActivity != null) {
            if (!TextUtils.isEmpty(floatActivity.LinkUrl)) {
                BannerBean bean = floatActivity.toBannerBean();
                Intent intent = new Intent(mActivity, WebBannerShardActivity.class);
                intent.putExtra("extra_bean", bean);
                intent.putExtra("isShowClose", true);
                mActivity.startActivity(intent);
                AnalysisUtils.getInstance().analysisDistributionEntrance(1, floatActivity.AdTitle);
            }
        }
    }

    private void closeActivityFloatingEntrance() {
        close = true;
    }

    private void getActivitySwitch() {
        // A call while a request is pending is ignored; the callback's onEnd clears the flag.
        if (isLoadingActivitySwitch) {
            return;
        }
        isLoadingActivitySwitch = !isLoadingActivitySwitch;
        GetActivitySwitchModel model = new GetActivitySwitchModel();
        if (callbackOfActivityFloat == null) {
            callbackOfActivityFloat = new com.syvotix.apps.utils.retrofit.callback.CallBackForRetrofitChild<ActivityData>() {
                @Override
                public void onFailur(String... msgs) {
                    // Failure, empty data and other codes all post an empty ActivityData, so
                    // subscribers get an event for every outcome.
                    HomeFragment.this.postActivity2Fs(new ActivityData());
                }

                @Override
                protected void onNullData() {
                    HomeFragment.this.postActivity2Fs(new ActivityData());
                }

                @Override
                protected void onElseCode(int code, String msg) {
                    HomeFragment.this.postActivity2Fs(new ActivityData());
                }

                @Override
                protected void onSucceed(ActivityData activityData) {
                    HomeFragment.this.postActivity2Fs(activityData);
                }

                @Override
                public void onEnd() {
                    isLoadingActivitySwitch = false;
                }

                @Override
                public void cantRequest(int... codes) {
                }
            };
        }
        model.getActivitySwitch(callbackOfActivityFloat);
    }

    private void postActivity2Fs(ActivityData activityData) {
        ((MainFragment) getActivity()).mineActivityData = activityData.PersonalCenter;
        // This post also reaches this fragment's own onEventMainThrad, since the fragment is
        // registered while its view exists.
        EventBus.getDefault().post(activityData);
        // A null PersonalCenter is replaced by an empty SuspensionBean, so subscribers of that
        // type receive a non-null event.
        EventBus.getDefault().post(activityData.PersonalCenter != null ?
                activityData.PersonalCenter : new ActivityData.SuspensionBean());
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThrad(ActivityData activityData) {
        openOrActivityEntrance(activityData);
    }

    private void showActivityJinliEntranceOr() {
    }

    /**
     * Dialog button handler that dismisses the dialog and opens the phone-binding screen with no
     * extras.
     */
    public class regphoneInterface implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            switchActivity(WebPhoneActivity.class, null);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }

    /**
     * Opens the login screen and then finishes all activities; an exception from either call is
     * swallowed, so the dialog tracking still runs.
     */
    public class loginListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            try {
                switchActivity(LoginActivity.class, null);
                BaseApp.finishAllActivity();
            } catch (Exception ignored) {
            }

            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }
}
