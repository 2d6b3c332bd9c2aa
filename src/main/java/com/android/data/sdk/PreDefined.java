/*
 * Empty marker type; DeviceInfoReader.getDeviceInfo takes one as its parameter.
 */
package com.android.data.sdk;

public class PreDefined {
}
