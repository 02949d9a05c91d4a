/*
 * Response body for the user profile. It is BaseInfo plus a data object holding profile fields,
 * province and city as both ids and names, the user's categories, and a vip flag.
 */
package com.draremex.zhiyao.bean;

import java.util.List;

public class UserInfo extends BaseInfo {
    public DataBean data;
    public static class DataBean {
        public String nickName;

        public String headImageUrl;

        public String gendar;

        public String birthday;

        public String mobile;

        public String email;

        public String description;

        public long provinceId;


        public String province;

        public long cityId;

        public String city;

        public List<CategoryBean> category;

        public String customerType;

        public String sk;

        public String id;

        public int uid;

        public int vip;//用会员状态0表示为不是会员，1表示是会员

        public String thirdPartId;


        public static class CategoryBean {
            /**
             * id : 1
             * name : 法考
             */

            public int id;
            public String name;
        }
    }
}
