/*
 * Asks the server to create a gallery for this device and saves the code it returns. create builds
 * a JSON body from the device and screen details and posts it through the shared Volley queue with
 * an Authorization header. On a reply it stores the response's code under gallery_code in the
 * SharedPreferences given to the constructor, then calls the listener. A malformed reply goes to
 * onResponseError, and a failed request goes to onError. setListener must be called before any
 * response arrives, since both callbacks use mListener directly.
 */
package com.evroto.sijiphototv.utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evroto.sijiphototv.config.UrlsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GalleryCreator {
    private SharedPreferences    mSettings;
    private GalleryCreatorListener mListener;
    private RequestQueue         mQueue;

    public GalleryCreator(RequestQueue queue, SharedPreferences settings) {
        mQueue = queue;
        mSettings = settings;
    }

    /**
     * Returns at once; the outcome reaches the listener later, when the queue delivers the
     * response.
     */
    public void create(String device_id,
                       String mi_push_reg_id,
                       int screen_width,
                       int screen_height,
                       String android_mobile_model,
                       String android_sdk_version,
                       String android_release_version) {
        final JSONObject postJson = new JSONObject();
        // If a put throws, the error is only logged and the request still goes out with the fields
        // added before it.
        try {
            postJson.put("device_id", device_id);
            postJson.put("mi_push_reg_id", mi_push_reg_id);
            // getui_client_id is sent as the fixed string "-1" on every call.
            postJson.put("getui_client_id", "-1");
            postJson.put("screen_width", screen_width);
            postJson.put("screen_height", screen_height);
            postJson.put("android_mobile_model", android_mobile_model);
            postJson.put("android_sdk_version", android_sdk_version);
            postJson.put("android_release_version", android_release_version);
        } catch (Exception e) {
            String msg = "Post Json Error:" + e.getMessage();
            Log.d("photo", msg);
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                UrlsManager.NewGallery,
                postJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response without a code string throws here. In that case nothing
                            // is saved and onResponseError is called instead of onSuccess.
                            String galleryCode = response.getString("code");

                            SharedPreferences.Editor editor = mSettings.edit();
                            editor.putString("gallery_code", galleryCode);
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background.
                            editor.apply();

                            mListener.onSuccess(galleryCode);
                        } catch (Exception e) {
                            String msg = "Response Error:" + e.getMessage();
                            Log.d("photo", msg);
                            mListener.onResponseError(msg);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String msg = "createGallery Server Error:" + error.getMessage();
                        // The posted body is appended to the error text, so the listener sees what
                        // was sent.
                        msg = msg + "\n\n Post Json:" + postJson.toString();
                        Log.wtf("GalleryCreator Error", msg);
                        mListener.onError(msg);
                    }
                }) {
            // Every request built by create carries this fixed Authorization header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "SJSECRET YOUR_API_SECRET");
                return headers;
            }
        };

        // Adding the request to the queue is what sends it; nothing here waits for the reply.
        mQueue.add(jsonObjectRequest);
    }

    public void setListener(GalleryCreatorListener listener) {
        mListener = listener;
    }
}
