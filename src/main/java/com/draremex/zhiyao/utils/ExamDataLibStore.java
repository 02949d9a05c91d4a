/*
 * Holds one exam list for the whole process so one screen can save it and another read it; the
 * list is kept by reference, not copied, and freeMemory drops it.
 */
package com.draremex.zhiyao.utils;

import com.draremex.zhiyao.bean.exam.Exam;

import java.util.ArrayList;

public class ExamDataLibStore {
    private ArrayList<Exam> mDataList;
    private static volatile ExamDataLibStore mInstance = null;

    private ExamDataLibStore() {
    }

    /**
     * 单例构造
     */
    public static ExamDataLibStore getInstance() {
        // double check
        if (mInstance == null) {
            // The volatile field lets the unlocked first check see a fully built instance.
            synchronized (ExamDataLibStore.class) {
                if (mInstance == null)
                    mInstance = new ExamDataLibStore();
            }
        }
        return mInstance;
    }

    /**
     * 暂存题库
     */
    public void saveExamDataLib(ArrayList<Exam> list) {
        this.mDataList = list;
    }

    /**
     * 获取暂存的题库，返回的是引用，用完后应调用freeMemory释放
     */
    public ArrayList<Exam> getExamDataLib() {
        return this.mDataList;
    }

    /**
     * 释放题库资源
     */
    public void freeMemory() {
        mDataList = null;
    }
}
