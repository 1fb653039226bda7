package com.syvotix.apps.activity.Mainline;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvotix.apps.activity.TargetScreenActivity;
import com.syvotix.apps.bean.BBean.GameGetVideoInfoBean;
import com.syvotix.apps.bean.BBean.GetGameLevelListBean;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.learnmaskone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Game home screen (闯关), opened from the home pages for users with a bound phone. Lists the game
 * levels (GetGameLevelList) with their tags and the user's passes of the video (first mark) and the
 * voice step (second mark). A tap loads the level's video (GameGetVideoInfo) and opens BPlayAty;
 * the first level whose video is not passed yet is the current one.
 */
public class BHomeAty extends TargetScreenActivity {
    private final List<GetGameLevelListBean.GameLevelListBean> mLevels = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = showTargetScreen(R.string.screen_b_home);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        list.setOnItemClickListener((parent, view, position, id) -> play(position));
        page.addView(list,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The passes change while a level is played, so the list is loaded on every return. */
    @Override
    protected void onResume() {
        super.onResume();
        HttpUtil.postURLKYX("GetGameLevelList", URLUtils.addSign(new HashMap<>()),
                new CallBackForRetrofitChild<GetGameLevelListBean.GameLevelListBean>() {
                    @Override
                    protected void onSuccesss(ArrayList<GetGameLevelListBean.GameLevelListBean> data) {
                        mLevels.clear();
                        mLevels.addAll(data);
                        mAdapter.clear();
                        for (GetGameLevelListBean.GameLevelListBean level : data) {
                            mAdapter.add(level.getLabel() + "  " + mark(level.getIsPassFirst()) + mark(level.getIsPassSecond()));
                        }
                    }
                });
    }

    private static String mark(int passed) {
        return passed == 1 ? "★" : "☆";
    }

    private void play(int position) {
        GetGameLevelListBean.GameLevelListBean level = mLevels.get(position);
        int current = 0;
        while (current < mLevels.size() && mLevels.get(current).getIsPassFirst() == 1) current++;
        boolean isCurrent = position == current;
        HashMap<String, String> map = new HashMap<>();
        map.put("QID", String.valueOf(level.getQuestion_Id()));
        map.put("Top", String.valueOf(3));
        map.put("GameLevel_Id", String.valueOf(level.getGameLevel_Id()));
        map.put("Location", String.valueOf(position + 1));
        HttpUtil.postURLKYX("GameGetVideoInfo", URLUtils.addSign(map),
                new CallBackForRetrofitChild<GameGetVideoInfoBean>() {
                    @Override
                    protected void onSucceed(GameGetVideoInfoBean data) {
                        Intent intent = new Intent(BHomeAty.this, BPlayAty.class);
                        intent.putExtra("KEY_GAME_LV_DATA", level);
                        intent.putExtra("KEY_GAME_PLAY_DATA", data);
                        intent.putExtra("KEY_CATEGORY_ID", data.getCatID());
                        intent.putExtra("KEY_LOCATION", position + 1);
                        intent.putExtra("KEY_GAME_IS_CUR", isCurrent);
                        startActivity(intent);
                    }
                });
    }
}
