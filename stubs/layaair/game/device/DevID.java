// Stand-in for the LayaAir device-id provider: small real lookups of the device's ids.
package layaair.game.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DevID {
    private static final String NO_MAC = "02:00:00:00:00:00";
    public Context m_Context;

    public DevID(Context context) {
        m_Context = context;
    }

    /** The hardware serial, or null where the system hides it. */
    public String GetDevSerial() {
        return Build.UNKNOWN.equals(Build.SERIAL) ? null : Build.SERIAL;
    }

    /** The Wi-Fi MAC, or null where there is none or the system answers its placeholder. */
    public String getMac() {
        WifiManager wifi = (WifiManager) m_Context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
        return NO_MAC.equals(mac) ? null : mac;
    }

    /** An id generated once and kept in this app's storage. */
    public String GetMyUniqueID() {
        SharedPreferences prefs = m_Context.getSharedPreferences("layaDevID", Context.MODE_PRIVATE);
        String id = prefs.getString("uniqueID", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uniqueID", id).apply();
        }
        return id;
    }

    /** What a shell command prints, or null when it cannot run. */
    public static String runCommand(String command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    out.append(line).append('\n');
                }
            }
            return out.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of a "service call" parcel dump: its quoted columns without the dots. */
    public static String getNumberFromParcel(String parcel) {
        if (parcel == null) {
            return null;
        }
        StringBuilder number = new StringBuilder();
        Matcher column = Pattern.compile("'([^']*)'").matcher(parcel);
        while (column.find()) {
            number.append(column.group(1).replace(".", "").trim());
        }
        return number.length() > 0 ? number.toString() : null;
    }
}
