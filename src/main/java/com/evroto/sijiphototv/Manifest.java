package com.evroto.sijiphototv;

/**
 * Holds the custom permission name needed to receive this app's push messages.
 */
public final class Manifest {
  public static final class permission {
    /**
     * App 接收小米推送的消息 permission
     */
    public static final  java.lang.String MIPUSH_RECEIVE="com.evroto.sijiphototv.permission.MIPUSH_RECEIVE";
  }
}
