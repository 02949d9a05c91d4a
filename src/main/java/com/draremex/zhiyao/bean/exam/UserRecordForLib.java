/*
 * LiteOrm table row recording one user's place in a category, subject, outline and paper. The
 * primary key is assigned by the application rather than by the database, and genId builds it from
 * five of the fields, so those five must be set before genId runs and before the row is saved. The
 * remaining fields (exam type, title, chapter flags, progress and time) are not part of the key,
 * so rows that differ only in them share an id.
 */
package com.draremex.zhiyao.bean.exam;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("UserRecordForLib")
public class UserRecordForLib {

    /**
     * BY_MYSELF means the ORM takes this value as given; it stays null until genId is called.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;

    private int uid;//用户uid

    /**
     * Reads the fields as they are at call time; changing any of the five key fields afterwards
     * does not update the id until genId runs again.
     */
    public void genId() {
        // The leading "" makes the whole chain text concatenation instead of numeric addition: 3,
        // 10, 7, 0 and 5 give "3_10_7_0_5", not 25. The "_" keeps user 12 outline 3 apart from
        // user 1 outline 23.
        this.id = "" + categoryId + "_" + subjectId + "_" + uid + "_" + outlineId + "_" + paperId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public int getDoExamType() {
        return doExamType;
    }

    public void setDoExamType(int doExamType) {
        this.doExamType = doExamType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public long getOutlineId() {
        return outlineId;
    }

    public void setOutlineId(long outlineId) {
        this.outlineId = outlineId;
    }

    public boolean isLastChapter() {
        return isLastChapter;
    }

    /**
     * The setter and getter drop the "is" prefix while the field keeps it, so the bean property is
     * named lastChapter.
     */
    public void setLastChapter(boolean lastChapter) {
        isLastChapter = lastChapter;
    }

    public boolean isNextChapterEmpty() {
        return isNextChapterEmpty;
    }

    public void setNextChapterEmpty(boolean nextChapterEmpty) {
        isNextChapterEmpty = nextChapterEmpty;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public int getExamProgress() {
        return mExamProgress;
    }

    public void setExamProgress(int mExamProgress) {
        this.mExamProgress = mExamProgress;
    }

    public long getDoExamTime() {
        return mDoExamTime;
    }

    public void setDoExamTime(long mDoExamTime) {
        this.mDoExamTime = mDoExamTime;
    }

    /**
     * Fields are declared after the methods; their order has no effect on the key, which genId
     * builds in its own fixed order.
     */
    private int categoryId;
    private long subjectId;
    private int doExamType;
    private String mTitle;
    private long outlineId;
    private boolean isLastChapter;
    private boolean isNextChapterEmpty;
    private long paperId;
    private int mExamProgress;
    /**
     * Stored as a long with no unit fixed here; the same value is returned as set.
     */
    private long mDoExamTime;
}
