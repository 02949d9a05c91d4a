/*
 * Models one chapter node of a course outline tree, with its children nested as more nodes. Each
 * node carries question id lists with matching counts for all, filtered, done and correct
 * questions, plus a right-rate string and a report summary. Counts and lists are set separately,
 * so nothing here keeps a count equal to its list's size. The nested ExamReportInfo hides the
 * package-level class of the same name, so the examReportInfo field uses the nested type.
 */
package com.draremex.zhiyao.bean.exam;

import java.util.Date;
import java.util.List;

/**课程章节的树节点*/
public class OutLineTreeNode {/**章节id*/
	/**
	 * The id is a long, while parentId and initialId are ints.
	 */
	private long id ; 
	/**章节名称*/
	private String name ;
	/**排序*/
	private int sequence ;
	/**层级id*/
	private int hierarchyId;
	/**父节点章节id*/
	private int parentId;

    /**所属章节id*/
    private int initialId ;
    /**章节状态*/
    private String status ;
    /**章节关联的试题数量*/
    private int examCount ;
    /**章节关联的试题Ids*/
    private List<Long> examIds;
    /**章节关联的试题数量*/
    private int examFilterCount ;
    /**章节关联的试题Ids*/
    private List<Long> examFilterIds;

    /**完成题目数量*/
    private int doneExamCount ;
    /**完成题目ID*/
    private List<Long> doneExamIds ;
    
    /**正确题目数量*/
    private int correctExamCount ;
    /**正确题目ID*/
    private List<Long> correctExamIds ;
    
    /**正确率*/
    private String rightRate ;
    
    /**report*/
    private ExamReportInfo examReportInfo ;

    /**孩子节点*/
    private List<OutLineTreeNode> children;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getHierarchyId() {
        return hierarchyId;
    }

    public void setHierarchyId(int hierarchyId) {
        this.hierarchyId = hierarchyId;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * A parent chapter whose long id is outside int range cannot be stored here.
     */
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getInitialId() {
        return initialId;
    }

    public void setInitialId(int initialId) {
        this.initialId = initialId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    /**
     * Returns the stored list itself, so changes made by callers change the node; it is null until
     * set, since the field has no initializer.
     */
    public List<Long> getExamIds() {
        return examIds;
    }

    public void setExamIds(List<Long> examIds) {
        this.examIds = examIds;
    }

    /**
     * The filtered count and id list are kept apart from examCount and examIds, and neither pair
     * is derived from the other here.
     */
    public int getExamFilterCount() {
        return examFilterCount;
    }

    public void setExamFilterCount(int examFilterCount) {
        this.examFilterCount = examFilterCount;
    }

    public List<Long> getExamFilterIds() {
        return examFilterIds;
    }

    public void setExamFilterIds(List<Long> examFilterIds) {
        this.examFilterIds = examFilterIds;
    }

    public int getDoneExamCount() {
        return doneExamCount;
    }

    public void setDoneExamCount(int doneExamCount) {
        this.doneExamCount = doneExamCount;
    }

    public List<Long> getDoneExamIds() {
        return doneExamIds;
    }

    public void setDoneExamIds(List<Long> doneExamIds) {
        this.doneExamIds = doneExamIds;
    }

    public int getCorrectExamCount() {
        return correctExamCount;
    }

    public void setCorrectExamCount(int correctExamCount) {
        this.correctExamCount = correctExamCount;
    }

    public List<Long> getCorrectExamIds() {
        return correctExamIds;
    }

    public void setCorrectExamIds(List<Long> correctExamIds) {
        this.correctExamIds = correctExamIds;
    }

    /**
     * Held as a string, not a number, so any parsing or formatting is done by callers.
     */
    public String getRightRate() {
        return rightRate;
    }

    public void setRightRate(String rightRate) {
        this.rightRate = rightRate;
    }

    public ExamReportInfo getExamReportInfo() {
        return examReportInfo;
    }

    public void setExamReportInfo(ExamReportInfo examReportInfo) {
        this.examReportInfo = examReportInfo;
    }

    /**
     * Null until set; each child is a full node with its own children, so a walk over the tree
     * must recurse.
     */
    public List<OutLineTreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<OutLineTreeNode> children) {
        this.children = children;
    }

    /**
     * Per-chapter report summary; inside OutLineTreeNode this name means this nested class, not
     * the package-level ExamReportInfo.
     */
    public static class ExamReportInfo{
        
        /**
         * Refers to a chapter through its long initial id, whereas the node's initialId is an int.
         */
        private long outlineInitialId ; 
        private int correctNum ;
        
        private int wrongNum ;
        
        private int totalNum ;
        
        /**
         * Right rate and score are strings, like the node's own rightRate.
         */
        private String rightRate ;
        private boolean isHaveVadio ;
        private String score ; 

        /**
         * A mutable Date; the getter returns the same instance, so changing it changes this
         * report.
         */
        private Date takeTime;
        
        
		public long getOutlineInitialId() {
			return outlineInitialId;
		}
		public void setOutlineInitialId(long outlineInitialId) {
			this.outlineInitialId = outlineInitialId;
		}
		public int getCorrectNum() {
			return correctNum;
		}
		public void setCorrectNum(int correctNum) {
			this.correctNum = correctNum;
		}
		public int getWrongNum() {
			return wrongNum;
		}
		public void setWrongNum(int wrongNum) {
			this.wrongNum = wrongNum;
		}
		public int getTotalNum() {
			return totalNum;
		}
		public void setTotalNum(int totalNum) {
			this.totalNum = totalNum;
		}
		public String getRightRate() {
			return rightRate;
		}
		public void setRightRate(String rightRate) {
			this.rightRate = rightRate;
		}
		public boolean isHaveVadio() {
			return isHaveVadio;
		}
		/**
		 * The getter and setter drop the "is" in the setter name, so the property is reached as
		 * isHaveVadio and setHaveVadio.
		 */
		public void setHaveVadio(boolean isHaveVadio) {
			this.isHaveVadio = isHaveVadio;
		}
		public String getScore() {
			return score;
		}
		public void setScore(String score) {
			this.score = score;
		}
		public Date getTakeTime() {
			return takeTime;
		}
		public void setTakeTime(Date takeTime) {
			this.takeTime = takeTime;
		}
		
        
    }
}
