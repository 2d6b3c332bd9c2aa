/*
 * Robolectric tests for the data SDK's device model and its file helpers. The first test fakes a
 * SIM operator, a Wi-Fi connection and a cached udid, then checks the fields that
 * DeviceInfoModel.handerDevice fills in. The second test checks how FileUtils reads a file's first
 * line and a system property.
 */
package com.android.data.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.android.data.sdk.domain.model.DeviceInfoModel;
import com.android.data.sdk.utils.FileUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void handerDeviceReadsOperatorWifiDisplayAndCachedUdid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the operator code on the shadow telephony service; the model is expected to map it
        // to 2.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        // Adds an active, connected Wi-Fi network, which the model is expected to report as net 4.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // commit writes synchronously, so the udid is in place before handerDevice reads the
        // data_sdk preferences.
        activity.getSharedPreferences("data_sdk", Context.MODE_PRIVATE).edit().putString("bs_udid", "cached-udid").commit();

        DeviceInfoModel model = new DeviceInfoModel();
        model.handerDevice(activity, new PreDefined());
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        assertEquals(3, model.getPlatform());
        assertEquals(2, model.getOperators());
        assertEquals(4, model.getNet());
        // Expected as width, then "*", then height in pixels, read from the same display.
        assertEquals(metrics.widthPixels + "*" + metrics.heightPixels, model.getDp());
        assertEquals("cached-udid", model.getUdid());
        assertEquals("1", model.getVersion_code());
    }

    @Test
    public void fileUtilsReadFirstLineAndSystemProperty() throws Exception {
        File file = File.createTempFile("first", ".txt");
        // The first line comes back with its surrounding spaces trimmed, and later lines are
        // ignored.
        Files.write(file.toPath(), "  hello \nsecond\n".getBytes());
        assertEquals("hello", FileUtils.readFirstLine(file));
        // An empty file gives an empty string, and so does the deleted file below.
        Files.write(file.toPath(), new byte[0]);
        assertEquals("", FileUtils.readFirstLine(file));
        file.delete();
        assertEquals("", FileUtils.readFirstLine(file));

        // The expected value follows the API level Robolectric emulates for this run; an unknown
        // key gives "".
        assertEquals("35", FileUtils.getSystemProperty("ro.build.version.sdk"));
        assertEquals("", FileUtils.getSystemProperty("no.such.property"));
    }
}
