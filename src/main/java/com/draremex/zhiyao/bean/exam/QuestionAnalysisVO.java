/*
 * Mutable, serializable holder for per-question statistics and answer state, with one getter and
 * one setter per field and no logic or validation in between. Numeric fields stay 0 and text
 * fields stay null until their setters run. Rates and answers are kept as text exactly as
 * supplied, so any formatting or parsing is the caller's job. toString lists every field in
 * declaration order for logging.
 */
package com.draremex.zhiyao.bean.exam;

import java.io.Serializable;

public class QuestionAnalysisVO implements Serializable {
    private int doneCustomerCount;
    /**
     * Kept as text rather than a number, so a value such as "85%" or "0.85" is carried as given
     * and never checked or converted here.
     */
    private String doneCorrectRate;
    private String customerResult;
    /**
     * The accessors for this field are named setPCustomerResult and getPCustomerResult, with the
     * capital P following directly from the field name.
     */
    private String pCustomerResult;
    /**
     * The boolean accessors use the getIs and setIs prefixes instead of the isX form, so anything
     * matching properties by accessor name sees "isFavorite" and "isCorrect".
     */
    private boolean isFavorite;
    private String outline;
    private boolean isCorrect;
    private String easyErrorAnswer;
    private String imgPath;
    /**
     * Unlike doneCustomerCount, these two ints have no fixed relation to each other enforced here;
     * nothing stops the error count from exceeding the done count.
     */
    private int idoneCount;
    private int idoneErrorCount;

    public void setDoneCustomerCount(int doneCustomerCount) {
        this.doneCustomerCount = doneCustomerCount;
    }

    public void setDoneCorrectRate(String doneCorrectRate) {
        this.doneCorrectRate = doneCorrectRate;
    }

    public void setCustomerResult(String customerResult) {
        this.customerResult = customerResult;
    }

    public void setPCustomerResult(String pCustomerResult) {
        this.pCustomerResult = pCustomerResult;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setEasyErrorAnswer(String easyErrorAnswer) {
        this.easyErrorAnswer = easyErrorAnswer;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIdoneCount(int idoneCount) {
        this.idoneCount = idoneCount;
    }

    public void setIdoneErrorCount(int idoneErrorCount) {
        this.idoneErrorCount = idoneErrorCount;
    }

    public int getDoneCustomerCount() {
        return doneCustomerCount;
    }

    public String getDoneCorrectRate() {
        return doneCorrectRate;
    }

    public String getCustomerResult() {
        return customerResult;
    }

    public String getPCustomerResult() {
        return pCustomerResult;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public String getOutline() {
        return outline;
    }

    public boolean getIsCorrect() {
        return isCorrect;
    }

    public String getEasyErrorAnswer() {
        return easyErrorAnswer;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getIdoneCount() {
        return idoneCount;
    }

    public int getIdoneErrorCount() {
        return idoneErrorCount;
    }

    /**
     * Text fields are wrapped in single quotes and numbers and booleans are not, so a never-set
     * string prints as 'null' while an unset int prints as 0.
     */
    @Override
    public String toString() {
        return "QuestionAnalysisVO{" +
                "doneCustomerCount=" + doneCustomerCount +
                ", doneCorrectRate='" + doneCorrectRate + '\'' +
                ", customerResult='" + customerResult + '\'' +
                ", pCustomerResult='" + pCustomerResult + '\'' +
                ", isFavorite=" + isFavorite +
                ", outline='" + outline + '\'' +
                ", isCorrect=" + isCorrect +
                ", easyErrorAnswer='" + easyErrorAnswer + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", idoneCount=" + idoneCount +
                ", idoneErrorCount=" + idoneErrorCount +
                '}';
    }
}
