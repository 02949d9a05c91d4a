/*
 * Callback contract for the past-exam list: two ids in, subject info or a bare failure out.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.bean.exam.TrueSubjectInfo;

public interface TrueExamInterface {
    void success(TrueSubjectInfo s);

    long getCategoryId();

    long getSubjectId();

    void failed();
}
