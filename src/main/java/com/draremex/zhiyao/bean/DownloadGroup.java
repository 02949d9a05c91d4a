/*
 * Serializable grouping of downloaded video and audio items for one module and subject, with their
 * counts, total size, image, titles and a selection flag.
 */
package com.draremex.zhiyao.bean;

import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: 下载分组信息
 */
public class DownloadGroup implements Serializable {

    /**
     * Kept fixed so that serialized groups still load after compatible field changes.
     */
    private static final long serialVersionUID = -7599584351713798655L;
    public ArrayList<DownloadInfo> downloadedVideoList = new ArrayList<>();
    public ArrayList<DownloadInfo> downloadedAudioList = new ArrayList<>();
    public long downloadSize;
    public int downloadedVideoNum;
    public int downloadedAudioNum;
    public int image;
    public String group;
    public String title;
    public boolean isSelected;
    public int moduleID;
    public int subjectID;

}
