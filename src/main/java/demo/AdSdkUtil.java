package demo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dy.wzbxz.vivo.R;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * Static hub between the game script and the SDKs: holds the ad config, the sign-in and SDK state
 * and the shared ad views. The game script calls its static methods directly.
 */
public class AdSdkUtil {
    // The ad config URL; set with -Dad.config.url, by default the loopback config server.
    public static String url = System.getProperty("ad.config.url", "http://127.0.0.1:8765/config.json");

    public static String MediaId = "";
    public static String splashId = "";
    public static String videoId = "";
    public static String systemInsertId = "";
    public static String nativeImageId = "";
    public static String nativeIconId = "";
    public static String nativeInsertId = "";

    public static boolean gameSplashSwitch = false;
    public static boolean isInitConfig = false;
    public static boolean isSignInSuc = false;
    public static boolean isSignIning = false;
    public static boolean hasInitADSDK = false;
    public static boolean isShowSplash = false;
    public static boolean initSdK = false;
    public static boolean isAgreePrivacy = false;

    public static MainActivity mainActivity;
    public static Context miAppContext;
    public static int nativeIconX;
    public static int nativeIconY;

    // adRootView is laid over the activity; mAdContainer sits in it, so changeView can place it.
    public static RelativeLayout adRootView;
    public static ViewGroup mAdContainer;
    public static View adImageRootView;

    /**
     * Account start-up: registers the account callback and starts sign-in when consent is stored.
     */
    public static void initAccount(MainActivity activity) {
        mainActivity = activity;
        activity.initVivoApp();
        // Consent is re-read from storage on each account start, so a consent stored by an earlier
        // run signs in at once.
        isAgreePrivacy = isAgreePrivacy();
        if (isAgreePrivacy)
            login();
    }

    public static void printStatusMsg(String msg) {
        Log.d("AdSdkUtil", msg);
    }

    /**
     * Reached from the config thread and from both SDK init callbacks; prepares every ad kind once
     * the config is in and the ad SDK has answered.
     */
    public static synchronized void initAD() {
        // Each caller returns here until both the config and the ad SDK are in; a later call with
        // both flags set prepares every ad kind again.
        if (!isInitConfig || !hasInitADSDK)
            return;
        // Posted to the UI thread because one of the callers is the config download thread.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideo.Instance().initAdParams();
                NativeIcon.Instance().initAdParams();
                NativeImage.Instance().initAdParams();
                NativeInterImage.Instance().initAdParams();
            }
        });
    }

    public static boolean isAgreePrivacy() {
        // Consent is stored as the string "1"; with no stored value the default "0" reads as no
        // consent.
        return "1".equals(MiAppApplication.getInfo("isAgreePrivacy", "0"));
    }

    public static void initView() {
        adRootView = new RelativeLayout(mainActivity);
        mAdContainer = new FrameLayout(mainActivity);
        adRootView.addView(mAdContainer);
        // Inflated without a parent, so the layout's root parameters apply only once it is added
        // to a container.
        adImageRootView = LayoutInflater.from(mainActivity).inflate(R.layout.ad_image_root, null);
    }

    public static void hideNativeImage() {
        mAdContainer.removeAllViews();
        // The parent check lets this run when the overlay is not attached.
        if (adRootView.getParent() != null)
            ((ViewGroup) adRootView.getParent()).removeView(adRootView);
    }

    /** The game records the player's privacy consent. */
    public static void agreePrivacy() {
        // Stored before the SDK starts so that later app starts see the consent.
        MainActivity.savaInfo("isAgreePrivacy", "1");
        isAgreePrivacy = true;
        // The union SDK is started at most once per process, but every call still starts a
        // sign-in.
        if (!initSdK) {
            initSdK = true;
            VivoConfigInfo configInfo = new VivoConfigInfo();
            configInfo.setPassPrivacy(true);
            VivoUnionSDK.initSdk(miAppContext, "YOUR_VIVO_APP_ID", false, configInfo);
        }
        login();
    }

    public static void login() {
        // Raised before the SDK call, so it is already set while the login UI shows.
        isSignIning = true;
        VivoUnionSDK.login(mainActivity);
    }

    public static void showVideo() {
        RewardVideo.Instance().showAd();
    }

    public static void showNativeImage(int left, int top, int width, int height) {
        // The container is placed before the load, so the ad arrives in its box.
        NativeImage.Instance().changeView(left, top, width, height);
        NativeImage.Instance().loadAd();
    }

    public static void showNativeInterImage() {
        NativeInterImage.Instance().loadAd();
    }

    public static void showNativeIcon(int x, int y) {
        // Kept for NativeIcon; the float icon test finds the icon at these margins.
        nativeIconX = x;
        nativeIconY = y;
        NativeIcon.Instance().showAd();
    }

    public static void hideNativeIcon() {
        // Removal runs on the UI thread, so the game script may call this from any thread.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeIcon.Instance().onDestroy();
            }
        });
    }
}
