package com.syvotix.common.base.mvvm;

/**
 * UI event a view model posts to its screen. The action code selects the screen hook (BaseVA: 1
 * loading, 2 dismiss, 5 hide empty/error, 6 error, 7 empty; BaseVF uses ten times those codes).
 */
public class BaseActionEvent {
    private final int action;
    private final String message;

    public BaseActionEvent(int action) {
        this(action, null);
    }

    public BaseActionEvent(int action, String message) {
        this.action = action;
        this.message = message;
    }

    public int getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }
}
