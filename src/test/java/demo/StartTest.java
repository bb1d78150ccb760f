/*
 * Checks process start, the main screen MainActivity builds, and how the ad config is fetched,
 * stored and recovered. The config comes from the server the base class starts, or from the
 * AdIDKey preferences when the URL cannot be reached.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dy.wzbxz.vivo.R;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Collections;

import layaair.game.Market.GameEngine;

/** App start, main screen start and ad config. */
public class StartTest extends AppTestBase {

    @Test
    public void appStartStartsUnionSdkOnlyWithStoredConsent() {
        // Before MiAppApplication.onCreate runs, no union-SDK init has been made.
        assertFalse(AdSdkUtil.initSdK);
        assertTrue(log("VivoUnionSDK").isEmpty());

        consentedAppStart();
        assertTrue(AdSdkUtil.initSdK);
        assertSame(app(), AdSdkUtil.miAppContext);
        // With stored consent, the app start keeps the application context and logs one init with
        // privacy passed.
        assertEquals(Collections.singletonList("initSdk YOUR_VIVO_APP_ID passPrivacy=true"), log("VivoUnionSDK"));
    }

    @Test
    public void mainScreenShowsSplashEngineAndAdViews() throws Exception {
        MainActivity activity = launch();

        // The activity runs full screen, shows the splash and puts the engine's view first in the
        // content.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        GameEngine engine = engine(activity);
        assertTrue(engine.mLayaGameEngine.m_pDevID instanceof MyDevID);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(engine.game_plugin_get_view(), content.getChildAt(0));
        // The ad container sits inside the ad root view, and the close-button layout has been
        // inflated.
        assertSame(AdSdkUtil.adRootView, AdSdkUtil.mAdContainer.getParent());
        assertNotNull(AdSdkUtil.adImageRootView.findViewById(R.id.img_close));
        assertTrue(AdSdkUtil.isInitConfig);
    }

    @Test
    public void servedConfigSetsAndCachesIds() throws Exception {
        launch();

        assertEquals("media1", AdSdkUtil.MediaId);
        assertEquals("splash1", AdSdkUtil.splashId);
        assertEquals("video1", AdSdkUtil.videoId);
        assertEquals("insert1", AdSdkUtil.systemInsertId);
        assertEquals("image1", AdSdkUtil.nativeImageId);
        assertEquals("icon1", AdSdkUtil.nativeIconId);
        assertEquals("inter1", AdSdkUtil.nativeInsertId);
        assertTrue(AdSdkUtil.gameSplashSwitch);
        SharedPreferences cache = app().getSharedPreferences("AdIDKey", Context.MODE_PRIVATE);
        // Fetched ids are cached in AdIDKey, with the true switch stored as "1".
        assertEquals("video1", cache.getString("videoId", null));
        assertEquals("inter1", cache.getString("nativeInsertId", null));
        assertEquals("1", cache.getString("gameSplashSwitch", null));
        assertTrue(AdSdkUtil.isInitConfig);
    }

    @Test
    public void unreachableServerFallsBackToCachedIds() throws Exception {
        app().getSharedPreferences("AdIDKey", Context.MODE_PRIVATE).edit()
                .putString("videoId", "cachedVideo").putString("nativeIconId", "cachedIcon")
                .putString("gameSplashSwitch", "1").commit();
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the config fetch fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            AdSdkUtil.url = "http://127.0.0.1:" + closed.getLocalPort() + "/config.json";
        }
        launch();

        assertEquals("cachedVideo", AdSdkUtil.videoId);
        assertEquals("cachedIcon", AdSdkUtil.nativeIconId);
        // An id with no cached value stays empty, while isInitConfig is set all the same.
        assertEquals("", AdSdkUtil.nativeImageId);
        assertTrue(AdSdkUtil.gameSplashSwitch);
        assertTrue(AdSdkUtil.isInitConfig);
        // The failure is logged to the status tag together with the URL tried.
        assertTrue(status().contains("获取配置失败：" + AdSdkUtil.url));
    }
}
