/*
 * Photo fetch callback: success gives an effect value, a display flag and photos; failure gives a
 * VolleyError.
 */
package com.evroto.sijiphototv.utils;

import com.android.volley.VolleyError;
import com.evroto.sijiphototv.bean.Photo;

import java.util.List;

public interface FetchPhotosListener {
    void onSuccess(int effect, boolean displayCode, List<Photo> photos);
    void onVolleyFail(VolleyError error);
}
