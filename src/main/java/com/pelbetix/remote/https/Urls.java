/*
 * Static endpoint base addresses and the OS type code RequestManager sends.
 */
package com.pelbetix.remote.https;

public class Urls {
    public static String API_BASE_OFF_URL="https://api.goldenad.net";

    public static String API_REMOTE_URL="http://api.remote.example";

    //系统类型
    public static int OS_TYPE;
}
