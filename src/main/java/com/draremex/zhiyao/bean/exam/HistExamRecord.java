/*
 * Adds createExamAt to ExamRecord; convertHistoryExamRecord fills the inherited fields but leaves
 * createExamAt unset.
 */
package com.draremex.zhiyao.bean.exam;

/**历史做题记录*/
public class HistExamRecord extends ExamRecord{

    /**历史数据*/
    private long createExamAt ;

    public long getCreateExamAt() {
        return createExamAt;
    }

    public void setCreateExamAt(long createExamAt) {
        this.createExamAt = createExamAt;
    }

}
