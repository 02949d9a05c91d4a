/*
 * Plain holder for one viewing of a video: its id, start and end positions, study duration and
 * time.
 */
package com.draremex.zhiyao.bean;

public class VideoRecordBean {

    public long videoId;
    /**
     * 点播结束时长
     */
    public int end;
    /**
     * 点播开始时长
     */
    public int start;
    /**
     * 单次学习时长
     */
    public int duration;
    /**
     * 点播记录时间
     */
    public long watchTime;

}
