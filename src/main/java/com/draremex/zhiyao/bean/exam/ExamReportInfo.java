/*
 * Response body whose data gives one chapter's id, name, total, correct and wrong question counts.
 */
package com.draremex.zhiyao.bean.exam;

public class ExamReportInfo {
	public DataEntity data;
	public static class DataEntity{
		public long id; /**章节ID*/
		public String name ; /**章节名字*/
		public int totalnum ; /**题目总数*/
		public int rightnum ; /**做对的题数*/
		public int errornum ; /**做错的题数*/
	}
}
