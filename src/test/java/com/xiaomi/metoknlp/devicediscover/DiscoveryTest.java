package com.xiaomi.metoknlp.devicediscover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    @Test
    public void fixWithScanReportsRouterOthersSsidAndIp() throws Exception {
        List<String> reports = DiscoveryExample.discover(true).reports;
        assertEquals(1, reports.size());
        JSONObject report = new JSONObject(reports.get(0));
        assertEquals("HomeNet", report.getString("router"));
        assertEquals("aa:aa:aa:aa:aa:01", report.getString("bssid"));
        String others = report.getJSONArray("others").toString();
        assertTrue(others.contains("\"Neighbour\"") && others.contains("\"Cafe\""));
        assertEquals("\"HomeNet\"", report.getString("ssid"));
        assertEquals("127.0.0.1", report.getString("ip"));
        assertEquals("[\"Speaker\"]", report.getString("bt_classic"));
        assertEquals(31.23, report.getDouble("latitude"), 0);
    }

    @Test
    public void switchOffReportsNothing() throws Exception {
        assertTrue(DiscoveryExample.discover(false).reports.isEmpty());
    }
}
