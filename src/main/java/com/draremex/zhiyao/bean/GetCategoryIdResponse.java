/*
 * Response listing subjects, where each entry's subjectArray holds entries of the same type, so
 * the tree can nest to any depth.
 */
package com.draremex.zhiyao.bean;

import java.util.List;

public class GetCategoryIdResponse extends BaseInfo {

    public List<DataEntity> data;

    public static class DataEntity {
        public int sequence;
        public int subjectId;
        public String subjectName;
        public String subjectShortName;
        public List<DataEntity> subjectArray;
        public boolean check;
    }
}
