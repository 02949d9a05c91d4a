/*
 * Response whose data carries a view code and its view URL.
 */
package com.draremex.zhiyao.bean;

public class GenerateViewCodeResponse extends BaseInfo {

    public DataBean data;

    public static class DataBean {
        public String viewCode;
        public String viewUrl;
    }
}
