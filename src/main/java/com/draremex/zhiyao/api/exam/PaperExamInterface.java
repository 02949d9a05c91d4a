/*
 * Callback contract for one past paper: category, subject and paper ids in, the paper or error
 * out.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.bean.exam.TrueExamWrapInfo;

public interface PaperExamInterface {

    void success(TrueExamWrapInfo paperExamWrapInfo);

    void failed(Throwable t);

    long getCategoryId();

    long getSubjectId();

    long getPaperId();
}
