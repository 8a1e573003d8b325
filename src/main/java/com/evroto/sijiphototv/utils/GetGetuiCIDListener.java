/*
 * Client id lookup callback; call_count is passed on both success and failure.
 */
package com.evroto.sijiphototv.utils;

public interface GetGetuiCIDListener {
    void onSuccess(String clientId, int call_count);
    void onFail(int call_count);
}
