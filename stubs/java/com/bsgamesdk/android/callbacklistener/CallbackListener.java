// Stand-in for the Bilibili game SDK's listener (sign-in and billing service).
package com.bsgamesdk.android.callbacklistener;

public interface CallbackListener {

    void onSuccess(android.os.Bundle bundle);

    void onFailed(BSGameSdkError error);

    void onError(BSGameSdkError error);
}
