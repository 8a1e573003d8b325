package com.evroto.sijiphototv;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.evroto.sijiphototv.config.UrlsManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {
    private AndroidHost host;

    @Before
    public void setUp() throws Exception {
        host = new AndroidHost();
    }

    @Test
    public void showsEachPhotoAsASlide() throws Exception {
        String code = host.server.createGallery(new JSONObject());
        host.server.setSettings(code, 3, true);
        String[] paths = {host.server.addPhoto(code, "Tall", 1080, 1920).getString("path"),
                host.server.addPhoto(code, "Wide", 1920, 1080).getString("path"),
                host.server.addPhoto(code, "Square", 800, 800).getString("path")};
        MainActivity activity = host.show(code);

        SliderAdapter slides = AndroidHost.slides(activity);
        assertEquals(3, slides.getCount());
        String[] descs = {"Tall", "Wide", "Square"};
        BaseSliderView.ScaleType[] scales = {BaseSliderView.ScaleType.CenterInside,
                BaseSliderView.ScaleType.CenterCrop, BaseSliderView.ScaleType.CenterInside};
        for (int i = 0; i < 3; i++) {
            assertEquals(descs[i], slides.getSliderView(i).getDescription());
            assertEquals(UrlsManager.MediaBaseUrl + paths[i], slides.getSliderView(i).getUrl());
            assertEquals(scales[i], slides.getSliderView(i).getScaleType());
        }
        assertEquals("Gallery code: " + code, ((android.widget.TextView) activity.findViewById(R.id.tv_account)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_account).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingImg).getVisibility());
        assertEquals("CubeInTransformer", AndroidHost.transformer(activity));
    }

    @Test
    public void galleryWithoutPhotosHidesAccountBar() throws Exception {
        MainActivity activity = host.show(host.server.createGallery(new JSONObject()));
        assertEquals(1, AndroidHost.slides(activity).getCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_account).getVisibility());
    }

    @Test
    public void hiddenCodeKeepsAccountBarHidden() throws Exception {
        String code = host.server.createGallery(new JSONObject());
        host.server.setSettings(code, 5, false);
        host.server.addPhoto(code, "One", 800, 600);
        host.server.addPhoto(code, "Two", 800, 600);
        assertEquals(View.GONE, host.show(code).findViewById(R.id.ll_account).getVisibility());
    }

    @Test
    public void slidesCycleAgainAfterReturning() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop().restart().resume();
        assertEquals(true, ReflectionHelpers.getField(controller.get().findViewById(R.id.slider), "mCycling"));
    }

    @Test
    public void unknownCodeLeavesLoadingImage() throws Exception {
        MainActivity activity = host.show("000000");
        assertEquals(0, AndroidHost.slides(activity).getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingImg).getVisibility());
    }
}
