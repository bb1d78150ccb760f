/*
 * Loads and shows a rewarded video ad and reports the outcome to the game's JavaScript layer
 * through ExportJavaFunction.CallBackToJS. initAdParams builds the request once and starts the
 * first load; each loadAd then makes a new ad object and counts it in loading. showAd plays the
 * held ad only when no load is pending; otherwise it sets isWait so that onAdReady shows it. A
 * failed load or a video error sends the error callback with "0" and drops the ad reference. A
 * granted reward or a finished video sends the close callback with "1".
 */
package demo;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import layaair.game.browser.ExportJavaFunction;

public class RewardVideo {

    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;

    /**
     * Built once by initAdParams and reused by every loadAd, so loadAd needs initAdParams to have
     * run first.
     */
    private AdParams adParams;
    private static RewardVideo instance;
    // Loads started and not yet answered; after a view both onVideoCompletion and onAdClose start one.
    private int loading = 0;

    /**
     * The first call creates the single instance and later calls return it, so the loading count
     * and isWait are shared by all callers.
     */
    public static RewardVideo Instance() {
        if (instance == null)
            instance = new RewardVideo();
        return instance;
    }

    //初始化激励视频参数
    protected void initAdParams() {
        AdParams.Builder builder = new AdParams.Builder(AdSdkUtil.videoId);
        // Return-link info attached to every request built from these params.
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));//跳转URL所用
        adParams = builder.build();

        //加载视频广告
        this.loadAd();
    }

    //加载激励视频
    protected void loadAd() {

        //用于展示激励视频广告
        vivoRewardVideoAd =
                new UnifiedVivoRewardVideoAd(AdSdkUtil.mainActivity, adParams, rewardVideoAdListener);

        // Playback events such as completion and errors arrive through mediaListener, apart from
        // the load and click events handled in rewardVideoAdListener.
        vivoRewardVideoAd.setMediaListener(mediaListener);

        //进行广告加载
        loading++;
        // The counter is raised before the SDK call, so it is already counted by the time any
        // answer for this load comes back.
        vivoRewardVideoAd.loadAd();
    }

    //激励视频控制
    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener =
            new UnifiedVivoRewardVideoAdListener() {
                @Override
                public void onAdReady() {
                //可在此处调用rewardVideoAd.showAd()
                    AdSdkUtil.printStatusMsg("onAdReady");
                    // Example: two pending loads give loading 2; the first onAdReady drops it to 1
                    // and shows nothing, and the second drops it to 0 and shows the ad if isWait
                    // is set.
                    loading--;
                    // isWait is set when showAd ran before an ad was loaded, so the ad is shown as
                    // soon as the last load finishes.
                    if (isWait && loading == 0 && vivoRewardVideoAd != null) {
                    //调用广告展示方法
                        isWait = false;
                        vivoRewardVideoAd.showAd(AdSdkUtil.mainActivity);
                    }
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                //广告拉取失败
                    AdSdkUtil.printStatusMsg("onAdFailed: " +vivoAdError.toString());
                    // A failure also counts as an answered load; the error is then passed to
                    // JavaScript on the UI thread.
                    loading--;

                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "InciteVideoeErrorCallback", "0");
                        }
                    });
                    // 释放资源
                    vivoRewardVideoAd = null;
                }

                @Override
                public void onAdClick() {
                    AdSdkUtil.printStatusMsg("onAdClick");
                }

                @Override
                public void onAdShow() {
                    AdSdkUtil.printStatusMsg("onAdShow");
                }

                @Override
                public void onAdClose() {
                    // Starts loading the next ad right after a close, so that a later showAd can
                    // find one ready.
                    RewardVideo.this.loadAd();
                    AdSdkUtil.printStatusMsg("onAdClose");
                }

                @Override
                public void onRewardVerify() {
                    // The reward was granted, so "1" goes to JavaScript on the UI thread under the
                    // same callback name that onVideoCompletion uses.
                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "InciteVideoeCloseCallback", "1");
                        }
                    });
                    AdSdkUtil.printStatusMsg("onRewardVerify");
                }
            };


    //视频播放状态回调
    private MediaListener mediaListener = new MediaListener() {

        @Override
        public void onVideoStart() {
            AdSdkUtil.printStatusMsg("onVideoStart");
        }

        @Override
        public void onVideoPause() {
            AdSdkUtil.printStatusMsg("onVideoPause");
        }

        @Override
        public void onVideoPlay() {
            AdSdkUtil.printStatusMsg("onVideoPlay");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            //视频播放失败
            AdSdkUtil.printStatusMsg("onVideoError: " + vivoAdError.toString());

            // Sends the same error report as a failed load, but loading is left unchanged because
            // no load was started for playback.
            AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "InciteVideoeErrorCallback", "0");
                }
            });
            // 释放资源
            vivoRewardVideoAd = null;
        }

        @Override
        public void onVideoCompletion() {
            //视频播放完成
            AdSdkUtil.printStatusMsg("onVideoCompletion");
            AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "InciteVideoeCloseCallback", "1");
                }
            });

            // Starts the next load as soon as the video ends, before the ad is closed.
            RewardVideo.this.loadAd();
        }

        @Override
        public void onVideoCached() {
            AdSdkUtil.printStatusMsg("onVideoCached");
        }
    };

    /**
     * Public, so other code can read or clear a pending show; showAd sets it, and it is cleared
     * whenever an ad is shown.
     */
    public boolean isWait = false;

    //广告展示
    protected void showAd() {
        // loadAd assigns the reference before loading completes, so the ad is shown only when no
        // load is still in progress.
        if ( vivoRewardVideoAd != null && loading == 0 ) {
            //调用广告展示方法
            isWait = false;
            // Example: after one load and its onAdReady, loading is 0 and the reference is
            // non-null, so the ad plays at once.
            vivoRewardVideoAd.showAd(AdSdkUtil.mainActivity);
        }
        else
        {
            // No loaded ad is held, so the show is recorded as pending and a load starts unless one
            // is in progress; onAdReady will show it.
            isWait = true;
            // A pending load is not duplicated, because its onAdReady will see isWait and show the
            // ad; after onAdFailed or onVideoError the reference is null, so this branch starts a
            // fresh load.
            if (loading == 0)
                loadAd();
        }
    }

}
