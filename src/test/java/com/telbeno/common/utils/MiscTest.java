/*
 * Tests the Misc helpers and request signing in Robolectric. It covers the encoded, signed
 * parameters of a request and the order in which the Toutiao ad id is sought: saved value, then
 * HumeSDK channel, else one error report. It also covers how the OAID is obtained from the device
 * or set by the game, and the click throttle. Static fields of HumeSDK, MdidSdkHelper and MrServer
 * steer each case.
 */
package com.telbeno.common.utils;

import static com.telbeno.Recorder.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.telbeno.sdk.config.MrConstants;
import com.telbeno.sdk.entity.request.MrPathRequestData;
import com.telbeno.sdk.utils.MetadataHelper;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mrserver.MrServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void requestParamsAreSignedAndHidePassword() throws Exception {
        String body = new MrPathRequestData(app, "bind", "password", "secret").getRequestParams();
        // The body is "data=" followed by URL-encoded Base64 JSON. The test undoes each layer in
        // turn, with substring(5) dropping the prefix.
        assertTrue(body.startsWith("data="));
        JSONObject params = new JSONObject(new String(Base64.decode(URLDecoder.decode(body.substring(5), "UTF-8"),
                Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals("1001", params.getString("gameid"));
        assertEquals("bilibili", params.getString("platform"));
        assertEquals("2001", params.getString("adid"));
        // The password arrives changed from the plain text, but not empty.
        assertNotEquals("secret", params.getString("password"));
        assertFalse(params.getString("password").isEmpty());
        // The sign field must equal what the server computes over the same parameters.
        assertEquals(MrServer.sign(params), params.getString("sign"));
    }

    @Test
    public void toutiaoAdidFromCacheThenHumeElseOneErrorReport() throws Exception {
        MrServer.start(MetadataHelper.getMrServerUrl(app));
        SharedPreferences prefs = app.getSharedPreferences("mr_sdk", Context.MODE_PRIVATE);
        prefs.edit().putString("toutiao_adid", "saved").commit();
        assertEquals("saved", Misc.getToutiaoAdid(app));

        prefs.edit().clear().commit();
        // With the cache cleared, the HumeSDK channel is returned and saved for the next call.
        HumeSDK.channel = "hume-7";
        assertEquals("hume-7", Misc.getToutiaoAdid(app));
        assertEquals("hume-7", prefs.getString("toutiao_adid", ""));

        prefs.edit().clear().commit();
        HumeSDK.channel = "";
        // With neither source available, two calls both give "" but send only one error report.
        // The 200 ms sleep gives any second report time to arrive.
        assertEquals("", Misc.getToutiaoAdid(app));
        assertEquals("", Misc.getToutiaoAdid(app));
        waitFor(() -> !MrServer.errorReports.isEmpty());
        Thread.sleep(200);
        assertEquals(1, MrServer.errorReports.size());
        assertEquals("toutiaoAdid", MrServer.errorReports.get(0).getString("tag"));
        File log = new File(app.getFilesDir(), MrConstants.getLogcatAppSaveFileName());
        // The failure is also written once to the app's logcat save file.
        assertEquals("MrDeviceIdUtil getToutiaoAdid is null\n", new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void oaidFromDeviceAndFromGame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MdidSdkHelper.oaid = "device-oaid";
        Misc.obtainOaid(activity);
        SharedPreferences prefs = app.getSharedPreferences("mr_sdk", Context.MODE_PRIVATE);
        // The device OAID arrives asynchronously, then is saved to preferences and to
        // MrConstants.OAID.
        waitFor(() -> "device-oaid".equals(prefs.getString("oaid", "")));
        assertEquals("device-oaid", MrConstants.OAID);

        // An empty OAID from the game is ignored, while a non-empty one replaces the device value.
        Misc.setOaid(activity, "");
        assertEquals("device-oaid", MrConstants.OAID);
        Misc.setOaid(activity, "game-oaid");
        assertEquals("game-oaid", MrConstants.OAID);
    }

    @Test
    public void isFastClick() throws Exception {
        // The first call records a click time, so a second call within 1000 ms counts as fast. By
        // 30 ms later, a 10 ms window has passed.
        Misc.isFastClick(0);
        assertTrue(Misc.isFastClick(1000));
        Thread.sleep(30);
        assertFalse(Misc.isFastClick(10));
    }
}
