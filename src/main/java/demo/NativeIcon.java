/*
 * Loads and shows a floating icon ad through one shared instance. showAd loads a fresh ad, and the
 * listener shows it at AdSdkUtil.nativeIconX/Y as soon as it is ready. When the icon is displayed,
 * "1" is reported to the game's showNativeCallback; when it is closed, a replacement is loaded.
 * initAdParams has to run before loadAd, because adParams starts as null and is built from
 * AdSdkUtil.nativeIconId.
 */
package demo;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import layaair.game.browser.ExportJavaFunction;

public class NativeIcon {
    private UnifiedVivoFloatIconAd vivoFloatIconAd;
    private AdParams adParams;
    private int x;
    private int y;
    private static NativeIcon instance;
    /**
     * Creates the single instance on the first call and returns it after that.
     */
    public static NativeIcon Instance() {
        if (instance == null) {
            instance = new NativeIcon();
        }
        return instance;
    }
    protected void initAdParams() {
        adParams = new AdParams.Builder(AdSdkUtil.nativeIconId).build();
    }
    private UnifiedVivoFloatIconAdListener floatIconAdListener = new UnifiedVivoFloatIconAdListener() {
        @Override
        public void onAdShow() {
            AdSdkUtil.printStatusMsg("FloatIcon onAdShow");
            AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ExportJavaFunction.CallBackToJS(AdSdkUtil.class,"showNativeCallback","1");
                }
            });

        }


        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            AdSdkUtil.printStatusMsg("FloatIcon onAdFailed: " + vivoAdError.toString());
            // The failed ad is cleared so that onDestroy does not destroy it.
            vivoFloatIconAd = null;
        }

        @Override
        public void onAdReady() {
            AdSdkUtil.printStatusMsg("FloatIcon onAdReady");
            // There is no separate show step: the icon is shown as soon as it has loaded.
            vivoFloatIconAd.showAd(AdSdkUtil.mainActivity,AdSdkUtil.nativeIconX,AdSdkUtil.nativeIconY);
        }


        @Override
        public void onAdClose() {
            AdSdkUtil.printStatusMsg("FloatIcon onAdClose");
            // Loading again after a close means the icon comes back when the new ad is ready.
            loadAd();
        }

        @Override
        public void onAdClick() {
            AdSdkUtil.printStatusMsg("FloatIcon onAdClick");
        }

    };
    protected void loadAd() {
        // The previous ad object is destroyed before a new one replaces it.
        onDestroy();
        vivoFloatIconAd = new UnifiedVivoFloatIconAd(AdSdkUtil.mainActivity, adParams, floatIconAdListener);
        vivoFloatIconAd.loadAd();
    }
    protected void showAd() {
        loadAd();
    }
    /**
     * The null check covers an ad that was never loaded or that failed. The field is not cleared
     * afterwards; loadAd overwrites it.
     */
    protected void onDestroy() {
        if(vivoFloatIconAd != null) {
            vivoFloatIconAd.destroy();
        }
    }
}
