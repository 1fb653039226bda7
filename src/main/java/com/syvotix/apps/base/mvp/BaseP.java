package com.syvotix.apps.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.syvotix.account.export.userlife.ApiUserLifecycle;
import com.syvotix.apps.activity.MyA_BeanActivity2;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.Utils;


/**
 * Presenter of a BaseVActivity. The activity creates it, hands itself over as the view (mView)
 * and calls initialize; when the activity is destroyed it calls destroy and the view becomes null,
 * so callbacks that arrive later check getView() first.
 *
 * @param <V> the view, normally the activity itself
 */
public abstract class BaseP<V> {
    protected V mView;

    void attachView(V view) {
        mView = view;
        initialize();
    }

    void detachView() {
        destroy();
        mView = null;
    }

    public V getView() {
        return mView;
    }

    protected abstract void initialize();

    protected abstract void destroy();

    /**
     * Opens the login page from the top activity (or the application when none is shown).
     */
    public static void toLogin() {
        Activity top = ActivityUtils.getTopActivity();
        ApiUtils.getApi(ApiUserLifecycle.class).startLogin(top != null ? top : Utils.getApp());
    }

    /**
     * Reports an analytics event.
     */
    public void burialStatistics(Context context, String eventId) {
        MobclickAgentEventImpl.onEvent(context, eventId);
    }

    public void burialStatistics(Context context, String eventId, String label) {
        MobclickAgentEventImpl.onEvent(context, eventId, label);
    }

    public void burialStatistics(Context context, String eventId, int label) {
        MobclickAgentEventImpl.onEvent(context, eventId, String.valueOf(label));
    }

    /**
     * Tells the user there are not enough A-beans, with a cancel button and one that opens the
     * A-bean page.
     */
    public void show2btnsWithMegs(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.bases_abean_not_enough)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.bases_abean_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, MyA_BeanActivity2.class));
                    }
                })
                .show();
    }
}
