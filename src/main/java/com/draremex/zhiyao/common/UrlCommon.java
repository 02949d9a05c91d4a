/*
 * Picks the API base URL from the zhiyao.host system property and falls back to URL_HOST1 when the
 * property is unset.
 */
package com.draremex.zhiyao.common;

public class UrlCommon {

    private static final String URL_HOST0 = "http://api0.test.example/";
    private static final String URL_HOST1 = "http://api.app.example/";
    private static final String URL_HOST11 = "http://api11.test.example/";
    private static final String URL_HOST2 = "http://api2.test.example/";
    private static final String URL_HOST3 = "http://192.168.7.177:8020/";

    public static final String URL_HOST = System.getProperty("zhiyao.host", URL_HOST1);

    /**
     * Always built from URL_HOST1, so overriding zhiyao.host leaves share links unchanged.
     */
    public static final String URL_SHARE = URL_HOST1 + "share/share-bcys.html";
}
