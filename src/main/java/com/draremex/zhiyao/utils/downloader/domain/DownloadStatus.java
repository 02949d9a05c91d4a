/*
 * Lifecycle states a download record holds, persisted in DownloadInfo.status.
 */
package com.draremex.zhiyao.utils.downloader.domain;

public enum DownloadStatus {

    NOT_DOWNLOAD,

    START,
    WAITING,
    LOADING,
    PAUSE,
    DONE,
    DELETE,
    ERROR
}
