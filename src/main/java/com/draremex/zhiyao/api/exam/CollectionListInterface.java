/*
 * Callback contract for the collection outline request: supplies two ids and takes the tree or a
 * bare failure.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.bean.exam.OutLineTreeWrapper;

public interface CollectionListInterface {
    void success(OutLineTreeWrapper list);

    long getCategoryId();

    long getSubjectId();

    void failed();
}
