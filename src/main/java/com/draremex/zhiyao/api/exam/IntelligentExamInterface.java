/*
 * Callback contract for a generated mock exam: two ids in, an ExamInfo or the error out.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.bean.exam.ExamInfo;

/**
 * 智能模考
 */
public interface IntelligentExamInterface {
    void success(ExamInfo examInfo);

    void failed(Throwable t);

    long getCategoryId();

    long getSubjectId();
}
