/*
 * Callback contract for exam requests: supplies three ids and receives the ExamInfo or the error.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.bean.exam.ExamInfo;

public interface ChapterExamInterface {

    void success(ExamInfo examInfo);

    void failed(Throwable t);

    long getCategoryId();

    long getSubjectId();

    long getOutlineId();
}
