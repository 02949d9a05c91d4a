/*
 * Holds fixed app-wide data: a base year and a start-date string, default category and goods ids,
 * an app key, an app-id-to-secret map, and course tables for two subject groups. In each group the
 * tables are parallel lists. One index picks one course across subject id, module, hours, slogan,
 * teacher, learner count, background image and share text. The download lists join both groups'
 * modules in that same order.
 */
package com.draremex.zhiyao.common;

import com.draremex.zhiyao.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Common {

    public static final int commonYear2016 = 2016;
    /**
     * Built by joining the int year to a fixed suffix, so a change to commonYear2016 also changes
     * this string.
     */
    public static final String studyOriginDate = commonYear2016 + "-012-01";
    public static final int commonCategoryId = 44;
    public static final int commonGoodsID = 1;
    public static final String BAICHUAN_APP_KEY = "YOUR_BAICHUAN_APP_KEY";
    /**
     * An anonymous HashMap subclass filled by an instance initializer. The serialVersionUID is
     * there because HashMap is Serializable. The final modifier fixes only the reference, so
     * entries can still be added at run time.
     */
    public static final Map<String, String> AppSecurityMap = new HashMap<String, String>() {
        private static final long serialVersionUID = -5530841299690035825L;
        {
            put("YOUR_APP_ID", "YOUR_APP_SECRET");
        }
    };


    //招录课程网课内容相关常量
    public static final ArrayList<Integer> westernMedicineSubjectID = new ArrayList<>(Arrays.asList(729, 735, 737, 731));
    /**
     * Index i here matches index i in every other westernMedicine list, and each list has four
     * entries. Because final fixes only the references, adding or removing an entry in one list
     * breaks that alignment.
     */
    public static final String[] westernMedicineSubjectName = {"药事管理", "西药一", "西药二", "西药综合"};
    public static final ArrayList<Integer> westernMedicineModuleID = new ArrayList<>(Arrays.asList(5815, 5227, 5515, 5885));
    public static final ArrayList<Integer> westernMedicineClassHour = new ArrayList<>(Arrays.asList(27, 31, 57, 36));
    public static final ArrayList<String> westernMedicineContent = new ArrayList<>(Arrays.asList("学会考点应万变", "勤学苦练砸基础", "熟记口诀通药理", "关联学科拿高分"));
    public static final ArrayList<String> westernMedicineTeacherNames = new ArrayList<>(Arrays.asList(" ", " ", " ", " "));
    public static final ArrayList<Integer> westernMedicineStudyNum = new ArrayList<>(Arrays.asList(3901, 3277, 2373, 2434));
    public static final ArrayList<Integer> westernMedicineVideoBGImages = new ArrayList<>(Arrays.asList(R.drawable.medicine1, R.drawable.western_medicine2, R.drawable.western_medicine3, R.drawable.western_medicine4));

    public static final ArrayList<String> westernMedicineShareContent = new ArrayList<>(Arrays.asList(" ", " ", " ", " "));
    public static final ArrayList<String> westernMedicineShareTitle = new ArrayList<>(Arrays.asList(" ", " ", " ", " "));



    /**
     * Same four-entry layout as the western lists. Subject 729 and module 5815 at index 0 are
     * shared with them.
     */
    public static final ArrayList<Integer> chineseMedicineSubjectID = new ArrayList<>(Arrays.asList(729, 739, 741, 733));
    public static final String[] chineseMedicineSubjectName = {"药事管理", "中药一", "中药二", "中药综合"};
    public static final ArrayList<Integer> chineseMedicineModuleID = new ArrayList<>(Arrays.asList(5815, 5245, 5781, 5617));
    public static final ArrayList<Integer> chineseMedicineClassHour = new ArrayList<>(Arrays.asList(27, 42, 39, 38));
    public static final ArrayList<String> chineseMedicineContent = new ArrayList<>(Arrays.asList("学会考点应万变", "简单面广抓细节", "日积月累勤记忆", "关联学习易得分"));
    public static final ArrayList<String> chineseMedicineTeacherNames = new ArrayList<>(Arrays.asList(" ", " ", " ", " "));
    public static final ArrayList<Integer> chineseMedicineStudyNum = new ArrayList<>(Arrays.asList(2614, 2334, 1703, 1831));
    public static final ArrayList<Integer> chineseMedicineVideoBGImages = new ArrayList<>(Arrays.asList(R.drawable.medicine1, R.drawable.chinese_medicine2, R.drawable.chinese_medicine3, R.drawable.chinese_medicine4));

    public static final ArrayList<String> chineseMedicineShareContent = new ArrayList<>(Arrays.asList(" ", " ", " ", " "));
    public static final ArrayList<String> chineseMedicineShareTitle = new ArrayList<>(Arrays.asList(" ", " ", " ", " "));

    /**
     * Western modules sit at indices 0–3 and Chinese modules at 4–7, paired by index with
     * downloadModuleLessonNames. 5815 appears at both 0 and 4, so indexOf(5815) returns 0.
     */
    public static final ArrayList<Integer> downloadModuleIDs = new ArrayList<>(Arrays.asList(5815, 5227, 5515, 5885,5815, 5245, 5781, 5617));
    public static final ArrayList<String> downloadModuleLessonNames = new ArrayList<>(Arrays.asList("药事管理", "西药一", "西药二", "西药综合","药事管理", "中药一", "中药二", "中药综合"));

}
