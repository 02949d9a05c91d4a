/*
 * Value object for one answered exam item, with an optional parent id and correctness flag. Four
 * constructors cover the combinations of parentId and isCorrect, and equals, hashCode and toString
 * all use all five fields.
 */
package com.draremex.zhiyao.bean;

public class UploadExamRecord {
    private long itemId;
    private String isMaterial;
    private long parentId;
    private String answer;
    private String isCorrect;

    /**
     * isCorrect stays null here; equals treats null as matching only another null, never a
     * non-null value.
     */
    public UploadExamRecord(long itemId, String isMaterial, long parentId, String answer) {
        this.itemId = itemId;
        this.isMaterial = isMaterial;
        this.parentId = parentId;
        this.answer = answer;
    }

    public UploadExamRecord(long itemId, String isMaterial, long parentId, String answer, String isCorrect) {
        this.itemId = itemId;
        this.isMaterial = isMaterial;
        this.parentId = parentId;
        this.answer = answer;
        this.isCorrect = isCorrect;
    }


    /**
     * Without parentId the field stays 0, so equals treats two such records as having the same
     * parent.
     */
    public UploadExamRecord(long itemId, String isMaterial, String answer) {
        this.itemId = itemId;
        this.isMaterial = isMaterial;
        this.answer = answer;
    }

    public UploadExamRecord(long itemId, String isMaterial, String answer, String isCorrect) {
        this.itemId = itemId;
        this.isMaterial = isMaterial;
        this.answer = answer;
        this.isCorrect = isCorrect;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * answer takes part in equals and hashCode, so changing it on a record held in a HashSet, or
     * used as a HashMap key, leaves the record filed under its old hash.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UploadExamRecord that = (UploadExamRecord) o;

        if (itemId != that.itemId) return false;
        if (parentId != that.parentId) return false;
        if (isMaterial != null ? !isMaterial.equals(that.isMaterial) : that.isMaterial != null)
            return false;
        if (answer != null ? !answer.equals(that.answer) : that.answer != null) return false;
        return isCorrect != null ? isCorrect.equals(that.isCorrect) : that.isCorrect == null;

    }

    @Override
    public int hashCode() {
        // Accumulates in a long and truncates to int at the end; with itemId 1 and every other
        // field null or 0, the steps give 1, 31, 961, 29791, 923521.
        long result = itemId;
        result = 31 * result + (isMaterial != null ? isMaterial.hashCode() : 0);
        result = 31 * result + parentId;
        result = 31 * result + (answer != null ? answer.hashCode() : 0);
        result = 31 * result + (isCorrect != null ? isCorrect.hashCode() : 0);
        return (int) result;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UploadExamRecord{");
        sb.append("answer='").append(answer).append('\'');
        sb.append(", itemId=").append(itemId);
        sb.append(", isMaterial='").append(isMaterial).append('\'');
        sb.append(", parentId=").append(parentId);
        sb.append(", isCorrect='").append(isCorrect).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
