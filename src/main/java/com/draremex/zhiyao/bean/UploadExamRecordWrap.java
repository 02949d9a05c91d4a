/*
 * Carries one batch of answered-question results for upload. Each batch is tagged with category,
 * subject, an optional section, the correct count, a source and a user id. Both constructors run
 * the record list through CollectionUtils.removeDuplicate before storing it. setExamRecordSubVos
 * stores whatever list it is given without that pass. Page number and text status can only be set
 * through their setters and stay 0 otherwise.
 */
package com.draremex.zhiyao.bean;

import com.draremex.zhiyao.utils.exam.CollectionUtils;

import java.util.List;

/**
 * 做题记录
 */
public class UploadExamRecordWrap {

    private long subjectId;
    private int currPageNo;
    private long categoryId;
    private long sectionId;
    private int correctCount;//正确个数
    private List<UploadExamRecord> examRecordSubVos;
    private int textStatus;
    private int textSourcese;
    private long uid;


    /**
     * This is the section-specific form; the constructor below takes the same arguments minus
     * sectionId.
     */
    public UploadExamRecordWrap(long categoryId, long subjectId, long sectionId, int correctCount,
                                List<UploadExamRecord> examRecordSubVos, int textSourcese, long uid) {
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.sectionId = sectionId;
        this.correctCount = correctCount;
        this.textSourcese = textSourcese;
        this.uid = uid;
        this.examRecordSubVos = CollectionUtils.removeDuplicate(examRecordSubVos);
    }

    /**
     * This form takes no section, so sectionId keeps its default 0 unless setSectionId is called
     * afterwards.
     */
    public UploadExamRecordWrap(long categoryId, long subjectId, int correctCount,
                                List<UploadExamRecord> examRecordSubVos, int textSourcese, long uid) {
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.correctCount = correctCount;
        this.textSourcese = textSourcese;
        this.uid = uid;
        this.examRecordSubVos = CollectionUtils.removeDuplicate(examRecordSubVos);
    }

    public int getTextStatus() {
        return textStatus;
    }

    public void setTextStatus(int textStatus) {
        this.textStatus = textStatus;
    }

    public int getCurrPageNo() {
        return currPageNo;
    }

    public void setCurrPageNo(int currPageNo) {
        this.currPageNo = currPageNo;
    }

    public long getCategoryId() {
        return categoryId;
    }

    /**
     * This int overload sits beside the long overload further down. The argument widens to long,
     * so setCategoryId(7) and setCategoryId(7L) store the same value; the subject and section
     * setters pair up the same way.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(final int correctCount) {
        this.correctCount = correctCount;
    }

    public List<UploadExamRecord> getExamRecordSubVos() {
        return examRecordSubVos;
    }

    /**
     * Unlike the constructors, this keeps the given list exactly as passed, duplicates included.
     */
    public void setExamRecordSubVos(final List<UploadExamRecord> examRecordSubVos) {
        this.examRecordSubVos = examRecordSubVos;
    }

    public void setCategoryId(final long categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubjectId(final long subjectId) {
        this.subjectId = subjectId;
    }

    public void setSectionId(final long sectionId) {
        this.sectionId = sectionId;
    }

    public int getTextSourcese() {
        return textSourcese;
    }

    public void setTextSourcese(int textSourcese) {
        this.textSourcese = textSourcese;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
