/*
 * Holds a list of paper summaries on top of BaseInfo, where each DataEntity carries one paper's
 * identifiers, counts, scores and completion state. DataEntity can be passed between Android
 * components through Parcel: writeToParcel writes its 15 fields in a fixed order and the Parcel
 * constructor reads them back in exactly that order, with CREATOR joining the two for the
 * framework. Any field added to DataEntity must be written and read at the same position in both,
 * or every later value is read into the wrong field.
 */
package com.draremex.zhiyao.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

import com.draremex.zhiyao.bean.BaseInfo;

import java.util.List;

public class TrueSubjectInfo extends BaseInfo {

    /**
     * Null until setData is called; the getter returns this same list, not a copy.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Summary of one paper; score and correctRate are doubles here while avgScore is text.
     */
    public static class DataEntity  implements Parcelable{

        private boolean hasDone;
        private long paperId;
        private long categoryId;
        private long subjectId;
        private String title;
        private int examquestionNum;
        private int examquestionSubNum;
        private double score;
        private String avgScore;
        private int adviseAnswerTime;
        private int testCusNum;
        private double correctRate;
        private int hasdoneNum;

        /**
         * Has two getter and setter pairs, getHasDoneTime and getHasdoneTime, that both read and
         * write this one field.
         */
        private int hasDoneTime;
        private int year;

        /**
         * Static accessor returning the same CREATOR instance as the public field.
         */
        public static Creator<DataEntity> getCREATOR() {
            return CREATOR;
        }

        public boolean isHasDone() {
            return hasDone;
        }

        public void setHasDone(boolean hasDone) {
            this.hasDone = hasDone;
        }

        public void setExamquestionSubNum(int examquestionSubNum) {
            this.examquestionSubNum = examquestionSubNum;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getHasDoneTime() {
            return hasDoneTime;
        }

        public void setHasDoneTime(int hasDoneTime) {
            this.hasDoneTime = hasDoneTime;
        }

        public String getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(String avgScore) {
            this.avgScore = avgScore;
        }

        /**
         * Alias of setHasDoneTime; writing through either name changes the same value.
         */
        public void setHasdoneTime(int hasDoneTime) {
            this.hasDoneTime = hasDoneTime;
        }

        public int getHasdoneTime() {
            return hasDoneTime;
        }

        public void setPaperId(long paperId) {
            this.paperId = paperId;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public void setSubjectId(long subjectId) {
            this.subjectId = subjectId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setExamquestionNum(int examquestionNum) {
            this.examquestionNum = examquestionNum;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setAdviseAnswerTime(int adviseAnswerTime) {
            this.adviseAnswerTime = adviseAnswerTime;
        }

        public void setTestCusNum(int testCusNum) {
            this.testCusNum = testCusNum;
        }

        public void setCorrectRate(double correctRate) {
            this.correctRate = correctRate;
        }

        public void setHasdoneNum(int hasdoneNum) {
            this.hasdoneNum = hasdoneNum;
        }

        public long getPaperId() {
            return paperId;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public long getSubjectId() {
            return subjectId;
        }

        public String getTitle() {
            return title;
        }

        public int getExamquestionNum() {
            return examquestionNum;
        }

        public double getScore() {
            return score;
        }

        public int getAdviseAnswerTime() {
            return adviseAnswerTime;
        }

        public int getTestCusNum() {
            return testCusNum;
        }

        public double getCorrectRate() {
            return correctRate;
        }

        public int getHasdoneNum() {
            return hasdoneNum;
        }

        public int getExamquestionSubNum() {
            return examquestionSubNum;
        }

        /**
         * Leaves every field at its Java default (false, 0, 0.0 or null) for setters to fill.
         */
        public DataEntity() {
        }

        @Override
        public int describeContents() {
            // 0 means the parcelled content holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel has no boolean write here, so the flag goes out as a single byte, 1 for true
            // and 0 for false.
            dest.writeByte(this.hasDone ? (byte) 1 : (byte) 0);
            dest.writeLong(this.paperId);
            dest.writeLong(this.categoryId);
            dest.writeLong(this.subjectId);
            // writeString accepts null, so an unset title or avgScore comes back as null rather
            // than an empty string.
            dest.writeString(this.title);
            dest.writeInt(this.examquestionNum);
            dest.writeInt(this.examquestionSubNum);
            dest.writeDouble(this.score);
            dest.writeString(this.avgScore);
            dest.writeInt(this.adviseAnswerTime);
            dest.writeInt(this.testCusNum);
            dest.writeDouble(this.correctRate);
            dest.writeInt(this.hasdoneNum);
            // hasDoneTime and year are written last, so the constructor below must also read them
            // last.
            dest.writeInt(this.hasDoneTime);
            dest.writeInt(this.year);
        }

        /**
         * Reads in the same order writeToParcel wrote; any non-zero byte counts as true for
         * hasDone.
         */
        protected DataEntity(Parcel in) {
            this.hasDone = in.readByte() != 0;
            this.paperId = in.readLong();
            this.categoryId = in.readLong();
            this.subjectId = in.readLong();
            this.title = in.readString();
            this.examquestionNum = in.readInt();
            this.examquestionSubNum = in.readInt();
            this.score = in.readDouble();
            this.avgScore = in.readString();
            this.adviseAnswerTime = in.readInt();
            this.testCusNum = in.readInt();
            this.correctRate = in.readDouble();
            this.hasdoneNum = in.readInt();
            this.hasDoneTime = in.readInt();
            this.year = in.readInt();
        }

        /**
         * Used by the framework to rebuild DataEntity objects; createFromParcel delegates to the
         * Parcel constructor above.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
}
