/*
 * Callback that takes a message type and its content as strings.
 */
package com.evroto.sijiphototv.service;

public interface MiMessageListener {
    void onReceived(String messageType, String messageContent);
}
