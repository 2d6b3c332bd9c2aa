// Stand-in for the Bilibili game SDK's listener (sign-in and billing service).
package com.bsgamesdk.android.callbacklistener;

public interface InitCallbackListener {

    void onSuccess();

    void onFailed();
}
