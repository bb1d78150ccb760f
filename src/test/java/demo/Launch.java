/*
 * Developer launcher run under the test runner: serves a config file from disk at AdSdkUtil.url,
 * launches MainActivity, prints the ad ids it loaded and replays script calls taken from a system
 * property. Each call is echoed, then run by reflection or as a dialog tap, and followed by a
 * main-looper idle so its posted work runs before the next.
 */
package demo;

import android.app.AlertDialog;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app as Android would, under Robolectric (not a test): serves stubs/config.json where
 * AdSdkUtil.url points, launches MainActivity after MiAppApplication and then makes the game
 * script's calls listed in -Dcalls, separated by ";": "Class.method arg...", or "tap <button text>"
 * for the dialog on top. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("stubs/config.json")), StandardCharsets.UTF_8);
        // The server binds the host and port of AdSdkUtil.url itself, so that port must be free.
        HttpServer server = AppTestBase.serve(new URL(AdSdkUtil.url), () -> config);
        try {
            AppTestBase.launch();
            System.out.println("ad ids: mediaId=" + AdSdkUtil.MediaId + " splashId=" + AdSdkUtil.splashId
                    + " videoId=" + AdSdkUtil.videoId + " systemInsertId=" + AdSdkUtil.systemInsertId
                    + " nativeImageId=" + AdSdkUtil.nativeImageId + " nativeIconId=" + AdSdkUtil.nativeIconId
                    + " nativeInsertId=" + AdSdkUtil.nativeInsertId + " gameSplashSwitch=" + AdSdkUtil.gameSplashSwitch);
            // With no property the split yields one empty string, which the trim check skips; "tap
            // X;AdSdkUtil.showVideo" gives two calls.
            for (String call : System.getProperty("calls", "").split(";")) {
                if (!call.trim().isEmpty())
                    call(call.trim().split("\\s+"));
            }
        } finally {
            server.stop(0);
        }
    }

    private static void call(String[] words) throws Exception {
        System.out.println("> " + String.join(" ", words));
        // Only the single word after tap is compared with the button texts, so a label containing
        // spaces never matches.
        if (words[0].equals("tap")) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                if (button != null && button.getText().toString().equals(words[1]))
                    button.performClick();
            }
        } else {
            // "AdSdkUtil.showNativeIcon 30 40" resolves to demo.AdSdkUtil and method
            // showNativeIcon with two arguments; each public method with that name and count is
            // invoked with no receiver, and a word without a dot makes substring throw.
            int dot = words[0].indexOf('.');
            for (Method method : Class.forName("demo." + words[0].substring(0, dot)).getMethods()) {
                if (method.getName().equals(words[0].substring(dot + 1)) && method.getParameterCount() == words.length - 1) {
                    Object[] args = new Object[words.length - 1];
                    // Every argument is parsed as an int, so only int parameters can be filled,
                    // and a non-number throws NumberFormatException.
                    for (int i = 0; i < args.length; i++)
                        args[i] = Integer.parseInt(words[i + 1]);
                    method.invoke(null, args);
                }
            }
        }
        AppTestBase.idle();
    }
}
