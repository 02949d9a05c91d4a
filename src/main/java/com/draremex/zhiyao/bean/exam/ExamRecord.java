/*
 * Holds one user's answer to one question, stored by LiteOrm in table "ExamRecord" under a string
 * key that the code assigns itself. The selected options are kept as a list.
 * getUserChoiceOptionString sorts that list and joins it into one string, and computerError
 * compares that string with the correct answer to set isError. genId builds the key by appending
 * uid, isPaper and isDayExam to id, so those fields must be set before it runs.
 * convertHistoryExamRecord copies the fields into a HistExamRecord, multiplying time by 1000 to
 * undo the division that setTime applies.
 */
package com.draremex.zhiyao.bean.exam;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 做题记录 ： 一个真题 + 用户记录 唯一确定一条做题记录
 */
@Table("ExamRecord")
public class ExamRecord implements Serializable {

    /**
     * Kept in whole seconds, because setTime divides its argument by 1000: 2500 passed in is
     * stored as 2.
     */
    private long time;/**作答时长*/
    private int isValid = 0 ; /**作答是否有效 0 ：无效 （没有记录） ，1： 有效（有记录）*/

    /**对题的时间*/
    private long createAt;
    private long doExamTime;

    private Exam exam;

    private int isDayExam;
    private int isPaper ;/**0 ：练习题目， 1 ： 试卷题目*/
    private long paperId ;
    private String createTime;

    private String examId;
    private String paperNameTitle;
    private String partTitle;
    private String subjectTitle; /**课程标题*/


    /**0 ：不是错题本题，  1 ： 错题本题 */
    private int errorExam ;

    private long subjectId;
    private long categoryId;
    private long outlineId;

    /**
     * Because the key is assigned by the code, id must be set (usually through genId) before the
     * record is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;

    private long uid;

    private boolean isError; //是否做错
    /**
     * isShowAnswer is true for every status except NOT_SHOW_ANALYZE.
     */
    private ExamRecordStatus status = ExamRecordStatus.NORMAL ;
    /**
     * Starts as an empty list, but setUserChoiceOption can replace it with null, and
     * getUserChoiceOptionString handles that case.
     */
    private List<String> userChoiceOption = new ArrayList<>();

    public List<String> getUserChoiceOption() {
        return userChoiceOption;
    }

    /**
     * Returns null for a null list and "" for an empty one; otherwise joins the options with no
     * separator, so ["C","A"] becomes "AC".
     */
    public String getUserChoiceOptionString() {
        if(userChoiceOption == null ){
            return null;
        }

        // Sorts the stored list in place, so the order in which options were picked does not
        // matter; getUserChoiceOption sees the sorted order afterwards.
        Collections.sort(userChoiceOption);
        int size = userChoiceOption.size();
        StringBuilder builder = new StringBuilder();
        for(int i = 0 ; i < size ; i ++){
            builder.append(userChoiceOption.get(i));
        }
        return builder.toString();
    }

    public void setUserChoiceOption(List<String> userChoiceOption) {
        this.userChoiceOption = userChoiceOption;
    }

    public int getIsDayExam() {
        return isDayExam;
    }

    public void setIsDayExam(int isDayExam) {
        this.isDayExam = isDayExam;

    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getDoExamTime() {
        return doExamTime;
    }

    public void setDoExamTime(long doExamTime) {
        this.doExamTime = doExamTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time / 1000;
    }

    public int getIsPaper() {
        return isPaper;
    }

    public void setIsPaper(int isPaper) {
        this.isPaper = isPaper;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public Exam getExam() {
        return exam;
    }

    public void setExam(Exam exam) {
        this.exam = exam;
    }

    public String getPaperNameTitle() {
        return paperNameTitle;
    }

    public void setPaperNameTitle(String paperNameTitle) {
        this.paperNameTitle = paperNameTitle;
    }

    public String getPartTitle() {
        return partTitle;
    }

    public void setPartTitle(String partTitle) {
        this.partTitle = partTitle;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public int getErrorExam() {
        return errorExam;
    }

    public void setErrorExam(int errorExam) {
        this.errorExam = errorExam;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public long getUid() {
        return uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getOutlineId() {
        return outlineId;
    }

    public void setOutlineId(long outlineId) {
        this.outlineId = outlineId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public ExamRecordStatus getStatus() {
        return status;
    }

    public void setStatus(ExamRecordStatus status) {
        this.status = status;
    }

    public boolean isShowAnswer() {
        return getStatus() != ExamRecordStatus.NOT_SHOW_ANALYZE;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**id 后依次拼接 uid、isPaper、isDayExam*/
    public void genId() {
        // Appends to the current id each time it is called, so it must run only once per record:
        // id "123", uid 45, isPaper 1, isDayExam 0 gives "1234510".
        this.id = this.id + this.uid + this.isPaper + this.isDayExam;
    }

    /**
     * 用正确答案与用户所选答案比较，设置是否做错
     * @param answer
     */
    public void computerError(String answer){
        // answer must not be null and must be in sorted, joined form: "AC" matches a selection of
        // [C,A], but "CA" does not. A null option list yields null here, which counts as an error.
        if(answer.equals(getUserChoiceOptionString())){
            /**做对了*/
            setError(false);
        }else{
            setError(true);
        }
    }

    public boolean isErrorExamPosition(){
        // Only the value 1 counts; any other number means the question is not from the
        // wrong-answer book.
        return errorExam == 1 ;
    }

    public HistExamRecord convertHistoryExamRecord() {
        HistExamRecord hsRecord = new HistExamRecord();
        hsRecord.setId(getId());
        hsRecord.setExam(getExam());
        hsRecord.setExamId(getExamId());

        hsRecord.setPaperNameTitle(getPaperNameTitle());
        hsRecord.setStatus(getStatus());
        hsRecord.setSubjectTitle(getSubjectTitle());
        // Passes the same list object, so sorting or editing it through either record affects
        // both.
        hsRecord.setUserChoiceOption(getUserChoiceOption());
        hsRecord.setCreateAt(getCreateAt());
        // Converts seconds back to milliseconds so that the history record's setTime divides it
        // back to the same value: 2 becomes 2000, which is stored as 2.
        hsRecord.setTime(getTime() * 1000);
        hsRecord.setCategoryId(getCategoryId());
        hsRecord.setErrorExam(getErrorExam());
        hsRecord.setError(isError());
        hsRecord.setIsPaper(getIsPaper());
        hsRecord.setIsValid(getIsValid());
        hsRecord.setOutlineId(getOutlineId());
        hsRecord.setPaperId(getPaperId());
        hsRecord.setSubjectId(getSubjectId());
        hsRecord.setUid(getUid());
        hsRecord.setPartTitle(getPartTitle());
        return hsRecord;
    }

    /**
     * isShowAnswer checks only NOT_SHOW_ANALYZE; the other three values behave the same there.
     */
    public enum ExamRecordStatus {/**正确模式*/
        RIGHT,/**不显示解析*/
        NOT_SHOW_ANALYZE,/**普通模式*/
        NORMAL,
        ERROR
    }

}
