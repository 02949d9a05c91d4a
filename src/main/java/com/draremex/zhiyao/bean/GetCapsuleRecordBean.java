/*
 * Response whose data holds a capsule count num and a timestamp.
 */
package com.draremex.zhiyao.bean;

public class GetCapsuleRecordBean extends BaseInfo {

    public DataBean data;
    public class DataBean {
        public int num;
        public long timestamp;
    }
}
