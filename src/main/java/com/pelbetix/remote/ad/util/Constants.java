package com.pelbetix.remote.ad.util;

/**
 * Process-wide request values; the tests reset mac to empty before each run.
 */
public class Constants {
    // 注册后服务器返回的 mac，之后每个请求都带上；Retrofit 不接受 null 的表单值，所以初值为空串
    public static String mac = "";
}
