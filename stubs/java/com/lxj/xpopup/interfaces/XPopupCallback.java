// Stand-in for XPopup (com.lxj.xpopup) XPopupCallback.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** True when the callback handled the back press, so the popup stays. */
    boolean onBackPressed();
}
