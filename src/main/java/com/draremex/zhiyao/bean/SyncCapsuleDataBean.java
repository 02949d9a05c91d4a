/*
 * Capsule fields held as plain ints, plus remark text and a long createTime.
 */
package com.draremex.zhiyao.bean;

public class SyncCapsuleDataBean {
    public int customerId;
    public int type;
    public int subType;
    public int content;
    public int involvedId;
    public String remark;
    public long createTime;
}
