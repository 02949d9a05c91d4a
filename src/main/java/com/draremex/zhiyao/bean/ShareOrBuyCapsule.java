/*
 * Response whose data lists capsule entries using the same seven names as Capsule's @Expose
 * fields, with content kept as text.
 */
package com.draremex.zhiyao.bean;

import java.util.ArrayList;

public class ShareOrBuyCapsule extends BaseInfo{
    public ArrayList<DataEntity> data;

    public class DataEntity {
        public long customerId;
        public int type;
        public int subType;
        public String content;
        public long involvedId;
        public String remark;
        public long createTime;
    }
}
