/*
 * Response holding a two-level region list: each region has an id, a name and child areas, and a
 * child area's own childArea is typed Object, so anything deeper is left untyped.
 */
package com.draremex.zhiyao.bean;

import java.util.List;

public class GetRegionResponse extends BaseInfo {

    public DataBean data;

    public static class DataBean {
        public List<RegionListBean> regionList;

        public static class RegionListBean {
            public String name;
            public int id;
            public List<ChildAreaBean> childArea;

            public static class ChildAreaBean {
                public Object childArea;
                public int id;
                public String name;
            }
        }
    }
}
