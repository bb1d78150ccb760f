/*
 * Walks through privacy consent, the sign-in dialog and the ad SDK set-up that a successful login
 * triggers, checking the stored preference, the AdSdkUtil flags, the player fields and the log
 * lines. The sign-in dialog's positive, negative and neutral buttons act as login, cancel and
 * logout.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** Privacy consent, sign-in and ad SDK set-up. */
public class SignInTest extends AppTestBase {

    @Test
    public void consentIsStoredStartsUnionSdkOnceAndSignsIn() throws Exception {
        launch();
        // A launch with nothing stored leaves consent unset and starts no sign-in.
        assertFalse(AdSdkUtil.isAgreePrivacy());
        assertFalse(AdSdkUtil.isSignIning);

        AdSdkUtil.agreePrivacy();
        assertEquals("1", app().getSharedPreferences("AdIDKey", Context.MODE_PRIVATE).getString("isAgreePrivacy", null));
        assertTrue(AdSdkUtil.isAgreePrivacy());
        assertTrue(AdSdkUtil.isAgreePrivacy);
        assertTrue(AdSdkUtil.isSignIning);
        // Consent opens the sign-in dialog at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AdSdkUtil.agreePrivacy();
        // A second consent signs in again but logs no second union-SDK init, because initSdK is
        // already set.
        assertEquals(1, log("VivoUnionSDK").size());
    }

    @Test
    public void loginStoresPlayerAndSetsUpAds() throws Exception {
        signedIn();

        assertNotNull(DeviceIdUtil.playerName);
        assertNotNull(DeviceIdUtil.playerId);
        assertNotNull(DeviceIdUtil.token);
        assertTrue(AdSdkUtil.isSignInSuc);
        assertFalse(AdSdkUtil.isSignIning);
        assertTrue(AdSdkUtil.hasInitADSDK);
        // A successful login sends nothing to the game script.
        assertTrue(toGame().isEmpty());
    }

    @Test
    public void cancelAndLogoutTellTheGame() throws Exception {
        consentedAppStart();
        launch();
        tap(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling and then logging out each send a login result of 0 and leave the ad SDK
        // unset.
        assertEquals(Collections.singletonList("AdSdkUtil appLoginCallBack 0"), toGame());

        AdSdkUtil.login();
        tap(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("AdSdkUtil appLoginCallBack 0", "AdSdkUtil appLoginCallBack 0"), toGame());
        assertFalse(AdSdkUtil.isSignInSuc);
        assertFalse(AdSdkUtil.hasInitADSDK);
    }

    @Test
    public void adSdkSetUpPreparesEveryAdAndFlagsSplashOnce() throws Exception {
        signedIn();

        assertTrue(status().contains("SDKInit  suceess"));
        assertTrue(status().contains("onAdReady"));
        assertSame(AdSdkUtil.mAdContainer, NativeImage.container);
        assertSame(AdSdkUtil.mAdContainer, NativeInterImage.container);
        // This status line appears once, even after a second login repeats the ad SDK init.
        assertEquals(1, Collections.frequency(status(), "展示开屏"));

        AdSdkUtil.login();
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, Collections.frequency(status(), "SDKInit  suceess"));
        assertEquals(1, Collections.frequency(status(), "展示开屏"));
    }

    @Test
    public void emptyMediaIdLeavesAdSdkUnset() throws Exception {
        // With an empty media id, sign-in still succeeds but the ad SDK is never initialised and
        // no ad loads.
        served = CONFIG.replace("media1", "");
        signedIn();

        assertTrue(AdSdkUtil.isSignInSuc);
        assertFalse(AdSdkUtil.hasInitADSDK);
        assertFalse(status().stream().anyMatch(message -> message.startsWith("SDKInit")));
        assertFalse(status().contains("onAdReady"));
    }
}
