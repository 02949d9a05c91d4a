/*
 * Response carrying capsule totals, rank, sign-in days and capsules earned by exams; DataBean
 * itself is Serializable, so it can be passed on its own.
 */
package com.draremex.zhiyao.bean;

import java.io.Serializable;

public class GetCapsuleStatisticBean extends BaseInfo {

    public DataBean data;

    public static class DataBean implements Serializable{
        public float beyond;
        public int capsuleNum;
        public int inviteCount;
        public int rank;
        public int signDay;
        public boolean signToday;
        public int getByExam;
        public int todayGetByExam;
    }
}
