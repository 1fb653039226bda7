package com.syvotix.apps.presenter.BPresenter;

import com.syvotix.apps.activity.Mainline.BPlayAty;
import com.syvotix.apps.bean.BBean.GameGetVideoInfoBean;
import com.syvotix.apps.bean.BBean.GameGetVoiceBean;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the game level video screen (KouYuXiu game API). Server error codes go to
 * onLoadDataFailed, failed requests to onLoadDataError with code -1. After detachView no result
 * reaches the screen.
 */
public class BPlayPresenter {
    private static final int ERROR_REQUEST = -1;
    private BPlayAty mView;

    public BPlayPresenter(BPlayAty view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    /**
     * Reloads the level's video info (QID, Top, GameLevel_Id, Category_Id, Location).
     */
    public void loadData(Map<String, String> params) {
        post("GameGetVideoInfo", params, new ViewCallback<GameGetVideoInfoBean>() {
            @Override
            protected void onSucceed(GameGetVideoInfoBean data) {
                if (mView != null) mView.onLoadDataSucceed(data);
            }
        });
    }

    /**
     * Reports that the level's video was watched to the end (GameLevel_ld, IsPassFirst).
     */
    public void gameVideoCompletion(Map<String, String> params) {
        post("GameVideoCompletion", params, new ViewCallback<Object>() {
            @Override
            protected void onNullData() {
                if (mView != null) mView.onGameVideoCompletion();
            }

            @Override
            protected void onSucceed(Object data) {
                onNullData();
            }

            @Override
            protected void onSucceedString(String data) {
                onNullData();
            }
        });
    }

    /**
     * Opens the voice step of the level, which may cost A-beans (GameLevel_ld, Category_Id,
     * Location, QID).
     */
    public void gameGetVoice(Map<String, String> params) {
        post("GameGetVoice", params, new ViewCallback<GameGetVoiceBean>() {
            @Override
            protected void onSucceed(GameGetVoiceBean data) {
                if (mView != null) mView.onGameGetVoice(data);
            }

            @Override
            protected void onNullData() {
                if (mView != null) mView.onGameGetVoice(null);
            }
        });
    }

    private void post(String name, Map<String, String> params, ViewCallback<?> callback) {
        if (mView != null) mView.showProgress();
        HttpUtil.postURLKYX(name, URLUtils.addSign(new HashMap<>(params)), callback);
    }

    private abstract class ViewCallback<T> extends CallBackForRetrofitChild<T> {
        @Override
        protected void onElseCode(int code, String msg) {
            if (mView != null) mView.onLoadDataFailed(code, msg);
        }

        @Override
        public void onFailur(String... msg) {
            if (mView != null) mView.onLoadDataError(ERROR_REQUEST, new IOException(msg.length > 0 ? msg[0] : null));
        }

        @Override
        public void onEnd() {
            if (mView != null) mView.hideProgress();
        }
    }
}
