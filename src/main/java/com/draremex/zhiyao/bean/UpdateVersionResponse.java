/*
 * Response describing an app release: id, type, app key and name, version string, remark and url.
 */
package com.draremex.zhiyao.bean;

public class UpdateVersionResponse extends BaseInfo {

    public DataEntity data;

    public static class DataEntity {
        public long id;
        public String type;
        public String appKey;
        public String appName;
        public String version;
        public String remark;
        public String url;
    }
}
