/*
 * One viewing session of a video, stored by LiteOrm under innerId and passed between components as
 * a Parcelable. Records are built either directly or from a server LastWatchRecordEntity via from.
 * The constructors leave innerId null, so genId must run before saving. sync records whether the
 * session still awaits upload.
 */
package com.draremex.zhiyao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("VideoRecord")
public class VideoRecord implements Parcelable, Serializable {


    /**
     * id : 41
     * duration : 2435
     * end : 1007
     * start : 0
     * watchTime : 1450016106151
     */

    public long id;

    public int duration;


    /**
     * 当前视频播放时间   秒
     */
    public int end;

    /**
     * 点播开始时间
     */
    public int start;

    /**
     * 点播时间戳
     */
    public long watchTime;


    /**
     * 进度
     */
    public float progress;



    /**
     * 是否同步
     */
    public int sync = 0; //同步责为 0设置为同步

    /**
     * id生成策略 watchTime + id
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String innerId;//id+时间生成id

    public VideoRecord() {
    }

    /**
     * Parameters come in start, end, duration order. innerId stays null and sync stays 0 until
     * genId or setNotSync is called.
     */
    public VideoRecord(long id, int start, int end, int duration, long watchTime, float progress) {
        this.duration = duration;
        this.end = end;
        this.id = id;
        this.start = start;
        this.watchTime = watchTime;
        this.progress = progress;
    }

    /**
     * The parentheses make this a numeric sum, not concatenation: id 41 and watchTime
     * 1450016106151 give "1450016106192".
     */
    public void genId() {
        innerId = "" + (id + watchTime);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. sync is not in the parcel, so a
     * rebuilt record always has sync 0.
     */
    protected VideoRecord(Parcel in) {
        id = in.readLong();
        duration = in.readInt();
        end = in.readInt();
        start = in.readInt();
        watchTime = in.readLong();
        innerId = in.readString();
        progress = in.readFloat();
    }

    public static final Creator<VideoRecord> CREATOR = new Creator<VideoRecord>() {
        @Override
        public VideoRecord createFromParcel(Parcel in) {
            return new VideoRecord(in);
        }

        @Override
        public VideoRecord[] newArray(int size) {
            return new VideoRecord[size];
        }
    };

    public static Parcelable.Creator<VideoRecord> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(duration);
        dest.writeInt(end);
        dest.writeInt(start);
        dest.writeLong(watchTime);
        dest.writeString(innerId);
        dest.writeFloat(progress);
    }

    /**
     * Per the field comment, 0 means synced, so setting 1 marks the record as still to be
     * uploaded.
     */
    public void setNotSync() {
        sync = 1;
    }

    /**
     * Because the constructor's parameter order differs from the entity's field names, watchStart
     * goes to start and watchEnd to end. genId runs here, so the result is ready to save. A null
     * lastWarchRecord throws NullPointerException.
     */
    public static VideoRecord from(long videoId, VideoListInfo.DataEntity.LastWatchRecordEntity lastWarchRecord) {
        VideoRecord videoRecord = new VideoRecord(videoId, lastWarchRecord.watchStart, lastWarchRecord.watchEnd,
                lastWarchRecord.watchDuration , lastWarchRecord.watchDate, lastWarchRecord.progress);
        videoRecord.genId();
        return videoRecord;
    }
}
