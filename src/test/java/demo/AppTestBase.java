package demo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import layaair.game.Market.GameEngine;

/**
 * Runs the app as Android would under Robolectric, with the ad config served on a free loopback
 * port, and reads what the app hands to the game script from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Each id occurs once in the string, so replace(id, "") empties exactly that field.
     */
    static final String CONFIG = "{\"data\":{\"gameConfig\":{\"mediaId\":\"media1\",\"splashId\":\"splash1\","
            + "\"rewardedVideoId\":\"video1\",\"systemInsertId\":\"insert1\",\"nativeImageId\":\"image1\","
            + "\"nativeIconId\":\"icon1\",\"nativeInsertId\":\"inter1\",\"gameSplashSwitch\":\"true\"}}}";

    private HttpServer server;
    /**
     * Read on every request through the supplier, so a test may change it before launching.
     */
    String served = CONFIG;

    @Before
    public void startConfigServer() throws Exception {
        // Port 0 lets the system pick a free port; the URL is pointed at it before any launch.
        server = serve(new URL("http://127.0.0.1:0/config.json"), () -> served);
        AdSdkUtil.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json";
    }

    /** The config server: serves the body at the URL's host, port and path. */
    static HttpServer serve(URL url, Supplier<String> body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            byte[] bytes = body.get().getBytes(StandardCharsets.UTF_8);
            // The length is known beforehand, so a fixed-length response is sent.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    @After
    public void resetStatics() {
        idle(); // answers pending ad loads, which RewardVideo counts across tests
        server.stop(0);
        // Statics outlive a test in the same JVM, so each one goes back to its initial value.
        AdSdkUtil.MediaId = AdSdkUtil.splashId = AdSdkUtil.videoId = AdSdkUtil.systemInsertId = "";
        AdSdkUtil.nativeImageId = AdSdkUtil.nativeIconId = AdSdkUtil.nativeInsertId = "";
        AdSdkUtil.gameSplashSwitch = AdSdkUtil.isInitConfig = AdSdkUtil.isSignInSuc = false;
        AdSdkUtil.isSignIning = AdSdkUtil.hasInitADSDK = AdSdkUtil.isShowSplash = false;
        AdSdkUtil.initSdK = AdSdkUtil.isAgreePrivacy = false;
        DeviceIdUtil.playerName = DeviceIdUtil.playerId = DeviceIdUtil.token = null;
        // Cleared so that a waiting video from one test does not play in the next.
        RewardVideo.Instance().isWait = false;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A process start with the player's consent stored by an earlier run. */
    static void consentedAppStart() {
        // commit writes synchronously, so the consent is stored before onCreate runs.
        app().getSharedPreferences("AdIDKey", Context.MODE_PRIVATE).edit().putString("isAgreePrivacy", "1").commit();
        ((MiAppApplication) app()).onCreate();
    }

    /** Launches MainActivity and waits for its config download to end. */
    static ActivityController<MainActivity> start() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits up to 10 s for each thread whose class is nested in MainActivity, i.e. the config
        // download.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == MainActivity.class)
                thread.join(10000);
        }
        // Runs what those threads posted to the main looper.
        idle();
        return controller;
    }

    static MainActivity launch() throws InterruptedException {
        return start().get();
    }

    static GameEngine engine(MainActivity activity) throws ReflectiveOperationException {
        // mPlugin is private, so it is read by reflection.
        Field plugin = MainActivity.class.getDeclaredField("mPlugin");
        plugin.setAccessible(true);
        return (GameEngine) plugin.get(activity);
    }

    /** Consented start, launch and the login button of the sign-in dialog: ads get prepared. */
    static MainActivity signedIn() throws InterruptedException {
        consentedAppStart();
        MainActivity activity = launch();
        // The positive button of the sign-in dialog is the login.
        tap(AlertDialog.BUTTON_POSITIVE);
        return activity;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Taps a button of the dialog on top. */
    static void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the callbacks the click posted.
        idle();
    }

    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    /** The values handed to the game script, as "AdSdkUtil method value". */
    static List<String> toGame() {
        // The app logs its messages to the game under this tag.
        return log("ExportJavaFunction");
    }

    static List<String> status() {
        return log("AdSdkUtil");
    }
}
