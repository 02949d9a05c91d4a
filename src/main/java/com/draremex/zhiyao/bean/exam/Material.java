/*
 * Holds one material as read from a server response. Every field is private and has a getter but
 * no setter, so the class only exposes values that are filled in elsewhere.
 */
package com.draremex.zhiyao.bean.exam;

import java.util.List;

/**
 * A material (case) with its questions. isPastPaper is the text "Yes" or "No".
 */
public class Material {

    private int materialId;
    private String title;
    private String typeName;
    private String isPastPaper;
    private String pastPaperNo;
    private int questionTypeId;
    /**
     * The material's questions. The field starts as null, so it stays null when the response has
     * no questions.
     */
    private List<Exam> examQuestionVos;

    public int getMaterialId() {
        return materialId;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getIsPastPaper() {
        return isPastPaper;
    }

    public String getPastPaperNo() {
        return pastPaperNo;
    }

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    public List<Exam> getExamQuestionVos() {
        return examQuestionVos;
    }
}
