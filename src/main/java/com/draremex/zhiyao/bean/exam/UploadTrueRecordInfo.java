package com.draremex.zhiyao.bean.exam;

import com.draremex.zhiyao.bean.BaseInfo;

/**
 * Response to a past-paper upload. data.score is the paper score as text.
 */
public class UploadTrueRecordInfo extends BaseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String score;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
