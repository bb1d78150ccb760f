/*
 * Covers the device ids the engine reads, the network check before start, the back-key exit
 * dialog, lifecycle forwarding to the engine, the splash and the filing page, each on a launched
 * MainActivity. Dialog answers go through tap, which clicks a button of the latest dialog and then
 * runs the main looper.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Device ids, update and network check, back key, lifecycle, splash and filing page. */
public class DeviceAndScreenTest extends AppTestBase {

    @Test
    public void deviceIdsOnlyAfterConsentInTheirOrder() throws Exception {
        // The device-id object is reached through the engine held in MainActivity's private
        // mPlugin field.
        MyDevID devID = (MyDevID) engine(launch()).mLayaGameEngine.m_pDevID;
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("aa:bb:cc:00:11:22");
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "android1");

        // Before consent every id getter returns null, except the IMEI, which reports UnKnow, even
        // though a MAC and an Android ID are present.
        assertNull(devID.GetAnUniqueID());
        assertEquals("UnKnow", devID.GetIMEI());
        assertNull(devID.GetIMSI());
        assertNull(devID.GetWifiMac());
        assertNull(devID.GetAndroidID());
        assertNull(MyDevID.getIMSI_1());

        // Consent is given with the game's own call on an already launched activity, not through a
        // stored preference.
        AdSdkUtil.agreePrivacy();
        // After consent the unique id is the Wi-Fi MAC with its colons removed; once the MAC is
        // replaced the Android ID is used, and with an empty Android ID it equals GetMyUniqueID.
        assertEquals("aabbcc001122", devID.GetAnUniqueID());
        shadowOf(wifi).setMacAddress("02:00:00:00:00:00");
        assertEquals("android1", devID.GetAnUniqueID());
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals(devID.GetMyUniqueID(), devID.GetAnUniqueID());
        // The IMEI stays UnKnow after consent as well.
        assertEquals("UnKnow", devID.GetIMEI());
    }

    @Test
    public void noNetworkPromptsForSettings() throws Exception {
        MainActivity activity = launch();
        // With no active network the update check shows a dialog: its positive button opens
        // wireless settings for a result and keeps the activity, and its negative button finishes
        // it.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        activity.checkApkUpdate(activity);
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertFalse(activity.isFinishing());

        activity.checkApkUpdate(activity);
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateCheckWithNetworkStartsTheEngine() throws Exception {
        MainActivity activity = launch();

        activity.checkApkUpdate(activity);
        // With a network the check goes on to the engine, and the engine log then holds that init
        // line twice in all.
        assertEquals(2, Collections.frequency(log("LayaEngine"), "init 3"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyAsksBeforeEndingTheProcess() throws Exception {
        MainActivity activity = launch();

        // A full back press opens the exit dialog; declining it neither kills the process nor
        // finishes the activity, while accepting the dialog opened from onKeyDown kills the
        // process.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesTheEngine() throws Exception {
        ActivityController<MainActivity> controller = start();
        controller.pause().stop().destroy();

        List<String> engine = log("LayaEngine");
        // The engine's last three log lines must be the resume, pause and destroy calls, in that
        // order.
        assertEquals(Arrays.asList("onResume", "onPause", "onDestory"), engine.subList(engine.size() - 3, engine.size()));
    }

    @Test
    public void hideSplashDismissesIt() throws Exception {
        launch();
        // The splash is up right after launch; hideSplash posts its dismissal to the UI thread,
        // which idle then runs.
        assertTrue(MainActivity.mSplashDialog.isShowing());

        JSBridge.hideSplash();
        idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void filingPageOpensInTheBrowser() throws Exception {
        MainActivity activity = launch();

        JSBridge.showBeianView();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://beian.miit.gov.cn/#/home"), intent.getData());
    }
}
