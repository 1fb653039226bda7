/*
 * Builds the spoken-practice home screen from one signed POST and lets the user page through its
 * video lists. loadData sends the request, guarded by isLoading. Its success handler fills the
 * static sorts list and its capped copy sort, two full video caches, the four-item lists newss and
 * pushss shown in two-column grids, and the banner list. Grids and adapters are created on the
 * first successful load and only notified afterwards, so every backing list is changed in place.
 * clickk routes taps to resetNewsOr paging, the banner link, the game entry or the reload dialog,
 * and a failed load also opens that dialog.
 */
package com.syvotix.apps.spokenpractice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.apps.activity.CategoryInfoActivity;
import com.syvotix.apps.activity.Mainline.BHomeAty;
import com.syvotix.apps.activity.OpenCsRecentActivity;
import com.syvotix.apps.activity.VideoActivity2;
import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.activity.WebPhoneActivity;
import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.adapter.ViewHolder;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.bean.DubHome;
import com.syvotix.apps.cache.ACache;
import com.syvotix.apps.fragment.Base_F;
import com.syvotix.apps.utils.CallbackForasynchttp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.apps.view.LoadingView;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.extralib.utlis.analysis.AnalysisUtils;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on inherited members used below but not declared here: f for view lookup, toAty,
 * showToast, switchActivity, mActivity, mContext, rootView and the clickk hook.
 */
public class DubHomeFragment extends Base_F {
    /**
     * Overlay set to the error, empty or hidden state by the load callbacks; tapping it opens the
     * reload dialog.
     */
    private LoadingView mLoadingView;
    int arg1;

    TextView changeandchangepushs, changeandchangeenews;
    RecyclerView newests, pushs, types;
    GridLayoutManager mGridLayoutManagerofnewestsmore, mGridLayoutManagerofnewestsless;
    LinearLayoutManager mGridLayoutManagerofpushsmore,mGridLayoutManagerofpushsless;
    /**
     * Visible page of at most 4 newest videos. newestsAdapter holds this same list object, so it
     * is cleared and refilled, never reassigned.
     */
    public List<DubHome.VideoListBean.DataBean> newss = new ArrayList<>();
    /**
     * Visible page of at most 4 recommended videos, held by pushsAdapter in the same way as newss.
     */
    public List<DubHome.VideoListBean.DataBean> pushss = new ArrayList<>();
    /**
     * The categories actually bound to the 4-column grid, capped at 8 so the grid shows at most
     * two rows.
     */
    private List<DubHome.CategoryListBean> sort = new ArrayList<>();
    TextView teacheropenhome;
    TextView liveTime;
    int[] localimgs = {R.drawable.sortspeaking_openc, R.drawable.sortanimation_openc,
            R.drawable.sortworkplace_openc, R.drawable.sorttour_openc, R.drawable.sortbusiness_openc
            ,R.drawable.sorties_openc,R.drawable.foursixgrade,R.drawable.audio_list_l
    };
    BaseAdapter newestsAdapter, pushsAdapter, sortsAdapter;
    ImageView adentrance;
    List<DubHome.BannerListBean> banners = new ArrayList<>();
    /**
     * Static, so one list is shared by every instance of the fragment and by any class that reads
     * it; each successful load replaces its contents.
     */
    public static List<DubHome.CategoryListBean> sorts = new ArrayList<>();
    //随机页
    private int pagenews, pagepushs;
    /**
     * Cache sizes, snapshotted by resetNewsOr at the start of each page swap.
     */
    int sizeofpushes, sizeofnewests;
    /**
     * Full video lists from the last response; newss and pushss are windows of 4 over these.
     */
    List<DubHome.VideoListBean.DataBean> pushsscache = new ArrayList<>(), newestscache = new ArrayList<>();
    /**
     * True while a request is in flight. It is flipped rather than assigned, so it returns to
     * false only if each request ends in exactly one end callback.
     */
    boolean isLoading;
    /**
     * Starts true, set true after a failed load and false after a successful or empty one.
     */
    boolean again = true;

    /**
     * Async-http variant of the handler built in loadData; its success path does the same work,
     * except that its item click events also carry course_id and courseName.
     */
    private CallbackForasynchttp callbackForMain = new CallbackForasynchttp<DubHome>() {
        @Override
        protected void onFailur() {
            again = true;
            mLoadingView.setShowType(LoadingView.TYPE_ERROR);
            toReloadHomeDialog();
        }

        @Override
        protected void dismissProgress() {
            // Flips isLoading instead of clearing it, so it relies on the flag having been set
            // once for this request.
            isLoading = !isLoading;
        }

        @Override
        protected void onSucceed(DubHome dt) {
            again = false;
            mLoadingView.setShowType(LoadingView.TYPE_HIDE);
            // sorts is static and shared across instances, and sort is the list the category grid
            // holds, so both are emptied and sort is refilled from sorts.
            if (!sorts.isEmpty()) sorts.clear();
            if (!sort.isEmpty()) sort.clear();
            try {
                sorts.addAll(dt.CategoryList);
                // A category list of any size other than 4 gets a local "全部" tile appended. With 7
                // categories sorts ends with 8 entries, and with 4 it stays at 4 with no such
                // tile.
                if (sorts.size() != 4) sorts.add(new DubHome.CategoryListBean(R.drawable.icon_class_all, "全部"));
                // Up to 8 entries are copied whole. With 10, subList(2, 10) keeps the last 8, so
                // the appended tile survives at the end.
                if (sorts.size() < 9) sort.addAll(sorts);
                else sort.addAll(sorts.subList(sorts.size() - 8, sorts.size()));
                notifyListSorts();
            } catch (Exception e) {
            }

            if (teacheropenhome == null) teacheropenhome = f(R.id.teacheropenhome);
            if (liveTime == null) liveTime = f(R.id.liveTime);
            // The visible list is only ever filled from this cache, so clearing both together is
            // enough to drop the old response.
            if (!newestscache.isEmpty()) {
                newestscache.clear();
                newss.clear();
            }
            try {
                // Index 0 of VideoList feeds the newest grid. If the index or its Data is missing,
                // the exception is swallowed and the list stays empty.
                newestscache.addAll(dt.VideoList.get(0).Data);
                // Copies min(size, 4) items: a cache of 2 yields 2 tiles, a cache of 15 yields 4.
                for (int i = 0; i < (newestscache.size() > 3 ? 4 : newestscache.size()); i++)
                    newss.add(newestscache.get(i));
            } catch (Exception e) {
            }
            if (!pushsscache.isEmpty()) {
                pushss.clear();
                pushsscache.clear();
            }
            try {
                // Index 1 of VideoList feeds the recommended grid, with the same fallback on a
                // missing entry.
                pushsscache.addAll(dt.VideoList.get(1).Data);
                for (int i = 0; i < (pushsscache.size() > 3 ? 4 : pushsscache.size()); i++) {
                    pushss.add(pushsscache.get(i));
                }
            } catch (Exception e) {
            }

            // The grid and adapter are built only on the first successful load. Later loads just
            // notify, which works because the adapter keeps a reference to newss.
            if (newests == null) {
                newests = f(R.id.newests);
                newests.setLayoutManager(new GridLayoutManager(mActivity, 2));
                newests.setNestedScrollingEnabled(false);
                newests.setAdapter(newestsAdapter = new BaseAdapter<DubHome.VideoListBean.DataBean>(R.layout.item_cshome_horizontal,
                        newss, mActivity) {
                    @Override
                    protected void convert(ViewHolder holder, DubHome.VideoListBean.DataBean item, int position) {

                        holder.setText(R.id.titleopenhomeitem, item.VideoTitle);
                        // Newest tiles always show the newShowor badge, while recommended tiles
                        // follow IsNew.
                        try{holder.getView(R.id.newShowor).setVisibility(View.VISIBLE);}catch(Exception e){}

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Records the chosen video's id in the video_info preferences and
                                // its id and title in ACache before opening VideoActivity2.
                                // Integer.valueOf here expects VideoID to hold a whole number.
                                SPUtil.getSpUtil("video_info", Context.MODE_PRIVATE).putSPValue("video_id", item.VideoID);
                                ACache.get(mContext).put("video_name", item.VideoTitle);
                                ACache.get(mContext).put("video_id", Integer.valueOf(item.VideoID));
                                toAty(VideoActivity2.class);
                                // Sends an EnterOralClass analytics event tagged with this
                                // section's part name and the course id and title.
                                Map map = new HashMap<>();
                                map.put("part_name","口语练习-最新课程");
                                map.put("course_id",""+item.VideoID);
                                map.put("courseName",""+item.VideoTitle);
                                AnalysisUtils.getInstance().addAnalysisEvent(mContext,"EnterOralClass",map);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        final ImageView view = holder.getView(R.id.bgopenhome);
                        try{
                            // VideoImg is a path that is appended to the host prefix; image
                            // loading errors are logged and the tile keeps no image.
                            ImageLoader.getInstance().displayImage("http://video.coursehost.example" + item.VideoImg, view);
                        }catch(Exception e){
                            MyLogUtil.e(e);
                        }
                    }
                });
            } else {
                newestsAdapter.notifyDataSetChanged();
            }
            if (pushs == null) {
                pushs = f(R.id.pushs);pushs.setNestedScrollingEnabled(false);
                // Two-column grid, kept in mGridLayoutManagerofpushsmore.
                pushs.setLayoutManager(mGridLayoutManagerofpushsmore = new GridLayoutManager(mActivity, 2));
                pushs.setAdapter(pushsAdapter = new BaseAdapter<DubHome.VideoListBean.DataBean>(R.layout.item_cshome_horizontal,
                        pushss, mActivity) {
                    @Override
                    protected void convert(ViewHolder holder, DubHome.VideoListBean.DataBean item, int position) {
                        holder.setText(R.id.titleopenhomeitem, item.VideoTitle);
                        // Both branches set visibility because recycled holders keep the previous
                        // item's state; only IsNew == 1 shows the badge.
                        if (item.IsNew == 1) {
                            holder.getView(R.id.newShowor).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.newShowor).setVisibility(View.GONE);
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SPUtil.getSpUtil("video_info", Context.MODE_PRIVATE).putSPValue("video_id", item.VideoID);
                                ACache.get(mContext).put("video_name", item.VideoTitle);
                                ACache.get(mContext).put("video_id", Integer.valueOf(item.VideoID));
                                toAty(VideoActivity2.class);
                                Map map = new HashMap<>();
                                map.put("part_name","口语练习-猜你喜欢");
                                map.put("courseName",""+item.VideoTitle);
                                map.put("course_id",""+item.VideoID);
                                AnalysisUtils.getInstance().addAnalysisEvent(mContext,"EnterOralClass",map);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        final ImageView view = holder.getView(R.id.bgopenhome);
                        // Only recommended tiles force center-crop scaling on the cover image.
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        try{
                            ImageLoader.getInstance().displayImage("http://video.coursehost.example" + item.VideoImg, view);
                        }catch (Exception e){
                        }
                    }
                });
            } else {
                pushsAdapter.notifyDataSetChanged();
            }
            // The whole banner list is replaced, but setAdentrance only ever displays the first
            // entry.
            if (!banners.isEmpty()) banners.clear();
            try {
                banners.addAll(dt.BannerList);
                setAdentrance();
            } catch (Exception e) {
            }
        }

        @Override
        protected void onElse(int ErrorCode, String Msg) {
            super.onElse(ErrorCode, Msg);
            ToastUtils.showLong(Msg);
        }

        @Override
        protected void onNullData() {
            again = false;
            showToast(com.syvotix.extralib.R.string.nodatanow);
            mLoadingView.setShowType(LoadingView.TYPE_EMPTY);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dub;
    }

    @Override
    protected void afterViewCreated(View view, Bundle savedInstanceState) {
        mLoadingView = f(R.id.loadingView);
        adentrance = f(R.id.adentrance);
        // Clears the root view's padding.
        if (rootView != null) rootView.setPadding(0, 0, 0, 0);
        loadData();
        changeandchangepushs = f(R.id.changeandchangepushs);
        changeandchangeenews = f(R.id.changeandchangeenews);
        // clickk has a case for each of these ids: both swap buttons, the loading overlay, the
        // banner and the game entry.
        initListener(changeandchangeenews, changeandchangepushs, mLoadingView, adentrance, f(R.id.fight_game));
    }

    /**
     * Shows the first banner's image and makes the banner view visible. An empty list leaves the
     * view as it was, and any error is swallowed.
     */
    private void setAdentrance() {
        try {
            if (banners.isEmpty()) return;
            if (!adentrance.isShown()) adentrance.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://video.coursehost.example" + banners.get(0).AdImgUrl, adentrance);
        } catch (Exception e) {
        }
    }

    @Override
    protected void clickk(View v) {
        switch (v.getId()) {
            case R.id.adentrance:
                // Taps are ignored until a banner with a non-empty link has loaded.
                if (banners.isEmpty() || TextUtils.isEmpty(banners.get(0).LinkUrl)) return;
                String str = banners.get(0).LinkUrl;
                // The user id is appended as a query parameter: "p/a" becomes "p/a?uid=7", and
                // "p/a?x=1" becomes "p/a?x=1&uid=7".
                String url = banners.get(0).LinkUrl + (str.contains("?") ? "&" : "?") + "uid=" + Constants.Extra.getUId();
                WebActivity.startSelf(url, "详情");
                MobclickAgentEventImpl.onEvent(mActivity,"click_Extension_content");
                break;
            case R.id.changeandchangepushs:
                // Any argument other than "NewReplace" pages the recommended list, so " " here and
                // "HotReplace" below both take that branch.
                resetNewsOr(" ");
                MobclickAgentEventImpl.onEvent(mActivity,"like_exchange");
                break;
            case R.id.open_class:
                toAty(OpenCsRecentActivity.class);
                break;
            case R.id.open_class_new:
                toAty(OpenCsRecentActivity.class);
                MobclickAgentEventImpl.onEvent(mActivity,"OpenClassIndex");
                break;
            case R.id.fight_game:
                MobclickAgentEventImpl.onEvent(mActivity,"game_home_open");
               // A positive WaiJiaoUId opens BHomeAty directly. Otherwise a dialog offers phone
               // binding through regphoneInterface or login through loginListener.
               if(Constants.Extra.getWaiJiaoUId()>0){toAty(BHomeAty.class);}else{
                   DialogUtil.showMesDialog(mActivity, null, "1、想玩着学英语吗？请先绑定手机号哦。\r\n2、免费获得1对1外教体验课。",
                           "现在绑定", new regphoneInterface(), new loginListener()).show();
               }
                break;
            case R.id.loadingView:
               // Tapping the loading overlay, for example in its error state, offers a reload.
               toReloadHomeDialog();

                break;
            case R.id.changeandchangehots:
                resetNewsOr("HotReplace");
                break;
            case R.id.changeandchangeenews:
                resetNewsOr("NewReplace");
                MobclickAgentEventImpl.onEvent(mActivity,"Newest_exchange");
                break;
        }
    }

    /**
     * Advances one of the two grids to its next group of 4 cached videos, wrapping to the first
     * group when a page comes up empty or after page 4.
     */
    private void resetNewsOr(String ornews) {
        if (TextUtils.equals(ornews, "NewReplace")) {
            sizeofnewests = newestscache.size();
            // This early return also ends the recursion below: with at least one cached item, page
            // 0 is never empty.
            if (sizeofnewests < 1) return;
            newss.clear();
            pagenews++;
            // The page is bumped before filling, so each press shows the next group of 4. With 10
            // cached items: page 1 fills indices 4-7, page 2 fills 8-9, and page 3 finds nothing,
            // so that press shows page 0 again.
            for (int i = pagenews * 4; i < (pagenews + 1) * 4; i++) {
                if (sizeofnewests <= i) break;
                newss.add(newestscache.get(i));
            }
            if (!newss.isEmpty()) {
                newestsAdapter.notifyDataSetChanged();
                // After page 4 (indices 16-19) the counter resets to -1, so the next press shows
                // page 0. With 24 cached items, indices 20-23 are never shown.
                if (pagenews == 4) pagenews = -1;
            } else {
                // When the page is empty, the counter is reset to -1 and the method calls itself,
                // which bumps it to 0 and refills indices 0-3.
                pagenews = -1;
                resetNewsOr(ornews);
            }
        } else {
            // Same paging rules as above, applied to the recommended cache and pushsAdapter.
            sizeofpushes = pushsscache.size();
            if (sizeofpushes < 1) return;
            pushss.clear();
            pagepushs++;
            for (int i = pagepushs * 4; i < (pagepushs + 1) * 4; i++) {
                if (sizeofpushes <= i) break;
                pushss.add(pushsscache.get(i));
            }
            if (!pushss.isEmpty()) {
                pushsAdapter.notifyDataSetChanged();
                if (pagepushs == 4) pagepushs = -1;
            } else {
                pagepushs = -1;
                resetNewsOr(ornews);
            }
        }
    }

    public void loadData() {
        // A second call while a request is in flight returns at once; otherwise the flag is set
        // before sending.
        if(!isLoading){
            isLoading= !isLoading;
        }else{
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Asks the server for 20 items, which matches the five pages of 4 that resetNewsOr cycles
        // through.
        map.put("top", "20");
        final String api = "/api/KouYuXiu/DubbingClassIndexPage";
        // Posts the parameters after URLUtils.addSign to the API path; the callback is built with
        // the ErrorCode, Body and Msg names.
        HttpUtil.postURLWholeUrl(api,URLUtils.addSign(map),new CallBackForRetrofitChild<DubHome>("ErrorCode","Body","Msg") {
            @Override
            public void onEnd() {
                // Flips isLoading back once the request finishes, whatever its outcome.
                isLoading=!isLoading;
            }

            @Override
            protected void onElseCode(int ErrorCode, String Msg) {
                super.onElseCode(ErrorCode, Msg);
            }

            @Override
            public void onFailur(String... args) {
                // A failure marks the load for retry, shows the error state and opens the reload
                // dialog.
                again = true;
                mLoadingView.setShowType(LoadingView.TYPE_ERROR);
                toReloadHomeDialog();
            }

            @Override
            public void cantRequest(int... args) {

            }

            @Override
            protected void onSucceed(DubHome dt) {
                // Lets the base callback run first, then rebuilds the screen as in
                // callbackForMain.
                super.onSucceed(dt);
                again = false;
                mLoadingView.setShowType(LoadingView.TYPE_HIDE);
                // sorts is static and shared across instances, and sort is the list the category
                // grid holds, so both are emptied and sort is refilled from sorts.
                if (!sorts.isEmpty()) sorts.clear();
                if (!sort.isEmpty()) sort.clear();
                try {
                    sorts.addAll(dt.CategoryList);
                    if (sorts.size() != 4) sorts.add(new DubHome.CategoryListBean(R.drawable.icon_class_all, "全部"));
                    if (sorts.size() < 9) sort.addAll(sorts);
                    else sort.addAll(sorts.subList(sorts.size() - 8, sorts.size()));
                    notifyListSorts();
                } catch (Exception e) {
                }

                if (teacheropenhome == null) teacheropenhome = f(R.id.teacheropenhome);
                if (liveTime == null) liveTime = f(R.id.liveTime);
                if (!newestscache.isEmpty()) {
                    newestscache.clear();
                    newss.clear();
                }
                try {
                    newestscache.addAll(dt.VideoList.get(0).Data);
                    for (int i = 0; i < (newestscache.size() > 3 ? 4 : newestscache.size()); i++)
                        newss.add(newestscache.get(i));
                } catch (Exception e) {
                }
                if (!pushsscache.isEmpty()) {
                    pushss.clear();
                    pushsscache.clear();
                }
                try {
                    pushsscache.addAll(dt.VideoList.get(1).Data);
                    for (int i = 0; i < (pushsscache.size() > 3 ? 4 : pushsscache.size()); i++) {
                        pushss.add(pushsscache.get(i));
                    }
                } catch (Exception e) {
                }

                if (newests == null) {
                    newests = f(R.id.newests);
                    newests.setLayoutManager(new GridLayoutManager(mActivity, 2));
                    newests.setNestedScrollingEnabled(false);
                    // Same adapter as in callbackForMain, but these click events carry only the
                    // part name, without course fields.
                    newests.setAdapter(newestsAdapter = new BaseAdapter<DubHome.VideoListBean.DataBean>(R.layout.item_cshome_horizontal,
                            newss, mActivity) {
                        @Override
                        protected void convert(ViewHolder holder, DubHome.VideoListBean.DataBean item, int position) {

                            holder.setText(R.id.titleopenhomeitem, item.VideoTitle);
                            try{holder.getView(R.id.newShowor).setVisibility(View.VISIBLE);}catch(Exception e){}

                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtil.getSpUtil("video_info", Context.MODE_PRIVATE).putSPValue("video_id", item.VideoID);
                                    ACache.get(mContext).put("video_name", item.VideoTitle);
                                    ACache.get(mContext).put("video_id", Integer.valueOf(item.VideoID));
                                    toAty(VideoActivity2.class);
                                    Map<String,Object> map = new HashMap<String, Object>();
                                    map.put("part_name","口语练习-最新课程");
                                    AnalysisUtils.getInstance().addAnalysisEvent(mContext,"EnterOralClass",map);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            final ImageView view = holder.getView(R.id.bgopenhome);
                            try{
                                ImageLoader.getInstance().displayImage("http://video.coursehost.example" + item.VideoImg, view);
                            }catch(Exception e){
                                MyLogUtil.e(e);
                            }
                        }
                    });
                } else {
                    newestsAdapter.notifyDataSetChanged();
                }
                if (pushs == null) {
                    pushs = f(R.id.pushs);pushs.setNestedScrollingEnabled(false);
                    pushs.setLayoutManager(mGridLayoutManagerofpushsmore = new GridLayoutManager(mActivity, 2));
                    pushs.setAdapter(pushsAdapter = new BaseAdapter<DubHome.VideoListBean.DataBean>(R.layout.item_cshome_horizontal,
                            pushss, mActivity) {
                        @Override
                        protected void convert(ViewHolder holder, DubHome.VideoListBean.DataBean item, int position) {
                            holder.setText(R.id.titleopenhomeitem, item.VideoTitle);
                            if (item.IsNew == 1) {
                                holder.getView(R.id.newShowor).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.newShowor).setVisibility(View.GONE);
                            }
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtil.getSpUtil("video_info", Context.MODE_PRIVATE).putSPValue("video_id", item.VideoID);
                                    ACache.get(mContext).put("video_name", item.VideoTitle);
                                    ACache.get(mContext).put("video_id", Integer.valueOf(item.VideoID));
                                    toAty(VideoActivity2.class);
                                    Map<String,Object> map = new HashMap<String, Object>();
                                    map.put("part_name","口语练习-猜你喜欢");
                                    AnalysisUtils.getInstance().addAnalysisEvent(mContext,"EnterOralClass",map);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            final ImageView view = holder.getView(R.id.bgopenhome);
                            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            try{
                                ImageLoader.getInstance().displayImage("http://video.coursehost.example" + item.VideoImg, view);
                            }catch (Exception e){
                            }
                        }
                    });
                } else {
                    pushsAdapter.notifyDataSetChanged();
                }
                if (!banners.isEmpty()) banners.clear();
                try {
                    banners.addAll(dt.BannerList);
                    setAdentrance();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds the category grid on first use and afterwards only notifies it; sortsAdapter holds
     * the sort list, which is refilled in place.
     */
    private void notifyListSorts() {
        if (types != null) {
            sortsAdapter.notifyDataSetChanged();
        } else {
            types = f(R.id.types);
            // Four columns, so the 8-entry cap on sort gives two rows.
            types.setLayoutManager(new GridLayoutManager(mActivity, 4));types.setNestedScrollingEnabled(false);
            types.setAdapter(sortsAdapter = new BaseAdapter<DubHome.CategoryListBean>(R.layout.item_cssorthome, sort, mActivity) {
                @Override
                protected void convert(ViewHolder holder, DubHome.CategoryListBean item, int position) {
                    ((TextView) holder.getView(butterknife.R.id.text)).setText(item.CatName);
                    try {
                        // A non-zero Img is a local drawable, used by the appended "全部" tile;
                        // other categories load CoverImg from the host.
                        if (item.Img != 0)
                            ((ImageView) holder.getView(R.id.sortpic)).setImageResource(item.Img);
                        else
                            ImageLoader.getInstance().displayImage("http://video.coursehost.example" + item.CoverImg, ((ImageView) holder.getView(R.id.sortpic)));
                    } catch (Exception e) {
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The last tile opens the full video list when it is the "全部" tile,
                            // which alone has a local Img. Every other tile opens
                            // CategoryInfoActivity for its category id.
                            if (position != sort.size() - 1 || item.Img == 0) {
                                final Intent intent = new Intent(mActivity, CategoryInfoActivity.class);
                                intent.putExtra("catid", item.CatID);
                                startActivity(intent);
                                String key = null;
                                // Positions 0 to 6 map to fixed analytics keys; other positions
                                // leave key null.
                                switch (position) {
                                    case 0:
                                        key = "click_record_encouragementrecord_time";
                                        break;
                                    case 1:
                                        key = "click_record_animation_time";
                                        break;
                                    case 2:
                                        key = "click_record_workplace_time";
                                        break;
                                    case 3:
                                        key = "click_record_Tourism_time";
                                        break;
                                    case 4:
                                        key = "click_record_commerces_time";
                                        break;
                                    case 5:
                                        key = "click_record_IELTS_time ";
                                        break;
                                    case 6:
                                        key = "click_record_CET4/6_time";
                                        break;
                                }
                                // Writes into the field map, not the local map declared below, and
                                // passes it to markClickEvent.
                                DubHomeFragment.this.map.put(key, item.CatName);
                                markClickEvent(key, DubHomeFragment.this.map);

                                Map <String,Object>map = new HashMap<>();
                                map.put("icon_id",""+item.CatID);
                                map.put("icon_name",""+item.CatName);
                                // Also reports a ClickIcon event with the category id and name.
                                AnalysisUtils.getInstance().addAnalysisEvent(getActivity(),"ClickIcon",map);

                            } else {
                                // The last "全部" tile opens the full spoken-practice video list and
                                // reports only the icon name.
                                toAty(VideosAllSpokenpractice_Acitvity.class);
                                Map <String,Object>map = new HashMap<>();
                                map.put("icon_name","全部");AnalysisUtils.getInstance()
                                        .addAnalysisEvent(getActivity(),"ClickIcon", map);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            });
        }
    }

    /**
     * Field-level map, so entries from earlier category clicks remain and are sent again with
     * later events.
     */
    Map<String, String> map = new HashMap<>();

    /**
     * Expects args[0] as the event key and args[1] as a Map<String, String>. VIP users get a "vp"
     * prefix, others "fp": a non-VIP tap on key "click_record_animation_time" sends
     * "fpclick_record_animation_time".
     */
    public void markClickEvent(Object... args) {
        if (Constants.Extra.isVip())
            try {
                MobclickAgentEventImpl.onEvent(getActivity(), "vp" + args[0], (Map<String, String>) args[1]);
            } catch (Exception e) {
                // If args[1] is missing or not a map, the event is sent again without parameters.
                MobclickAgentEventImpl.onEvent(getActivity(), "vp" + args[0]);
            }
        else
            try {
                MobclickAgentEventImpl.onEvent(getActivity(), "fp" + args[0], (Map<String, String>) args[1]);
            } catch (Exception e) {
                MobclickAgentEventImpl.onEvent(getActivity(), "fp" + args[0]);
            }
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
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads on becoming visible only when BaseApp.canTest() allows it, with a toast marking
        // the refresh.
        if (!hidden)
            if (BaseApp.canTest()) {
                ToastUtil.showToast("测试刷新 !hidden");
                loadData();
            }
        super.onHiddenChanged(hidden);
    }

    /**
     * Asks whether to retry after a load error; OK calls loadData, which does nothing while a
     * request is still marked in flight.
     */
    public void toReloadHomeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(R.string.neterrplzclick);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            loadData();
            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
        });
        // Not cancelable, so the user has to pick OK or Cancel to close it.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected int getStatusColor() {
        return R.color.syvotix_1abc9c;
    }

    /**
     * Login button of the phone-binding dialog: dismisses it, opens LoginActivity and finishes all
     * activities.
     */
    public class loginListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            try {
                switchActivity(LoginActivity.class, null);
                // Runs after the switch has been requested; any exception from the switch or the
                // finish is dropped.
                BaseApp.finishAllActivity();
            } catch (Exception e) {}
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }

    /**
     * Bind button of the phone-binding dialog: dismisses it and opens WebPhoneActivity.
     */
    public class regphoneInterface implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            switchActivity(WebPhoneActivity.class,null);
            SensorsDataAutoTrackHelper.trackDialog(dialog,which);

        }
    }
}
