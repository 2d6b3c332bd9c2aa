/*
 * Checks the ad-statistics plugin against AppLog's static fields, which record its config, events
 * and user id. MrAdApplication runs at startup, so AppLog is already initialised when the first
 * test reads its config.
 */
package com.telbeno;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.telbeno.common.plugin.adstatistics.CommonMrAdSdk;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MrAdApplication.class)
public class AdStatisticsTest {

    @Test
    public void startInitsAppLogFromManifestAndSavesOaid() {
        assertEquals("100001", AppLog.config.aid);
        assertEquals("bilibili", AppLog.config.channel);

        Context app = RuntimeEnvironment.getApplication();
        // The OAID observer fires only when AppLog.oaid is set. It is therefore set before init
        // and cleared afterwards so later tests don't see it.
        AppLog.oaid = "oaid-1";
        CommonMrAdSdk.getInstance().init(app);
        AppLog.oaid = null;
        assertEquals("oaid-1", app.getSharedPreferences("mr_sdk", Context.MODE_PRIVATE).getString("oaid", null));
    }

    @Test
    public void eventsReachAppLogAndOnlyPaidPurchasesAreReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CommonMrAdSdk ad = CommonMrAdSdk.getInstance();
        // The event list is static and shared across tests, so it is cleared first.
        AppLog.events.clear();
        ad.activateApp(activity);
        ad.startApp(activity);
        ad.registerEvent(activity);
        ad.payEvent(activity, "{\"price\":6}");
        // As the expected list shows, a zero price and a non-JSON body add no purchase event.
        ad.payEvent(activity, "{\"price\":0}");
        ad.payEvent(activity, "not json");
        ad.onResume(activity);
        ad.onPause(activity);
        ad.setUserUniqueID("mr42");
        assertEquals(Arrays.asList("active_app", "startApp", "register mrgame true", "purchase 6 true",
                "resumeApp", "pauseApp"), AppLog.events);
        assertEquals("mr42", AppLog.userUniqueId);
    }
}
