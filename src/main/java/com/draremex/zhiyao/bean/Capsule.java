/*
 * Holds one capsule record that is stored locally through LiteOrm and passed between components as
 * a Parcelable. When Gson is built to exclude unexposed fields, only the @Expose fields are
 * converted, which leaves tid, sync, tmonth, tday and capsuleType local. writeToParcel and CREATOR
 * move all twelve fields in one fixed sequence.
 */
package com.draremex.zhiyao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draremex.zhiyao.utils.TimeUtils;
import com.google.gson.annotations.Expose;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.UUID;

/**
 * Both a LiteOrm row and a Parcelable. The tid key is set here or by the caller, never by LiteOrm.
 */
@Table("Capsule")
public class Capsule implements Parcelable {
    @PrimaryKey(AssignType.BY_MYSELF)
    public String tid;

    @Expose
    public long customerId;

    @Expose
    public int type;

    @Expose
    public int subType;

    @Expose
    public String content;
    @Expose
    public long involvedId;
    @Expose
    public String remark;
    @Expose
    public long createTime;

    /**
     * 是否同步
     */
    public int sync = 0;

    /**
     * 记录时间的月
     */
    public String tmonth;

    /**
     * 记录时间的日
     */
    public String tday;

    /**
     * Defaults to 1 for a new object, and CREATOR overwrites it with the parcelled value.
     */
    public int capsuleType = 1;


    public Capsule() {

    }

    /**
     * Capsules the server granted the user today, stored as PersonalFragment sums them (subType 1,
     * content the count, tday today).
     */
    public Capsule(long customerId, int count) {
        // A random UUID string gives each locally created row its own key without asking the
        // database.
        this.tid = UUID.randomUUID().toString();
        this.customerId = customerId;
        this.subType = 1;
        // The count is kept as decimal text, so 3 becomes "3"; type stays 0 and tmonth stays null.
        this.content = String.valueOf(count);
        this.tday = TimeUtils.getFormatDateForDay();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence and the read sequence in CREATOR must stay identical, field for
        // field.
        dest.writeString(this.tid);
        dest.writeLong(this.customerId);
        dest.writeInt(this.type);
        dest.writeInt(this.subType);
        dest.writeString(this.content);
        dest.writeLong(this.involvedId);
        dest.writeString(this.remark);
        dest.writeLong(this.createTime);
        dest.writeInt(this.sync);
        dest.writeString(this.tmonth);
        dest.writeString(this.tday);
        dest.writeInt(this.capsuleType);
    }

    public static final Creator<Capsule> CREATOR = new Creator<Capsule>() {
        @Override
        public Capsule createFromParcel(Parcel source) {
            // Starts from the no-arg constructor, so the sync and capsuleType defaults are set
            // first and then replaced by the values read below.
            Capsule capsule = new Capsule();
            capsule.tid = source.readString();
            capsule.customerId = source.readLong();
            capsule.type = source.readInt();
            capsule.subType = source.readInt();
            capsule.content = source.readString();
            capsule.involvedId = source.readLong();
            capsule.remark = source.readString();
            capsule.createTime = source.readLong();
            capsule.sync = source.readInt();
            capsule.tmonth = source.readString();
            capsule.tday = source.readString();
            capsule.capsuleType = source.readInt();
            return capsule;
        }

        @Override
        public Capsule[] newArray(int size) {
            return new Capsule[size];
        }
    };
}
