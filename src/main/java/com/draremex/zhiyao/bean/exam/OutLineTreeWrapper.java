/*
 * Extends BaseInfo with one data field holding an OutLineTreeNode whose children form the tree
 * below it.
 */
package com.draremex.zhiyao.bean.exam;

import com.draremex.zhiyao.bean.BaseInfo;

public class OutLineTreeWrapper extends BaseInfo{
    private OutLineTreeNode data ;

    public OutLineTreeNode getData() {
        return data;
    }

    public void setData(OutLineTreeNode data) {
        this.data = data;
    }
}
