/*
 * Collects string keys, action names and int codes under fixed names, so every place that writes
 * or reads a value refers to one constant. A match depends on the exact, case-sensitive string
 * value, not on the field name. Each int group (request codes, verification-code purposes, login
 * kinds) holds distinct values within itself, so one int picks one case. sPlayerSleepTime is a
 * mutable static rather than a constant.
 */
package com.draremex.zhiyao.common;

import java.util.Calendar;

/**
 * 常量类
 * <p/>
 */
public class Constants {
    public static final String ACTION_CHANGE_SKIN = "ACTION_CHANGE_SKIN";
    public static final String APOTHECARY = "APOTHECARY";
    public static final String TAG = "tag";
    public static final String SHARED_VIDEO = "SHARED_VIDEO";//video
    public static final String INIT = "INIT";

    public static final String IS_CONTINUE_LAST_EXAM = "is_continue_last_exam";
    public static final String IS_NEXT_CHAPTER_EMPTY = "is_next_chapter_empty";
    public static final String CHANGED_CATEGORY = "changed_category";
    public static final String SCREEN_WIDTH = "screen_width";
    public static final String IS_LAST_CHAPTER = "is_last_chapter";


    /**
     * Intent传值键
     */
    public static final String VIDEO_ID = "video_id";
    public static final String IS_COLLECTION = "is_collection";
    public static final String BROWSE_MODE = "browse_mode";
    public static final String MODULE_ID = "module_id";
    public static final String OUTLINE_NAME = "outline_name";
    public static final String OUTLINE_ID = "outline_id";
    public static final String URL = "url";
    public static final String RECORD_ID = "record_id";
    public static final String SCORE = "score";
    public static final String IMAGES = "images";
    public static final String SUGGEST_TIME = "suggest_time";
    public static final String TITLE_BAR_TEXT = "TITLE_BAR_TEXT";
    public static final String PAPER_ID = "paper_id";
    public static final String PAPER_NAME = "paper_name";
    public static final String DESCRIPTION = "description";

    public static final String PARENT_ID = "parent_id";
    public static final String VIDEO_NAME = "video_name";
    public static final String LECTURE_URL = "lecture_url";
    public static final String DURATION = "duration";
    public static final String LECTURE_IMAGES = "lectureImages";

    /**
     * Values mix upper and lower case. Strings compare case-sensitively, so a reader must use the
     * constant rather than retyping its name.
     */
    public static final String IS_AUDIO_MODE = "IS_AUDIO_MODE";
    public static final String DOWNLOADING_VIDEOS = "DOWNLOADING_VIDEOS";
    public static final String DOWNLOADED_VIDEOS = "DOWNLOADED_VIDEOS";
    public static final String VIDEO_LIST = "video_list";
    public static final String VIDEO_ENTITY = "video_entity";
    public static final String SMS = "SMS";
    public static final String VIDEO_FINISH = "VIDEO_FINISH";
    public static final String SWITCH_DIRECTION = "SWITCH_DIRECTION";
    public static final String VIDEO_TO_LOGIN = "VIDEO_TO_LOGIN";



    public static final String KEY = "KEY";
    public static final String SELECT_DIRECTION_TYPE = "SELECT_DIRECTION_TYPE";
    public static final String FRAGMENT_POSITION = "fragment_position";
    public static final String LOCAL_EXAM = "local_exam";
    public static final String GO_TO_CAPSULE = "GO_TO_CAPSULE";
    public static final String TO_LOGIN = "to_login";
    public static final String FROM = "from";

    public static final String CATEGORY_ID = "category_id";
    public static final String EXAM_TREE_DATA = "exam_tree_data";
    public static final String EXAM_DATA = "exam_data";
    public static final String EXAM_LIB_ENTER = "exam_lib_enter";
    public static final String EXAM_REPORT_ENTER = "exam_report_enter";
    public static final String DO_EXAM_TYPE = "exam_type";
    public static final String PAGE_INDEX = "PAGE_INDEX";
    public static final String SUBJECT_ID = "subject_id";
    public static final String EXAM_DATA_ENTITY = "exam_data_entity";
    public static final String DO_EXAM_TITLE = "doExamTitle";
    public static final String GO_EXAM = "GO_EXAM";

    /**
     * Refresh signal keys. REFRESH_CHART_DATA's value is upper case while its neighbours are lower
     * case, so the value must be copied exactly and not inferred from the pattern.
     */
    public static final String REFRESH_EXAM_TREE = "refresh_exam_tree";
    public static final String REFRESH_CHART_DATA = "REFRESH_CHART_DATA";
    public static final String REFRESH_ANAYLES = "refresh_anayles";
    public static final String REFRESH_TRUE_EXAM_NIGHT = "refresh_true_exam_night";
    public static final String REFRESH_EXAM_LAST_PRACTICE = "refresh_exam_last_practice";

    public static final String TRUE_SCORE = "true_score";
    public static final String TRUE_EXAM_TIME = "true_exam_time";
    public static final String IS_UPLOAD_TRUE_SUCCESS = "is_upload_true_success";

    /**
     * 100, 101 and 171 are distinct, so a returned code maps back to exactly one of these three.
     */
    public static final int START_REPORT_ACT = 100;
    public static final int START_EXAM_DETAIL_ACT = 101;
    public static final int START_ANSWER_SHEET_ACT = 171;

    public static final String DOWNLOAD_GROUP = "download_group";
    public static final String DOWNLOAD_COMPLETE = "download_complete";
    public static final String DOWNLOAD_VIDEO = "downloadVideo";
    public static final String DOWNLOAD_INFO_LIST = "download_info_list";
    public static final String DOWNLOAD_INFO = "download_info";


    //用户信息
    public static final String USER_DATA = "user_data";
    public static final String DATA = "data";
    public static final String MOBILE = "mobile";
    public static final String NICK_NAME = "nbick_name";

    public static final String TYPE = "type";
    public static final String SMALL = "small";
    public static final String MIDDLE = "middle";
    public static final String LARGE = "large";

    public static final String WEB_URL = "WEB_URL";
    public static final String WEB_TITLE = "WEB_TITLE";

    public static final String TEACHER_ID = "teacher_id";
    public static final String SHARE_INDEX = "share_index";

    public static final String GOODS_ID = "goods_id";

    //是否进过考试标识
    public static final String ENTER_EXAM_BEFORE = "isEnterExamBefore";

    //账户绑定
    public static final String NO_BOUND = "no_bound";
    public static final String BOUND = "bound";
    public static final String CANCAL_BOUND = "cancal_bound";
    public static final String GO_BOUND = "go_bound";

    /**
     * Values 1 to 5 with no gaps or repeats. An int outside this range matches none of them.
     */
    public static final int GETCODE_LOGIN = 1;
    public static final int GETCODE_REGISTER = 2;
    public static final int GETCODE_CHANGE = 3;
    public static final int GETCODE_CANCELBIND = 4;
    public static final int GETCODE_BIND = 5;

    /**
     * Values 1 to 4 with no repeats. They overlap the GETCODE values numerically, so an int from
     * one group cannot be told apart from the other group unless the field it came from is known.
     */
    public static final int LOGIN_ZHIYAO =1;
    public static final int LOGIN_THIRD_PART =2;
    public static final int LOGIN_VISITOR =3;
    public static final int LOGIN_PHONE = 4;

    public static final String PHONE_NUMBER = "phone_number";

    //胶囊
    public static final String CAPSULE_NUM = "CAPSULE_NUM";
    /**
     * A long, while Common.commonCategoryId is an int (44). Comparing the two widens the int, and
     * the values differ.
     */
    public static final long USER_CATEGORY_ID = 9L;
    public static final String SHARED = "SHARED";

    public static final String SIG_AREA = "SIG_AREA";

    /**
     * 安装包名称
     */
    public static final String UPDATE_APK_NAME = "zhiyao.apk";

    /**
     * Full action strings. An intent filter matches only when it uses exactly these strings,
     * prefix included.
     */
    public static final String CALL_ENDED_INTENT = "org.videolan.vlc.CallEndedIntent";
    public static final String INCOMING_CALL_INTENT = "org.videolan.vlc.IncomingCallIntent";


    public static final String SLEEP_INTENT = "org.videolan.vlc.SleepIntent";

    public static final String PAPER_RESULT_ID = "paper_result_id";

    private static final float TARGET_HEAP_UTILIZATION = 0.75F;

    /**
     * Not final and starts null. It is shared by every reader in the process, so callers must
     * check for null. A Calendar is mutable, so changing the instance changes what every holder of
     * it sees.
     */
    public static Calendar sPlayerSleepTime = null;

    public static final String DIALOG_TIP_FOR_MATERIAL = "dialog_tip_for_material";

}
