package com.draremex.zhiyao.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * LiteOrm table of questions done, one row per save. Rows are summed per user and day, so the key
 * is generated and never reused. The column names mUid and mCreateTime appear in query strings.
 */
@Table("CapsuleRecord")
public class CapsuleRecord {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    private int mUid;

    /**
     * Day string from TimeUtils.getFormatDateForDay.
     */
    private String mCreateTime;

    private int mCount;

    public CapsuleRecord() {

    }

    public CapsuleRecord(String createTime, int count, int uid) {
        this.mCreateTime = createTime;
        this.mCount = count;
        this.mUid = uid;
    }

    public int getCount() {
        return mCount;
    }
}
