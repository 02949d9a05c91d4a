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
    private List<Exam> examQuestionVos;

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIsPastPaper() {
        return isPastPaper;
    }

    public void setIsPastPaper(String isPastPaper) {
        this.isPastPaper = isPastPaper;
    }

    public String getPastPaperNo() {
        return pastPaperNo;
    }

    public void setPastPaperNo(String pastPaperNo) {
        this.pastPaperNo = pastPaperNo;
    }

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(int questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public List<Exam> getExamQuestionVos() {
        return examQuestionVos;
    }

    public void setExamQuestionVos(List<Exam> examQuestionVos) {
        this.examQuestionVos = examQuestionVos;
    }
}
