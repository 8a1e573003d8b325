package com.evroto.sijiphototv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.evroto.sijiphototv.application.VolleySingleton;
import com.evroto.sijiphototv.config.UrlsManager;
import com.evroto.sijiphototv.service.PhotoResourceService;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.PhotoServer;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Does Android's part that Robolectric only records: creates PhotoResourceService, hands its
 * binder to MainActivity's bindService and feeds it each started-service intent.
 */
class AndroidHost {
    final PhotoServer server = PhotoServer.start();
    final Application app = RuntimeEnvironment.getApplication();
    final PhotoResourceService service;
    /** The URLs of the requests that the app's queue has finished. */
    final Set<String> finished = ConcurrentHashMap.newKeySet();

    AndroidHost() throws IOException {
        VolleySingleton.getInstance().getRequestQueue().addRequestFinishedListener(request -> finished.add(request.getUrl()));
        Intent intent = new Intent(app, PhotoResourceService.class);
        service = Robolectric.buildService(PhotoResourceService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PhotoResourceService.class),
                service.onBind(intent));
    }

    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts with that gallery code kept, until its photos are fetched. */
    MainActivity show(String code) throws InterruptedException {
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("gallery_code", code).commit();
        MainActivity activity = start();
        runUntil(() -> finished.contains(UrlsManager.Photos + code + "/"));
        return activity;
    }

    /** Runs the main looper and the service until done says so, for at most ten seconds. */
    void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                // Robolectric records bindService's intent here too; only startService runs a command.
                if (started.getAction() != null) {
                    service.onStartCommand(started, 0, 0);
                }
            }
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** What the push server does for a pass-through message. */
    void push(String content) {
        PushMessageReceiver.send(app, PushMessageReceiver.PASS_THROUGH, new MiPushMessage(content, null, null, false));
    }

    static SliderAdapter slides(MainActivity activity) {
        ViewPagerEx pager = activity.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        return ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
    }

    static String transformer(MainActivity activity) {
        ViewPagerEx pager = activity.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        Object transformer = ReflectionHelpers.getField(pager, "mPageTransformer");
        return transformer == null ? null : transformer.getClass().getSimpleName();
    }

    /** What the screen shows, one line each. */
    static String screen(MainActivity activity) {
        StringBuilder out = new StringBuilder("account: ")
                .append(((TextView) activity.findViewById(R.id.tv_account)).getText())
                .append(" (bar ").append(activity.findViewById(R.id.ll_account).getVisibility() == 0 ? "visible" : "hidden")
                .append(", loading image ").append(activity.findViewById(R.id.loadingImg).getVisibility() == 0 ? "shown" : "gone")
                .append(", transformer ").append(transformer(activity)).append(")\n");
        SliderAdapter slides = slides(activity);
        for (int i = 0; i < slides.getCount(); i++) {
            BaseSliderView slide = slides.getSliderView(i);
            out.append("slide ").append(i + 1).append(": ").append(slide.getDescription()).append(" | ")
                    .append(slide.getUrl()).append(" | ").append(slide.getScaleType()).append('\n');
        }
        return out.toString();
    }
}
