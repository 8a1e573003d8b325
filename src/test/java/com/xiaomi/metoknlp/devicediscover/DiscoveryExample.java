package com.xiaomi.metoknlp.devicediscover;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.xiaomi.metoknlp.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.PhotoServer;

/**
 * Device discovery on a device with Wi-Fi, one bonded Bluetooth device and a network location
 * fix, its base URL at the stand-in server. Run it with `mvn test -Dtest=DiscoveryExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryExample {
    /** The host: a Context that receives each report. */
    static class Host extends ContextWrapper implements a_2 {
        final List<String> reports = new ArrayList<>();

        Host(Context base) {
            super(base);
        }

        @Override
        public void a(String report) {
            reports.add(report);
        }
    }

    /** Sets up the device, gives one fix and runs the looper for up to three seconds. */
    static Host discover(boolean on) throws Exception {
        PhotoServer.start();
        System.setProperty("metoknlp.on", String.valueOf(on));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("aa:aa:aa:aa:aa:01");
        shadowOf(info).setMacAddress("cc:cc:cc:cc:cc:09");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        List<ScanResult> scan = new ArrayList<>();
        for (String[] ap : new String[][]{{"aa:aa:aa:aa:aa:01", "HomeNet"}, {"bb:bb:bb:bb:bb:02", "Neighbour"},
                {"bb:bb:bb:bb:bb:03", "Cafe"}}) {
            ScanResult result = new ScanResult();
            result.BSSID = ap[0];
            result.SSID = ap[1];
            scan.add(result);
        }
        shadowOf(wifi).setScanResults(scan);
        BluetoothDevice speaker = ShadowBluetoothDevice.newInstance("DD:DD:DD:DD:DD:04");
        shadowOf(speaker).setName("Speaker");
        shadowOf(speaker).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(speaker));

        Host host = new Host(app);
        n.a().a(host);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        for (long end = System.currentTimeMillis() + 3000; host.reports.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        n.a().b();
        return host;
    }

    @Test
    public void example() throws Exception {
        System.out.println("Reports: " + discover(true).reports);
    }
}
