package com.evroto.sijiphototv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.evroto.sijiphototv.config.UrlsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private AndroidHost host;

    @Before
    public void setUp() throws Exception {
        host = new AndroidHost();
    }

    private MainActivity startWithPublished(int versionCode) throws Exception {
        host.server.publishVersion(versionCode, "http://127.0.0.1/siji-tv-" + versionCode + ".apk");
        MainActivity activity = host.start();
        host.runUntil(() -> host.finished.contains(UrlsManager.CheckVersion));
        return activity;
    }

    @Test
    public void newerVersionIsOfferedAndItsButtonOpensTheDownload() throws Exception {
        MainActivity activity = startWithPublished(2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/siji-tv-2.apk", view.getDataString());
    }

    @Test
    public void ownVersionShowsNoDialog() throws Exception {
        startWithPublished(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
