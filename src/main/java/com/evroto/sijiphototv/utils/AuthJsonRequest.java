package com.evroto.sijiphototv.utils;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evroto.sijiphototv.config.UrlsManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON request to the photo API carrying the Authorization header that GalleryCreator sends.
 */
class AuthJsonRequest extends JsonObjectRequest {
    AuthJsonRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                    Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "SJSECRET " + UrlsManager.apiSecret);
        return headers;
    }
}
