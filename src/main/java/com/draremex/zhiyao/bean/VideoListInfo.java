/*
 * Response listing videos. Each entry combines server fields (name, teacher, URLs, rating,
 * activity state, last watch record) with client-side state for downloads, selection, playback and
 * progress. Entries and their watch record are Serializable with fixed serialVersionUIDs, so
 * stored instances keep reading back.
 */
package com.draremex.zhiyao.bean;

import com.draremex.zhiyao.utils.downloader.domain.DownloadStatus;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoListInfo extends BaseInfo {
    private static final long serialVersionUID = 18062073387375341L;

    public ArrayList<DataEntity> data;

    public static class DataEntity extends BaseInfo implements Serializable {
        private static final long serialVersionUID = 5109947978755552457L;

        /**
         * videoId : 1
         * videoName : 1.1销售合同的特征(一)
         * duration : 1651  单位为妙
         */

        public int activityCount;//是否有活动
        public long activityEndTime;//活动结束时间
        public int activityStatus;//0:预热期,1:进行中

        public int videoId;


        public String videoName;


        public String keynoteTeacher;//老师名字

        public String videoUrl;//视频
        public String audioUrl;//音频
        public float avgAppraiseScore;//评价的平均分
        private String buy;//付费标志
        public int duration;//时常 单位毫秒

        public String uploadDate;
        public long createDate;//上传时间时间戳
        public DownloadStatus downloadStatus;//视频下载状态
        public DownloadStatus audioDownloadStatus;//音频下载状态
        /**
         * Starts at -1 rather than the default 0 until a real size is written.
         */
        public long downloadSize = -1;//文件大小
        public long downloadProgress;
        public long audioSize;//音频大小
        public long size;//视频文件大小
        public boolean downloadInfoEnable;
        public int isLastWatchRecord;
        public LastWatchRecordEntity lastWarchRecord;
        public int moduleId;//分类id

        // 这个视频是否可播放
        public boolean canPlay;

        public boolean selected;//是否被选中
        public boolean playing;
        public long countDownTime;
        public float progress;//点播进度


        /**
         * Despite the name, this returns a flag, not the lastWarchRecord object. It is true only
         * when isLastWatchRecord is exactly 1, so 0, 2 or -1 all give false.
         */
        public boolean getLastWarchRecord() {
            return isLastWatchRecord == 1;
        }

        /**
         * The server's last viewing of this video. VideoRecord.from turns it into a VideoRecord,
         * mapping watchStart, watchEnd, watchDuration and watchDate onto start, end, duration and
         * watchTime.
         */
        public static class LastWatchRecordEntity implements Serializable {

            private static final long serialVersionUID = 8795264106797970462L;
            /**
             * id : 1
             * watchEnd : 800  完成毫秒数
             * watchStart : 0  开始毫秒数
             * watchDuration : 700  单次学习时长
             * progress : 70.3867
             * watchDate : 1450075225967
             */

            public long id;

            /**
             * 点播结束时长
             */
            public int watchEnd;
            /**
             * 点播开始时长
             */
            public int watchStart;
            /**
             * 观看时长
             */
            public int watchDuration;
            public float progress;
            public long watchDate;//点播记录时间戳
        }
    }
}
