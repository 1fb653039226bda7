package com.syvotix.apps.base;

import com.syvotix.apps.base.mvp.BaseP;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Confirm action of the token-invalid popup; it has no other action.
 */
class BaseApp$1$1 implements OnConfirmListener {
    final BaseApp$1 outer;

    BaseApp$1$1(BaseApp$1 callbacks) {
        this.outer = callbacks;
    }

    public void onConfirm() {
        BaseP.toLogin();
    }
}
