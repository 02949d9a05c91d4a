/*
 * Response whose data lists live sessions, each with names, speaker, times, subject, tokens, URLs
 * and a playback list. DataEntity and PlayBackListEntity are both Parcelable and Serializable.
 * Parcelling a session writes its scalar fields, then the playback list as a typed list, then
 * customStatus, and the Parcel constructor reads them back in that exact sequence.
 * PlayBackListEntity also defines value equality, so two playbacks with the same token and
 * webcastId count as one in sets and as map keys.
 */
package com.draremex.zhiyao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class LiveEntity extends BaseInfo {
    public List<DataEntity> data;

    public static class DataEntity implements Parcelable, Serializable {
        public String liveName;
        public String typeName;
        public int status;
        public String speaker;
        public long endTime;
        public int type;
        /**
         * sTime and eTime are kept and parcelled separately from startTime and endTime, and
         * nothing here converts between them.
         */
        public long sTime;
        public long eTime;

        public long startTime;

        public String content;
        public String subjectName;
        public String token;
        public int subjectId;
        public int hasPlayBack;
        public String webcastId;
        public String readUrl;
        public String lectureUrl;
        public int customStatus;

        public List<PlayBackListEntity> playBackList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.liveName);
            dest.writeString(this.typeName);
            dest.writeInt(this.status);
            dest.writeString(this.speaker);
            // Longs and ints take different widths in the parcel, so writing endTime with writeInt
            // here would misalign every read after it.
            dest.writeLong(this.endTime);
            dest.writeInt(this.type);
            dest.writeLong(this.sTime);
            dest.writeLong(this.eTime);
            dest.writeLong(this.startTime);
            dest.writeString(this.content);
            dest.writeString(this.subjectName);
            dest.writeString(this.token);
            dest.writeInt(this.subjectId);
            dest.writeInt(this.hasPlayBack);
            dest.writeString(this.webcastId);
            dest.writeString(this.readUrl);
            dest.writeString(this.lectureUrl);
            // playBackList is written before customStatus even though customStatus is declared
            // after it; the constructor mirrors this, so a new field must go into both methods at
            // the same position, not by declaration order.
            dest.writeTypedList(this.playBackList);
            dest.writeInt(this.customStatus);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.liveName = in.readString();
            this.typeName = in.readString();
            this.status = in.readInt();
            this.speaker = in.readString();
            this.endTime = in.readLong();
            this.type = in.readInt();
            this.sTime = in.readLong();
            this.eTime = in.readLong();
            this.startTime = in.readLong();
            this.content = in.readString();
            this.subjectName = in.readString();
            this.token = in.readString();
            this.subjectId = in.readInt();
            this.hasPlayBack = in.readInt();
            this.webcastId = in.readString();
            this.readUrl = in.readString();
            this.lectureUrl = in.readString();
            // Rebuilds the list through PlayBackListEntity.CREATOR, and a null list written as a
            // -1 count comes back as null.
            this.playBackList = in.createTypedArrayList(PlayBackListEntity.CREATOR);
            this.customStatus = in.readInt();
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

        public static class PlayBackListEntity implements Parcelable, Serializable {
            public String token;
            public String webcastId;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                // Uses getClass rather than instanceof, so a subclass instance is never equal to a
                // plain PlayBackListEntity.
                if (o == null || getClass() != o.getClass()) return false;

                PlayBackListEntity that = (PlayBackListEntity) o;

                if (!token.equals(that.token)) return false;
                return webcastId.equals(that.webcastId);

            }

            @Override
            public int hashCode() {
                // Hashes the same two fields that equals compares, keeping equal objects in the
                // same bucket; token "a" (97) and webcastId "b" (98) give 31 * 97 + 98 = 3105.
                int result = token.hashCode();
                result = 31 * result + webcastId.hashCode();
                return result;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // token goes first and then webcastId, and the Parcel constructor reads them back
                // in that sequence.
                dest.writeString(this.token);
                dest.writeString(this.webcastId);
            }

            public PlayBackListEntity() {
            }

            protected PlayBackListEntity(Parcel in) {
                this.token = in.readString();
                this.webcastId = in.readString();
            }


            public static final Creator<PlayBackListEntity> CREATOR = new Creator<PlayBackListEntity>() {
                @Override
                public PlayBackListEntity createFromParcel(Parcel source) {
                    return new PlayBackListEntity(source);
                }

                @Override
                public PlayBackListEntity[] newArray(int size) {
                    return new PlayBackListEntity[size];
                }
            };
        }
    }
}
