/*
 * Tests the Bilibili build of the SDK end to end in Robolectric. Each test starts a local
 * MrServer, resets the shared GSCPubCommon state, and drives init, login, role data, payment,
 * logout and exit through SdkApi. Tests steer the server through MrServer's static fields and
 * reset them right after use. Asynchronous results are awaited through Recorder.waitFor, and
 * dialogs and toasts are inspected through Robolectric shadows.
 */
package com.telbeno.bilibilisdk;

import static com.telbeno.Recorder.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import com.gsc.pub.GSCPubCommon;
import com.telbeno.Recorder;
import com.telbeno.bilibilisdk.dialog.MrBilibiliSplashDialog;
import com.telbeno.common.CommonMrSdk;
import com.telbeno.common.api.SdkApi;
import com.telbeno.common.entity.response.ThirdResponsePayData;
import com.telbeno.sdk.dialog.MrBindDialog;
import com.telbeno.sdk.entity.MrInitEntity;
import com.telbeno.sdk.entity.MrPayEntity;
import com.telbeno.sdk.entity.MrRoleEntity;
import com.telbeno.sdk.entity.response.ResponseLoginData;
import com.telbeno.sdk.utils.MetadataHelper;

import java.util.Arrays;

import mrserver.MrServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BilibiliSdkTest {

    private Activity activity;
    private SdkApi sdk;
    /**
     * One singleton is shared by every test, so setUp resets the fields the tests change.
     */
    private final GSCPubCommon bili = GSCPubCommon.getInstance();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MrServer.start(MetadataHelper.getMrServerUrl(activity));
        sdk = CommonMrSdk.getInstance().getSdkApi(activity);
        // Clears the recorded calls and restores uid 42, name player and unpaid, so no test
        // inherits another's state.
        bili.calls.clear();
        bili.uid = "42";
        bili.username = "player";
        bili.paid = false;
    }

    private Recorder<Void> init() throws InterruptedException {
        Recorder<Void> result = new Recorder<>();
        sdk.init(activity, new MrInitEntity(), result);
        waitFor(() -> result.done);
        return result;
    }

    /**
     * Runs init first, so each test can log in with a single call.
     */
    private Recorder<ResponseLoginData> login() throws InterruptedException {
        init();
        Recorder<ResponseLoginData> result = new Recorder<>();
        sdk.loginWithUI(activity, result);
        waitFor(() -> result.done);
        return result;
    }

    @Test
    public void startAndInit() throws Exception {
        // The Bilibili SDK is attached to the application before any test code runs.
        assertSame(RuntimeEnvironment.getApplication(), GSCPubCommon.attachedApplication);
        Recorder<Void> result = init();
        assertTrue(result.done);
        assertNull(result.error);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof MrBilibiliSplashDialog && splash.isShowing());
        // Waits 2.6 s of wall time, then runs the looper until the splash closes by itself.
        Thread.sleep(2600);
        waitFor(() -> !splash.isShowing());
        assertFalse(splash.isShowing());

        // An invalidated account shows a logged-out toast; the exit listener then finishes the
        // activity.
        bili.accountListener.onAccountInvalid();
        assertEquals("账号已登出", ShadowToast.getTextOfLatestToast());
        bili.exitListener.onExit();
        assertTrue(activity.isFinishing());

        // Blanking BILI_APP_KEY in the package metadata makes the next init fail with code -1.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("BILI_APP_KEY", "");
        assertEquals(-1, init().error.getCode());
    }

    @Test
    public void lifecycleAndRoleData() throws Exception {
        init();
        // onResume, onStop and onDestroy appear in the calls list as appOnline, appOffline and
        // appDestroy.
        sdk.onResume(activity);
        sdk.onStop(activity);
        sdk.onDestroy(activity);
        // Type matching ignores case: CREATE becomes createRole and login becomes notifyZone. An
        // empty type, levelup and a null entity add nothing.
        sdk.sendRoleData(activity, new MrRoleEntity("CREATE", "r1", "hero", "s1"));
        sdk.sendRoleData(activity, new MrRoleEntity("login", "r1", "hero", "s1"));
        sdk.sendRoleData(activity, new MrRoleEntity("", "r1", "hero", "s1"));
        sdk.sendRoleData(activity, new MrRoleEntity("levelup", "r1", "hero", "s1"));
        sdk.sendRoleData(activity, null);
        assertEquals(Arrays.asList("appOnline", "appOffline", "appDestroy", "createRole hero r1",
                "notifyZone 9012 s1 r1 hero"), bili.calls);
    }

    @Test
    public void loginShowsBindDialogAndBindReachesServer() throws Exception {
        // needUpBind "2" makes login open the bind dialog. It is reset at once so later tests log
        // in without it.
        MrServer.needUpBind = "2";
        Recorder<ResponseLoginData> result = login();
        MrServer.needUpBind = "0";
        // The MR user id is the Bilibili uid 42 with an mr prefix, and login also starts the
        // heartbeat.
        assertEquals("mr42", result.value.getUserId());
        assertTrue(bili.heartbeat);

        MrBindDialog dialog = (MrBindDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // In this bind mode the password field is hidden, so only the phone and the code are
        // entered.
        assertEquals(View.GONE, dialog.findViewById(id("mr_password")).getVisibility());
        ((EditText) dialog.findViewById(id("mr_phone"))).setText("13800000000");
        dialog.findViewById(id("mr_send_code")).performClick();
        // The server keeps each code it sends, keyed by phone number, which lets the test type in
        // the real code.
        waitFor(() -> MrServer.codes.containsKey("13800000000"));
        ((EditText) dialog.findViewById(id("mr_code"))).setText(MrServer.codes.get("13800000000"));
        dialog.findViewById(id("mr_bind")).performClick();
        waitFor(() -> !dialog.isShowing());
        assertTrue(MrServer.boundPhones.containsKey("13800000000"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void forcedUpdateShowsUpdateDialogAndGivesNoLogin() throws Exception {
        // minAppVersion 2 makes login show an update dialog and never call back.
        MrServer.minAppVersion = 2;
        init();
        Recorder<ResponseLoginData> result = new Recorder<>();
        sdk.loginWithUI(activity, result);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        MrServer.minAppVersion = 0;
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertFalse(result.done);
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !update.isShowing());
        // The positive button opens a view intent whose data URL ends in /download.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/download"));
    }

    @Test
    public void loginFailures() throws Exception {
        // A null Bilibili uid fails with -2, and a failing third/login path on the server fails
        // with 1.
        bili.uid = null;
        assertEquals(-2, login().error.getCode());
        bili.uid = "42";
        MrServer.failingPaths.add("third/login");
        Recorder<ResponseLoginData> serverError = login();
        MrServer.failingPaths.clear();
        assertEquals(1, serverError.error.getCode());
    }

    @Test
    public void payRunsBilibiliPaymentWithServerOrder() throws Exception {
        login();
        // The amount 600 and the product name reach the Bilibili order string, which ends with "
        // 600 60 gems".
        MrPayEntity order = new MrPayEntity(600, "gem60", "60 gems", "cp-1", "x");
        Recorder<Void> unpaid = new Recorder<>();
        sdk.payRequest(activity, order, unpaid);
        waitFor(() -> unpaid.done);
        // With paid false the payment fails with the expected failure message; with paid true it
        // succeeds.
        assertEquals("支付失败", unpaid.error.getMsg());
        assertTrue(bili.orders.get(bili.orders.size() - 1).endsWith(" 600 60 gems"));

        bili.paid = true;
        Recorder<Void> paid = new Recorder<>();
        sdk.payRequest(activity, order, paid);
        waitFor(() -> paid.done);
        assertTrue(paid.done && paid.error == null);

        int orders = bili.orders.size();
        // Server pay data whose ext JSON holds only a uid makes pay fail with -1 and place no
        // order.
        CommonMrSdk.getInstance().setThirdResponsePayData(new ThirdResponsePayData(new JSONObject().put("ext", "{\"uid\":42}")));
        Recorder<Void> broken = new Recorder<>();
        // Unlike payRequest, pay is called directly with the injected data, and its result is
        // checked without waiting.
        sdk.pay(activity, order, broken);
        assertEquals(orders, bili.orders.size());
        assertEquals(-1, broken.error.getCode());
    }

    @Test
    public void logOutAndExit() throws Exception {
        login();
        Recorder<Void> result = new Recorder<>();
        sdk.logOut(activity, result);
        waitFor(() -> result.done);
        assertNull(result.error);
        // Logging out stops the heartbeat that login started.
        assertFalse(bili.heartbeat);

        assertTrue(sdk.hasExitGameDialog());
        // The exit dialog finishes the activity and kills the process, which ShadowProcess records
        // instead of ending the run.
        sdk.showExitGameDialog(activity);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
