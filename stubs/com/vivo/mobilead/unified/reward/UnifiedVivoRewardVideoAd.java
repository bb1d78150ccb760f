// Stand-in for vivo's ad SDK reward video, an ad service: no video is played. A load gets ready
// unless the position id is empty; a show of a ready ad reports show, start, completion, reward and
// close, a show of one not ready a video error. Callbacks come on the main thread.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final AdParams mParams;
    private final UnifiedVivoRewardVideoAdListener mListener;
    private MediaListener mMediaListener;
    private boolean mReady;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        mParams = params;
        mListener = listener;
    }

    public void setMediaListener(MediaListener listener) {
        mMediaListener = listener;
    }

    public void loadAd() {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                VivoAdError error = mParams.loadError();
                if (error != null) {
                    mListener.onAdFailed(error);
                } else {
                    mReady = true;
                    mListener.onAdReady();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        final boolean ready = mReady;
        mReady = false;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    mMediaListener.onVideoError(new VivoAdError(4014, "ad is not ready"));
                    return;
                }
                mListener.onAdShow();
                mMediaListener.onVideoStart();
                mMediaListener.onVideoCompletion();
                mListener.onRewardVerify();
                mListener.onAdClose();
            }
        });
    }
}
