// Stand-in for vivo's ad SDK request: the position id and the native ad's size in dp.
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {
    private final String mPositionId;
    private int mWidth;
    private int mHeight;

    private AdParams(String positionId) {
        mPositionId = positionId;
    }

    /** Why a load of this ad fails, or null when it gets ready: only an empty position id fails. */
    public VivoAdError loadError() {
        return mPositionId == null || mPositionId.isEmpty() ? new VivoAdError(402, "position id is empty") : null;
    }

    public int getNativeExpressWidth() {
        return mWidth;
    }

    public int getNativeExpressHegiht() {
        return mHeight;
    }

    public static class Builder {
        private final AdParams mParams;

        public Builder(String positionId) {
            mParams = new AdParams(positionId);
        }

        public Builder setVideoPolicy(int policy) {
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            mParams.mWidth = width;
            return this;
        }

        public Builder setNativeExpressHegiht(int height) {
            mParams.mHeight = height;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo info) {
            return this;
        }

        public AdParams build() {
            return mParams;
        }
    }
}
