/*
 * Holds a finished mock-exam paper for upload: paper and result ids, completion time in seconds, a
 * source type, and per-category results with duplicates dropped.
 */
package com.draremex.zhiyao.bean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 冲刺模拟考试上传模型
 */
public class UploadTrueExamRecordWrap {

    private long categoryId;
    private long subjectId;

    private long paperId;
    private int finishingPaperTime;//完成时间（秒为单位）
    private long paperResultId;
    private int type;//试题来源
    private List<PaperCategoryWrap> paperCategoryVos;

    public UploadTrueExamRecordWrap(long categoryId, long subjectId, long paperId, int finishingPaperTime,
                                    List<PaperCategoryWrap> paperCategoryVos, long id, int paperTypes) {
        this.categoryId = categoryId;
        this.subjectId = subjectId;
        this.paperId = paperId;
        this.finishingPaperTime = finishingPaperTime;
        this.type = paperTypes;
        // The constructor's id argument becomes paperResultId, and paperTypes becomes type.
        this.paperResultId = id;
        this.paperCategoryVos = removeDuplicate(paperCategoryVos);
    }

    /**
     * Duplicates are judged by equals and hashCode. The caller's list is cleared and refilled from
     * the set, and a separate copy is returned, both in HashSet order. For [a, b, a], both lists
     * end with two elements. A null list throws from the HashSet constructor.
     */
    private List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return new ArrayList(h);
    }
}
