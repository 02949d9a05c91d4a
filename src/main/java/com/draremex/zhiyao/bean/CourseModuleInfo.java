/*
 * Response wrapper whose data list holds course-module videos, each with watch progress and a list
 * of exam points. DataEntity and ExamPointsEntity are both Parcelable and Serializable, so a video
 * entry can be handed on either way. The Parcelable path writes each DataEntity's fields and then
 * its exam points as a typed list, which the Parcel constructor rebuilds through
 * ExamPointsEntity.CREATOR.
 */
package com.draremex.zhiyao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CourseModuleInfo extends BaseInfo {

    public List<DataEntity> data;

    public static class DataEntity implements Parcelable, Serializable {
        /**
         * editModel, selected and position travel in the parcel with the other fields, so whatever
         * values a screen has set survive the hand-off.
         */
        public boolean editModel;
        public boolean selected;
        public int position;
        public int videoId;
        public int id;
        public String videoName;
        public String watchStatus;
        public int end;
        public int duration;
        public String videoUrl;
        public int watchedTimes;
        /**
         * ExamPointsEntity must stay Serializable, because Java serialization of a DataEntity also
         * serializes every element of this list.
         */
        public List<ExamPointsEntity> examPoints;

        public DataEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the Parcel constructor exactly, and the two flags go out
            // as single bytes, 1 or 0.
            dest.writeByte(this.editModel ? (byte) 1 : (byte) 0);
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            dest.writeInt(this.position);
            dest.writeInt(this.videoId);
            dest.writeInt(this.id);
            dest.writeString(this.videoName);
            dest.writeString(this.watchStatus);
            dest.writeInt(this.end);
            dest.writeInt(this.duration);
            dest.writeString(this.videoUrl);
            dest.writeInt(this.watchedTimes);
            // Written last, as a count followed by the elements; a null list is written as a -1
            // count, which createTypedArrayList turns back into null rather than an empty list.
            dest.writeTypedList(this.examPoints);
        }

        protected DataEntity(Parcel in) {
            this.editModel = in.readByte() != 0;
            this.selected = in.readByte() != 0;
            this.position = in.readInt();
            this.videoId = in.readInt();
            this.id = in.readInt();
            this.videoName = in.readString();
            this.watchStatus = in.readString();
            this.end = in.readInt();
            this.duration = in.readInt();
            this.videoUrl = in.readString();
            this.watchedTimes = in.readInt();
            this.examPoints = in.createTypedArrayList(ExamPointsEntity.CREATOR);
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        public static class ExamPointsEntity implements Parcelable, Serializable {
            public String pointName;
            public int pointPosition;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // pointName goes first and then pointPosition, and the Parcel constructor reads
                // them back in that sequence.
                dest.writeString(this.pointName);
                dest.writeInt(this.pointPosition);
            }

            public ExamPointsEntity() {
            }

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
    }
}
