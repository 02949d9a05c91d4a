/*
 * Helpers for the exam feature: scoring one answer, mapping question-type codes to labels,
 * building and looking up LiteOrm record ids, and turning the shared
 * GlobalVariable.EXAM_DATA_REPORT list into JSON upload payloads. Both payload builders read that
 * static list and convert each Exam into an UploadExamRecord via getUserChoiceString; the practice
 * payload also adds getExamRight. They then serialize a wrapper with Gson and reparse it into an
 * org.json JSONObject. Both return null when the list is null or empty, so it must be filled
 * before they are called.
 */
package com.draremex.zhiyao.utils.exam;

import android.content.Context;

import com.google.gson.Gson;
import com.draremex.zhiyao.bean.PaperCategoryWrap;
import com.draremex.zhiyao.bean.UploadExamRecord;
import com.draremex.zhiyao.bean.UploadExamRecordWrap;
import com.draremex.zhiyao.bean.UploadTrueExamRecordWrap;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.bean.exam.ExamRecord;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.common.GlobalVariable;
import com.draremex.zhiyao.utils.SpUtil;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamUtil {

    /**
     * Named subset of the type codes handled in parseTypeIdToStr.
     */
    public static class ExamQuestionType{
        public static final int SINGLE_CHOICE = 1115;//单选题
        public static final int MULTI_CHOICE = 1117;//多项选择
        public static final int MULTIPLE_CHOICE = 1119;//不定项选择
        public static final int Q_AND_A = 1121;//问答题
        public static final int SHORT_ANSWER = 1127;//简答题
        public static final int PEI_WU_CHOICE = 1169;//配伍选择题
    }

    /**
     * True only for the exact label that parseTypeIdToStr returns for SHORT_ANSWER; null gives
     * false.
     */
    public static boolean isAnswerExam(String name) {
        return "简答题".equals(name);
    }

    /**
     * Exact, case-sensitive string match, so choice "AB" against answer "BA" is ERROR. A null
     * choice is ERROR even when rightAnswer is also null.
     */
    public static ExamRecord.ExamRecordStatus computerExamStatus(String userChoice, String rightAnswer) {

        if (userChoice != null) {
            return userChoice.equals(rightAnswer) ? ExamRecord.ExamRecordStatus.RIGHT : ExamRecord.ExamRecordStatus.ERROR;
        } else {
            return ExamRecord.ExamRecordStatus.ERROR;
        }

    }

    /**
     * Returns the first row whose id column equals id, or null when the query gives no rows.
     */
    public static ExamRecord queryRecord(LiteOrm liteOrm, String id) {
        ExamRecord record = null;

        QueryBuilder queryBuilder = new QueryBuilder(ExamRecord.class).where("id=?", new Object[]{id});
        ArrayList<ExamRecord> objects = liteOrm.query(queryBuilder);
        if (objects != null && objects.size() > 0) {
            record = objects.get(0);
        }
        return record;
    }

    /**
     * Case-insensitive, so "yes" and "YES" are true; null and any other text are false.
     */
    public static boolean isMaterial(String isMaterial) {
        if ("Yes".equalsIgnoreCase(isMaterial)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The exam id followed directly by the user's uid; types is not used. With id 12 and uid "7"
     * the result is "127".
     */
    public static String getRecordId(Exam exam, Context context, long types) {

        return exam.getId() + SpUtil.getInstance(context).getUid();
    }

    /**
     * Adds the pager position and the selected-exam number to the getRecordId form, so one exam
     * gets a separate record per position: id 12, uid "7", item 3, num 5 gives "12735".
     */
    public static String getRecordIdForLib(Exam exam, Context context, int viewPagerCurrentItem, int selectExamNum) {
        return exam.getId() + SpUtil.getInstance(context).getUid() + viewPagerCurrentItem + selectExamNum;
    }

    /**
     * Same id query as queryRecord: the first match, or null.
     */
    public static ExamRecord queryRecordForLib(LiteOrm liteOrm, String id) {
        ExamRecord record = null;

        QueryBuilder queryBuilder = new QueryBuilder(ExamRecord.class).where("id=?", new Object[]{id});
        ArrayList<ExamRecord> objects = liteOrm.query(queryBuilder);
        if (objects != null && objects.size() > 0) {
            record = objects.get(0);
        }
        return record;
    }

    /**
     * Maps a question-type code to its Chinese label; any code without a case, 0 included, returns
     * "未知".
     */
    public static String parseTypeIdToStr(int typeId) {
        switch (typeId) {
            case 1113: return "其它";
            case ExamQuestionType.SINGLE_CHOICE: return "单项选择题";
            case ExamQuestionType.MULTI_CHOICE: return "多项选择题";
            case ExamQuestionType.MULTIPLE_CHOICE: return "不定项选择题";
            case ExamQuestionType.Q_AND_A: return "问答题";
            case 1123: return "计算题";
            case 1125: return "综合题";
            case ExamQuestionType.SHORT_ANSWER: return "简答题";
            case 1129: return "计算问答题";
            case 1131: return "计算分析题";
            case 1133: return "案例分析题";
            case 1135: return "名词解释";
            case 1137: return "判断题";
            case 1139: return "填空题";
            case 1141: return "论述题";
            case 1143: return "材料分析题";
            case 1145: return "简析题";
            case 1147: return "完形填空题";
            case 1149: return "阅读理解题";
            case ExamQuestionType.PEI_WU_CHOICE: return "配伍选择题";
            case 1171: return "综合分析选择题";
            case 1185: return "综合分析题";
            default: return "未知";

        }
    }

    //json工具类
    public static JSONObject getUploadExamRecordWrapJson(int textStatus, long uid, boolean isDaily, int textSource) {
        JSONObject jsonObject = null;
        // Without entries in the shared list, nothing is built and null is returned.
        if (GlobalVariable.EXAM_DATA_REPORT != null&&GlobalVariable.EXAM_DATA_REPORT.size() > 0) {
            List<UploadExamRecord> examRecords = new ArrayList<>();
            UploadExamRecordWrap wrap = null;
            int correct = 0;//正确题的个数

            for (Exam exam : GlobalVariable.EXAM_DATA_REPORT) {
                UploadExamRecord record;
                // Material questions pass the material id as an extra argument. A null ExamRecord
                // uploads a null choice and "false".
                if(isMaterial(exam.getIsMaterial())){
                    record = new UploadExamRecord(exam.getExamQuestionId(),"true", exam.getMateriaId(),getUserChoiceString(exam.getExamRecord()),getExamRight(exam.getExamRecord()));
                }else{
                    record = new UploadExamRecord(exam.getExamQuestionId(),"false", getUserChoiceString(exam.getExamRecord()),getExamRight(exam.getExamRecord()));
                }

                // Only records with status RIGHT are counted; exams with no record are not.
                if (exam.getExamRecord() != null && exam.getExamRecord().getStatus() == ExamRecord.ExamRecordStatus.RIGHT) {
                    correct++;
                }
                examRecords.add(record);
            }
            // Subject and outline ids come from the first exam only; the daily payload leaves out
            // the outline id.
            if(isDaily){
                wrap = new UploadExamRecordWrap(Common.commonCategoryId, GlobalVariable.EXAM_DATA_REPORT.get(0).getSubjectId(),
                        correct, examRecords, textSource, uid);
            }else{
                wrap = new UploadExamRecordWrap(Common.commonCategoryId, GlobalVariable.EXAM_DATA_REPORT.get(0).getSubjectId(),
                        GlobalVariable.EXAM_DATA_REPORT.get(0).getOutlineId(),
                        correct, examRecords, textSource, uid);
            }

           wrap.setTextStatus(textStatus);

            Gson gson = new Gson();
            String json = gson.toJson(wrap);
            // On a parse failure the exception is printed and null is returned.
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return jsonObject;
    }

    /**
     * Returns null when EXAM_DATA_REPORT is null or empty. finishingPaperTime is passed through
     * as given.
     */
    public static JSONObject getUploadTrueExamRecordWrapJson(int textStatus, long paperResultId, int isClear, long subjectId, long paperId, int finishingPaperTime) {
        JSONObject jsonObject = null;
        if (GlobalVariable.EXAM_DATA_REPORT != null&&GlobalVariable.EXAM_DATA_REPORT.size() > 0) {

            List<UploadExamRecord> examRecords = null;

            List<PaperCategoryWrap> recordWrapList = new ArrayList<>();


            // -1 means no group has been opened yet.
            long paperCategory = -1;

            for (Exam exam : GlobalVariable.EXAM_DATA_REPORT) {


                UploadExamRecord record;

                // Opens a new PaperCategoryWrap whenever the category differs from the previous
                // exam's, so only consecutive exams are grouped: categories 5,5,7,5 give three
                // groups, [5,5], [7] and [5]. An exam whose category is itself -1 opens a new
                // group each time.
                if(paperCategory == -1||paperCategory != exam.getPaperCategoryId()){
                    paperCategory = exam.getPaperCategoryId();

                    examRecords = new ArrayList<>();
                    PaperCategoryWrap paper = new PaperCategoryWrap(paperCategory,examRecords);
                    recordWrapList.add(paper);
                }

                // With isClear 0, unanswered exams are skipped, but their group was already opened
                // above. A category with no answers therefore still appears with an empty list.
                if(isClear == 0&& exam.getExamRecord() == null){
                    continue;
                }

                // Unlike the practice payload, no right/wrong flag is sent.
                if(isMaterial(exam.getIsMaterial())){
                    record = new UploadExamRecord(exam.getExamQuestionId(),"true", exam.getMateriaId(),getUserChoiceString(exam.getExamRecord()));
                }else{
                    record = new UploadExamRecord(exam.getExamQuestionId(),"false", getUserChoiceString(exam.getExamRecord()));
                }

                examRecords.add(record);
            }

            UploadTrueExamRecordWrap wrap = new UploadTrueExamRecordWrap(Common.commonCategoryId, subjectId,
                    paperId, finishingPaperTime, recordWrapList, paperResultId,isClear);

            Gson gson = new Gson();
            String json = gson.toJson(wrap);
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return jsonObject;
    }

    /**
     * A null record maps to a null choice, which Gson leaves out of the JSON by default.
     */
    public static String getUserChoiceString(ExamRecord r){
        if(r == null){
            return null;
        }else{
            return r.getUserChoiceOptionString();
        }
    }

    /**
     * Returns the text "true" or "false" rather than a boolean; a null record gives "false".
     */
    public static String getExamRight(ExamRecord r){
        if(r == null){
            return "false";
        }else{
            if(r.getStatus() == ExamRecord.ExamRecordStatus.RIGHT){
                return "true";
            }else {
                return "false";
            }
        }
    }


}
