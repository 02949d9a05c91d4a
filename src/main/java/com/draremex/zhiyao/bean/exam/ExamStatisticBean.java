/*
 * Extends BaseInfo with a data payload of correct, total, wrong and done counts plus a correct
 * rate as a double.
 */
package com.draremex.zhiyao.bean.exam;

import com.draremex.zhiyao.bean.BaseInfo;

public class ExamStatisticBean extends BaseInfo{

    public DataBean data;

    public static class DataBean {
        public int correctCount;
        public int totalCount;
        public int errorCount;
        public int doneCount;
        /**正确率*/
        public double correctRate;
    }
}
