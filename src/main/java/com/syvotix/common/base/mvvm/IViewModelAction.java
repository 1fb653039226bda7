package com.syvotix.common.base.mvvm;

import android.arch.lifecycle.LiveData;

/**
 * A view model that sends UI events to the screen observing it.
 */
public interface IViewModelAction {

    LiveData<BaseActionEvent> getActionLiveData();
}
