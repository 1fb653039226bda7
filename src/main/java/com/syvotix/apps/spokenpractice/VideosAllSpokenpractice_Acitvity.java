/*
 * Lists spoken-practice videos in a two-column grid and reloads them when the user picks a
 * category, difficulty or sort option in a FilterView. settitleBar binds the views, starts the
 * first load with no filter and wires the filter listeners. Each selection goes through
 * getDataByDimension, which picks an endpoint and params, empties the shared list and posts the
 * request. The callback refills mItemOpenCses, and notifyListOpsnsRecent creates or refreshes the
 * adapter that shows that same list. Tapping a video stores its id, opens the player and raises
 * its shown count in place.
 */
package com.syvotix.apps.spokenpractice;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.apps.activity.BaseActivityy;
import com.syvotix.apps.activity.VideoActivity2;
import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.adapter.ViewHolder;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.bean.CategoryInfo;
import com.syvotix.apps.bean.CategoryList;
import com.syvotix.apps.cache.ACache;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.apps.view.filter.FilterData;
import com.syvotix.apps.view.filter.FilterEntity;
import com.syvotix.apps.view.filter.FilterTwoEntity;
import com.syvotix.apps.view.filter.FilterView;
import com.syvotix.apps.view.filter.ModelUtil;
import com.syvotix.apps.view.rv.RecyclerViewHelper;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.extralib.utlis.analysis.AnalysisUtils;
import com.syvotix.learnmaskone.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideosAllSpokenpractice_Acitvity extends BaseActivityy {
    /**
     * Handed to the adapter by reference, so it must be cleared and filled in place, never
     * replaced by a new list.
     */
    List<CategoryList> mItemOpenCses = new ArrayList<>();
    RecyclerView recyclerViewcsrecent;
    /**
     * Stays null until the first notifyListOpsnsRecent call, which builds it.
     */
    BaseAdapter adapter;
    @BindView(R.id.real_filterView)
    FilterView realFilterView;
    /**
     * Starts as a fresh instance, so the first call with null differs from it and still loads.
     */
    FilterEntity mFilterEntityLast = new FilterEntity();

    /**
     * Description 根据不同条件获取口语视频
     *
     * @param mFilterEntityLast 已选择的课程条件
     */
    protected void getDataByDimension(FilterEntity mFilterEntityLast) {
        // This compares references. Picking the very same FilterEntity object again skips the
        // reload, and once the initial null load has set this field to null, another null call
        // also returns early.
        if (this.mFilterEntityLast == mFilterEntityLast) {
            return;
        } else {
            this.mFilterEntityLast = mFilterEntityLast;
        }
        try {
            // Any exception from showing the dialog is swallowed so the request still goes out.
            mProgressDialog.show();
        } catch (Exception e) {
        }
        String url = "https://service.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY"
                + "&action=GetQuestionListByDifficulty" + "&UID="
                + Constants.Extra.getUId() + "&TagID=25&pagesize=100";
        HashMap<String, String> map = new HashMap<>();
        // Default endpoint; only the sort and category branches below switch it.
        String urlApi = "/api/KouYuXiu/GetQuestionListByDifficulty";
        if (mFilterEntityLast != null) {
            // The branches are tested in this order, so a key matching several checks takes the
            // first. Keys with either sort word use the sort endpoint with SortType; keys
            // containing L use the difficulty endpoint with difficultys; a value of "0" keeps the
            // default with pagesize 100; any other value is sent as CatID to the category
            // endpoint. E.g. a key "L2" with value "2" posts difficultys=2 and pagesize=20.
            if (mFilterEntityLast.getKey().contains("最新") || mFilterEntityLast.getKey().contains("热门")) {
                url = "https://service.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY"
                        + "&action=GetQuestionListByDifferentSort" + "&UID="
                        + Constants.Extra.getUId() + "&TagID=25&SortType=" + mFilterEntityLast.getValue() + "&pagesize=20";
                map.put("SortType", mFilterEntityLast.getValue() + "");
                map.put("pagesize", "20");
                urlApi = "/api/KouYuXiu/GetQuestionListByDifferentSort";
            } else if (mFilterEntityLast.getKey().contains("L")) {
                url = "https://service.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY"
                        + "&action=GetQuestionListByDifficulty" + "&UID="
                        + Constants.Extra.getUId() + "&difficultys=" + mFilterEntityLast.getValue() + "&TagID=25&pagesize=" + 20;
                map.put("difficultys", mFilterEntityLast.getValue() + "");
                map.put("pagesize", "20");
            } else if (TextUtils.equals(mFilterEntityLast.getValue(), "0")) {
                map.put("pagesize", "100");
            } else {
                //口语分类
                url = "https://service.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY"
                        + "&action=GetCategoryInfo" + "&UID="
                        + Constants.Extra.getUId() + "&TagID=25&CatID=" + mFilterEntityLast.getValue() + "&pagesize=" + 20;
                map.put("CatID", mFilterEntityLast.getValue() + "");
                map.put("pagesize", "20");
                urlApi = "/api/KouYuXiu/GetCategoryInfo";
            }
        } else {
            // With no filter, the default endpoint is asked for up to 100 items.
            map.put("pagesize", "100");
        }
        // The list is cleared in place because the adapter holds this same list, and the grid is
        // told at once; onEnd notifies it again with the answer.
        if (!mItemOpenCses.isEmpty()) {
            mItemOpenCses.clear();
            notifyListOpsnsRecent();
        }

        // TagID 25 is added for every branch, after the branch-specific params.
        map.put("TagID", String.valueOf(25));
        HttpUtil.postURLWholeUrl(urlApi, URLUtils.addSign(map), new CallBackForRetrofitChild<CategoryInfo>("ErrorCode", "Body", "Msg") {
            @Override
            protected void onSucceed(CategoryInfo data) {
                super.onSucceed(data);
                try {
                    // A null VideoList makes ArrayList.addAll throw, and a null data throws on the
                    // field read; either lands in onNullData, which shows the no-data toast.
                    mItemOpenCses.addAll(data.VideoList);
                } catch (Exception e) {
                    onNullData();
                }
            }

            @Override
            public void cantRequest(int... tag) {
            }

            @Override
            protected void onElseCode(int state, String msg) {
                super.onElseCode(state, msg);
            }

            @Override
            public void onFailur(String... errorMsg) {
                super.onFailur(errorMsg);
            }

            @Override
            protected void onNullData() {
                VideosAllSpokenpractice_Acitvity.this.showToast(com.syvotix.extralib.R.string.nodatanow);
            }

            @Override
            public void onEnd() {
                if (BaseApp.isDebug && !mItemOpenCses.isEmpty()) {
                    for (int i = 0; i < 10; i++) {
                    }
                }
                // Refreshes the grid with whatever the list now holds, which stays empty after a
                // failure because it was cleared before the request. Dismiss errors are swallowed,
                // like show errors.
                notifyListOpsnsRecent();
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * On the first call this finds the RecyclerView, gives it a two-column GridLayoutManager and
     * attaches an adapter bound to mItemOpenCses; later calls only call notifyDataSetChanged.
     */
    private void notifyListOpsnsRecent() {
        if (adapter == null) {
            recyclerViewcsrecent = findView(R.id.recyclerViewcsrecent);
            recyclerViewcsrecent.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerViewcsrecent.setAdapter(adapter = new BaseAdapter<CategoryList>(R.layout.item_video_courseall1, mItemOpenCses, this) {
                @Override
                protected void convert(ViewHolder holder, CategoryList item, int position) {
                    holder.setText(R.id.titleopencspercent, item.VideoTitle).setText(R.id.playcount, item.DubbingCount + "");

                    // Only IsNew == 1 shows the badge; any other value hides it, which also resets
                    // recycled rows.
                    if (item.IsNew == 1) {
                        holder.getView(R.id.newShowor).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.newShowor).setVisibility(View.GONE);
                    }
                    TextView type = holder.getView(R.id.type);
                    // The label is hidden only when both names are empty. When both are set,
                    // CategoryName is written last and wins.
                    if (TextUtils.isEmpty(item.VideoCategoryName) && TextUtils.isEmpty(item.CategoryName)) {
                        type.setVisibility(View.GONE);
                    } else {
                        type.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.VideoCategoryName)) {
                            type.setText(item.VideoCategoryName);
                        }
                        if (!TextUtils.isEmpty(item.CategoryName)) {
                            type.setText(item.CategoryName);
                        }
                    }
                    RatingBar range = holder.getView(R.id.range);
                    // Difficulty goes straight into the RatingBar as the star rating.
                    range.setRating(item.Difficulty);

                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The video id is saved in the video_info preferences and, together
                            // with the title, in ACache before VideoActivity2 starts.
                            SPUtil speaking=SPUtil.getSpUtil("video_info",MODE_PRIVATE);
                            speaking.putSPValue("video_id",item.VideoID);
                            MyLogUtil.e("video===>"+speaking.getSPValue("video_id",0));
                            ACache.get(mContext).put("video_name", item.VideoTitle);

                            ACache.get(mContext).put("video_id", item.VideoID);

                            Intent intent = new Intent();
                            intent.setClass(mContext, VideoActivity2.class);
                            mContext.startActivity(intent);
                            // Replaces the tapped entry with a copy whose DubbingCount is one
                            // higher and redraws only that row, so the shown count rises without a
                            // reload, e.g. 41 becomes 42. position is the one bound in convert.
                            mItemOpenCses.set(position, new CategoryList(item.VideoID, item.VideoTitle,
                                    item.VideoCategoryName, item.CategoryName, item.CategoryName,
                                    item.VideoImg, item.VideoTitleEnglish, item.VideoDesc,
                                    item.VideoTVImg, item.Difficulty, item.DubbingCount + 1));
                            adapter.notifyItemChanged(position);
                            // Payload for the EnterOralClass event; values are concatenated with
                            // "", so a null title is sent as "null".
                            Map<String, String> map = new HashMap();
                            map.put("part_name", "全部");
                            map.put("courseName", item.VideoTitle + "");
                            map.put("course_id", item.VideoID + "");
                            map.put("courselevel", item.Difficulty + "");
                            map.put("courseType", item.CategoryName + "");
                            AnalysisUtils.getInstance().addAnalysisEvent(mContext, "EnterOralClass", map);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    };
                    holder.itemView.setOnClickListener(onClickListener);
                    ImageView iv = holder.getView(R.id.Image_ec_grid);
                    try {
                        // The image URL is a fixed host prefix plus VideoImg; load errors are
                        // logged and the row is still shown.
                        ImageLoader.getInstance().displayImage("http://video.example" + item.VideoImg, iv);
                    } catch (Exception e) {
                        MyLogUtil.e(e);
                    }
                }
            });


        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videsallspokenpractice;
    }

    @Override
    protected void settitleBar() {
        // Binding must come first because realFilterView is used below; the first load then starts
        // with a null filter before the filter view is set up.
        ButterKnife.bind(this);
        super.settitleBar();
        title.setText("全部课程");
        getDataByDimension(null);
        //课程筛选数据
        FilterData filterData = new FilterData();
        // Three lists from ModelUtil feed the three panels whose titles are set below.
        filterData.setCategory(ModelUtil.getCategoryData());
        filterData.setFilters(ModelUtil.getSortData());
        filterData.setSorts(ModelUtil.getRagneData());

        realFilterView.setDimensionTitle("课程分类", "选择难度", "默认排序");
        realFilterView.setFilterData(this, filterData);


        // Tapping a tab header stops any grid scroll before opening that panel.
        realFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                RecyclerViewHelper.forceStopRecyclerViewScroll(recyclerViewcsrecent);
                realFilterView.show(position);
            }
        });
        realFilterView.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {

            @Override
            public void onItemCategoryClick(FilterTwoEntity twoEntity, FilterEntity filterEntity) {
                // Each selection reloads through getDataByDimension and logs a click event whose
                // single entry maps the entity's value to its key; the other two listeners repeat
                // this pattern.
                getDataByDimension(filterEntity);
                // The double-brace map is an anonymous HashMap subclass created inside this
                // activity, so it keeps a reference to the activity.
                markClickEvent("click_dubbing_whole_classification", new HashMap<String, String>() {
                    {
                        put(filterEntity.getValue(), filterEntity.getKey());
                    }
                });
            }
        });

        realFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {

            @Override
            public void onItemSortClick(FilterEntity filterEntity) {
                getDataByDimension(filterEntity);
                markClickEvent("click_dubbing_whole_SelectDifficulty", new HashMap<String, String>() {
                    {
                        put(filterEntity.getValue(), filterEntity.getKey());
                    }
                });
            }
        });

        realFilterView.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {

            @Override
            public void onItemFilterClick(FilterEntity filterEntity) {
                getDataByDimension(filterEntity);
                markClickEvent("click_dubbing_whole_defaultcollation", new HashMap<String, String>() {
                    {
                        put(filterEntity.getValue(), filterEntity.getKey());
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only when canTest(false) returns true does back close an open filter panel first;
        // otherwise back always leaves the screen.
        if (BaseApp.canTest(false)) {
            if (realFilterView.isShowing()) {
                realFilterView.resetAllStatus();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
