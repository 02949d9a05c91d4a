/*
 * Fixes download limits: a task limit of one, connect and read timeouts, and a retry limit of
 * three.
 */
package com.draremex.zhiyao.common;

public class DownloaderConstants {
    public static final int MAX_DOWNLOAD_TASK_SIZE = 1;
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 3000000;
    public static final int MAX_RETRY_DOWNLOAD_SIZE = 3;
}
