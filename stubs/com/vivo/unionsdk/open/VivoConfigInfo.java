// Stand-in for vivo's union (account) SDK settings: only the privacy flag.
package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    private boolean mPassPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        mPassPrivacy = passPrivacy;
    }

    public boolean isPassPrivacy() {
        return mPassPrivacy;
    }
}
