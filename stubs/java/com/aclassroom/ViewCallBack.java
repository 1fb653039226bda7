// Stand-in for the classroom SDK (com.aclassroom) ViewCallBack: what the SDK asks of the screen that enters a classroom.
package com.aclassroom;

public interface ViewCallBack {
    void dismissProgress();

    void toLogin();

    void showMsg(String msg);
}
