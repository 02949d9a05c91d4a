/*
 * Models one exam question as a LiteOrm row in table "Exam", keyed by an id built by genId from
 * the category, subject, outline and question ids. It also moves between Android components as a
 * Parcelable, so the Parcel constructor and writeToParcel must handle the same fields in the same
 * order. The user's answers live in an ExamRecord that addUserChoice creates lazily and
 * removeUserChoice shrinks, dropping it when the last choice goes. Both methods refresh the flag
 * that isSelect() falls back on for non-choice types. Set the ids and call genId before the first
 * addUserChoice, since the record copies getId().
 */
package com.draremex.zhiyao.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.TimeUtils;
import com.draremex.zhiyao.utils.exam.ExamUtil.ExamQuestionType;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table("Exam")
public class Exam implements Parcelable, Serializable {

    /**
     * 是否为每日训练的题目
     */
    private int isDayExam;

    /**
     * addUserChoice copies isDayExam and isPaper into a new ExamRecord, but not isErrorBook.
     */
    public int getIsDayExam() {
        return isDayExam;
    }

    public void setIsDayExam(int isDayExam) {
        this.isDayExam = isDayExam;
    }


    /**
     * 是否是错题本
     */
    private int isErrorBook;

    public int getIsErrorBook() {
        return isErrorBook;
    }

    public void setIsErrorBook(int isErrorBook) {
        this.isErrorBook = isErrorBook;
    }

    /**
     * With AssignType.BY_MYSELF, LiteOrm does not create the key, so setId or genId must fill it
     * before the row is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;

    /**
     * Declaring the Parcel constructor removes Java's default constructor, so this explicit no-arg
     * one keeps new Exam() available.
     */
    public Exam() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Joins the four ids with "_" between them. For example, 1, 2, 30 and 400 give "1_2_30_400",
     * and 12, 3, 0 and 400 give "12_3_0_400". The fields are read at call time, so set them first.
     */
    public void genId() {
        this.id = "" + categoryId + "_" + subjectId + "_" + outlineId + "_" + examQuestionId;
    }

    /**
     * 标识当前题目是否来自试卷
     */
    private int isPaper;

    public int getIsPaper() {
        return isPaper;
    }

    public void setIsPaper(int isPaper) {
        this.isPaper = isPaper;
    }

    /**
     * 冗余
     * 试卷名字，用于练习记录列表显示
     */
    private String paperNameTitle;

    public String getPaperNameTitle() {
        return paperNameTitle;
    }

    public void setPaperNameTitle(String paperNameTitle) {
        this.paperNameTitle = paperNameTitle;
    }

    /**
     * 冗余
     * 章节名，用于练习列表显示
     */
    private String partTitle;

    public String getPartTitle() {
        return partTitle;
    }

    public void setPartTitle(String partTitle) {
        this.partTitle = partTitle;
    }

    /**
     * 冗余
     * 科目名，用于练习列表显示
     */
    private String subjectTitle;

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    /**
     * 创建时间，单位:毫秒
     */
    private long createAt;

    /**
     * addUserChoice passes createAt to the record unchanged, while the record's doExamTime comes
     * from the clock.
     */
    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    private long paperCategoryId;

    public long getPaperCategoryId() {
        return paperCategoryId;
    }

    public void setPaperCategoryId(long paperCategoryId) {
        this.paperCategoryId = paperCategoryId;
    }


    private String questionTypeName;
    /**
     * isSelect() picks its branch by this value, compared against the ExamUtil.ExamQuestionType
     * constants.
     */
    private int questionTypeId;
    private String paperTitle;
    private long paperId;
    private double score;
    private int sequence;
    private String scoringRules;
    /**
     * 记录判断过程中是否在题目中选择了答案
     */
    @Ignore
    private boolean isSelect;

    /**
     * Not stored in the Exam table but written into the parcel. It stays null until addUserChoice
     * runs, and becomes null again when removeUserChoice takes away the last choice.
     */
    @Ignore
    private ExamRecord examRecord;

    private String isMaterial = "No";// 试题是否是材料题,Yes代表是材料题，在列表中先显示材料;No表示是普通题
    private long materiaId;// 材料id
    private String materialName;// 材料名称

    private String materialTypeNamee;// 材料类型
    private String materialIsPastPaper;// 材料是否是历年试题 Yes代表是，No代表否
    private String materialPastPaperNo;// 材料历年对应年份

    private long examQuestionId;// 试题编号
    private String title;// 试题题干
    private String isPastPaper;// 试题题目是否是历年真题标识 Yes代表是
    private String pastPaperNo;// 试题题干对应历年真题年份

    private String analysis;// 试题解析

    private String examResult;// 原始答案
    private String correctRate;// 正确率数值
    private int hasdoneNum;// 做过此题的人数

    /**
     * Together with examQuestionId, these three ids form the key in genId, and addUserChoice
     * copies them into the record.
     */
    private long categoryId;
    private long subjectId;
    private long outlineId;

    private int questionCount;//该套卷子总题目数

    private int questionIndex;//题目序号

    public int materialIndexInPaper;//材料站在卷子的第几道题

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on only one side shifts every later read. isDayExam, isErrorBook, isPaper, the three
     * title fields, createAt, paperCategoryId, questionCount, questionIndex and
     * materialIndexInPaper are not in the parcel, so they come back as 0 or null.
     */
    protected Exam(Parcel in) {
        questionTypeName = in.readString();
        questionTypeId = in.readInt();
        paperTitle = in.readString();
        paperId = in.readLong();
        score = in.readDouble();
        sequence = in.readInt();
        scoringRules = in.readString();
        // isSelect travels as one byte: 1 for true, 0 for false.
        isSelect = in.readByte() != 0;
        // Comes back null when the writing side had no record.
        examRecord = (ExamRecord) in.readSerializable();
        isMaterial = in.readString();
        materiaId = in.readLong();
        materialName = in.readString();
        materialTypeNamee = in.readString();
        materialIsPastPaper = in.readString();
        materialPastPaperNo = in.readString();
        examQuestionId = in.readLong();
        title = in.readString();
        isPastPaper = in.readString();
        pastPaperNo = in.readString();
        analysis = in.readString();
        examResult = in.readString();
        correctRate = in.readString();
        hasdoneNum = in.readInt();
        categoryId = in.readLong();
        subjectId = in.readLong();
        id = in.readString();
        outlineId = in.readLong();

        // Both lists are created here so that readList has a list to append into, which means this
        // constructor never leaves them null.
        outlineVos = new ArrayList<>();
        in.readList(outlineVos, List.class.getClassLoader());
        examOptionVos = new ArrayList<>();
        in.readList(examOptionVos, List.class.getClassLoader());
        analysisVO = (QuestionAnalysisVO) in.readSerializable();

    }

    /**
     * Android uses this CREATOR to rebuild Exam objects and arrays from a Parcel, so it must stay
     * public static final under this name.
     */
    public static final Parcelable.Creator<Exam> CREATOR = new Parcelable.Creator<Exam>() {
        @Override
        public Exam createFromParcel(Parcel in) {
            return new Exam(in);
        }

        @Override
        public Exam[] newArray(int size) {
            return new Exam[size];
        }
    };

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getMaterialIndexInPaper() {
        return materialIndexInPaper;
    }

    public void setMaterialIndexInPaper(int materialIndexInPaper) {
        this.materialIndexInPaper = materialIndexInPaper;
    }

    public String getIsMaterial() {
        return isMaterial;
    }

    public void setIsMaterial(String isMaterial) {
        this.isMaterial = isMaterial;
    }

    public long getMateriaId() {
        return materiaId;
    }

    public void setMateriaId(int materiaId) {
        this.materiaId = materiaId;
    }

    public String getMaterialIsPastPaper() {
        return materialIsPastPaper;
    }

    public void setMaterialIsPastPaper(String materialIsPastPaper) {
        this.materialIsPastPaper = materialIsPastPaper;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialPastPaperNo() {
        return materialPastPaperNo;
    }

    public void setMaterialPastPaperNo(String materialPastPaperNo) {
        this.materialPastPaperNo = materialPastPaperNo;
    }

    public String getMaterialTypeNamee() {
        return materialTypeNamee;
    }

    public void setMaterialTypeNamee(String materialTypeNamee) {
        this.materialTypeNamee = materialTypeNamee;
    }

    public long getOutlineId() {
        return outlineId;
    }

    public void setOutlineId(long outlineId) {
        this.outlineId = outlineId;
    }

    public void setExamQuestionId(int examQuestionId) {
        this.examQuestionId = examQuestionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsPastPaper(String isPastPaper) {
        this.isPastPaper = isPastPaper;
    }

    public void setPastPaperNo(String pastPaperNo) {
        this.pastPaperNo = pastPaperNo;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setExamResult(String examResult) {
        this.examResult = examResult;
    }

    public void setCorrectRate(String correct_rate) {
        this.correctRate = correct_rate;
    }

    public void setHasdoneNum(int hasdoneNum) {
        this.hasdoneNum = hasdoneNum;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setOutlineVos(List<OutlineVosEntity> outlineVos) {
        this.outlineVos = outlineVos;
    }

    public void setExamOptionVos(List<ExamOptionVosEntity> examOptionVos) {
        this.examOptionVos = examOptionVos;
    }

    public long getExamQuestionId() {
        return examQuestionId;
    }

    public String getTitle() {
        return title;
    }

    public String getIsPastPaper() {
        return isPastPaper;
    }

    public String getPastPaperNo() {
        return pastPaperNo;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getExamResult() {
        return examResult;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public int getHasdoneNum() {
        return hasdoneNum;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public List<OutlineVosEntity> getOutlineVos() {
        return outlineVos;
    }

    public List<ExamOptionVosEntity> getExamOptionVos() {
        return examOptionVos;
    }

    private List<OutlineVosEntity> outlineVos;
    private List<ExamOptionVosEntity> examOptionVos;


    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public void setQuestionTypeName(String questionTypeName) {
        this.questionTypeName = questionTypeName;
    }

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(int questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public void setPaperTitle(String paperTitle) {
        this.paperTitle = paperTitle;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getScoringRules() {
        return scoringRules;
    }

    public void setScoringRules(String scoringRules) {
        this.scoringRules = scoringRules;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public ExamRecord getExamRecord() {
        return examRecord;
    }

    public void setExamRecord(ExamRecord examRecord) {

        this.examRecord = examRecord;
    }

    /**
     * For the four choice types, the result comes from examRecord at call time rather than from
     * the flag. For example, a single-choice question whose record holds ["A"] gives true, while a
     * null record or an empty choice list gives false.
     */
    public boolean isSelect() {
        boolean isSelected = false;
        switch (questionTypeId) {
            // for these question types, an answer counts once the record holds any choice
            case ExamQuestionType.MULTI_CHOICE:
            case ExamQuestionType.SINGLE_CHOICE:
            case ExamQuestionType.PEI_WU_CHOICE:
            case ExamQuestionType.MULTIPLE_CHOICE:
                if (examRecord != null && examRecord.getUserChoiceOption().size() > 0) {
                    isSelected = true;
                }
                break;
            // Every other type returns the stored flag, as last set by refreshSelect or read from
            // a parcel.
            default:
                isSelected = isSelect;
                break;
        }
        return isSelected;
    }

    /**
     * Records one chosen option. The first call builds the ExamRecord from this question's ids,
     * titles and flags, so the ids and genId must already be set; later calls reuse that record.
     * Adding "A", then "A" again, then "B" leaves the choices ["A", "B"].
     */
    public void addUserChoice(String xor) {
        if (examRecord == null) {
            examRecord = new ExamRecord();
            examRecord.setCategoryId(getCategoryId());
            examRecord.setSubjectId(getSubjectId());
            examRecord.setOutlineId(getOutlineId());
            examRecord.setPaperId(getPaperId());
            examRecord.setId(getId());
            examRecord.setIsPaper(isPaper);
            examRecord.setIsDayExam(isDayExam);
            examRecord.setExamId(getId());
            // The uid is read from SpUtil through the application context at the moment the record
            // is created.
            examRecord.setUid(SpUtil.getInstance(ZhiYaoApplication.getContext()).getUid());
            // Set only when the record is new, so this is the time of the first choice, not the
            // latest one.
            examRecord.setDoExamTime(System.currentTimeMillis());
            examRecord.genId();
            examRecord.setCreateTime(TimeUtils.getFormatDateForDay());

            examRecord.setSubjectTitle(subjectTitle);
            examRecord.setPartTitle(partTitle);
            examRecord.setPaperNameTitle(paperNameTitle);
            // The record keeps a reference back to this Exam.
            examRecord.setExam(this);
            examRecord.setIsPaper(isPaper);
            examRecord.setCreateAt(getCreateAt());
        }
        // Runs on every call, so adding any choice resets the record's status to NOT_SHOW_ANALYZE
        // even if it had been changed earlier.
        examRecord.setStatus(ExamRecord.ExamRecordStatus.NOT_SHOW_ANALYZE);
        // Duplicates are skipped, so the list holds each option once, in the order it was first
        // chosen.
        if (!examRecord.getUserChoiceOption().contains(xor)) {
            examRecord.getUserChoiceOption().add(xor);
        }
        // Keeps the stored flag in step with the record, so the default branch of isSelect() and
        // writeToParcel both see the change.
        refreshSelect();
    }

    /**
     * Sets the flag to true when a record exists with at least one choice, and to false otherwise.
     */
    private void refreshSelect() {
        if (examRecord != null && examRecord.getUserChoiceOption().size() > 0) {
            isSelect = true;
        } else {
            isSelect = false;
        }
    }

    /**
     * 移除用户选项
     */
    public void removeUserChoice(String xor) {
        // Removing a choice that is not present leaves the list unchanged. Starting from ["A",
        // "B"], removing "B" keeps the record with ["A"]. Removing "A" then empties the list and
        // discards the record, so the next addUserChoice builds a fresh record with a new
        // doExamTime.
        if (examRecord != null) {
            List<String> userChoice = examRecord.getUserChoiceOption();
            if (userChoice != null && userChoice.size() > 0) {
                userChoice.remove(xor);
            }
            if (userChoice.size() == 0) {
                // Once the record is gone, isSelect() reports false for the choice types and
                // refreshSelect below clears the flag.
                examRecord = null;
            }
        }
        refreshSelect();

    }

    /**
     * One node of the outline tree attached to a question; it is Serializable because the outer
     * class writes the list with writeList.
     */
    public static class OutlineVosEntity implements Serializable {
        /**
         * outlineId : 树形图大纲id
         * name : 树形图大纲名称
         * sequence : 在同级分类下的顺序位置
         * parentId : 父节点的id
         * initialId : 模板id
         * categoryId : 品类id
         * subjectId : 科目id
         */
        private long outlineId;
        private String name;
        private int sequence;
        private int parentId;
        private int initialId;
        private int categoryId;
        private int subjectId;
        private int starLevel;
        private String rightNum;
        private int yearCount;//真题年份数
        private String number;
        private double score;//考频分值


        /**
         * Equality compares only outlineId, sequence, parentId, initialId, categoryId and
         * subjectId. Name, starLevel, rightNum, yearCount, number and score are ignored, so two
         * nodes that differ only in those fields are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OutlineVosEntity that = (OutlineVosEntity) o;

            if (outlineId != that.outlineId) return false;
            if (sequence != that.sequence) return false;
            if (parentId != that.parentId) return false;
            if (initialId != that.initialId) return false;
            if (categoryId != that.categoryId) return false;
            return subjectId == that.subjectId;

        }

        @Override
        public int hashCode() {
            // Hashes the same six fields as equals, so equal nodes get equal hashes. For example,
            // outlineId 1, sequence 2 and the rest 0 give 33 * 31^4 = 30476193.
            long result = outlineId;
            result = 31 * result + sequence;
            result = 31 * result + parentId;
            result = 31 * result + initialId;
            result = 31 * result + categoryId;
            result = 31 * result + subjectId;
            // The cast keeps the low 32 bits of the long accumulator.
            return (int) result;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setRightNum(String rightNum) {
            this.rightNum = rightNum;
        }

        public void setOutlineId(long outlineId) {
            this.outlineId = outlineId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setInitialId(int initialId) {
            this.initialId = initialId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public void getNumber(String number) {
            this.number = number;
        }

        public void getRightNum(String rightNum) {
            this.rightNum = rightNum;
        }

        public long getOutlineId() {
            return outlineId;
        }

        public String getName() {
            return name;
        }

        public int getSequence() {
            return sequence;
        }

        public int getParentId() {
            return parentId;
        }

        public int getInitialId() {
            return initialId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public int getStarLevel() {
            return starLevel;
        }

        public void setStarLevel(int starLevel) {
            this.starLevel = starLevel;
        }

        public int getYearCount() {
            return yearCount;
        }

        public void setYearCount(int yearCount) {
            this.yearCount = yearCount;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }

    /**
     * One answer option of a question; the sample above shows optionName as a letter such as A.
     */
    public static class ExamOptionVosEntity implements Serializable {
        /**
         * optionContent :
         * optionName : A
         */
        private String optionContent;
        private String optionName;

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public void setOptionContent(String optionContent) {
            this.optionContent = optionContent;
        }

        public String getOptionName() {
            return optionName;
        }

        public String getOptionContent() {
            return optionContent;
        }

        /**
         * For example, content "x" with name "A" gives ExamOptionVosEntity{optionContent='x',
         * optionName='A'}.
         */
        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("ExamOptionVosEntity{");
            sb.append("optionContent='").append(optionContent).append('\'');
            sb.append(", optionName='").append(optionName).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Written last into the parcel as a Serializable and read last in the constructor, so both
     * must keep it at the end.
     */
    private QuestionAnalysisVO analysisVO;

    public QuestionAnalysisVO getAnalysisVO() {
        return analysisVO;
    }

    public void setAnalysisVO(QuestionAnalysisVO analysisVO) {
        this.analysisVO = analysisVO;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Must write fields in the same order the Parcel constructor reads them, because together the
     * two define the parcel layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionTypeName);
        dest.writeInt(questionTypeId);
        dest.writeString(paperTitle);
        dest.writeLong(paperId);
        dest.writeDouble(score);
        dest.writeInt(sequence);
        dest.writeString(scoringRules);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeSerializable(examRecord);
        dest.writeString(isMaterial);
        dest.writeLong(materiaId);
        dest.writeString(materialName);
        dest.writeString(materialTypeNamee);
        dest.writeString(materialIsPastPaper);
        dest.writeString(materialPastPaperNo);
        dest.writeLong(examQuestionId);
        dest.writeString(title);
        dest.writeString(isPastPaper);
        dest.writeString(pastPaperNo);
        dest.writeString(analysis);
        dest.writeString(examResult);
        dest.writeString(correctRate);
        dest.writeInt(hasdoneNum);
        dest.writeLong(categoryId);
        dest.writeLong(subjectId);
        // id sits between subjectId and outlineId both here and in the constructor, so move it in
        // both places together or not at all.
        dest.writeString(id);
        dest.writeLong(outlineId);
        // writeList writes each element as a value, and both element classes are Serializable so
        // that Parcel can store them.
        dest.writeList(outlineVos);
        dest.writeList(examOptionVos);
        dest.writeSerializable(analysisVO);
    }
}
