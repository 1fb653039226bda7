/*
 * Plays the video of one game level and controls when the player may move on to the voice step. It
 * reads the level data and the video data from the launching intent, fills the tag list, the score
 * history and the title, and starts the player with its subtitle source. On a first play of the
 * current level, seeking is disabled and the next button is hidden; onGameVideoCompletion turns
 * seeking back on and fades the button in. The next button asks the presenter for the voice step
 * when the second step is not yet passed, and otherwise opens it directly. The breakOr flag,
 * gathered from the voice step's result and from new intents, is handed to the guide screen on
 * every exit.
 */
package com.syvotix.apps.activity.Mainline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.apps.activity.VideoPalyVoiceActivity;
import com.syvotix.apps.adapter.BAdapter.BHistoryAdapter;
import com.syvotix.apps.adapter.BAdapter.BTagAdapter;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.bean.BBean.GameGetVideoInfoBean;
import com.syvotix.apps.bean.BBean.GameGetVoiceBean;
import com.syvotix.apps.bean.BBean.GetGameLevelListBean;
import com.syvotix.apps.cache.ACache;
import com.syvotix.apps.presenter.BPresenter.BPlayPresenter;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.view.BCustomView.FlowLayoutManager;
import com.syvotix.apps.view.BCustomView.SpeedSrtVideoView;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.syvotix.roomlib.extra.LogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 游戏关卡视频播放页
 */

public class BPlayAty extends BBaseNetAty implements IView<GameGetVideoInfoBean> {

    private static final String TAG = "BPlayAty";
    @BindView(R.id.play_title)
    TextView mPlayTitle;
    @BindView(R.id.play_tag_rv)
    RecyclerView mPlayTagRv;
    @BindView(R.id.play_player)
    SpeedSrtVideoView mSpeedSrtVideoView;
    @BindView(R.id.rv_with_history)
    RecyclerView mRecyclerView;
    @BindView(R.id.appbar_main)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.toolbar_f1_back_rl)
    View mToolbarBack;
    @BindView(R.id.toolbar_f1_title_tv)
    TextView mToolbarTitle;

    private Context mContext;
    /**
     * Starts at -1, becomes 0 in onGameVideoCompletion, and becomes 1 only when a result or new
     * intent carries 1; backEvent forwards whatever value it holds.
     */
    private int breakOr = -1;
    private int mCatId;
    /**
     * Required level data; it supplies the level id, question id, labels and pass flags used by
     * the reporting, navigation and reload maps below.
     */
    private GetGameLevelListBean.GameLevelListBean mGameLevelListBean;
    private BTagAdapter mBTagAdapter;
    private BHistoryAdapter mBHistoryAdapter;
    private BPlayPresenter mPresenter;
    private int mLoc;
    /**
     * Request code for the voice step; onActivityResult only reads breakOr from results that carry
     * this code.
     */
    private int REQ_CODE = 9527;
    //是否是第一次玩
    private boolean mIsFirstPlay;

    @Override
    protected void beforeLoadNetData() {
        setContentView(R.layout.b_aty_play);
        mContext = this;
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Both extras default to 0 when absent, and a location of 0 is then treated as level 1.
        mCatId = intent.getIntExtra("KEY_CATEGORY_ID", 0);
        mLoc = intent.getIntExtra("KEY_LOCATION", 0);

        //位置为0时按第1关处理
        if (mLoc == 0) {
            mLoc = 1;
        }

        mGameLevelListBean = intent.getParcelableExtra("KEY_GAME_LV_DATA");
        /*
        数据不为空则去加载数据，为空则跳回上一页
         */
        if (null == mGameLevelListBean) {
            ToastUtil.showToast("数据异常");
            finish();
            return;
        }
        // These run before onLoadDataSucceed because it fills the tag and history adapters they
        // create.
        setPlayerParams();
        initHead();
        initHistoty();
        //获取是否是第一次玩游戏
        mIsFirstPlay=mGameLevelListBean.getIsPassFirst() == 0;
        //只有当前关卡才算第一次玩
        boolean isCurLevel = intent.getBooleanExtra("KEY_GAME_IS_CUR", false);
        mIsFirstPlay = mIsFirstPlay && isCurLevel;
        //第一次玩禁止手动拉进度条，并且没看完之前隐藏播放下一关按钮
        if (mIsFirstPlay) {
            mSpeedSrtVideoView.enableSeek(false);
            mBtNext.setVisibility(View.GONE);
        }
        mToolbarTitle.setText(getString(R.string.b_play_title));
        // The video info comes from the intent rather than a request here, so onLoadDataSucceed is
        // invoked directly once both extras are present.
        GameGetVideoInfoBean videoInfo = intent.getParcelableExtra("KEY_GAME_PLAY_DATA");
        if (null == videoInfo) {
            toast("数据异常,请重新进入页面");
            finish();
            return;
        }
        onLoadDataSucceed(videoInfo);
    }

    /**
     * 让自适应高度变成精确高度
     */
    private void setPlayerParams() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        ViewGroup viewGroup = findViewById(R.id.view_group_play);
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        //视频播放控件的参数修改，下面是让播放控件高度为屏幕高度的34%
        layoutParams.height= (int) (height*0.34);
    }

    @Override
    protected void loadNetData() {
        mPresenter = new BPlayPresenter(this);
    }

    @Override
    protected void afterLoadNetData() {
    }


    private void initHead() {
        mPlayTagRv.setLayoutManager(new FlowLayoutManager(this));
        mBTagAdapter = new BTagAdapter(this);
        mPlayTagRv.setAdapter(mBTagAdapter);
    }

    private void initHistoty() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Every history item gets a bottom gap, and only the item at adapter position 0 also gets
        // a top gap.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //设置底部分割线
                outRect.bottom = (int) mContext.getResources().getDimension(R.dimen.game_play_rv_margin_bottom);
                //第一条加上头部分割线
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = (int) mContext.getResources().getDimension(R.dimen.game_play_rv_margin_top);
                }
            }
        });
        mBHistoryAdapter = new BHistoryAdapter(this);
        mRecyclerView.setAdapter(mBHistoryAdapter);
        mRecyclerView.setEnabled(false);
    }

    private void setPlayer(String videoUr, String videoSrtUr) {
        // Only the video URL is prefixed with the base address; the subtitle source is passed on
        // unchanged.
        videoUr = Constants.SYVOTIX_IP + videoUr;
        mSpeedSrtVideoView.setUp(videoUr, true, "");
        MyLogUtil.i(TAG, "setPlayer: videoSrtUr=" + videoSrtUr);
        mSpeedSrtVideoView.showSrtFromUr(videoSrtUr);
        // A failure in setSpeed is only logged, so playback still starts.
        try {
            mSpeedSrtVideoView.setSpeed(1);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtil.i(TAG, "setPlayer: message=" + e.getMessage());
        }
        mSpeedSrtVideoView.start();
        MyLogUtil.i(TAG, "setPlayer: ");
        mSpeedSrtVideoView.setOnCallBackListener(new SpeedSrtVideoView.CallBack() {
            @Override
            public void onPlayError(String tag, Object... objects) {
                MyLogUtil.e(TAG, "onPlayError: " + tag);

                toast("请重试~");
            }

            @Override
            public void onPrepared(String tag, Object... objects) {
                super.onPrepared(tag, objects);
                MyLogUtil.i(TAG, "onPrepared: ");
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                LogUtils.a("mIsFirstPlay=" + mIsFirstPlay);
                //可测试或第一次看完时调用后台接口上报视频完成
                if (BaseApp.canTest(false) || mIsFirstPlay) {
                    Map<String, String> initmap = new HashMap<>();
                    initmap.put("GameLevel_ld", String.valueOf(mGameLevelListBean.getGameLevel_Id()));
                    initmap.put("IsPassFirst", "1");
                    mPresenter.gameVideoCompletion(initmap);
                }
            }
        });
    }

    /**
     * Fades the button from fully transparent to opaque over 500 ms. It is made visible before the
     * animation starts so that the fade can be seen.
     */
    private void btnAnim() {
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0, 1);
        mBtNext.setAnimation(mAlphaAnimation);
        mBtNext.setVisibility(View.VISIBLE);
        mAlphaAnimation.setDuration(500);
        mAlphaAnimation.start();
    }

    @OnClick({R.id.bt_next, R.id.toolbar_f1_back_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                //第二步未通过则先调用后台接口再跳转第二步
                if (mGameLevelListBean.getIsPassSecond() == 0) {
                    Map<String, String> initmap = new HashMap<>();
                    initmap.put("GameLevel_ld", String.valueOf(mGameLevelListBean.getGameLevel_Id()));
                    initmap.put("Category_Id", String.valueOf(mCatId));
                    initmap.put("Location", String.valueOf(mLoc));
                    initmap.put("QID", String.valueOf(mGameLevelListBean.getQuestion_Id()));
                    mPresenter.gameGetVoice(initmap);
                } else {
                    //跳转第二步
                    startAtyNext();

                    Map<String, String> initmap = new HashMap<>();
                    initmap.put("1", "NotFirstPlay");
                    MobclickAgentEventImpl.onEvent(mContext, "game_play_next", initmap);
                }
                break;
            case R.id.toolbar_f1_back_rl:
                backEvent();
                break;
        }
    }

    private void backEvent() {
        Intent intent = new Intent(BPlayAty.this, BGuideAty.class);
        intent.putExtra("breakOr", breakOr);
        startActivity(intent);
        finish();
    }

    /**
     * Passes the player's subtitle list, the category, the location and the level data. The screen
     * is started for a result so that onActivityResult can pick up breakOr.
     */
    private void startAtyNext() {
        Intent intent = new Intent(mContext, VideoPalyVoiceActivity.class);
        intent.putExtra("KEY_GAME_PLAY2VOICE", true);
        intent.putExtra("KEY_STR_LIST", mSpeedSrtVideoView.getSrtList());
        intent.putExtra("KEY_CATEGORY_ID", mCatId);
        intent.putExtra("KEY_LOCATION", mLoc);
        intent.putExtra("KEY_GAME_LV_DATA", mGameLevelListBean);
        startActivityForResult(intent, REQ_CODE);
    }

    /**
     * 加载视频数据
     */
    @Override
    public void onLoadDataSucceed(GameGetVideoInfoBean data) {
        //填充数据（视频标题，视频tag，视频历史记录）
        List<String> tagList = getTagList(mGameLevelListBean.getLabel());
        String videoUrl = data.getVideoUrl();
        String videoSrt = data.getVideoSrt();
        List<GameGetVideoInfoBean.TestScore> testScoreList = data.getTestScoreList();

        String videoTitleStr = emptyHandle(data.getVideoTitle());
        videoUrl = emptyHandle(videoUrl);
        videoSrt = emptyHandle(videoSrt);

        MyLogUtil.i(TAG, "setData: tagList=" + tagList);
        mBTagAdapter.setData(tagList);
        MyLogUtil.i(TAG, "setData: testScoreList=" + testScoreList);
        setHistoryData(testScoreList);
        mPlayTitle.setText(videoTitleStr);
        setPlayer(videoUrl, videoSrt);
        ACache.get(getApplicationContext()).put("video_name",videoTitleStr);
        ACache.get(getApplicationContext()).put("video_url",videoUrl);
        Constants.STR_PATH = data.getVideoSrt();

        SPUtil.getSpUtil("video_info", Context.MODE_PRIVATE).putSPValue("video_id", mGameLevelListBean.getQuestion_Id());
    }

    @Override
    public void onLoadDataFailed(int errorCode, String message) {
        MyLogUtil.e(TAG, "onLoadDataFailed: responseCode=" + errorCode + ", msg=" + message);
        // Codes 0, -3, -7, -8 and -19 close the page after the toast; -20 and every other code
        // only show a toast and leave the page open.
        switch (errorCode) {
            case 0:
            case -3:
            case -7:
            case -8:
            case -19:
                toast("好像出错了,请重试 (" + errorCode + ")");
                finish();
                break;
            case -20: {
                toast("A豆不足, 可以通过签到获取A豆哦~");
            }
            break;
            default:
                toast("好像出错了~ (" + errorCode + ")");
                break;
        }
    }

    @Override
    public void onLoadDataError(int errorCode, Throwable throwable) {
        toast("哎呀~出错啦 (" + errorCode + ")");
        MyLogUtil.e(TAG, "onLoadDataError: statusCode=" + errorCode + ", throwable=" + throwable.getMessage());
    }

    /**
     * Stores FIRST_PLAY as false, re-enables seeking, reveals the next button with a fade and sets
     * breakOr to 0.
     */
    public void onGameVideoCompletion() {
        SPUtil.getSpUtil("PLAY_INFO", Context.MODE_PRIVATE).putSPValue("FIRST_PLAY", false);
        mIsFirstPlay = false;
        mSpeedSrtVideoView.enableSeek(true);
        btnAnim();
        breakOr = 0;
        MyLogUtil.i(TAG, "onGameVideoCompletion: ");
    }

    @Override
    public void showProgress() {
        DialogUtil.showProgressDialog(this, true);
    }

    @Override
    public void hideProgress() {
        DialogUtil.dismissProgressDialog();
    }

    //<editor-fold desc="SpeedSrtVideoView的不同状态处理">

    @Override
    protected void onPause() {
        super.onPause();
        mSpeedSrtVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSpeedSrtVideoView.resume();

    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the player is released and before the superclass
        // teardown.
        mPresenter.detachView();
        mSpeedSrtVideoView.release();
        super.onDestroy();
    }
    //</editor-fold>

    private List<String> getTagList(String string) {
        // split takes a regular expression, so the pipe must be escaped to act as a literal
        // separator.
        return Arrays.asList(string.split("\\|"));
    }

    private void setHistoryData(List<GameGetVideoInfoBean.TestScore> testScoreList) {
        mBHistoryAdapter.setData(testScoreList);
    }

    /**
     * A null bean skips both the cost toast and the event, but navigation still proceeds. The cost
     * toast appears only when the count is above 0.
     */
    public void onGameGetVoice(GameGetVoiceBean bean) {
        //消耗A豆
        if (null != bean) {
            int acCount = bean.getACCount();
            if (acCount > 0) {
                toast("消耗" + acCount + "A豆");
            }
            Map<String, String> initmap = new HashMap<>();
            initmap.put("0", "FirstPlay");
            MobclickAgentEventImpl.onEvent(mContext, "game_play_next", initmap);
        }
        startAtyNext();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE) {
            if (resultCode == RESULT_OK) {
                // Only a returned value of 1 overrides the field, so a result carrying 0 or -1
                // leaves the current value in place.
                int breakOr = data.getIntExtra("breakOr", -1);
                if (breakOr == 1) {
                    this.breakOr = breakOr;
                }
            }
        }
    }

    /**
     * System back takes the same path as the toolbar back button and opens the guide screen with
     * breakOr.
     */
    @Override
    public void onBackPressed() {
        backEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Takes breakOr the same way as onActivityResult, then asks the presenter to load data
        // again for the same question, level, category and location, with Top fixed at 3.
        int breakOr = intent.getIntExtra("breakOr", -1);
        if (breakOr == 1) {
            this.breakOr = breakOr;
        }
        Map<String, String> initmap = new HashMap<>();
        initmap.put("QID", String.valueOf(mGameLevelListBean.getQuestion_Id()));
        initmap.put("Top", String.valueOf(3));
        initmap.put("GameLevel_Id", String.valueOf(mGameLevelListBean.getGameLevel_Id()));
        initmap.put("Category_Id", String.valueOf(mCatId));
        initmap.put("Location", String.valueOf(mLoc));
        mPresenter.loadData(initmap);
    }

    /**
     * 把null转为空字符串
     */
    private String emptyHandle(String str) {
        if (null == str)
            return "";
        else return str;

    }
}
