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

    public String getTitle() {
        return title;
    }

    public double getScore() {
        return score;
    }

    public int getSequence() {
        return sequence;
    }

    public String getScoringRules() {
        return scoringRules;
    }

    public List<ExamWrapInfo> getExamVos() {
        return examVos;
    }
}
