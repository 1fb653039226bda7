/*
 * Base fragment that shares its host activity's view model, maps that model's action events to UI
 * hooks and restores its hidden state after recreation. onCreateView first binds the
 * activity-scoped view model and a lifecycle observer, then inflates the layout. onViewCreated
 * passes the arguments to initData, and onActivityCreated then calls initView and doBusiness. The
 * action codes here are 10, 20, 70, 50 and 60, not the activity's 1, 2, 7, 5 and 6, so when both
 * use the same model class each reacts to its own codes. onDestroyView detaches the content view
 * from its parent.
 */
package com.syvotix.common.base.mvvm;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.common.config.ConfigsCommon;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseVF<VM extends BaseVM> extends Fragment implements IView {
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    protected LayoutInflater mInflater;
    protected View mContentView;

    private VM model;
    private FragmentActivity mActivity;
    private LifecycleObserver mLifecycleObserver;

    public FragmentActivity getActivitySupporter() {
        return mActivity;
    }

    public VM getModelDefaultOfA() {
        return model;
    }

    /**
     * When true, onCreate reapplies the hidden flag saved by onSaveInstanceState, so a fragment
     * that was hidden before recreation does not show over its siblings.
     */
    protected boolean avoidDoubleShow() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; the stored activity scopes the view
        // model lookup.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation; a first creation has no saved bundle and keeps the default
        // visibility.
        if (avoidDoubleShow() && null != savedInstanceState) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    /**
     * Unlike the activity version, this applies no scale effect, and the listener logs the
     * resource name on every click, not only in test builds.
     */
    public void applyDebouncingClickListener(View... views) {
        ClickUtils.applyGlobalDebouncing(views, mClickListener);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onDebouncingClick(v);
            try {
                LogUtils.e("ID of ViewClicked in F: " + getResources().getResourceName(v.getId()).replace("/", "."));
            } catch (Exception e) {
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view model and its observer are bound before inflation, and this runs again each
        // time the view is created, replacing the observers of the earlier view.
        onActivityCreated();

        if (ConfigsCommon.isOpenWhenTest)
            Log.e("BaseVF#onCreateView", getClass().getName());
        mInflater = inflater;
        // A subclass that returns a layout id of zero or less gets no view, and initView later
        // receives a null content view.
        if (getLayoutId() <= 0)
            return null;
        // Because the parent passed to inflate is null, the layout root's own layout parameters
        // from XML are not applied.
        mContentView = mInflater.inflate(getLayoutId(), null);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(getArguments());
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Initialises the views and runs the business logic once the host activity exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState, mContentView);
        doBusiness();
    }

    protected void anyUIEvent(BaseActionEvent ui) {
    }

    protected void elseUIEvent(BaseActionEvent ui) {
    }

    protected void showLoading(String msg) {
    }

    protected void hideEmptyOrErrUI() {
    }

    protected void showEmptyUI(String msg) {
    }

    protected void showErrUI(String msg) {
    }

    protected void dismissLoading() {
    }

    /**
     * Looks up the view model in the activity's ViewModelProviders store, so it is the same
     * instance that the host and other fragments get for that class.
     */
    private void onActivityCreated() {
        Class<VM> vmClass = getActivityVMClass();
        if (vmClass == null) {
            if (ConfigsCommon.isOpenWhenTest)
                Log.e(getClass().getName(), "F's VM is null");
        } else
            model = ViewModelProviders.of(getActivitySupporter())
                    .get(vmClass);
        // A recreated view binds again, so the observers of the earlier view are removed first.
        if (getModelDefaultOfA() != null)
            getModelDefaultOfA().getActionLiveData().removeObservers(BaseVF.this);
        if (getModelDefaultOfA() != null)
            getModelDefaultOfA().getActionLiveData().observe(BaseVF.this,
                    new Observer<BaseActionEvent>() {
                        @Override
                        public void onChanged(BaseActionEvent ui) {
                            // Codes 10, 20, 70, 50 and 60 map to show loading, dismiss loading,
                            // show empty, hide empty or error, and show error; other codes go to
                            // elseUIEvent. anyUIEvent runs for every emission, even a null one.
                            if (ui != null)
                                switch (ui.getAction()) {
                                    case 10:
                                        BaseVF.this.showLoading(ui.getMessage());
                                        break;
                                    case 20:
                                        BaseVF.this.dismissLoading();
                                        break;
                                    case 70:
                                        BaseVF.this.showEmptyUI(ui.getMessage());
                                        break;
                                    case 50:
                                        BaseVF.this.hideEmptyOrErrUI();
                                        break;
                                    case 60:
                                        BaseVF.this.showErrUI(ui.getMessage());
                                        break;
                                    default:
                                        BaseVF.this.elseUIEvent(ui);
                                }
                            BaseVF.this.anyUIEvent(ui);
                        }
                    });

        // Removes the observer from the previous view creation before adding a fresh one, so
        // BaseLifeCycle callbacks are not delivered twice. This relies on getLifecycleObserver
        // storing what it returns in mLifecycleObserver.
        if (mLifecycleObserver != null)
            getLifecycle().removeObserver(mLifecycleObserver);
        LifecycleObserver observer = getLifecycleObserver();
        if (observer != null)
            getLifecycle().addObserver(observer);
    }

    /**
     * Uses the same reflection as the activity: only a fragment class that directly extends BaseVF
     * with a concrete type argument resolves a view model class.
     */
    private Class<VM> getActivityVMClass() {
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) getClass()
                    .getGenericSuperclass();
            Type[] typeArguments = parameterizedType.getActualTypeArguments();
            if (typeArguments.length > 0)
                return (Class<VM>) typeArguments[0];
        }
        return null;
    }

    protected LifecycleObserver getLifecycleObserver() {
        // Keeps the returned observer so the next binding can remove it; an override that skips
        // this assignment leaves old observers attached.
        return mLifecycleObserver = new BaseLifeCycle();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        // Removes the content view from its parent. A null view or parent throws, and the
        // exception is caught and printed so destruction continues.
        try {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
