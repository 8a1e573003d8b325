/*
 * Receives GalleryCreator's outcome: the new code, a bad reply, or a failed request.
 */
package com.evroto.sijiphototv.utils;

public interface GalleryCreatorListener {
    void onSuccess(String code);
    void onResponseError(String msg);
    void onError(String msg);
}
