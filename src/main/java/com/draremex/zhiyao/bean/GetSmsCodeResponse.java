/*
 * Response whose data carries a key string and a numeric captcha.
 */
package com.draremex.zhiyao.bean;

public class GetSmsCodeResponse extends BaseInfo{

    public DataEntity data;

    public static class DataEntity {
        public String key;
        public int captcha;
    }
}
