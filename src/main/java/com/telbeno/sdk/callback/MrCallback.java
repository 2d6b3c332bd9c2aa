/*
 * Two-outcome callback: a typed result on success, an MrError on failure.
 */
package com.telbeno.sdk.callback;

import com.telbeno.sdk.entity.MrError;

public interface MrCallback<T> {

    void onSuccess(T result);

    void onFail(MrError error);
}
