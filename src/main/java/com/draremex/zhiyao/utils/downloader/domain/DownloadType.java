/*
 * Download kinds; READER and PPT pick subfolders in getExterPath.
 */
package com.draremex.zhiyao.utils.downloader.domain;

public enum DownloadType {
    NORMAL,
    READER,
    PPT,
    LIVE,

    /**
     * 音频类型直播下载辅助格式
     */
    AUDIO
}
