package com.draremex.zhiyao.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * LiteOrm table counting the distinct days the app was opened. The caller sets uid, which is
 * queried by the column name "uid".
 */
@Table("StudyDay")
public class StudyDay {
    @PrimaryKey(AssignType.BY_MYSELF)
    private String uid;

    /**
     * Day string of the last open, from TimeUtils.getFormatDateForDay.
     */
    private String udate;

    private int days;

    public StudyDay() {

    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUdate() {
        return udate;
    }

    public void setUdate(String udate) {
        this.udate = udate;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
