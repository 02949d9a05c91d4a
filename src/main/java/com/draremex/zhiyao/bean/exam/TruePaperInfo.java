/*
 * Plain holder for one paper's metadata and counters plus its list of TrueExamWrap sections,
 * layered on BaseInfo. Each field has a direct getter and setter with no checks, so ints default
 * to 0 and the title, rate and list to null until set.
 */
package com.draremex.zhiyao.bean.exam;

import com.draremex.zhiyao.bean.BaseInfo;

import java.util.List;

public class TruePaperInfo extends BaseInfo {

    private int paperId;
    private int categoryId;
    private int subjectId;
    private String title;
    private int examquestionNum;
    private int score;
    private int adviseAnswerTime;
    private int testCusNum;
    /**
     * Held as text, unlike the numeric correctRate in TrueSubjectInfo.DataEntity, so callers that
     * need a number must parse it themselves.
     */
    private String correctRate;
    private int hasdoneNum;
    /**
     * The only long identifier here; 0 when never set, which callers cannot tell apart from a real
     * id of 0.
     */
    private long paperResultId;

    /**
     * Stays null when never set, so iterating it without a check throws NullPointerException.
     */
    private List<TrueExamWrap> paperCategoryVos;

    public long getPaperResultId() {
        return paperResultId;
    }

    public void setPaperResultId(long paperResultId) {
        this.paperResultId = paperResultId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller are visible
     * through this object.
     */
    public List<TrueExamWrap> getPaperCategoryVos() {
        return paperCategoryVos;
    }

    public void setPaperCategoryVos(List<TrueExamWrap> paperCategoryVos) {
        this.paperCategoryVos = paperCategoryVos;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExamquestionNum(int examquestionNum) {
        this.examquestionNum = examquestionNum;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setAdviseAnswerTime(int adviseAnswerTime) {
        this.adviseAnswerTime = adviseAnswerTime;
    }

    public void setTestCusNum(int testCusNum) {
        this.testCusNum = testCusNum;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public void setHasdoneNum(int hasdoneNum) {
        this.hasdoneNum = hasdoneNum;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public int getExamquestionNum() {
        return examquestionNum;
    }

    public int getScore() {
        return score;
    }

    public int getAdviseAnswerTime() {
        return adviseAnswerTime;
    }

    public int getTestCusNum() {
        return testCusNum;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public int getHasdoneNum() {
        return hasdoneNum;
    }
}
