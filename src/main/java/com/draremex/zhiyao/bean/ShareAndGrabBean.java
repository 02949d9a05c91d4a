/*
 * Serializable record with a fixed serialVersionUID; every field is an int except createTime,
 * which is a long.
 */
package com.draremex.zhiyao.bean;

import java.io.Serializable;

public class ShareAndGrabBean implements Serializable{
    private static final long serialVersionUID = -4935215437850487704L;
    public int customerId;
    public int type;
    public int subType;
    public int content;
    public int involvedId;
    public long createTime;

}
