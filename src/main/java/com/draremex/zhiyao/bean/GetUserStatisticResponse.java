/*
 * Response with the user's sign-in day counts, exam count, correct rate, today's sign-in flag and
 * summed duration.
 */
package com.draremex.zhiyao.bean;

public class GetUserStatisticResponse extends BaseInfo {

    public DataEntity data;

    public static class DataEntity {
        public int allSigninDays;
        public float correctRate;
        public int examCount;
        public int signinDays;
        public boolean signToday;
        public int sumDuration;

    }
}
