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

    public static class DataEntity {

        private String score;

        public String getScore() {
            return score;
        }
    }
}
