/*
 * Hosts a LayaAir game engine in a full-screen activity and connects it to the vivo account and ad
 * SDKs. onCreate shows a splash dialog, builds the engine, sets up the account, registers the
 * activity with AdSdkUtil, and then downloads a remote JSON config on a background thread. That
 * config fills the ad slot ids held in AdSdkUtil's static fields and caches them in the "AdIDKey"
 * preferences, which are read back if a later download fails. A successful account login
 * initialises the ad SDK with the configured media id. The lifecycle callbacks forward to the
 * engine only after initEngine has set isLoad.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.InputStream;
import java.util.Random;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.conch.LayaConch5;
import layaair.game.config.config;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;

    /**
     * Static, so it can be reached without an activity reference; onCreate replaces it each time.
     */
    public static SplashDialog mSplashDialog;

    /**
     * Set at the end of initEngine. onPause, onResume and onDestroy check it so they never call
     * into mPlugin before the engine exists.
     */
    boolean isLoad = false;
    boolean isExit=false;
    /**
     * Request code that checkApkUpdate passes to settingNetwork when no network is available.
     */
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Static handle to the "AdIDKey" store shared by savaInfo and getInfo. It stays null until
     * onCreate assigns it; while it is null, writes are dropped and reads return the default.
     */
    public static SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, and setContentView runs
        // later inside initEngine.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Publishes this instance through JSBridge's static field.
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // Opened before the config download starts, because the download thread writes to and
        // reads from it through savaInfo and getInfo.
        preferences = getSharedPreferences("AdIDKey", Context.MODE_PRIVATE);
        initEngine();
        AdSdkUtil.initAccount(this);
        // Runs before downloadConfigJson, so AdSdkUtil.mainActivity is already set when the
        // download thread calls AdSdkUtil.initAD.
        addMainView();
        downloadConfigJson(AdSdkUtil.url);
    }
    /**
     * The HTTP get blocks, so the work runs on a new thread. Both the success path and the catch
     * path end by setting isInitConfig and calling initAD, so ad setup goes ahead whether or not
     * the download works.
     */
    public void downloadConfigJson(String url) {
        new Thread() {
            @Override
            public void run() {
                String datajson="";
                String gameconfig="";
                try {
                    Random rd = new Random();
                    int rand = rd.nextInt();
                    // A random int is appended as query parameter r, for example url + "?r=42", so
                    // each request URL is different and a cached copy of an earlier response is
                    // not returned.
                    String testurl = url + "?r=" + rand;
                    AdSdkUtil.printStatusMsg("config url=" + testurl);
                    datajson= layaair.autoupdateversion.NetHelper.httpStringGet(testurl);
                    AdSdkUtil.printStatusMsg("config datajson "+datajson);
                    // The response is parsed in three layers: a top-level object whose "data"
                    // string is itself JSON, whose "gameConfig" string is JSON again. getString
                    // throws if a key is missing, which sends control to the catch block.
                    JSONObject jsonobj = new JSONObject(datajson);
                    datajson=jsonobj.getString("data");
                    if(datajson!=null) {
                        jsonobj = new JSONObject(datajson);
                        gameconfig = jsonobj.getString("gameConfig");
                    }else {
                        gameconfig="";
                    }

                    if(gameconfig!="") {
                        jsonobj = new JSONObject(gameconfig);
                        // MediaId is the one id here that is not written to preferences, so the
                        // catch path leaves it at its current value.
                        AdSdkUtil.MediaId=jsonobj.getString("mediaId");
                        AdSdkUtil.splashId =jsonobj.getString("splashId");
                        AdSdkUtil.videoId =jsonobj.getString("rewardedVideoId");
                        AdSdkUtil.systemInsertId =jsonobj.getString("systemInsertId");
                        AdSdkUtil.nativeImageId =jsonobj.getString("nativeImageId");
                        AdSdkUtil.nativeIconId =jsonobj.getString("nativeIconId");
                        AdSdkUtil.nativeInsertId =jsonobj.getString("nativeInsertId");
                        // Only the exact string "true" turns the switch on; any other value gives
                        // false.
                        AdSdkUtil.gameSplashSwitch ="true".equals(jsonobj.getString("gameSplashSwitch"));
                        // Each id is cached so the catch path of a later failed download can
                        // restore it. The switch is stored as "1" or "0" because the fallback
                        // parses it as an int.
                        savaInfo("splashId", AdSdkUtil.splashId);
                        savaInfo("videoId", AdSdkUtil.videoId);
                        savaInfo("systemInsertId", AdSdkUtil.systemInsertId);
                        savaInfo("nativeIconId", AdSdkUtil.nativeIconId);
                        savaInfo("nativeImageId", AdSdkUtil.nativeImageId);
                        savaInfo("nativeInsertId", AdSdkUtil.nativeInsertId);
                        savaInfo("gameSplashSwitch", AdSdkUtil.gameSplashSwitch ?"1":"0");
                    }
                    // Marked as initialised before initAD runs, on both paths.
                    AdSdkUtil.isInitConfig = true;
                    AdSdkUtil.initAD();
                    AdSdkUtil.printStatusMsg("config data "+datajson);
                    AdSdkUtil.printStatusMsg("AdSdkUtil.MediaId "+AdSdkUtil.MediaId);
                } catch (Exception e) {
                    // Fall back to the ad ids cached from the last successful download
                    AdSdkUtil.printStatusMsg("获取配置失败："+url);
                    AdSdkUtil.splashId=getInfo("splashId",AdSdkUtil.splashId);
                    AdSdkUtil.videoId=getInfo("videoId",AdSdkUtil.videoId);
                    AdSdkUtil.systemInsertId=getInfo("systemInsertId",AdSdkUtil.systemInsertId);
                    AdSdkUtil.nativeImageId=getInfo("nativeImageId",AdSdkUtil.nativeImageId);
                    AdSdkUtil.nativeIconId=getInfo("nativeIconId",AdSdkUtil.nativeIconId);
                    AdSdkUtil.nativeInsertId=getInfo("nativeInsertId",AdSdkUtil.nativeInsertId);
                    // The stored "1" or "0" is parsed back, so a stored "1" gives true. When
                    // nothing is stored, the default is built from the current flag, so the flag
                    // keeps its value.
                    AdSdkUtil.gameSplashSwitch=Integer.parseInt(getInfo("gameSplashSwitch",AdSdkUtil.gameSplashSwitch ? "1":"0"))==1;
                    AdSdkUtil.isInitConfig = true;
                    AdSdkUtil.initAD();
                }

            }
        }.start();
    }
    /**
     * Persists one string under the given key. commit writes synchronously; it is called from the
     * download thread, not the UI thread.
     */
    public static void savaInfo(String key, String info) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, info);
            editor.commit();
        }
    }

    /**
     * Returns the default both when preferences is still null and when the key has never been
     * stored.
     */
    public static String getInfo(String key, String defaultInfo) {
        if (preferences != null) {
            return preferences.getString(key, defaultInfo);
        } else return defaultInfo;
    }


    protected void doInit(){

    }
    /**
     * Registers the account callbacks. A login stores the player identity in DeviceIdUtil, updates
     * the sign-in flags and initialises ads. A logout or a cancelled login both report "0" to the
     * game's appLoginCallBack.
     */
    public void initVivoApp() {
        Log.d("laya", "initVivoApp");
        VivoUnionSDK.registerAccountCallback(this, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String playerName, String playerId, String token) {
                AdSdkUtil.printStatusMsg("登录成功："+playerName+" "+playerId+" "+token);
                DeviceIdUtil.playerName = playerName;
                DeviceIdUtil.playerId = playerId;
                DeviceIdUtil.token = token;
                AdSdkUtil.isSignInSuc = true;
                AdSdkUtil.isSignIning = false;
                // Ad SDK setup is triggered from here, so it starts only after a successful login.
                initVivoAppAD();
            }

            @Override
            public void onVivoAccountLogout(int i) {
                AdSdkUtil.printStatusMsg("登录退出");
                // Posted through AdSdkUtil.mainActivity, which addMainView sets, so the JS
                // callback runs on the UI thread.
                AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ExportJavaFunction.CallBackToJS(AdSdkUtil.class,"appLoginCallBack","0");
                    }
                });
            }

            @Override
            public void onVivoAccountLoginCancel() {
                AdSdkUtil.printStatusMsg("登录取消");
                AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ExportJavaFunction.CallBackToJS(AdSdkUtil.class,"appLoginCallBack","0");
                    }
                });
            }
        });
    }
    /**
     * Initialises the ad SDK with MediaId from the config, then rereads the splash settings from
     * the cache.
     */
    public void initVivoAppAD() {
        // The ad SDK is set up only with a media id.
        if(!AdSdkUtil.MediaId.equals("")) {
            VAdConfig adConfig = new VAdConfig.Builder()
                    .setMediaId(AdSdkUtil.MediaId)
                    .setDebug(false)
                    .setCustomController(new VCustomController() {
                        @Override
                        public boolean isCanUseWifiState() {
                            return AdSdkUtil.isAgreePrivacy();
                        }
                        @Override
                        public boolean isCanUseLocation() {
                            return AdSdkUtil.isAgreePrivacy();
                        }
                        @Override
                        public VLocation getLocation() {
                            return null;
                        }
                        @Override
                        public String getImei() {
                            return null;
                        }
                        @Override
                        public boolean isCanUsePhoneState() {
                            return AdSdkUtil.isAgreePrivacy();
                        }
                        @Override
                        public boolean isCanUseWriteExternal() {
                            return AdSdkUtil.isAgreePrivacy();
                        }
                    })
                    .build();
            // Success and failure both set hasInitADSDK and call initAD, so a failed init does not
            // stop the ad flow; only the log message differs.
            VivoAdManager.getInstance().init(getApplication(), adConfig, new VInitCallback() {
                @Override
                public void suceess() {
                    AdSdkUtil.hasInitADSDK=true;
                    AdSdkUtil.printStatusMsg("SDKInit  suceess");
                    AdSdkUtil.initAD();
                }

                @Override
                public void failed(VivoAdError vivoAdError) {
                    AdSdkUtil.printStatusMsg("SDKInit failed: " + vivoAdError.toString());
                    AdSdkUtil.hasInitADSDK=true;
                    AdSdkUtil.initAD();
                }
            });
            try {
                AdSdkUtil.splashId=getInfo("splashId",AdSdkUtil.splashId);
                // Reads the splash id and switch back from the cache. A stored value that is not a
                // number throws and lands in the catch, which turns the game splash off.
                AdSdkUtil.gameSplashSwitch=Integer.parseInt(getInfo("gameSplashSwitch",AdSdkUtil.gameSplashSwitch ? "1":"0"))==1;
            }catch (Exception e){
                AdSdkUtil.gameSplashSwitch=false;
            }
            AdSdkUtil.printStatusMsg("gameSplashSwitch "+AdSdkUtil.gameSplashSwitch);
            // isShowSplash is set the first time this branch runs, so later calls skip it.
            if(AdSdkUtil.gameSplashSwitch && !AdSdkUtil.isShowSplash) {
                AdSdkUtil.printStatusMsg("展示开屏");
                AdSdkUtil.isShowSplash=true;
            }
        }
    }

    /**
     * Builds the engine in a fixed order: proxy, engine, device id provider, options,
     * game_plugin_init. Only after that is the engine view set as the activity's content.
     */
    public void initEngine() {
        this.mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        // Give the engine the privacy-aware device id provider
        LayaConch5 ls = (LayaConch5) ((GameEngine) mPlugin).mLayaGameEngine;
        // The device id provider is replaced before game_plugin_init, so the engine's identifier
        // queries go through the privacy checks in MyDevID.
        ls.m_pDevID = new MyDevID(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);

        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
    }

    /**
     * Returns true at once when the config turns network checking off. Otherwise it needs an
     * active network that is both available and connected; a null active network gives false.
     */
    public boolean isOpenNetwork(Context context) {
        if (!config.GetInstance().m_bCheckNetwork)
            return true;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Shows a dialog that cannot be dismissed by touching outside it. "Yes" opens the wireless
     * settings for a result under requestCode; "No" closes the dialog and finishes the activity.
     */
    public void settingNetwork(final Context context, final int requestCode) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent dialogintent = new Intent();
                    // Build.VERSION.SDK is the API level as a string. Above GINGERBREAD_MR1 the
                    // public settings action is used; older releases get an explicit component in
                    // the settings app instead.
                    if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        dialogintent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        ComponentName comp = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        dialogintent.setComponent(comp);
                        dialogintent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(dialogintent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Has three outcomes. With no network, the settings dialog is shown and the callback is not
     * called. If IsHandleUpdateAPK is anything but "0", AutoUpdateAPK's result is passed on.
     * Otherwise the callback gets 1 at once.
     */
    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) {
            // A missing IsHandleUpdateAPK property defaults to "0", which skips the app's own
            // update handling.
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0","==============Java流程 checkApkUpdate");
                AutoUpdateAPK autoUpdateAPK = new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("",">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            }else{
                Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        } else {
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }
    /**
     * Loads config.ini from the packaged assets into the config singleton first, because the
     * overload it calls reads network and update settings from that config.
     */
    public void checkApkUpdate(final Context context) {
        InputStream is = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(is);
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                // A result of 1 builds the engine and registers the activity with AdSdkUtil; any
                // other result finishes the activity.
                if (value == 1) {
                    initEngine();
                    addMainView();
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * Sets AdSdkUtil.mainActivity, which the SDK callbacks here and NativeIcon use to run code on
     * the UI thread.
     */
    public void addMainView() {
        AdSdkUtil.mainActivity = this;
        AdSdkUtil.initView();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without the isLoad guard, a lifecycle call that arrives before initEngine would call
        // into a null mPlugin.
        if(isLoad)
            mPlugin.game_plugin_onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad)
            mPlugin.game_plugin_onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isLoad)
            mPlugin.game_plugin_onDestory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    /**
     * The back key opens the vivo exit prompt instead of closing the activity. Cancelling only
     * logs; confirming kills the process.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VivoUnionSDK.exit(this, new VivoExitCallback() {
                @Override
                public void onExitCancel() {
                    AdSdkUtil.printStatusMsg("取消退出");
                }

                @Override
                public void onExitConfirm() {
                    AdSdkUtil.printStatusMsg("确认退出");
                    // Killing the process ends it at once, so onPause and onDestroy do not run and
                    // the engine gets no pause or destroy call.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            // Handled here, so the default handler does not finish the activity behind the prompt.
            return true;
        }
        return super.onKeyDown(keyCode, event);
        }
    /**
     * Opens a fixed web page in whatever app handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no app can handle it.
     */
    public void showBeianView(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/#/home"));
        startActivity(intent);
    }


}
