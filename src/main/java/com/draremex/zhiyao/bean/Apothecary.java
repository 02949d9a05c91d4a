/*
 * Carries a subject and module id, name, teacher, content, class hours and share and purchase
 * fields, and lets them travel between Android components as a Parcelable: writeToParcel flattens
 * the thirteen fields, and the Parcel constructor, called through CREATOR, rebuilds them in
 * exactly the same sequence.
 */
package com.draremex.zhiyao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Apothecary implements Parcelable {
    public int subjectId;
    public int moduleId;
    public String name;
    public String teacher;
    public String content;
    public int classHour;
    public String studyNum;
    public String tomatoSize;
    public boolean isShare;
    public String shareTitle;
    public String shareContent;
    public String channel;
    public boolean isBuy;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added or moved here must be read at the same position in the Parcel
        // constructor, because Parcel values carry no names and a mismatch shifts every later
        // read.
        dest.writeInt(this.subjectId);
        dest.writeInt(this.moduleId);
        dest.writeString(this.name);
        dest.writeString(this.teacher);
        dest.writeString(this.content);
        dest.writeInt(this.classHour);
        dest.writeString(this.studyNum);
        dest.writeString(this.tomatoSize);
        // Booleans go out as one byte, 1 or 0, and the constructor reads any nonzero byte as true.
        dest.writeByte(this.isShare ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.channel);
        dest.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
    }

    public Apothecary() {
    }

    protected Apothecary(Parcel in) {
        this.subjectId = in.readInt();
        this.moduleId = in.readInt();
        this.name = in.readString();
        this.teacher = in.readString();
        this.content = in.readString();
        this.classHour = in.readInt();
        this.studyNum = in.readString();
        this.tomatoSize = in.readString();
        this.isShare = in.readByte() != 0;
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.channel = in.readString();
        this.isBuy = in.readByte() != 0;
    }

    public static final Creator<Apothecary> CREATOR = new Creator<Apothecary>() {
        @Override
        public Apothecary createFromParcel(Parcel source) {
            return new Apothecary(source);
        }

        @Override
        public Apothecary[] newArray(int size) {
            return new Apothecary[size];
        }
    };
}
