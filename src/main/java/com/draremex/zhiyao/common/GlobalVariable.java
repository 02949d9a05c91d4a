/*
 * Holds mutable static fields shared by all code in the process, with no synchronization. A value
 * set in one place stays until some code reassigns it. Object fields start null and numeric fields
 * start at 0, except SELECT_PAGE, which starts at -1.
 */
package com.draremex.zhiyao.common;

import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.bean.exam.Exam;

import java.util.List;

/**
 * 全局变量
 */

public class GlobalVariable {

    /**
     * 进入Application的开始时间
     */
    public static long APPLICATION_START_TIME;
    /**
     * 是否升级版本
     */
    public static boolean isUpdateVersion = false;
    /**
     * 用户重做
     */
    public static boolean isRedo;

    /**
     * 是否显示没有做过的解析
     */
    public static boolean isShowLocalAnalyze;

    /**
     * 是否显示错题解析
     */
    public static boolean isShowErrorAnalyze;

    /**
     * 是否显示全部的解析
     */
    public static boolean isShowAllAnalyze;

    /**
     * 选择的页码
     */
    public static int SELECT_PAGE = -1;

    /**
     * 是否提交了答案
     */
    public static boolean COMMIT_ANSWER;


    /**
     * 题目数据
     */
    public static List<Exam> EXAM_DATA;

    /**
     * 答题卡数据
     */
    public static List<Exam> EXAM_DATA_ANSWERSHEET;

    /**
     * 报告数据
     */
    public static List<Exam> EXAM_DATA_REPORT;

    /**
     * 用户信息
     */
    public static UserInfo.DataBean USERINFO_DATA;

    /**
     * 视频的名字，视频ID
     */
    public static String VIDEO_NAME;
    /**
     * Defaults to 0 and is assigned apart from VIDEO_NAME. The two describe the same video only if
     * they are written together.
     */
    public static int VIDEO_ID;

    /**
     * Separate from Constants.TAG and null until assigned.
     */
    public static String TAG;

    /**
     * 提醒弹窗
     */
    public static boolean isShowTip;

    /**
     * 下载流量计算
     */
    public static long TEMP_DOWNLOAD_SIZE;

}
