/*
 * Callback contract for the daily test: a numeric category id, a text subject id, and the result
 * callbacks.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.bean.exam.DayExam;

public interface ExamDayInterface {
    void success(DayExam s);

    void failed(Throwable t);

    long getCategoryId();

    String getSubjectId();
}
