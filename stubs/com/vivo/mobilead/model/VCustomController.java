// Stand-in for vivo's ad SDK privacy controller: the app tells the SDK what it may read.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseLocation();

    public abstract VLocation getLocation();

    public abstract String getImei();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWriteExternal();
}
