/*
 * Loads a native express ad as a centred interstitial, following the same flow as NativeImage but
 * with its own ad id. When the ad is ready, this class resizes the container from the screen size
 * instead of adding a close overlay. initAdParams must run before loadAd. The container is taken
 * from AdSdkUtil.mAdContainer, just as in NativeImage, so both classes position and clear that
 * view.
 */
package demo;

import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeInterImage {
    /**
     * Set by initAdParams and built again on each loadAd.
     */
    private AdParams.Builder builder;
    //广告的容器
    public static ViewGroup container;
    private static NativeInterImage instance;

    private UnifiedVivoNativeExpressAd nativeExpressAd;

    //实例化并初始化
    public static NativeInterImage Instance() {
        if (instance == null)
            instance = new NativeInterImage();
        return instance;
    }

    //初始化参数
    public void initAdParams(){
        //得到广告容器
        container = AdSdkUtil.mAdContainer;

        //实例化参数对象
        builder = new AdParams.Builder(AdSdkUtil.nativeInsertId);
        builder.setVideoPolicy(0);
        //如果设置了此参数，则按照此参数显示,单位dp
        //如果没有传递此参数，则按照advertisement查找出来的宽高显示
        builder.setNativeExpressWidth(240);
        builder.setNativeExpressHegiht(180);
    }

    //加载信息流广告
    public void loadAd(){
        // A new ad object is made on every call, and the previous reference is dropped.
        nativeExpressAd =
                new UnifiedVivoNativeExpressAd(AdSdkUtil.mainActivity, builder.build(), expressAdListener);
        nativeExpressAd.loadAd();
    }

    private UnifiedVivoNativeExpressAdListener expressAdListener =
            new UnifiedVivoNativeExpressAdListener() {

                @Override
                public void onAdReady(final VivoNativeExpressView adView) {
                    // 广告拉取成功，进行相关UI修改
                    AdSdkUtil.printStatusMsg("广告加载成功");
                    // Clearing keeps ads from earlier loads from stacking in the container.
                    container.removeAllViews();
                    container.addView(adView);

                    // getSize reports the display size in pixels for the current orientation.
                    Display currentDisplay = AdSdkUtil.mainActivity.getWindowManager().getDefaultDisplay();
                    Point outSize = new Point();
                    currentDisplay.getSize(outSize);
                    int x = outSize.x;
                    // Only y feeds the sizes below, so the ad's width and height follow the screen
                    // height, not its width.
                    int y = outSize.y;

                    // The container below becomes y wide and y/2 tall, centred on screen: on 1920
                    // by 1080, left = (1920-1080)/2 = 420, top = (1080-540)/2 = 270, size 1080 by
                    // 540; on 1080 by 1920, left = -420 and the width is 1920.
                    AdSdkUtil.printStatusMsg("x   y   " + x + "    " + y);

                    // 按屏幕高度居中放置广告容器
                    changeView((x - y) / 2, (y - y / 2) / 2, y, y / 2);

                    //在屏幕最顶层添加广告根视图
                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
                            // The root view covers the full content area from the top left; it is
                            // attached once and after that only redrawn.
                            params.gravity = Gravity.TOP | Gravity.LEFT;
                            // adRootView is attached only while it is not already on screen.
                            if (AdSdkUtil.adRootView.getParent() == null)
                                AdSdkUtil.mainActivity.addContentView(AdSdkUtil.adRootView, params);
                            AdSdkUtil.adRootView.invalidate();
                        }
                    });
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                //广告拉取失败，详情重点关注错误码msg
                    AdSdkUtil.printStatusMsg("广告加载失败:" + vivoAdError.toString());
                }

                @Override
                public void onAdClick(VivoNativeExpressView adView) {
                //广告被点击
                    AdSdkUtil.printStatusMsg("广告被点击");
                }

                @Override
                public void onAdShow(VivoNativeExpressView adView) {
                //广告曝光
                    AdSdkUtil.printStatusMsg("广告曝光");
                }

                @Override
                public void onAdClose(VivoNativeExpressView adView) {
                //广告被关闭
                    AdSdkUtil.printStatusMsg("广告被关闭");
                    // Removes the ad but keeps the size and margins that changeView set.
                    container.removeAllViews();
                }
            };


    /**
     * Pixel values are applied as RelativeLayout params on the UI thread; onAdReady calls this
     * after adding the ad view, so the resize may land after the view is already in the container.
     */
    public void changeView(int left, int top, int width, int height) {
        AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp_adback = new RelativeLayout.LayoutParams(width, height);
                lp_adback.leftMargin = left;
                lp_adback.topMargin = top;
                AdSdkUtil.mAdContainer.setLayoutParams(lp_adback);
            }
        });
    }

}
