package com.syvotix.common.base.mvvm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/**
 * Base view model. Subclasses post BaseActionEvents to getActionLiveData(); BaseVA and BaseVF
 * observe it and call their UI hooks.
 */
public class BaseVM extends ViewModel implements IViewModelAction {
    private final MutableLiveData<BaseActionEvent> actionLiveData = new MutableLiveData<>();

    @Override
    public MutableLiveData<BaseActionEvent> getActionLiveData() {
        return actionLiveData;
    }
}
