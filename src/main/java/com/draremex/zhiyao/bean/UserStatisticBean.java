package com.draremex.zhiyao.bean;

public class UserStatisticBean extends BaseInfo{


    /**
     * data : {"examCount":357,"correctRate":0.9055918,"signToday":true,"sumDuration":2297,"totalTime":3,"signinDays":1,"allSigninDays":19}
     */

    public DataEntity data;

    /**
     * Non-static inner class: each instance needs, and keeps, a reference to an enclosing
     * UserStatisticBean.
     */
    public class DataEntity {
        /**
         * examCount : 0      做题数
         * correctRate : 0.0  正确率
         * signToday : true   今天是否已签到 true已签到 false未签到
         * sumDuration : 0      总时间 (总计学习时长)
         * totalTime : 0    连续签到天数
         * signinDays : 0     本月累计签到天数
         * allSigninDays : 0  总计签到天数
         */

        public int examCount;
        /**
         * A fraction, not a percentage: the sample gives 0.9055918.
         */
        public float correctRate;
        public boolean signToday;
        public int sumDuration;
        public int totalTime;
        public int signinDays;
        public int allSigninDays;

    }
}
