package com.draremex.zhiyao.bean;

/**
 * 查询答题记录
 */
public class SynRecordResponse extends BaseInfo {
}
