package com.evroto.sijiphototv.config;

/**
 * Endpoint constants. API calls, photos and media use ApisBaseUrl, and the version check uses
 * BaseUrl.
 */
public class UrlsManager {
  /**
   * SiJi Photo Api; the setting sijiphoto.apis points it elsewhere.
   */
  private static final String ApisBaseUrl = System.getProperty("sijiphoto.apis", "https://api.photo-service.example/");
  public static final String UpdateDeviceInfo = ApisBaseUrl + "app/siji-photo/upate-device-info/";

  /**
   * 30 * 1000 = 30000 ms.
   */
  public static final int timeOutMs = 30 * 1000;  //连接超时30s
  public static final int maxRetries = 10;    //出错重连次数

  //接口密钥
  public static final String apiSecret = "YOUR_API_SECRET";


  /**
   * SiJi Photo; the setting sijiphoto.site points it elsewhere.
   */
  public static final String BaseUrl = System.getProperty("sijiphoto.site", "http://www.photo-site.example/");
  public static final String CheckVersion = BaseUrl + "android/check-tv-app-version/";
  public static final String NewGallery = ApisBaseUrl + "app/siji-photo/create-gallery/";
  public static final String Photos = ApisBaseUrl + "app/siji-photo/photos/";


  /**
   * Media Base Url
   */
  public static final String MediaBaseUrl = ApisBaseUrl;
}
