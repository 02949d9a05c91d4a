/*
 * Groups exam-side int codes into nested classes: one for the kind of exam being done and one for
 * how answers are browsed. Two string keys sit beside them.
 */
package com.draremex.zhiyao.common;

/**
 * 答题层面 常量类
 */
public class ExamConstants {

    //做卷类型
    public static class DoExamType {
        public static final int DO_CHAPTER_EXAM = 0;    //章节练习
        public static final int DO_TRUE_EXAM = 1;       //历年真题
        public static final int DO_INTELLIGENT_EXAM = 2;    //智能练习
        public static final int DO_ERROR_EXAM = 3;      //错题回顾
        public static final int DO_COLLECTION_EXAM = 4;     //我的收藏
        public static final int DO_DAY_EXAM = 5;        //每日一练

        /**
         * The values jump from 5 to 11, leaving 6 to 10 unused. These list and history codes
         * therefore never equal a primary type code.
         */
        public static final int DO_ERROR_LIST_EXAM = 11;    //错题回顾列表点击进入
        public static final int DO_HISTORY_EXAM = 12;       //历史练习
        public static final int DO_HISTORY_TRUE_EXAM = 13;  //历史真题
    }

    //作答浏览模式(全部、错题)
    public static class ExamBrowseMode {
        /**
         * 0 to 2, distinct. NORMAL at 0 is also the default int value.
         */
        public static final int NORMAL = 0;
        public static final int BROWSER_ERROR_EXAM = 1;
        public static final int BROWSER_ALL_EXAM = 2;
    }

    public static final String BROWSER_MODE = "BROWSER_MODE";
    // 题目状态
    public static final String STATUS = "STATUS";
}
