package com.draremex.zhiyao.bean.exam;

import java.util.List;

/**
 * One category of a past paper: its score per question, order, scoring rules and questions.
 */
public class TrueExamWrap {

    private long paperCategoryId;
    private String title;
    private double score;
    private int sequence;
    private String scoringRules;
    private List<ExamWrapInfo> examVos;

    public long getPaperCategoryId() {
        return paperCategoryId;
    }

    public void setPaperCategoryId(long paperCategoryId) {
        this.paperCategoryId = paperCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getScoringRules() {
        return scoringRules;
    }

    public void setScoringRules(String scoringRules) {
        this.scoringRules = scoringRules;
    }

    public List<ExamWrapInfo> getExamVos() {
        return examVos;
    }

    public void setExamVos(List<ExamWrapInfo> examVos) {
        this.examVos = examVos;
    }
}
