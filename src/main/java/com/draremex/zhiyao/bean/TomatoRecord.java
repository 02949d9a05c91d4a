/*
 * LiteOrm row keyed by a caller-assigned tid that also travels as a Parcelable; writeToParcel and
 * CREATOR move its five fields in the same fixed sequence.
 */
package com.draremex.zhiyao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("TomatoRecord")
public class TomatoRecord implements Parcelable {
    @PrimaryKey(AssignType.BY_MYSELF)
    public long tid;
    public int ttype;
    public String ttime;
    public int tcount;
    public long twatchtimes;

    public TomatoRecord() {

    }

    /**
     * Sets all five columns at once; tid must be unique per row, since it is the primary key and
     * is assigned here rather than by LiteOrm.
     */
    public TomatoRecord(long tid, int ttype, String ttime, int tcount, long twatchtimes) {
        this.tid = tid;
        this.ttype = ttype;
        this.ttime = ttime;
        this.tcount = tcount;
        this.twatchtimes = twatchtimes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.tid);
        dest.writeInt(this.ttype);
        dest.writeString(this.ttime);
        dest.writeInt(this.tcount);
        dest.writeLong(this.twatchtimes);
    }

    public static final Creator<TomatoRecord> CREATOR = new Creator<TomatoRecord>() {
        @Override
        public TomatoRecord createFromParcel(Parcel source) {
            // Builds through the no-arg constructor and then reads long, int, string, int, long,
            // the exact order that writeToParcel used.
            TomatoRecord mTomatoRecord = new TomatoRecord();
            mTomatoRecord.tid = source.readLong();
            mTomatoRecord.ttype = source.readInt();
            mTomatoRecord.ttime = source.readString();
            mTomatoRecord.tcount = source.readInt();
            mTomatoRecord.twatchtimes = source.readLong();
            return mTomatoRecord;
        }

        @Override
        public TomatoRecord[] newArray(int size) {
            return new TomatoRecord[size];
        }
    };
}
