package com.xiaomi.metoknlp.devicediscover;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONArray;

/**
 * Wi-Fi and Bluetooth facts; null where unavailable.
 */
class j {
    private static WifiInfo e(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    static String d(Context context) {
        WifiInfo info = e(context);
        return info == null ? null : info.getSSID();
    }

    static String c(Context context) {
        WifiInfo info = e(context);
        return info == null ? null : info.getBSSID();
    }

    static String b(Context context) {
        WifiInfo info = e(context);
        return info == null ? null : info.getMacAddress();
    }

    /**
     * The names of the bonded devices of that type (BluetoothDevice.DEVICE_TYPE_*) as a JSON array.
     */
    static String a(Context context, int type) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        try {
            JSONArray names = new JSONArray();
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (device.getType() == type) {
                    names.put(device.getName());
                }
            }
            return names.toString();
        } catch (SecurityException e) {
            return null;
        }
    }
}
