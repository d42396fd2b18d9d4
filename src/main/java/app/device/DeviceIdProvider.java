/*
 * Returns a device identifier in three steps. It prefers the telephony device ID, then a UUID kept
 * in the private "sp" preferences. Failing both, it creates a random UUID and saves it, so later
 * calls return that UUID. The read and save helpers share one preferences file and key, so both
 * must keep using the same ones.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        String imei = readImei(context);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        String localDeviceId = readStoredUuid(context);
        if (!TextUtils.isEmpty(localDeviceId)) {
            return localDeviceId;
        }

        String newDeviceId = generateUuid();
        saveUuid(context, newDeviceId);
        return newDeviceId;
    }



    /**
     * Returns null instead of throwing when the app lacks the phone-state permission, so
     * getDeviceId falls through to the stored UUID.
     */
    private static String readImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }


    private static SharedPreferences getPrefs(Context c) {
        return c.getApplicationContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    private static String readStoredUuid(Context context) {
        return getPrefs(context).getString("zto_uuid.seek", "");
    }

    private static void saveUuid(Context context, String uuid) {
        getPrefs(context).edit().putString("zto_uuid.seek", uuid).apply();
    }

    private static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
