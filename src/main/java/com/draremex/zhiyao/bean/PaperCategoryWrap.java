/*
 * Pairs a paper category id with its exam records; the list reference is kept as passed, and
 * neither field has an accessor.
 */
package com.draremex.zhiyao.bean;

import java.util.List;

public class PaperCategoryWrap {
    private long paperCategoryId;
    List<UploadExamRecord> examRecordSubVos;

    public PaperCategoryWrap(long paperCategoryId, List<UploadExamRecord> examRecordSubVos) {
        this.paperCategoryId = paperCategoryId;
        this.examRecordSubVos = examRecordSubVos;
    }
}
