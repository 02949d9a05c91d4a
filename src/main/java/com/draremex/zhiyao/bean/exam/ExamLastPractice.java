/*
 * Stores a user's last practice position as a LiteOrm row in table "ExamLastPractice", one row per
 * category, subject and uid. The primary key is assigned by the app, so call setCategoryId,
 * setSubjectId and setUid first, then genId, then save. Values changed after genId are not
 * reflected in the id. The other fields hold the practice type, progress, paper, outline, title,
 * chapter flags, direction and last question time.
 */
package com.draremex.zhiyao.bean.exam;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("ExamLastPractice")
public class ExamLastPractice {


    /**
     * categoryId : 1
     * doExamType : 1
     * examProgress : 1
     * isLastChapter : true
     * isNextChapterEmpty : true
     * outlineId : 42
     * title :
     */

    private int categoryId;
    private int doExamType;
    /**
     * LiteOrm does not generate this value, so genId or setId must fill it before the row is
     * saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;

    /**
     * Joins the values with "_" between them. For example, category 1, subject 23 and uid 456
     * give "1_23_456", and 12, 3 and 456 give "12_3_456". Saving under the same id targets the
     * same row.
     */
    public void genId() {
        this.id = "" + categoryId + "_" + subjectId + "_" + uid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Part of the key, so two users practising the same category and subject get separate rows.
     */
    private int uid;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 科目
     */
    private long subjectId;

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    private int direction;

    /**
     * The accessors drop the m prefix, as getExamProgress and setExamProgress do, and the same
     * holds for mDoExamTime and mTitle.
     */
    private int mExamProgress;
    /**
     * 练习题上一次做的最后一道题的开始时间，单位:毫秒
     */
    private long mDoExamTime;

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
     * 练习的真题或者模拟卷的id
     */
    private long paperId;
    private String mTitle;
    private long outlineId;
    /**
     * These flags are set through setLastChapter and setNextChapterEmpty, and their getters keep
     * the is prefix.
     */
    private boolean isLastChapter;
    private boolean isNextChapterEmpty;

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

    public void setLastChapter(boolean lastChapter) {
        isLastChapter = lastChapter;
    }

    public boolean isNextChapterEmpty() {
        return isNextChapterEmpty;
    }

    public void setNextChapterEmpty(boolean nextChapterEmpty) {
        isNextChapterEmpty = nextChapterEmpty;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
