/*
 * Loads a native express ad through the ad SDK and shows it inside the shared ad container from
 * AdSdkUtil, with a close button drawn over it. initAdParams must be called before loadAd, because
 * loadAd builds its request from the builder that initAdParams creates, and the ready callback
 * writes into the static container that initAdParams sets. When the ad is ready, the container is
 * cleared and refilled. The root ad view is then attached to the activity's content on the UI
 * thread if it has no parent yet. changeView moves and resizes the container.
 */
package demo;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dy.wzbxz.vivo.R;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeImage {
    /**
     * Created by initAdParams; loadAd calls build() on it, so it must exist before the first load.
     */
    private AdParams.Builder builder;
    //广告的容器
    public static ViewGroup container;
    private static NativeImage instance;

    /**
     * Each loadAd call replaces this with a new ad object, and the earlier one is no longer
     * referenced here.
     */
    private UnifiedVivoNativeExpressAd nativeExpressAd;

    //实例化并初始化
    public static NativeImage Instance() {
        // The object is created only on the first call, and later calls return the same one, so
        // the builder and the listener are shared by every caller.
        if (instance == null)
            instance = new NativeImage();
        return instance;
    }

    //初始化参数
    public void initAdParams(){
        //得到广告容器
        container = AdSdkUtil.mAdContainer;

        //实例化参数对象
        builder = new AdParams.Builder(AdSdkUtil.nativeImageId);
        //设置视频的策略
        builder.setVideoPolicy(0);
        //如果设置了此参数，则按照此参数显示,单位dp
        //如果没有传递此参数，则按照advertisement查找出来的宽高显示
        builder.setNativeExpressWidth(240);
        // Together with the width, this asks for a 240 by 180 dp ad.
        builder.setNativeExpressHegiht(180);
    }

    //加载信息流广告
    public void loadAd(){
        //实例化vivo信息流广告抽象类对象
        nativeExpressAd =
                new UnifiedVivoNativeExpressAd(AdSdkUtil.mainActivity, builder.build(), expressAdListener);
        //调用此接口进行信息流广告加载
        nativeExpressAd.loadAd();
    }

    private UnifiedVivoNativeExpressAdListener expressAdListener =
            new UnifiedVivoNativeExpressAdListener() {

                @Override
                public void onAdReady(final VivoNativeExpressView adView) {
                //广告拉取成功，进行相关UI修改
                    AdSdkUtil.printStatusMsg("广告加载成功");
                    // Clearing first keeps a repeated load from stacking a second ad and a second
                    // overlay in the container.
                    container.removeAllViews();
                    container.addView(adView);

                    // The image root view is added after the ad, so it is drawn above it; it holds
                    // the close button looked up below.
                    container.addView(AdSdkUtil.adImageRootView);

                    // Each ready callback sets a new listener on this same button, replacing the
                    // previous one.
                    ImageView CloseBt = AdSdkUtil.adImageRootView.findViewById(R.id.img_close);
                    CloseBt.setClickable(true);
                    CloseBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hiding is left to AdSdkUtil; this listener removes nothing from the
                            // container itself.
                            AdSdkUtil.hideNativeImage();
                            AdSdkUtil.printStatusMsg("点击了关闭Native1");
                        }
                    });

                    //在屏幕最顶层添加广告根视图
                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
                            // With FILL_PARENT in both directions, the root view covers the whole
                            // content area, and the gravity pins it to the top left.
                            params.gravity = Gravity.TOP | Gravity.LEFT;
                            // adRootView is attached only while it is not already on screen.
                            if (AdSdkUtil.adRootView.getParent() == null)
                                AdSdkUtil.mainActivity.addContentView(AdSdkUtil.adRootView, params);
                            // The view is redrawn on every ready callback, including when it was
                            // already attached.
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
                    // Empties the container but leaves adRootView attached to the activity.
                    container.removeAllViews();
                }
            };



    /**
     * The sizes go straight into RelativeLayout.LayoutParams, so they are pixels, and they only
     * take effect if the container's parent is a RelativeLayout; posting to the UI thread lets
     * callers run this from any thread.
     */
    public void changeView(int left,int top,int width,int height){
        AdSdkUtil.mainActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp_adback = new RelativeLayout.LayoutParams(width, height);
                lp_adback.leftMargin=left;
                lp_adback.topMargin=top;
                // Works on AdSdkUtil.mAdContainer directly, which is the same view that
                // initAdParams stores in container.
                AdSdkUtil.mAdContainer.setLayoutParams(lp_adback);
            }
        });
    }



}
