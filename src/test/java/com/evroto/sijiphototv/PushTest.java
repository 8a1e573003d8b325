package com.evroto.sijiphototv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import com.evroto.sijiphototv.config.UrlsManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Push results and messages as the push stand-in delivers them; the Application's own
 * registration result arrives in each test.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AndroidHost host;

    @Before
    public void setUp() throws Exception {
        host = new AndroidHost();
    }

    private String keptCode() {
        return host.app.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("gallery_code", "");
    }

    @Test
    public void registrationWithoutGalleryCreatesOneAndShowsIt() throws Exception {
        MainActivity activity = host.start();
        host.runUntil(() -> AndroidHost.slides(activity).getCount() > 0);
        String code = keptCode();
        assertTrue(code.matches("\\d{6}"));
        assertEquals(32, host.server.regId(code).length());
        assertEquals("Gallery code: " + code, ((android.widget.TextView) activity.findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void answerWithoutCodeToastsResponseError() throws Exception {
        host.start();
        // A register result without arguments posts no reg id, which the server refuses.
        PushMessageReceiver.send(host.app, PushMessageReceiver.REGISTER, new MiPushCommandMessage("register", null, 0L, null));
        host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Response Error:"));
    }

    @Test
    public void registrationWithKeptGalleryUpdatesItsRegId() throws Exception {
        String code = host.server.createGallery(new JSONObject().put("mi_push_reg_id", "old"));
        host.show(code);
        host.runUntil(() -> host.finished.contains(UrlsManager.UpdateDeviceInfo));
        assertNotEquals("old", host.server.regId(code));
        assertEquals(32, host.server.regId(code).length());
        assertEquals(code, keptCode());
    }

    @Test
    public void clearAndDeleteRestartTheActivity() throws Exception {
        MainActivity activity = host.show(host.server.createGallery(new JSONObject()));
        for (String message : new String[]{"sj_clear_photos", "sj_delete_photo|7"}) {
            host.push(message);
            host.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertTrue(activity.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newPhotoIsAppendedWhenSeveralShow() throws Exception {
        String code = host.server.createGallery(new JSONObject());
        host.server.addPhoto(code, "One", 800, 600);
        host.server.addPhoto(code, "Two", 800, 600);
        MainActivity activity = host.show(code);
        host.push("sj_new_photo|42|600|800|media/42.png");
        host.runUntil(() -> AndroidHost.slides(activity).getCount() == 3);
        assertEquals(3, AndroidHost.slides(activity).getCount());
        assertEquals("new photo", AndroidHost.slides(activity).getSliderView(2).getDescription());
        assertEquals(UrlsManager.MediaBaseUrl + "media/42.png", AndroidHost.slides(activity).getSliderView(2).getUrl());
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "land")
    public void settingsApplyUntilTheirFirstBadPart() throws Exception {
        MainActivity activity = host.show(host.server.createGallery(new JSONObject()));
        View bar = activity.findViewById(R.id.ll_account);
        host.push("settings|False|3|PORTRAIT");
        host.runUntil(() -> bar.getVisibility() == View.GONE);
        assertEquals("CubeInTransformer", AndroidHost.transformer(activity));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        host.push("settings|True|x|PORTRAIT");
        host.runUntil(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("CubeInTransformer", AndroidHost.transformer(activity));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void notificationsReachTheServiceAndCommandsStartNothing() {
        PushMessageReceiver.send(host.app, PushMessageReceiver.CLICKED, new MiPushMessage("opened", "news", null, true));
        PushMessageReceiver.send(host.app, PushMessageReceiver.ARRIVED, new MiPushMessage("shown", null, "tv", true));
        PushMessageReceiver.send(host.app, PushMessageReceiver.COMMAND,
                new MiPushCommandMessage("accept-time", Arrays.asList("08:00", "22:00"), 0L, null));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(host.app).getNextStartedService()) != null; ) {
            started.add(intent.getAction() + "=" + intent.getStringExtra("data"));
        }
        assertEquals(Arrays.asList("com.evroto.action.register=" + started.get(0).split("=")[1],
                "com.evroto.action.notification_message_click=opened",
                "com.evroto.action.notification_message_arrived=shown"), started);
    }
}
