/*
 * Walks through the game-side calls against a local MrServer and the Bilibili SDK classes,
 * printing each step's outcome instead of asserting. bilibiliBuild runs init, login, role data,
 * pay, logout and exit in that order, because login needs init and pay uses the logged-in user.
 * Each asynchronous step is awaited through a Recorder. adBuild sends the ad events and prints
 * what AppLog captured.
 */
package com.telbeno;

import static com.telbeno.Recorder.waitFor;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.gsc.pub.GSCPubCommon;
import com.telbeno.common.CommonMrSdk;
import com.telbeno.common.api.SdkApi;
import com.telbeno.common.plugin.adstatistics.CommonMrAdSdk;
import com.telbeno.sdk.entity.MrInitEntity;
import com.telbeno.sdk.entity.MrPayEntity;
import com.telbeno.sdk.entity.MrRoleEntity;
import com.telbeno.sdk.entity.response.ResponseLoginData;
import com.telbeno.sdk.utils.MetadataHelper;

import mrserver.MrServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game's part: run with `mvn -q test -Dtest=GameExample`. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Blocks until the callback fires or waitFor's limit passes, then prints success or the error.
     * It returns the recorded value, which is null after a failure or a timeout.
     */
    private static <T> T await(String step, Recorder<T> result) throws InterruptedException {
        waitFor(() -> result.done);
        System.out.println(step + ": " + (result.error == null ? "success" : "failed " + result.error));
        return result.value;
    }

    @Test
    public void bilibiliBuild() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the server at the URL read from the app's metadata, so the SDK's requests reach
        // it.
        MrServer.start(MetadataHelper.getMrServerUrl(activity));
        SdkApi sdk = CommonMrSdk.getInstance().getSdkApi(activity);
        Recorder<Void> init = new Recorder<>();
        sdk.init(activity, new MrInitEntity(), init);
        await("init", init);

        // These fields decide which account the Bilibili sign-in reports.
        GSCPubCommon.getInstance().uid = "10086";
        GSCPubCommon.getInstance().username = "demo";
        Recorder<ResponseLoginData> login = new Recorder<>();
        sdk.loginWithUI(activity, login);
        ResponseLoginData user = await("loginWithUI", login);
        System.out.println("  MR user " + user.getUserId() + ", token " + user.getToken());

        // The first call is a role creation and the second a login to server 1. The calls they
        // caused on the Bilibili side are printed afterwards.
        sdk.sendRoleData(activity, new MrRoleEntity("create", "r1", "hero", "server 1"));
        sdk.sendRoleData(activity, new MrRoleEntity("login", "r1", "hero", "server 1"));
        System.out.println("sendRoleData: " + GSCPubCommon.getInstance().calls);

        Recorder<Void> pay = new Recorder<>();
        sdk.payRequest(activity, new MrPayEntity(600, "gem60", "60 gems", "order-1", ""), pay);
        // This step is expected to print failed, because the payment comes back unpaid.
        await("payRequest (the billing stand-in answers unpaid)", pay);
        Recorder<Void> logOut = new Recorder<>();
        sdk.logOut(activity, logOut);
        await("logOut", logOut);
        sdk.showExitGameDialog(activity);
        System.out.println("showExitGameDialog: activity finishing " + activity.isFinishing());
    }

    @Test
    @Config(application = MrAdApplication.class)
    public void adBuild() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonMrAdSdk ad = CommonMrAdSdk.getInstance();
        ad.activateApp(activity);
        ad.startApp(activity);
        ad.registerEvent(activity);
        ad.payEvent(activity, "{\"price\":6}");
        ad.onResume(activity);
        ad.onPause(activity);
        ad.setUserUniqueID("mr10086");
        System.out.println("ad events: app id " + AppLog.config.aid + ", " + AppLog.events + ", user " + AppLog.userUniqueId);
    }
}
