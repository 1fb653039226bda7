package com.syvotix.common.base.mvvm;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Log;

import com.syvotix.common.config.ConfigsCommon;

/**
 * Default lifecycle observer of BaseVA and BaseVF. In test builds it logs every lifecycle event of
 * the screen it observes.
 */
public class BaseLifeCycle implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {
        if (ConfigsCommon.isOpenWhenTest)
            Log.e("BaseLifeCycle", owner.getClass().getName() + " " + event);
    }
}
