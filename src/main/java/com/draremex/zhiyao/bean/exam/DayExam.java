/*
 * Response wrapper that inherits the common fields of BaseInfo and carries one DataEntity payload.
 * The payload holds a Material, an Exam question and an isMaterial string side by side, and
 * nothing here ties the flag to the other two fields.
 */
package com.draremex.zhiyao.bean.exam;

import com.draremex.zhiyao.bean.BaseInfo;

public class DayExam extends BaseInfo{

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private Material examMaterialVo;
        private Exam examQuestionVo;
        /**
         * Kept as a String, as in Exam, where "Yes" marks a material question and "No" is the
         * default.
         */
        private String isMaterial;

        public Material getExamMaterialVo() {
            return examMaterialVo;
        }

        public void setExamMaterialVo(Material examMaterialVo) {
            this.examMaterialVo = examMaterialVo;
        }

        public Exam getExamQuestionVo() {
            return examQuestionVo;
        }

        public void setExamQuestionVo(Exam examQuestionVo) {
            this.examQuestionVo = examQuestionVo;
        }

        public String getIsMaterial() {
            return isMaterial;
        }

        public void setIsMaterial(String isMaterial) {
            this.isMaterial = isMaterial;
        }
    }
}
