package com.evroto.sijiphototv;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.evroto.sijiphototv.application.VolleySingleton;
import com.evroto.sijiphototv.bean.Photo;
import com.evroto.sijiphototv.config.UrlsManager;
import com.evroto.sijiphototv.service.MiMessageListener;
import com.evroto.sijiphototv.service.PhotoResourceService;
import com.evroto.sijiphototv.utils.DeviceUuidFactory;
import com.evroto.sijiphototv.utils.FetchPhotosListener;
import com.evroto.sijiphototv.utils.GalleryCreator;
import com.evroto.sijiphototv.utils.GalleryCreatorListener;
import com.evroto.sijiphototv.utils.PhotoHelper;
import com.evroto.sijiphototv.utils.UpdateManager;

import java.util.List;

/**
 * Full-screen photo slideshow for one gallery. The gallery code lives in the "setting" preferences
 * and photos are fetched for it. A bound service forwards push messages that register the device
 * or change photos and settings.
 */
public class MainActivity extends Activity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    private static final long ANIM_VIEWPAGER_DELAY = 6000;
    private SliderLayout mSlider;
    private SharedPreferences settings;
    private RequestQueue mQueue;
    //相册码，显示在页面下方的信息栏
    private String mGalleryCode;
    private LinearLayout llAccount;
    private TextView tvAccount;
    private boolean mDisplayCode = true;
    private int mEffect = 5;
    private int mPhotoCount = 0;
    private ImageView imgLoading;
    private UpdateManager mUpdateManager;
    private PhotoHelper mPhotoHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imgLoading = findViewById(R.id.loadingImg);
        llAccount = findViewById(R.id.ll_account);
        tvAccount = findViewById(R.id.tv_account);
        mSlider = findViewById(R.id.slider);
        settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
        mQueue = VolleySingleton.getInstance().getRequestQueue();
        mUpdateManager = new UpdateManager(this, mQueue);
        mUpdateManager.checkUpdateInfo();
        mGalleryCode = settings.getString("gallery_code", "");
        mPhotoHelper = new PhotoHelper(mQueue);
        mPhotoHelper.setListener(new RemotePhotosListener());
        // An empty code means no gallery exists yet, so fetching waits until the register push
        // creates one.
        if (!mGalleryCode.equals("")) {
            //访问网络获取图片
            mPhotoHelper.fetchPhotos(mGalleryCode);
        }
        Intent intent = new Intent(this, PhotoResourceService.class);
        // Bound for the whole life of the activity and unbound in onDestroy.
        bindService(intent, conn, BIND_AUTO_CREATE);
    }

    // 向View Slider中添加视图
    private void PushPhotos2Slider(List<Photo> photos) {
        // An empty list leaves the slider with no slides, animation, page listener or transformer.
        if (photos.size() > 0) {
            for (Photo photo : photos) {
                addSlideView(photo);
            }

            mSlider.setCustomAnimation(new DescriptionAnimation());
            mSlider.setDuration(ANIM_VIEWPAGER_DELAY);
            mSlider.addOnPageChangeListener(this);

            SparseArray<String> effects = new SparseArray<>();
            effects.append(0, "Default");
            effects.append(1, "Accordion");
            effects.append(2, "Background2Foreground");
            effects.append(3, "CubeIn");
            effects.append(4, "DepthPage");
            effects.append(5, "Fade");
            effects.append(6, "FlipHorizontal");
            effects.append(7, "FlipPage");
            effects.append(8, "Foreground2Background");
            effects.append(9, "RotateDown");
            effects.append(10, "RotateUp");
            effects.append(11, "Stack");
            effects.append(12, "Tablet");
            effects.append(13, "ZoomIn");
            effects.append(14, "ZoomOutSlide");
            effects.append(15, "ZoomOut");
            // mEffect is the index from the fetch response or from a settings push. It stays 5
            // until either arrives.
            mSlider.setPresetTransformer(mEffect);
        }
    }

    private void addSlideView(Photo photo) {
        DefaultSliderView sliderView = new DefaultSliderView(this);
        // Portrait or square photos are shown whole and landscape ones are cropped to fill. For
        // example, 1080x1920 gets CenterInside and 1920x1080 gets CenterCrop.
        BaseSliderView.ScaleType scaleType =
                photo.getWidth() <= photo.getHeight() ?
                        BaseSliderView.ScaleType.CenterInside : BaseSliderView.ScaleType.CenterCrop;
        sliderView.description(photo.getDesc())
                .image(photo.getImageUrl())
                .setScaleType(scaleType)
                .setOnSliderClickListener(this);
        //add your extra information
        sliderView.bundle(new Bundle());
        sliderView.getBundle().putString("extra", photo.getDesc());
        sliderView.getBundle().putInt("id", photo.getId());
        mSlider.addSlider(sliderView);
    }

    /**
     * Restarts this activity with its original intent, so onCreate reads the gallery code again
     * and refetches every photo. Both overridePendingTransition(0, 0) calls are needed: the first
     * suppresses the closing animation and the second the opening one.
     */
    private void refresh() {
        //cancel old activity animation
        finish();
        overridePendingTransition(0, 0);
        //start new one with no animation
        startActivity(getIntent());
        //apply no animation again:
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        // Stops the slide timer so it does not keep advancing while the activity is hidden.
        mSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts the slide timer again that onStop stopped.
        mSlider.startAutoCycle();
    }

    //点击幻灯片时响应
    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    //页面发生某个滚动的时候相应
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    //页面被选择作为内容现实的时候响应
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    //页面滚动状态改变的时候相应
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(conn);
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PhotoResourceService.PhotoBinder binder = (PhotoResourceService.PhotoBinder) service;
            binder.setMiMessageListener(new MiMessageListener() {
                @Override
                public void onReceived(String action, String message) {
                    // For registration, message is the push registration id. It is sent either
                    // with a new gallery or as an update for the existing one.
                    if (action.equals("com.evroto.action.register")) {
                        String model = "unknown";
                        // Each device field falls back to "unknown" or "-1" if reading it throws.
                        try {
                            model = android.os.Build.MODEL; //设备型号
                        } catch (Exception e) {
                        }
                        String sdk = "-1";
                        try {
                            sdk = String.valueOf(android.os.Build.VERSION.SDK_INT); //设备SDK版本
                        } catch (Exception e) {
                        }
                        String os = "-1";
                        try {
                            os = android.os.Build.VERSION.RELEASE;  //设备的系统版本
                        } catch (Exception e) {
                        }

                        //获取分辨率
                        //用DisplayMetrics获取屏幕大小
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // widthPixels and heightPixels are already physical pixels.
                        int screenWidth = dm.widthPixels;
                        int screenHeight = dm.heightPixels;

                        //获取设备唯一标识符
                        DeviceUuidFactory deviceIdFactory = new DeviceUuidFactory(MainActivity.this);
                        String deviceId = deviceIdFactory.getDeviceUuid().toString();

                        //本地还未创建过相册，执行创建相册操作
                        if (mGalleryCode.equals("")) {
                            // On success, CreateGalleryListener stores the new code in
                            // mGalleryCode and fetches its photos.
                            GalleryCreator galleryCreator = new GalleryCreator(mQueue, settings);
                            galleryCreator.setListener(new CreateGalleryListener());
                            galleryCreator.create(deviceId, message, screenWidth, screenHeight, model, sdk, os);
                        } else {
                            //更新小米推送服务的regId
                            mUpdateManager.updateMiPushRegId(mGalleryCode, message, deviceId);
                        }
                    }
                    if (action.equals("com.evroto.action.pass_through_message")) {
                        // Fields are separated by a literal '|', escaped because split takes a
                        // regex. The checks below are independent, so a message containing several
                        // keywords runs several branches.
                        String array[] = message.split("\\|");
                        // Clearing needs an exact match, while the other keywords only need to
                        // appear somewhere in the message.
                        if (message.equals("sj_clear_photos")) {
                            // 如果后台删除了全部图片，直接刷新当前activity
                            refresh();
                        }
                        if (message.contains("sj_delete_photo")) {
                            // 如果后台删除了某张图片，直接刷新当前activity
                            refresh();
                        }
                        if (message.contains("sj_new_photo")) {
                            // 后台新增了图片：图片不多于一张时刷新当前activity，否则直接加入幻灯片
                            if (mPhotoCount <= 1) {
                                refresh();
                            } else {
                                // Expects "...|id|width|height|path". For example,
                                // "sj_new_photo|42|800|600|img/a.jpg" gives id 42, size 800x600
                                // and the URL MediaBaseUrl + "img/a.jpg". Fewer than five fields
                                // or non-numeric numbers throw here, outside any try block.
                                String imageUrl = UrlsManager.MediaBaseUrl + array[4];
                                Photo photo = new Photo();
                                photo.setImageUrl(imageUrl);
                                photo.setDesc("new photo");
                                photo.setId(Integer.valueOf(array[1]));
                                photo.setWidth(Integer.valueOf(array[2]));
                                photo.setHeight(Integer.valueOf(array[3]));
                                addSlideView(photo);
                            }
                        }
                        if (message.contains("settings")) {
                            Log.wtf("settings", message);
                            // Expects "settings|True or False|effect index|LANDSCAPE or PORTRAIT".
                            // Each part acts only when it differs from the current state. The
                            // first parse failure is logged and skips the remaining parts.
                            try {
                                if (array[1].equals("True") && !mDisplayCode) {
                                    mDisplayCode = true;
                                    llAccount.setVisibility(View.VISIBLE);
                                }
                                if (array[1].equals("False") && mDisplayCode) {
                                    mDisplayCode = false;
                                    llAccount.setVisibility(View.GONE);
                                }
                                if (Integer.valueOf(array[2]) != mEffect) {
                                    mEffect = Integer.valueOf(array[2]);
                                    mSlider.setPresetTransformer(mEffect);
                                }
                                int orientation = getResources().getConfiguration().orientation;
                                if (orientation == Configuration.ORIENTATION_PORTRAIT && array[3].equals("LANDSCAPE")) {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                                if (orientation == Configuration.ORIENTATION_LANDSCAPE && array[3].equals("PORTRAIT")) {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            } catch (Exception e) {
                                Log.wtf("push message", e.getMessage());
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    };

    /**
     * Handles the result of creating a gallery on first registration. Both failure paths log the
     * message and show it as a long toast.
     */
    private class CreateGalleryListener implements GalleryCreatorListener {
        @Override
        public void onSuccess(String galleryCode) {
            mGalleryCode = galleryCode;
            mPhotoHelper.fetchPhotos(mGalleryCode);
        }

        @Override
        public void onResponseError(String message) {
            Log.wtf("onResponseError", message);
            Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(String message) {
            Log.wtf("onError", message);
            Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Applies a fetched photo list to the screen and records the state that later pushes compare
     * against.
     */
    private class RemotePhotosListener implements FetchPhotosListener {
        @Override
        public void onSuccess(int effect, boolean displayCode, List<Photo> photos) {
            // Read by the new-photo push to decide between reload and append.
            mPhotoCount = photos.size();
            // A single photo with id 0 hides the account bar but keeps its space, since INVISIBLE
            // is used rather than GONE. Otherwise the bar follows displayCode, as a settings push
            // would set it.
            if (photos.size() == 1 && photos.get(0).getId() == 0) {
                //只有一张id为0的图片时隐藏账号栏
                llAccount.setVisibility(View.INVISIBLE);
            } else {
                llAccount.setVisibility(displayCode ? View.VISIBLE : View.GONE);
            }
            String account_txt = getString(R.string.siji_account) + mGalleryCode;
            tvAccount.setText(account_txt);
            imgLoading.setVisibility(View.GONE);
            mDisplayCode = displayCode;
            // Must be set before PushPhotos2Slider, which applies mEffect as the transformer.
            mEffect = effect;
            PushPhotos2Slider(photos);
        }

        @Override
        public void onVolleyFail(VolleyError error) {
            // Only logged, so the loading image stays visible and no slides are added.
            Log.wtf("onVolleyFail", error.getMessage());
        }
    }
}
