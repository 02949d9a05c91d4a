/*
 * Callback contract for exam statistics: two numeric ids in, a statistics bean or a failure out.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.bean.exam.ExamStatisticBean;

public interface ExamStatisticInterface {
    void getExamStatisticSuccess(ExamStatisticBean examStatisticBean);

    void getExamStatisticFailed();

    long getCategoryId();

    long getSubjectId();
}
