/*
 * Callback contract for the wrong-answer outline request: two ids in, a tree or a failure out.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.bean.exam.OutLineTreeWrapper;

public interface ErrorListInterface {
    void success(OutLineTreeWrapper list);

    long getCategoryId();

    long getSubjectId();

    void failed();
}
