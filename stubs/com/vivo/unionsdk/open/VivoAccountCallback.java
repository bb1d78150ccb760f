// Stand-in for vivo's union (account) SDK sign-in callback.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String playerName, String playerId, String token);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
