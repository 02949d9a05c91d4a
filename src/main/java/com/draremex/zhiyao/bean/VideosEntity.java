/*
 * Video entry in a study list, together with its exam points, that can travel between Android
 * components as a Parcelable or be serialized. Besides server fields, it carries list UI state
 * (click position, edit mode, selection), and all of it goes into the parcel. writeToParcel and
 * the Parcel constructor must list fields in the same order, because a parcel holds values without
 * names.
 */
package com.draremex.zhiyao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class VideosEntity implements Parcelable,Serializable {

    /**
     * videoId : 4
     * id : 62
     * videoName : 4.1会计基本假设-会计主体(1)
     * watchStatus : -1
     * videoType : 1
     * watchedTimes : 1234
     * duration : 3341
     * end : 0
     * finished : true
     * pointId : 47
     */

    public int position;//点击 视频的位置
    public boolean editModel;//是否为编辑状态
    public boolean selected;//是否被选中选中

    public int videoId;
    public int id;//视频id
    public String videoName;//视频名称

    public String watchStatus;//点播状态

    public int end;
    public String videoUrl;

    /**
     * 看了多少秒
     */
    public int watchedTimes;


    /**
     * 多少秒
     */
    public int duration;

    public boolean finished;

    public List<ExamPointsEntity> examPoints;

    /**
     * Marks a point inside the video by name and position. It is parcelled on its own through its
     * CREATOR, which VideosEntity uses for the examPoints list.
     */
    public static class ExamPointsEntity implements Parcelable,Serializable {
        /**
         * pointName : 1.1销售合同的特征(一)
         * pointPosition : 200
         */

        public String pointName;

        /**
         * 考点在点播中的位置
         */
        public int pointPosition;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.pointName);
            dest.writeInt(this.pointPosition);
        }

        public ExamPointsEntity() {
        }

        /**
         * Reads pointName then pointPosition, the order writeToParcel uses.
         */
        protected ExamPointsEntity(Parcel in) {
            this.pointName = in.readString();
            this.pointPosition = in.readInt();
        }

        public static final Creator<ExamPointsEntity> CREATOR = new Creator<ExamPointsEntity>() {
            @Override
            public ExamPointsEntity createFromParcel(Parcel source) {
                return new ExamPointsEntity(source);
            }

            @Override
            public ExamPointsEntity[] newArray(int size) {
                return new ExamPointsEntity[size];
            }
        };
    }


    public VideosEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeByte(this.editModel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.videoId);
        dest.writeInt(this.id);
        dest.writeString(this.videoName);
        dest.writeString(this.watchStatus);
        dest.writeInt(this.end);
        dest.writeInt(this.duration);
        dest.writeString(this.videoUrl);
        dest.writeInt(this.watchedTimes);
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.examPoints);
    }

    /**
     * Any byte other than 0 reads back as true.
     */
    protected VideosEntity(Parcel in) {
        this.position = in.readInt();
        this.editModel = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.videoId = in.readInt();
        this.id = in.readInt();
        this.videoName = in.readString();
        this.watchStatus = in.readString();
        this.end = in.readInt();
        this.duration = in.readInt();
        this.videoUrl = in.readString();
        this.watchedTimes = in.readInt();
        this.finished = in.readByte() != 0;
        // Rebuilds the list through ExamPointsEntity.CREATOR; a null list written by
        // writeTypedList comes back as null rather than empty.
        this.examPoints = in.createTypedArrayList(ExamPointsEntity.CREATOR);
    }

    public static final Creator<VideosEntity> CREATOR = new Creator<VideosEntity>() {
        @Override
        public VideosEntity createFromParcel(Parcel source) {
            return new VideosEntity(source);
        }

        @Override
        public VideosEntity[] newArray(int size) {
            return new VideosEntity[size];
        }
    };
}
