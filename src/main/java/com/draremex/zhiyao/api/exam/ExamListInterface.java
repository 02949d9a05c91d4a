/*
 * Callback contract for the exam outline list: two ids in, a tree or a failure signal out.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.bean.exam.OutLineTreeWrapper;

public interface ExamListInterface {
    void getExamListSuccess(OutLineTreeWrapper examListResultBean);

    void getExamListFailed();

    long getCategoryId();

    long getSubjectId();


}
