/*
 * Initialises the vivo union SDK when the process starts, but only if the consent flag
 * "isAgreePrivacy" in the shared "AdIDKey" preferences is "1". It also gives the application
 * context to AdSdkUtil before any activity starts.
 */
package demo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class MiAppApplication extends Application {

    private static MiAppApplication instance;
    public static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("AdIDKey", Context.MODE_PRIVATE);
        Log.d("preferences", getInfo("isAgreePrivacy", "0"));
        // A missing key defaults to "0", which skips SDK init. A stored value that is not a number
        // throws NumberFormatException here.
        Boolean isPass=Integer.parseInt(getInfo("isAgreePrivacy", "0"))==1;
        AdSdkUtil.miAppContext = this;

        if(isPass){
            // Records that SDK init has run in this process.
            AdSdkUtil.initSdK = true;
            Log.d("laya", "onCreate: VivoUnionSDK.initSdk");
            VivoConfigInfo configInfo = new VivoConfigInfo();
            configInfo.setPassPrivacy(isPass);
            VivoUnionSDK.initSdk(this, "YOUR_VIVO_APP_ID", false, configInfo);
        }
    }

    public static String getInfo(String key, String defaultInfo) {
        if (preferences != null) {
            return preferences.getString(key, defaultInfo);
        } else return defaultInfo;
    }
}
