/*
 * Base activity that binds a view model, turns its action events into UI hooks and can drive a
 * custom lifecycle registry. onCreate resolves the view model class from the subclass's generic
 * type argument and fetches the instance from ViewModelProviders. If that instance implements
 * IViewModelAction, onCreate observes its action LiveData and dispatches the codes to the loading,
 * empty and error hooks. A subclass that returns a LifecycleRegistry gets it back from
 * getLifecycle, and its state is marked in onCreate, onStart, onResume and onDestroy; otherwise
 * the framework lifecycle is used. A BaseLifeCycle observer is added unless haveFragment returns
 * true.
 */
package com.syvotix.common.base.mvvm;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.common.config.ConfigsCommon;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseVA<VM extends BaseVM> extends AppCompatActivity implements IView {
    protected View mContentView;
    private VM model;
    private LifecycleRegistry mLifecycleRegistry;

    /**
     * Attaches mClickListener to the given views with ClickUtils' global debouncing and a press
     * scale effect; clicks reach onDebouncingClick through that listener.
     */
    public void applyDebouncingClickListener(View... views) {
        ClickUtils.applyGlobalDebouncing(views, mClickListener);
        ClickUtils.applyScale(views);
    }

    /**
     * Passes a debounced click to onDebouncingClick, logs the clicked view's resource name in test
     * builds, and reports the click to the analytics helper. A view without a resource id makes
     * getResourceName throw, and the empty catch swallows that.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onDebouncingClick(v);
            if(ConfigsCommon.isOpenWhenTest)
                try {
                    LogUtils.e("ID of ViewClicked: " + getResources().getResourceName(v.getId()).replace("/", "."));
                } catch (Exception e) {
                }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ConfigsCommon.isOpenWhenTest)
            Log.e("BaseVA#onCreate", getClass().getName());
        // If no view model class can be resolved, model stays null and observeUIBaseEvent below
        // returns at once.
        Class<VM> vmClass = getVMClass();
        if (vmClass == null) {
            if (ConfigsCommon.isOpenWhenTest)
                Log.e(getLocalClassName(), "A's VM is null");
        } else {
            model = ViewModelProviders.of(this).get(vmClass);
        }
        observeUIBaseEvent(getModelDefault());

        // The registry is read before the observer is added, so getLifecycle already returns the
        // subclass's registry and the observer is attached to it.
        mLifecycleRegistry = getLifecycleRegistry();
        if (mLifecycleRegistry != null)
            mLifecycleRegistry.markState(Lifecycle.State.CREATED);
        if (!haveFragment()) { //无fragment, 需自主添加1个
            LifecycleObserver observer = getLifecycleObserver();
            if (observer != null)
                getLifecycle().addObserver(observer);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLifecycleRegistry != null)
            mLifecycleRegistry.markState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLifecycleRegistry != null)
            mLifecycleRegistry.markState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLifecycleRegistry != null)
            mLifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    protected VM getModelDefault() {
        return model;
    }

    protected boolean haveFragment() {
        return false;
    }

    /**
     * Returns the custom registry once onCreate has stored it; before that, or when none is
     * supplied, the framework lifecycle is used.
     */
    @Override
    public Lifecycle getLifecycle() {
        if (mLifecycleRegistry != null)
            return mLifecycleRegistry;
        return super.getLifecycle();
    }

    protected LifecycleRegistry getLifecycleRegistry() {//若有fragment则重写此方法
        return null;
    }

    protected void observeUIBaseEvent(ViewModel extandBaseVM) {
        if (extandBaseVM == null)
            return;
        // Codes 1, 2, 7, 5 and 6 map to show loading, dismiss loading, show empty, hide empty or
        // error, and show error; any other code goes to elseUIEvent. anyUIEvent runs afterwards
        // for every emission, including a null event, which skips the switch.
        if (extandBaseVM instanceof IViewModelAction)
            if (extandBaseVM instanceof IViewModelAction)
                ((IViewModelAction) extandBaseVM).getActionLiveData().observe(BaseVA.this,
                        new Observer<BaseActionEvent>() {
                            @Override
                            public void onChanged(BaseActionEvent ui) {
                                if (ui != null)
                                    switch (ui.getAction()) {
                                        case 1:
                                            BaseVA.this.showLoading(ui.getMessage());
                                            break;
                                        case 2:
                                            BaseVA.this.dismissLoading();
                                            break;
                                        case 7:
                                            BaseVA.this.showEmptyUI(ui.getMessage());
                                            break;
                                        case 5:
                                            BaseVA.this.hideEmptyOrErrUI();
                                            break;
                                        case 6:
                                            BaseVA.this.showErrUI(ui.getMessage());
                                            break;
                                        default:
                                            BaseVA.this.elseUIEvent(ui);
                                    }
                                BaseVA.this.anyUIEvent(ui);
                            }
                        });
    }

    protected void dismissLoading() {
    }

    protected void anyUIEvent(BaseActionEvent ui) {
    }

    protected void elseUIEvent(BaseActionEvent ui) {
    }

    protected void showLoading(String msg) {
    }

    protected void showEmptyUI(String msg) {
    }

    protected void showErrUI(String msg) {
    }

    protected void hideEmptyOrErrUI() {
    }

    protected LifecycleObserver getLifecycleObserver() {
        return new BaseLifeCycle();
    }

    /**
     * Reads the first type argument of the direct generic superclass. For class X extends
     * BaseVA<XVM> it returns XVM.class, but a subclass of X sees a plain superclass and gets null.
     */
    protected Class<VM> getVMClass() {
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) getClass()
                    .getGenericSuperclass();
            Type[] typeArguments = parameterizedType.getActualTypeArguments();
            if (typeArguments.length > 0)
                return (Class) typeArguments[0];
        }
        return null;
    }

    private void traverse(ViewGroup v) {

    }
}
