package com.evroto.sijiphototv.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evroto.sijiphototv.R;
import com.evroto.sijiphototv.config.UrlsManager;

import org.json.JSONObject;

/**
 * Offers a newer app version when the site publishes one, and sends a new push registration id
 * for an existing gallery.
 */
public class UpdateManager {
    private Context mContext;
    private RequestQueue mQueue;

    public UpdateManager(Context context, RequestQueue queue) {
        mContext = context;
        mQueue = queue;
    }

    /**
     * Asks the site for its newest version. Only one newer than this app's versionCode shows the
     * dialog; an older or equal one, or a failed request, shows nothing.
     */
    public void checkUpdateInfo() {
        mQueue.add(new JsonObjectRequest(Request.Method.GET, UrlsManager.CheckVersion, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int versionCode = mContext.getPackageManager()
                                    .getPackageInfo(mContext.getPackageName(), 0).versionCode;
                            if (response.getInt("version_code") > versionCode) {
                                showNoticeDialog(response.getString("url"));
                            }
                        } catch (Exception e) {
                            Log.wtf("checkUpdateInfo", e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.wtf("checkUpdateInfo", String.valueOf(error.getMessage()));
                    }
                }));
    }

    private void showNoticeDialog(final String url) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }

    public void updateMiPushRegId(String galleryCode, String regId, String deviceId) {
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("gallery_code", galleryCode);
            postJson.put("mi_push_reg_id", regId);
            postJson.put("device_id", deviceId);
        } catch (Exception e) {
            Log.d("photo", "Post Json Error:" + e.getMessage());
        }
        mQueue.add(new AuthJsonRequest(Request.Method.POST, UrlsManager.UpdateDeviceInfo, postJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("photo", "updateMiPushRegId: " + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.wtf("updateMiPushRegId", String.valueOf(error.getMessage()));
                    }
                }));
    }
}
