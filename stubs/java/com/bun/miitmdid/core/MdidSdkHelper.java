// Stand-in for MSA (the device): calls the listener with the ids a caller set and returns 0, or
// returns 1008612 (unsupported device) when none are set.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdkHelper {

    public static String oaid;
    public static String vaid;
    public static String aaid;

    public static int InitSdk(Context context, boolean isLog, IIdentifierListener listener) {
        if (oaid == null) {
            return 1008612;
        }
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return vaid;
            }

            @Override
            public String getAAID() {
                return aaid;
            }
        });
        return 0;
    }
}
