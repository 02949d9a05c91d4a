/*
 * Wraps one item as a Material, an Exam question, or both, with isMaterial held as text rather
 * than a boolean; the public int s has no accessors.
 */
package com.draremex.zhiyao.bean.exam;

public class ExamWrapInfo {

	private Material examMaterialVo;
	private Exam examQuestionVo;
	/**
	 * A string, so callers must compare its text to tell material items from plain questions.
	 */
	private String isMaterial;
	public int s;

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
