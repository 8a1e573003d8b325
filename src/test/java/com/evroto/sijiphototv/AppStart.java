package com.evroto.sijiphototv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PhotoServer;

/**
 * Starts the app as Android would, under Robolectric, against the stand-in server on 127.0.0.1,
 * and prints what the screen shows. Not a test: run it with `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The Application has registered for push; its result arrives once the main looper runs.
        AndroidHost host = new AndroidHost();
        PhotoServer server = host.server;
        MainActivity activity = host.start();
        host.runUntil(() -> AndroidHost.slides(activity).getCount() > 0);
        String code = activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("gallery_code", "");
        System.out.println("New gallery " + code + ":\n" + AndroidHost.screen(activity));

        // The site after an upload of two photos.
        server.addPhoto(code, "Beach", 1920, 1080);
        JSONObject photo = server.addPhoto(code, "Portrait", 1080, 1920);
        host.push("sj_new_photo|" + photo.getInt("id") + "|" + photo.getInt("width") + "|"
                + photo.getInt("height") + "|" + photo.getString("path"));
        host.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        MainActivity restarted = host.start();
        host.runUntil(() -> AndroidHost.slides(restarted).getCount() > 1);
        System.out.println("After two uploads:\n" + AndroidHost.screen(restarted));
    }
}
