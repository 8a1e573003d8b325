package com.evroto.sijiphototv.utils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evroto.sijiphototv.bean.Photo;
import com.evroto.sijiphototv.config.UrlsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one gallery's photos, effect index and display flag and hands them to the listener. A
 * failed request, or an answer that can't be read, goes to onVolleyFail.
 */
public class PhotoHelper {
    private RequestQueue mQueue;
    private FetchPhotosListener mListener;

    public PhotoHelper(RequestQueue queue) {
        mQueue = queue;
    }

    public void setListener(FetchPhotosListener listener) {
        mListener = listener;
    }

    public void fetchPhotos(String galleryCode) {
        AuthJsonRequest request = new AuthJsonRequest(Request.Method.GET, UrlsManager.Photos + galleryCode + "/", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        List<Photo> photos = new ArrayList<>();
                        try {
                            JSONArray items = response.getJSONArray("photos");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                Photo photo = new Photo();
                                photo.setId(item.getInt("id"));
                                photo.setDesc(item.getString("desc"));
                                photo.setImageUrl(UrlsManager.MediaBaseUrl + item.getString("path"));
                                photo.setWidth(item.getInt("width"));
                                photo.setHeight(item.getInt("height"));
                                photos.add(photo);
                            }
                            mListener.onSuccess(response.getInt("effect"), response.getBoolean("display_code"), photos);
                        } catch (JSONException e) {
                            mListener.onVolleyFail(new VolleyError(e));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onVolleyFail(error);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(UrlsManager.timeOutMs, UrlsManager.maxRetries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(request);
    }
}
