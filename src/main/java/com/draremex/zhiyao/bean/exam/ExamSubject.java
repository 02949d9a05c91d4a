/*
 * Holds one subject's id and name, plus a selected flag used for choosing it.
 */
package com.draremex.zhiyao.bean.exam;

//科目
public class ExamSubject {
	private long eid; /**科目id*/
	private String ename; /**科目名称*/
	private boolean selected;/**是否选中*/
	public long getEid() {
		return eid;
	}
	/**
	 * The parameter is an int widened into the long field, so only ids within int range can be
	 * set, although getEid returns a long.
	 */
	public void setEid(int eid) {
		this.eid = eid;
	}
	public String getEname() {
		return ename;
	}
	public void setEname(String ename) {
		this.ename = ename;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
