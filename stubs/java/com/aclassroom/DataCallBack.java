// Stand-in for the classroom SDK (com.aclassroom) DataCallBack: result of an SDK data request.
package com.aclassroom;

public interface DataCallBack<T> {
    void before();

    void success(T data);

    void onError(String msg, int code);
}
