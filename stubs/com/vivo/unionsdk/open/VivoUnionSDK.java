// Stand-in for vivo's union (account) SDK, a sign-in service: a plain dialog signs in a local
// player, cancels or logs out, and another confirms or cancels the exit. Results come on the main
// thread, as from the real SDK.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.UUID;

public class VivoUnionSDK {
    private static Context sApp;
    private static VivoAccountCallback sAccountCallback;

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        Log.d("VivoUnionSDK", "initSdk " + appId + " passPrivacy=" + configInfo.isPassPrivacy());
        sApp = context.getApplicationContext();
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sApp != activity.getApplicationContext()) {
                    sAccountCallback.onVivoAccountLoginCancel();
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("vivo帐号")
                        .setCancelable(false)
                        .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String playerId = UUID.randomUUID().toString();
                                // Each sign-in here makes a new random player id and token, so a
                                // player never keeps the same id, unlike the real SDK, whose id
                                // belongs to the vivo account.
                                sAccountCallback.onVivoAccountLogin("player" + playerId.substring(0, 6), playerId,
                                        UUID.randomUUID().toString());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sAccountCallback.onVivoAccountLoginCancel();
                            }
                        })
                        .setNeutralButton("退出登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sAccountCallback.onVivoAccountLogout(0);
                            }
                        })
                        .show();
            }
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
