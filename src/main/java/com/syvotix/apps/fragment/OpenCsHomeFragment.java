/*
 * Shows an open-class home screen built from one HTTP GET: a category strip, a banner carousel, an
 * open-class poster and three video lists (newest, hot, recommended). onSucceed copies each full
 * video list from the response into a cache list, and each adapter renders a separate list that
 * holds one page of at most four items taken from that cache. The change buttons call resetNewsOr,
 * which clears the shown list and refills it with the next page, wrapping back to page 0. The
 * caches are filled only in onSucceed, which also creates the three video adapters, so resetNewsOr
 * returns early on an empty cache. The again flag is set when a load fails, and it makes onStart
 * and onHiddenChanged load the data again.
 */
package com.syvotix.apps.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.apps.activity.CategoryInfoActivity;
import com.syvotix.apps.activity.Mainline.BHomeAty;
import com.syvotix.apps.activity.OpenCsRecentActivity;
import com.syvotix.apps.activity.VideoActivity2;
import com.syvotix.apps.activity.WebPhoneActivity;
import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.adapter.ViewHolder;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.biz.ImageCycleViewListener;
import com.syvotix.apps.cache.ACache;
import com.syvotix.apps.model.OpenCsHome;
import com.syvotix.apps.utils.CallbackForasynchttp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.HttpUtil;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.apps.view.ImageCycleView;
import com.syvotix.apps.view.LoadingView;
import com.syvotix.apps.view.PosterView;
import com.syvotix.apps.view.PosterViewNew;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OpenCsHomeFragment extends Base_F {
    private ImageCycleView mAdView;
    private PosterView mFightGame, mOpenClass;
    private LoadingView mLoadingView;
    private PosterViewNew mOpenClassNew;
    /**
     * types is set up in afterViewCreated, while hots, newests and pushs are looked up only on the
     * first successful load and stay null until then.
     */
    RecyclerView types, hots, newests, pushs;
    BaseAdapter sortsAdapter, hotsAdapter, newestsAdapter, pushsAdapter;
    /**
     * Holds the Banner beans in the same order as their image URLs in bannerImg, so a carousel
     * position indexes both lists.
     */
    List<OpenCsHome.BannerBean> banners = new ArrayList<>();
    /**
     * newss, hotss and pushss are the lists the adapters render; each holds one page of at most
     * four items and is cleared and refilled in place, so every adapter keeps the same list
     * reference.
     */
    public List<OpenCsHome.VideoListBean.DataBeanX> newss = new ArrayList<>();
    public List<OpenCsHome.VideoListBean.DataBeanX> hotss = new ArrayList<>();
    public List<OpenCsHome.VideoListBean.DataBeanX> pushss = new ArrayList<>();
    List<OpenCsHome.CategoryBean> sorts = new ArrayList<>();
    /**
     * Seven local icons matched to categories by adapter position.
     */
    int[] localimgs = {R.drawable.sortspeaking_openc, R.drawable.sortanimation_openc, R.drawable.sortworkplace_openc,
            R.drawable.sorttour_openc, R.drawable.sortbusiness_openc, R.drawable.sorties_openc, R.drawable.foursixgrade};
    /**
     * Nothing in this class assigns it after this initializer, so the gate block ocparent is shown
     * and the newer poster is hidden.
     */
    private boolean showGameGate = true;
    //是否需要重新网络请求
    boolean again;
    /**
     * Created once and reused: the "more" managers have two spans, the "less" managers have one,
     * and resetNewsOr picks one by the size of the current page.
     */
    GridLayoutManager mGridLayoutManagerofhotsmore, mGridLayoutManagerofnewestsmore, mGridLayoutManagerofpushsmore;
    GridLayoutManager mGridLayoutManagerofhotsless, mGridLayoutManagerofnewestsless, mGridLayoutManagerofpushsless;
    TextView titleopenhome, teacheropenhome, liveTime, changeandchangehots, changeandchangeenews, changeandchangepushs;
    ImageView bg_cNow;
    ViewGroup ocparent;
    /**
     * Full lists from the response; the pages that are shown are cut from these in steps of four.
     */
    List<OpenCsHome.VideoListBean.DataBeanX> hotsscache = new ArrayList<>();
    List<OpenCsHome.VideoListBean.DataBeanX> pushsscache = new ArrayList<>();
    List<OpenCsHome.VideoListBean.DataBeanX> newestscache = new ArrayList<>();
    /**
     * Recomputed from the cache sizes on every change press.
     */
    int sizeofhots, sizeofnewests, sizeofpushes;
    /**
     * Start at 0, matching the first four items onSucceed shows, so the first press moves to page
     * 1.
     */
    private int pagehots, pagenews, pagepushs;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_opencshome;
    }

    @Override
    protected void afterViewCreated(View v, Bundle savedInstanceState) {

        mFightGame = f(R.id.fight_game);
        mLoadingView = f(R.id.loadingView);
        ocparent = f(R.id.ocparent);
        mOpenClass = f(R.id.open_class);
        mOpenClassNew = f(R.id.open_class_new);
        mOpenClassNew.setRadius(getActivity().getResources().getDimensionPixelSize(R.dimen.card_radius));
        // The gate block and the new-style poster are mutually exclusive; showGameGate decides
        // which one is visible.
        if (showGameGate) {
            ocparent.setVisibility(View.VISIBLE);
            mOpenClassNew.setVisibility(View.GONE);
        } else {
            ocparent.setVisibility(View.GONE);
            mOpenClassNew.setVisibility(View.VISIBLE);
        }

        // Placeholder banner shown until data arrives; bannerImg is a field initialized when the
        // object is built, so it is non-null here even though it is declared at the bottom.
        bannerImg.add("http://video.openclass.example/images/banner/pic1.jpg");
        mAdView = f(R.id.ad_view);
        mAdView.setImageResources(bannerImg, mAdCycleViewListener, 2, false);

        types = f(R.id.types);
        // One span with horizontal orientation makes the categories a single scrolling row.
        types.setLayoutManager(new GridLayoutManager(mActivity, 1, GridLayoutManager.HORIZONTAL, false));


        // Starts the one request that fills every section; see loadData.
        loadData();
        // Captured as final so the anonymous adapter can compare positions against it.
        final int iconCount = localimgs.length;
        types.setAdapter(sortsAdapter = new BaseAdapter<OpenCsHome.CategoryBean>(R.layout.item_cssorthome, sorts, mActivity) {
            @Override
            protected void convert(ViewHolder holder, final OpenCsHome.CategoryBean item, int position) {
                ((TextView) holder.getView(R.id.text)).setText(item.CatName);
                // Only the first seven categories get a local icon; categories from the eighth
                // onward do not have their icon set here.
                if (position < iconCount) {
                    ((ImageView) holder.getView(R.id.sortpic)).setImageResource(localimgs[position % localimgs.length]);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tapped category passes its CoverImg as "url" and its CatID as "catid"
                        // to the category screen.
                        Intent intent = new Intent(getActivity(), CategoryInfoActivity.class);
                        intent.putExtra("url", item.CoverImg);
                        intent.putExtra("catid", item.CatID);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });

        changeandchangehots = f(R.id.changeandchangehots);
        changeandchangepushs = f(R.id.changeandchangepushs);
        changeandchangeenews = f(R.id.changeandchangeenews);

        // The views passed here are the ones whose ids clickk switches on.
        initListener(changeandchangehots, changeandchangeenews, changeandchangepushs, f(R.id.open_class), mOpenClassNew, mFightGame, mLoadingView);
    }

    @Override
    protected void clickk(View v) {
        switch (v.getId()) {
            case R.id.open_class:
            case R.id.open_class_new:
                toAty(OpenCsRecentActivity.class);
                MobclickAgentEventImpl.onEvent(mActivity, "OpenClassIndex");
                break;
            case R.id.loadingView://重新加载
                loadData();
                break;
            case R.id.changeandchangehots:
                resetNewsOr("HotReplace");
                break;
            case R.id.changeandchangeenews:
                resetNewsOr("NewReplace");
                break;
            case R.id.changeandchangepushs:
                // resetNewsOr treats any string other than the two keys as the recommended list,
                // so a single space selects it.
                resetNewsOr(" ");
                break;


            case R.id.fight_game://闯关跳转到游戏首页
                MobclickAgentEventImpl.onEvent(mActivity, "game_home_open");
                // A positive id opens the game home directly; otherwise a message dialog offers
                // binding, with regphoneInterface and loginListener as its two button handlers.
                if (Constants.Extra.getWaiJiaoUId() > 0)
                    toAty(BHomeAty.class);
                else {
                    String msg = "1、想玩着学英语吗？请先绑定手机号哦。\r\n" +
                            "2、免费获得1对1外教体验课。";
                    DialogUtil.showMesDialog(getActivity(), null, msg, "现在绑定",
                            new regphoneInterface(), new loginListener()).show();
                }
                break;
            default:
                break;
        }
    }
    //"NewReplace"换最新，"HotReplace"换最热，其他换推荐；每次换下一页4条
    private void resetNewsOr(String type) {
        // Every branch follows the same steps: it advances the page, then copies cache indices
        // page*4 to page*4+3 until the cache ends. Example with 10 cached items: page 2 copies
        // items 8 and 9, then breaks; the next press reaches page 3, finds nothing, resets to -1
        // and recurses to page 0, which shows items 0 to 3.
        if (TextUtils.equals(type, "NewReplace")) {
            sizeofnewests = newestscache.size();
            // An empty cache returns before any list is touched; this also bounds the recursion
            // below, since a non-empty cache always has an item on page 0.
            if (sizeofnewests < 1)
                return;
            // Cleared first so the adapter sees only the new page.
            newss.clear();
            pagenews++;
            for (int i = pagenews * 4; i < (pagenews + 1) * 4; i++) {
                if (sizeofnewests > i)
                    newss.add(newestscache.get(i));
                else
                    break;
            }
            if (!newss.isEmpty()) {
                // The newest list gets a fresh horizontal linear manager on every change, unlike
                // the hot and recommended lists, which reuse their grid managers.
                LinearLayoutManager mgr = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                newests.setLayoutManager(mgr);
                newestsAdapter.notifyDataSetChanged();
                // The request asks for top=20, which fills pages 0 to 4. After page 4 is shown the
                // counter is set to -1, so the next press increments it back to page 0; a shorter
                // cache goes back to page 0 after its last filled page.
                if (pagenews == 4)
                    pagenews = -1;
            } else {
                // Nothing was on this page, so the counter goes to -1 and the recursive call
                // increments it to page 0.
                pagenews = -1;
                resetNewsOr(type);
            }

        } else if (TextUtils.equals("HotReplace", type)) {
            // Same paging as the newest branch, plus a choice of layout manager based on how many
            // items landed on the page.
            sizeofhots = hotsscache.size();
            if (sizeofhots < 1)
                return;

            hotss.clear();
            pagehots++;
            for (int i = pagehots * 4; i < (pagehots + 1) * 4; i++) {
                if (sizeofhots > i)
                    hotss.add(hotsscache.get(i));
                else
                    break;
            }
            if (!hotss.isEmpty()) {
                // Exactly two items get the one-span manager; any other count, including 1 or 3,
                // uses the two-span manager.
                if (hotss.size() == 2)
                    hots.setLayoutManager(mGridLayoutManagerofhotsless == null ? mGridLayoutManagerofhotsless = new GridLayoutManager(mActivity, 1, GridLayoutManager.HORIZONTAL, false) : mGridLayoutManagerofhotsless);
                else {
                    try {
                        // mGridLayoutManagerofhotsmore is normally already the vertical two-span
                        // manager set in onSucceed, so it is reused; the horizontal one here is
                        // built only if the field is still null. A failure is logged and the
                        // previous manager stays.
                        hots.setLayoutManager(mGridLayoutManagerofhotsmore == null
                                ? mGridLayoutManagerofhotsmore = new GridLayoutManager(mActivity, 2, GridLayoutManager.HORIZONTAL, false) : mGridLayoutManagerofhotsmore);
                    } catch (Exception e) {
                        MyLogUtil.e(e);
                    }
                }
                // Notified after the list is refilled so the RecyclerView rebinds the new page.
                this.hotsAdapter.notifyDataSetChanged();
                if (pagehots == 4)
                    pagehots = -1;
            } else {
                pagehots = -1;
                resetNewsOr(type);
            }

        } else {
            // Recommended list: the same paging and layout choice as the hot branch, using the
            // pushs fields.
            sizeofpushes = pushsscache.size();
            if (sizeofpushes < 1)
                return;
            pushss.clear();
            pagepushs++;
            for (int i = pagepushs * 4; i < (pagepushs + 1) * 4; i++) {
                if (sizeofpushes > i)
                    pushss.add(pushsscache.get(i));
                else
                    break;
            }
            if (!pushss.isEmpty()) {
                // As with the hot list, only a page of exactly two items switches to one span.
                if (pushss.size() == 2)
                    pushs.setLayoutManager(mGridLayoutManagerofpushsless == null ? mGridLayoutManagerofpushsless = new GridLayoutManager(mActivity, 1, GridLayoutManager.HORIZONTAL, false) : mGridLayoutManagerofpushsless);

                else {
                    try {
                        pushs.setLayoutManager(mGridLayoutManagerofpushsmore == null
                                ? mGridLayoutManagerofpushsmore = new GridLayoutManager(mActivity, 2, GridLayoutManager.HORIZONTAL, false) : mGridLayoutManagerofpushsmore);
                    } catch (Exception e) {
                        MyLogUtil.e(e);
                    }
                }
                this.pushsAdapter.notifyDataSetChanged();
                if (pagepushs == 4)
                    pagepushs = -1;
            } else {
                pagepushs = -1;
                resetNewsOr(type);
            }
        }
    }


    /**
     * Handles carousel taps by opening the banner's link in whatever app handles a view intent for
     * that URI.
     */
    private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            // Before a successful load only the placeholder image exists and banners is empty, so
            // taps are ignored.
            if (banners.isEmpty())
                return;
            // The position is used as an index into banners, which onSucceed builds in step with
            // bannerImg.
            String LinkUrl = banners.get(position).LinkUrl;
            // Banners with an empty LinkUrl do nothing when tapped.
            if (!TextUtils.isEmpty(LinkUrl)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(LinkUrl));
                startActivity(intent);
            }
        }
    };

    /**
     * Shows a progress dialog, then requests the default page with top=20 for the current user;
     * the callback's dismissProgress closes the dialog again, and the result is sent to onSucceed,
     * onNullData or onFailur.
     */
    public void loadData() {
        DialogUtil.showProgressDialog(mActivity, null);
        String url = "https://ies.openclass.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY&action=DefaultPage&top=20&UID="
                + Constants.Extra.getUId();
        HttpUtil.get(url, new CallbackForasynchttp<OpenCsHome>() {
            @Override
            protected void dismissProgress() {
                DialogUtil.dismissProgressDialog();
            }

            @Override
            protected Class<OpenCsHome> getType() {
                return OpenCsHome.class;
            }

            @Override
            protected void onSucceed(OpenCsHome openCsHome) {
                // Hides the loading view and clears again, so onStart and onHiddenChanged do not
                // request again.
                mLoadingView.setShowType(LoadingView.TYPE_HIDE);
                again = false;
                // Each section sits in its own try block, so a missing or null part of the
                // response skips only that section.
                try {
                    sorts.addAll(openCsHome.Category);
                    sortsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                try {
                    banners.addAll(openCsHome.Banner);
                    // Drops the placeholder before adding real images; each AdImg is a path that
                    // is appended to the video host.
                    bannerImg.clear();
                    for (int i = 0; i < openCsHome.Banner.size(); i++) {
                        bannerImg.add("http://video.openclass.example" + openCsHome.Banner.get(i).AdImg);
                    }
                    mAdView.setImageResources(bannerImg, mAdCycleViewListener, 2, false);
                } catch (Exception e) {
                }
                // Looked up only once, on the first success.
                if (teacheropenhome == null)
                    teacheropenhome = f(R.id.teacheropenhome);
                if (liveTime == null)
                    liveTime = f(R.id.liveTime);
                if(showGameGate)
                    ocparent.setVisibility(View.VISIBLE);
                else
                    ocparent.setVisibility(View.GONE);
                //公开课数据
                if (openCsHome.OpenClass == null || openCsHome.OpenClass.isEmpty() || openCsHome.OpenClass.get(0).Data == null || openCsHome.OpenClass.get(0).Data.isEmpty()) {
                    // No open-class data: the gate block is hidden if it is currently shown.
                    if (ocparent.isShown())
                        ocparent.setVisibility(View.GONE);
                } else {
                    // Data present: if the block is not shown, its visibility is set again from
                    // showGameGate.
                    if (!ocparent.isShown())
                        if(showGameGate)
                            ocparent.setVisibility(View.VISIBLE);
                        else
                            ocparent.setVisibility(View.GONE);
                    try {
                        // Only the first item of the first OpenClass group feeds the posters.
                        OpenCsHome.OpenClassBean.DataBean dataBean = openCsHome.OpenClass.get(0).Data.get(0);
                        // The old poster is updated only when PathImg is non-empty, while the new
                        // poster is always updated.
                        if (!TextUtils.isEmpty(dataBean.PathImg))
                            mOpenClass.setOpenClassData(dataBean);
                        mOpenClassNew.setOpenClassData(dataBean);
                    } catch (Exception e) {
                    }
                }

                //填充本地缓存
                try {
                    // VideoList index 0 holds the newest videos, 1 the hot ones and 2 the
                    // recommended ones.
                    newestscache.addAll(openCsHome.VideoList.get(0).Data);
                    // The loop bound is min(size, 4): a cache of 10 shows 4 items, and a cache of
                    // 2 shows 2.
                    for (int i = 0; i < (newestscache.size() > 3 ? 4 : newestscache.size()); i++) {
                        newss.add(newestscache.get(i));
                    }
                } catch (Exception e) {
                }
                try {
                    hotsscache.addAll(openCsHome.VideoList.get(1).Data);
                    for (int i = 0; i < (hotsscache.size() > 3 ? 4 : hotsscache.size()); i++) {
                        hotss.add(hotsscache.get(i));
                    }
                } catch (Exception e) {
                }
                try {
                    pushsscache.addAll(openCsHome.VideoList.get(2).Data);
                    for (int i = 0; i < (pushsscache.size() > 3 ? 4 : pushsscache.size()); i++) {
                        pushss.add(pushsscache.get(i));
                    }
                } catch (Exception e) {
                }
                // The first success creates the view, its manager and its adapter; later successes
                // only notify the existing adapter.
                if (hots == null) {
                    hots = f(R.id.hots);
                    // Nested scrolling is turned off so this grid does not scroll on its own
                    // inside the page.
                    hots.setNestedScrollingEnabled(false);
                    hots.setLayoutManager(mGridLayoutManagerofhotsmore = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
                    hots.setAdapter(hotsAdapter = new BaseAdapter<OpenCsHome.VideoListBean.DataBeanX>(R.layout.item_opencshome, hotss, mActivity) {
                        @Override
                        protected void convert(ViewHolder holder, final OpenCsHome.VideoListBean.DataBeanX item, int position) {
                            ((TextView) holder.getView(R.id.titleopenhomeitem)).setText(item.VideoTitle);
                            // The hot badge is made visible only in this list's items.
                            holder.getView(R.id.iv_hot).setVisibility(View.VISIBLE);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The chosen video's id is written to the "video_info"
                                    // preferences and, with its title, to ACache before
                                    // VideoActivity2 opens, so the player can read them from
                                    // either store.
                                    SPUtil.getSpUtil("video_info", Context.MODE_PRIVATE).putSPValue("video_id", item.VideoID);

                                    ACache.get(mContext).put("video_name", item.VideoTitle);
                                    ACache.get(mContext).put("video_id", item.VideoID);
                                    toAty(VideoActivity2.class);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            ImageView imageView = holder.getView(R.id.bgopenhome);
                            // Centre-crops the cover so it fills the cell.
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            try {
                                ImageLoader.getInstance().displayImage("http://video.openclass.example" + item.VideoImg, imageView);
                            } catch (Exception e) {
                                MyLogUtil.e(e);
                            }
                        }
                    });
                } else {
                    hotsAdapter.notifyDataSetChanged();
                }

                if (newests == null) {
                    newests = f(R.id.newests);
                    final LinearLayoutManager mgr = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    newests.setLayoutManager(mgr);
                    // Adds a right margin only to the last item of the horizontal row.
                    newests.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            // Example with 4 items: the item count is 4, so only position 3 gets
                            // the 34 px right offset.
                            if (parent.getChildAdapterPosition(view) == parent.getLayoutManager().getItemCount() - 1)
                                outRect.right = 34;
                        }
                    });
                    newests.setAdapter(newestsAdapter = new BaseAdapter<OpenCsHome.VideoListBean.DataBeanX>(R.layout.item_cshome_horizontal, newss, mActivity) {
                        @Override
                        protected void convert(ViewHolder holder, final OpenCsHome.VideoListBean.DataBeanX item, int position) {
                            holder.setText(R.id.titleopenhomeitem, item.VideoTitle);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtil.getSpUtil("video_info", Context.MODE_PRIVATE).putSPValue("video_id", item.VideoID);

                                    ACache.get(mContext).put("video_name", item.VideoTitle);
                                    ACache.get(mContext).put("video_id", item.VideoID);
                                    toAty(VideoActivity2.class);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            ImageView imageView = holder.getView(R.id.bgopenhome);
                            try {
                                ImageLoader.getInstance().displayImage("http://video.openclass.example" + item.VideoImg, imageView);
                            } catch (Exception e) {
                                MyLogUtil.e(e);
                            }
                        }
                    });
                } else {
                    newestsAdapter.notifyDataSetChanged();
                }

                if (pushs == null) {
                    pushs = f(R.id.pushs);
                    pushs.setNestedScrollingEnabled(false);
                    pushs.setLayoutManager(mGridLayoutManagerofpushsmore = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
                    pushs.setAdapter(pushsAdapter = new BaseAdapter<OpenCsHome.VideoListBean.DataBeanX>(R.layout.item_opencshome, pushss, mActivity) {
                        @Override
                        protected void convert(ViewHolder holder, final OpenCsHome.VideoListBean.DataBeanX item, int position) {
                            holder.setText(R.id.titleopenhomeitem, item.VideoTitle);
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtil.getSpUtil("video_info", Context.MODE_PRIVATE).putSPValue("video_id", item.VideoID);

                                    ACache.get(mContext).put("video_name", item.VideoTitle);
                                    ACache.get(mContext).put("video_id", item.VideoID);
                                    toAty(VideoActivity2.class);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });      ImageView imageView = holder.getView(R.id.bgopenhome);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            try {
                                ImageLoader.getInstance().displayImage("http://video.openclass.example" + item.VideoImg, imageView);
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    pushsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onNullData() {
                // An empty response is not retried: again stays false, and the empty state is
                // shown with a toast.
                again = false;
                showToast(R.string.nodatanow);
                mLoadingView.setShowType(LoadingView.TYPE_EMPTY);
            }

            @Override
            protected void onFailur() {
                // Sets again so the next start or unhide reloads, shows the error state and opens
                // the retry dialog.
                again = true;
                mLoadingView.setShowType(LoadingView.TYPE_ERROR);
                loadDataErrorDialog();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        // A reload is started before super.onStart when the last request failed.
        if (again) {
            loadData();
        }
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean flag) {
        if (again) {
            // flag false means the fragment has just become visible.
            if (!flag) {
                loadData();
            }
        }
        super.onHiddenChanged(flag);
    }

    /**
     * The dialog cannot be dismissed by back or by tapping outside it; "ok" reloads, and "cancel"
     * only records the tap.
     */
    public void loadDataErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("网络出错了，点击重试");
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadData();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Bind button handler: it closes the dialog and opens the phone-binding web page.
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
     * Login button handler: it opens the login screen and then calls BaseApp.finishAllActivity;
     * any exception there is swallowed, so the tap is still tracked.
     */
    public class loginListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            try {
                switchActivity(LoginActivity.class, null);
                BaseApp.finishAllActivity();
            } catch (Exception e) {
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }

    @Override
    protected int getStatusColor() {
        return R.color.syvotix_1abc9c;
    }

    /**
     * Image URLs for the carousel: first one placeholder, later replaced by the host-prefixed
     * AdImg paths from the response.
     */
    ArrayList<String> bannerImg = new ArrayList<>();
}
