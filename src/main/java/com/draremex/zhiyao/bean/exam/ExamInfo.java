/*
 * Response wrapper that inherits the common fields of BaseInfo and carries a DataEntity with a
 * record id, a page number, a textStatus code and a list of ExamWrapInfo items. Only getters and
 * setters are present, so every value is whatever the caller or a deserializer assigned.
 */
package com.draremex.zhiyao.bean.exam;

import com.draremex.zhiyao.bean.BaseInfo;

import java.util.List;

public class ExamInfo extends BaseInfo{

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private long recordId;
        private int pageNo;
        private int textStatus;
        /**
         * Stays null until set, since no empty list is supplied by default.
         */
        private List<ExamWrapInfo> examVos;

        public List<ExamWrapInfo> getExamVos() {
            return examVos;
        }

        public void setExamVos(List<ExamWrapInfo> examVos) {
            this.examVos = examVos;
        }

        public long getRecordId() {
            return recordId;
        }

        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTextStatus() {
            return textStatus;
        }

        public void setTextStatus(int textStatus) {
            this.textStatus = textStatus;
        }
    }
}
