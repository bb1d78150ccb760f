// Stand-in for vivo's ad SDK native express ad, an ad service: a load gets ready with a plain ad
// view unless the position id is empty. Callbacks come on the main thread.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity mActivity;
    private final AdParams mParams;
    private final UnifiedVivoNativeExpressAdListener mListener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        mActivity = activity;
        mParams = params;
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                VivoAdError error = mParams.loadError();
                if (error != null) {
                    mListener.onAdFailed(error);
                } else {
                    mListener.onAdReady(new VivoNativeExpressView(mActivity, mParams, mListener));
                }
            }
        });
    }
}
