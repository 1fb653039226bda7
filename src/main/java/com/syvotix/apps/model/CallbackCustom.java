package com.syvotix.apps.model;

import java.util.List;

/**
 * Hands a list produced by a presenter to its caller.
 */
public interface CallbackCustom<T> {
    void onData(List<T> obj);
}
