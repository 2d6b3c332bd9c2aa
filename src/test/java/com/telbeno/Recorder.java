/*
 * Test helper that records what a callback received and, through waitFor, drives the main looper
 * until a condition holds.
 */
package com.telbeno;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telbeno.sdk.callback.MrCallback;
import com.telbeno.sdk.entity.MrError;

import java.util.function.BooleanSupplier;

/** Keeps what a callback got; waitFor runs the main looper while replies come from other threads. */
public class Recorder<T> implements MrCallback<T> {

    public T value;
    public MrError error;
    /**
     * Set by either callback, so tests wait on it for success and failure alike.
     */
    public boolean done;

    @Override
    public void onSuccess(T result) {
        value = result;
        done = true;
    }

    @Override
    public void onFail(MrError failure) {
        error = failure;
        done = true;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about 5 s in all; on timeout it returns without
        // raising an error.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs any work posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
