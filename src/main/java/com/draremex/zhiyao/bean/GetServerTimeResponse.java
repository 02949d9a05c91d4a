/*
 * Response whose data is the server time as one long value.
 */
package com.draremex.zhiyao.bean;

public class GetServerTimeResponse extends BaseInfo {

    public long data;

}
