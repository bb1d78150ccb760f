/*
 * Supplies device identifiers to the LayaAir engine; MainActivity.initEngine installs it as the
 * engine's DevID. Each getter first checks AdSdkUtil.isAgreePrivacy and returns null, or "UnKnow"
 * for GetIMEI, until consent is given, so no identifier is read before then.
 */
package demo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import layaair.game.device.DevID;

public class MyDevID extends DevID {
    public MyDevID(Context context) {
        super(context);
        // The getters below read the system services from m_Context.
        this.m_Context = context;
    }

    /**
     * Tries the device serial, then the Wi-Fi MAC, then the Android ID, and returns the first
     * non-empty one. If all three are null or empty, it falls back to GetMyUniqueID.
     */
    public String GetAnUniqueID() {
        if (!AdSdkUtil.isAgreePrivacy)
            return null;
        String uid;

        uid = GetDevSerial();
        if (uid != null && uid.length() > 0) {
            return uid;
        }
        uid = GetWifiMac();
        if (uid != null && uid.length() > 0) {
            // Colons are stripped from the MAC, for example "aa:bb:cc:dd:ee:ff" becomes
            // "aabbccddeeff".
            return uid.replace(":", "");
        }
        uid = GetAndroidID();
        if (uid != null && uid.length() > 0)
            return uid;
        else
            return GetMyUniqueID();
    }

    public String GetIMEI() {
        AdSdkUtil.printStatusMsg("MyDevID GetIMEI "+ AdSdkUtil.isAgreePrivacy);
        if (!AdSdkUtil.isAgreePrivacy)
            return "UnKnow";
        String deviceId = "UnKnow";
        TelephonyManager telephonyManager = (TelephonyManager) this.m_Context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                String permission = Manifest.permission.READ_PHONE_STATE;
                // Checks READ_PHONE_STATE first, so without that permission the method returns
                // "UnKnow" instead of calling getDeviceId.
                if (ActivityCompat.checkSelfPermission(this.m_Context, permission) != PackageManager.PERMISSION_GRANTED)
                    return deviceId;
                deviceId = telephonyManager.getDeviceId();
            } catch (Exception ex) {
                Log.e("MyDevID var3", ex.toString());
            } catch (Throwable throwable) {
                Log.e("MyDevID var4", throwable.toString());
            }
        }
        return deviceId;
    }

    public String GetIMSI() {
        AdSdkUtil.printStatusMsg("MyDevID GetIMSI "+AdSdkUtil.isAgreePrivacy);
        if (!AdSdkUtil.isAgreePrivacy)
            return null;
        String subscriberId = null;
        TelephonyManager telephonyManager = (TelephonyManager) this.m_Context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                // Only SecurityException is caught here; in that case null is returned.
                subscriberId = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                Log.e("MyDevID var2", e.toString());
            }
        }
        return subscriberId;
    }

    public static String getIMSI_1() {
        if (!AdSdkUtil.isAgreePrivacy)
            return null;
        // Asks the iphonesubinfo system service through a shell command and pulls the number out
        // of the parcel text it prints. getIMSI_2 does the same with iphonesubinfo2.
        String getprop_imei = runCommand("service call iphonesubinfo 3");
        String imei = getNumberFromParcel(getprop_imei);
        Log.d("laya", "IMSI_1:" + imei);
        return imei;
    }

    public static String getIMSI_2() {
        if (!AdSdkUtil.isAgreePrivacy)
            return null;
        String getprop_imei = runCommand("service call iphonesubinfo2 3");
        String imei = getNumberFromParcel(getprop_imei);
        Log.d("laya", "IMSI_2:" + imei);
        return imei;
    }

    public String GetWifiMac() {
        AdSdkUtil.printStatusMsg("MyDevID GetWifiMac "+AdSdkUtil.isAgreePrivacy);
        if (!AdSdkUtil.isAgreePrivacy)
            return null;
        return getMac();
    }

    public String GetAndroidID() {
        AdSdkUtil.printStatusMsg(" MyDevID GetAndroidID "+AdSdkUtil.isAgreePrivacy);
        Log.d("laya", "android_ GetAndroidID");
        if (!AdSdkUtil.isAgreePrivacy)
            return null;
        return Settings.Secure.getString(this.m_Context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
