/*
 * Persists app settings and cached server data in a single private SharedPreferences file named
 * "config", reached through a lazily created singleton. Typed get and put pairs each wrap one key,
 * and several keys carry a user id as prefix or suffix so that each account keeps its own entry.
 * Lists and beans are stored as JSON text written with Gson, GsonUtils or org.json. They are read
 * back either through Gson or GsonUtils or field by field with org.json, so each reader must match
 * the shape its writer produces. Path helpers join stored root directories with "/haixuezhiyao/"
 * and create missing folders on demand. Writes use apply, so they reach memory at once and disk
 * later; setCapsuleSize alone uses commit.
 */
package com.draremex.zhiyao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.bean.GetCapsuleStatisticBean;
import com.draremex.zhiyao.bean.GetCategoryIdResponse;
import com.draremex.zhiyao.bean.GetUserStatisticResponse;
import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.bean.VideoListInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * func：SharePreferences存储工具
 */
public final class SpUtil {
    /**
     * Set once by getInstance and then shared by every caller, so the Context passed on that first
     * call is the only one used to open the preferences.
     */
    private static SpUtil instance;
    /**
     * Backing store for every read and write in this class; all keys below live in this one file.
     */
    private SharedPreferences sp;

    private static final String DB_PATH = "/db/";
    /**
     * Appended directly to getDBPath's result, so the leading "/" supplies the separator.
     */
    public static final String NORMAL_DB_NAME = "/draremex.db";
    public static final String DOWNLOAD_DB_NAME = "/download.dat";
    /**
     * The key strings are what is persisted, so changing any value here leaves previously saved
     * data unreachable under the new key.
     */
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private String KEY_DEVICES_ID = "KEY_DEVICES_ID";
    private String DIALOG_TIP = "DIALOG_TIP";
    private String SETTING_PWD = "SETTING_PWD";
    private static final String KEY_ROOT_PATH_DOWNLOAD = "KEY_ROOT_PATH_DOWNLOAD";
    private static final String DOWNLOAD_INNER = "DOWNLOAD_INNER";
    private static final String KEY_ROOT_PATH = "key_root_path";
    private String KEY_LOGIN = "KEY_LOGIN";
    private String KEY_SK = "KEY_SK";
    /**
     * setFirstOpen stores false here and isFirstOpen defaults to true, so the key is absent only
     * until setFirstOpen has run.
     */
    private static final String FIRST_OPEN = "NOT_FIRST_OPEN";
    private static final String LAST_VERSION = "LAST_VERSION";
    private static final String OPEN_TIMES = "OPEN_TIMES";
    private static final String VERSION_REMARK = "VERSION_REMARK";
    private String SUBJECT_ID = "category_id";
    private String LOGIN_RESPONSE = "login_response";
    private String USER_STATIC = "user_static";
    /**
     * isMobileDataAllowed and setMobileDataAllowed read and write this literal string, so it must
     * stay exactly as written to keep the saved choice.
     */
    private String KEY_MOBILE_DATA_ALLOWED = "KEY_Monet_cache";
    private static final String WATCH_ON_PC = "WATCH_ON_PC";
    private static final String WATCH_ON_PC_RESET_TIME = "WATCH_ON_PC_RESET_TIME";
    private String KEY_234_cache = "KEY_234_cache";
    private static final String VIDEO_INFO_LIST = "VIDEO_INFO_LIST";
    private static final String EXAM_DIRECTION = "EXAM_DIRECTION";
    private static final String KEY_USER_NAME = "KEY_USER_NAME";
    private static final String KEY_USER_INFO = "KEY_USER_INFO";
    private static final String KEY_GOODS_ID = "KEY_GOODS_ID";
    private static final String KEY_SKIN = "KEY_SKIN";
    private static final String EXAM_SELECTED_SUBJECT_INDEX = "EXAM_SELECTED_SUBJECT_INDEX";
    private static final String CATEGORY_ID = "REAL_CATEGORY_ID";
    private static final String KEY_USERS = "KEY_USERS";
    /**
     * Holds the same string as WATCH_ON_PC_RESET_TIME, so writing through either constant
     * overwrites one shared entry.
     */
    private static final String KEY_PC_MODEL = "WATCH_ON_PC_RESET_TIME";
    private static final String CATEGORY_MASTER_SUBJECT_IDS = "CATEGORY_MASTER_SUBJECT_IDS";
    private static final String CATEGORY_MASTER_TEACHER_NAMES = "CATEGORY_MASTER_TEACHER_NAMES";
    private static final String CATEGORY_MASTER_MODULE_ID = "CATEGORY_MASTER_MODULE_ID";
    private static final String CATEGORY_MASTER_SUBJECT_NAMES = "CATEGORY_MASTER_SUBJECT_NAMES";
    private static final String CATEGORY_MASTER_TITLE = "CATEGORY_MASTER_TITLE";
    private static final String CATEGORY_MASTER_WATCHWORDS = "CATEGORY_MASTER_WATCHWORDS";
    private static final String CATEGORY_MASTER_BG = "CATEGORY_MASTER_BG";
    private static final String CATEGORY_MASTER_STUDY_NUM = "CATEGORY_MASTER_STUDY_NUM";
    private static final String CATEGORY_MASTER_SHARE_CONTENT = "CATEGORY_MASTER_SHARE_CONTENT";
    private static final String CATEGORY_MASTER_SHARE_TITLE = "CATEGORY_MASTER_SHARE_TITLE";
    private static final String CATEGORY_MASTER_ORIGIN_DATE = "CATEGORY_MASTER_ORIGIN_DATE";
    private static final String CATEGORY_EXAMPLE_SUBJECT_IDS = "CATEGORY_EXAMPLE_SUBJECT_IDS";
    private static final String CATEGORY_EXAMPLE_TEACHER_NAMES = "CATEGORY_EXAMPLE_TEACHER_NAMES";
    private static final String CATEGORY_EXAMPLE_MODULE_IDS = "CATEGORY_EXAMPLE_MODULE_IDS";
    private static final String CATEGORY_EXAMPLE_TITLE = "CATEGORY_EXAMPLE_TITLE";
    private static final String CATEGORY_EXAMPLE_BG = "CATEGORY_EXAMPLE_BG";
    private static final String KEY_CAPSULE = "KEY_CAPSULE";
    private static final String LOGIN_TYPE = "LOGIN_TYPE";
    private static final String KEY_CAPSULE_SIZE = "KEY_CAPSULE_SIZE";
    private static final String IS_FIRST_IN_LIVE = "IS_FIRST_IN_LIVE";
    private static final String IS_FIRST_IN_HOME = "IS_FIRST_IN_HOME";
    private static final String ON_PC_WATCH_RESET_TIME = "ON_PC_WATCH_RESET_TIME";
    private static final String THIRE_TYPE = "THIRE_TYPE";
    private static final String KEY_EXTERNAL_CARD = "KEY_EXTERNAL_CARD";
    private static final String KEY_FONT_SIZE = "KEY_FONT_SIZE";

    /**
     * MODE_PRIVATE limits the "config" file to this app's own user id.
     */
    private SpUtil(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static SpUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    instance = new SpUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" for a missing key, so an absent entry and a stored empty string read the same.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    /**
     * apply updates the in-memory map immediately and writes to disk in the background without
     * reporting failure.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public Boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * The Boolean is unboxed for Editor.putBoolean, so passing null throws NullPointerException;
     * putInt, putFloat and putLong below behave the same way.
     */
    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public Integer getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt(String key, Integer value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public Float getFloat(String key) {
        return sp.getFloat(key, 0f);
    }

    public void putFloat(String key, Float value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public Long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void putLong(String key, Long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void setUid(int uid) {
        sp.edit().putInt(KEY_USER_ID, uid).apply();
    }

    /**
     * Returns -1 when no id has been saved; getExamDirection relies on that value to choose the
     * shared, non-user key.
     */
    public int getUid() {
        return sp.getInt(KEY_USER_ID, -1);
    }

    /**
     * Builds the download root + "/haixuezhiyao/" + path + "/", creates any missing folders and
     * returns the absolute path, which File normalizes without the trailing slash. For example,
     * root "/r" and path "video" give "/r/haixuezhiyao/video". The result of mkdirs is ignored,
     * and the path is returned either way.
     */
    public String getDownloadRootPath(String path) {
        path = getUserDownloadRootPath() + "/haixuezhiyao/" + path + "/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public void setDownloadInner(boolean b) {
        sp.edit().putBoolean(DOWNLOAD_INNER, b).apply();
    }

    /**
     * Defaults to true when never set.
     */
    public boolean getDownloadInner() {
        return sp.getBoolean(DOWNLOAD_INNER, true);
    }

    /**
     * Uses its own key, separate from the KEY_ROOT_PATH read by getRootPath; both fall back to the
     * app's internal files directory until a path is stored.
     */
    public String getUserDownloadRootPath() {
        return sp.getString(KEY_ROOT_PATH_DOWNLOAD, ZhiYaoApplication.getInstance().getFilesDir().toString());
    }

    public void setUserDownloadRootPath(String path) {
        sp.edit().putString(KEY_ROOT_PATH_DOWNLOAD, path).apply();
    }

    public boolean isExternalCard() {
        return sp.getBoolean(KEY_EXTERNAL_CARD, false);
    }

    public void setExternalCard(boolean isHasExternalCard) {
        sp.edit().putBoolean(KEY_EXTERNAL_CARD, isHasExternalCard).apply();
    }

    /**
     * getAbsolutePath has no trailing separator, so name must start with "/". For example
     * ".../haixuezhiyao" + "/draremex.db".
     */
    public String getDBPath(String name) {
        // getUserRootPath has already created the folder, so this exists check only acts if the
        // folder was removed in between.
        String path = getUserRootPath();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + name;
    }

    /**
     * Returns the stored root + "/haixuezhiyao" with folders created on demand; getDBPath builds
     * database file paths on top of it.
     */
    @NonNull
    public String getUserRootPath() {
        String path = getRootPath() + "/haixuezhiyao/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    private String getRootPath() {
        // Falls back to the internal files directory until setRootPath stores another location.
        return sp.getString(KEY_ROOT_PATH, ZhiYaoApplication.getInstance().getFilesDir().getAbsolutePath());
    }

    public void setRootPath(String path) {
        sp.edit().putString(KEY_ROOT_PATH, path).apply();
    }

    public boolean isFirstOpen() {
        return sp.getBoolean(FIRST_OPEN, true);
    }

    public void setFirstOpen() {
        sp.edit().putBoolean(FIRST_OPEN, false).apply();
    }

    public String getLastVersion() {
        return sp.getString(LAST_VERSION, "");
    }

    public void setLastVersion(String version) {
        sp.edit().putString(LAST_VERSION, version).apply();
    }

    public int getCurrentOpenTime() {
        return sp.getInt(OPEN_TIMES, 0);
    }

    /**
     * Reads the counter and writes it back plus one, so a stored 3 becomes 4 and a missing key,
     * read as 0, becomes 1.
     */
    public void setCurrentOpenTimes() {
        int times = sp.getInt(OPEN_TIMES, 0);
        sp.edit().putInt(OPEN_TIMES, times + 1).apply();
    }

    public void resetCurrentOpenTimes() {
        sp.edit().putInt(OPEN_TIMES, 0).apply();
    }

    public boolean isWatchOnPc() {
        return sp.getBoolean(WATCH_ON_PC, false);
    }

    public void setWatchOnPc(boolean watchOnPc) {
        sp.edit().putBoolean(WATCH_ON_PC, watchOnPc).apply();
    }


    /**
     * This entry holds the model string, while saveWatchOnPCResetTime keeps the reset time as a
     * long under the separate ON_PC_WATCH_RESET_TIME key.
     */
    public String getWatchOnPcModel() {
        return sp.getString(WATCH_ON_PC_RESET_TIME, "");
    }

    public void setWatchOnPcModel(String model) {
        sp.edit().putString(WATCH_ON_PC_RESET_TIME, model).apply();
    }

    public void saveWatchOnPCResetTime(long time) {
        sp.edit().putLong(ON_PC_WATCH_RESET_TIME, time).apply();
    }

    public long getWatchOnPCResetTime() {
        return sp.getLong(ON_PC_WATCH_RESET_TIME, 0);
    }

    public boolean isMobileDataAllowed() {
        return sp.getBoolean(KEY_MOBILE_DATA_ALLOWED, false);
    }

    public void setMobileDataAllowed(boolean allowed) {
        sp.edit().putBoolean(KEY_MOBILE_DATA_ALLOWED, allowed).apply();
    }

    /**
     * Returns null rather than "" when no id has been stored, so callers must test for null.
     */
    public String getDeviceId() {
        return sp.getString(KEY_DEVICES_ID, null);
    }

    public void setDeviceId(String deviceID) {
        sp.edit().putString(KEY_DEVICES_ID, deviceID).apply();
    }

    /**
     * The key is SETTING_PWD followed by the uid, so uid 7 gives "SETTING_PWD7". Each account
     * keeps its own flag, which defaults to false.
     */
    public void setSettingPwd(boolean checked, int uid) {
        sp.edit().putBoolean(SETTING_PWD + uid, checked).apply();
    }

    public boolean getSettingPwd(int uid) {
        return sp.getBoolean(SETTING_PWD + uid, false);
    }

    public void setDialogTip(boolean b) {
        sp.edit().putBoolean(DIALOG_TIP, b).apply();
    }

    public boolean getDialogTip() {
        return sp.getBoolean(DIALOG_TIP, false);
    }

    public void setCurrentGoodsId(int goodsId) {
        sp.edit().putInt(KEY_GOODS_ID, goodsId).apply();
    }

    public int getCurrentGoodsId() {
        return sp.getInt(KEY_GOODS_ID, 0);
    }

    /**
     * Falls back to the literal "sk" when nothing is stored.
     */
    public String getSK() {
        return sp.getString(KEY_SK, "sk");
    }

    public void setSK(String sk) {
        sp.edit().putString(KEY_SK, sk).apply();
    }

    public String getVersionRemark() {
        return sp.getString(VERSION_REMARK, "");
    }

    public void setVersionRemark(String remarks) {
        sp.edit().putString(VERSION_REMARK, remarks).apply();
    }

    /**
     * Stores the whole list as JSON under the unprefixed SUBJECT_ID key; setSubjectIdForUid writes
     * the per-user variant.
     */
    public void setSubjectId(List<GetCategoryIdResponse.DataEntity> data) throws JSONException {
        String json = GsonUtils.toJson(data);
        sp.edit().putString(SUBJECT_ID, json).apply();
    }

    /**
     * "0" marks an absent entry and yields an empty list. Entries are rebuilt by hand from four
     * fields. A missing field or malformed text throws JSONException, which is caught and printed.
     * Entries parsed before the error stay in the returned list, so the result can be shorter than
     * what was stored.
     */
    public List<GetCategoryIdResponse.DataEntity> getSubjectId() {
        String json = sp.getString(SUBJECT_ID, "0");
        List<GetCategoryIdResponse.DataEntity> dataEntities = new ArrayList<>();
        try {
            if (!json.equals("0")) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    GetCategoryIdResponse.DataEntity dataEntity = new GetCategoryIdResponse.DataEntity();
                    dataEntity.subjectId = object.getInt("subjectId");
                    dataEntity.sequence = object.getInt("sequence");
                    dataEntity.subjectName = object.getString("subjectName");
                    dataEntity.subjectShortName = object.getString("subjectShortName");
                    dataEntities.add(dataEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataEntities;

    }

    /**
     * The key puts the uid first, so "12" gives "12category_id", kept apart from the shared entry
     * written by setSubjectId.
     */
    public void setSubjectIdForUid(String uid, List<GetCategoryIdResponse.DataEntity> info) throws JSONException {
        String json = new Gson().toJson(info);
        sp.edit().putString(uid + SUBJECT_ID, json).apply();
    }

    /**
     * Applies getSubjectId's "0" sentinel, field-by-field parsing and partial-list behaviour on
     * error to the per-user key.
     */
    public List<GetCategoryIdResponse.DataEntity> getSubjectIdForUid(String uid) {
        String json = sp.getString(uid + SUBJECT_ID, "0");
        List<GetCategoryIdResponse.DataEntity> dataEntities = new ArrayList<>();
        try {
            if (!json.equals("0")) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    GetCategoryIdResponse.DataEntity dataEntity = new GetCategoryIdResponse.DataEntity();
                    dataEntity.subjectId = object.getInt("subjectId");
                    dataEntity.sequence = object.getInt("sequence");
                    dataEntity.subjectName = object.getString("subjectName");
                    dataEntity.subjectShortName = object.getString("subjectShortName");
                    dataEntities.add(dataEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataEntities;
    }

    /**
     * Serialized by Gson under uid + LOGIN_RESPONSE; getPeronInfo reads it back field by field
     * rather than through Gson.
     */
    public void setPersonInfo(String uid, UserInfo.DataBean info) throws JSONException {
        String json = new Gson().toJson(info);
        sp.edit().putString(uid + LOGIN_RESPONSE, json).apply();
    }

    /**
     * Always returns a non-null bean. When nothing is stored for the uid, or parsing fails early,
     * the fields stay as a freshly constructed DataBean has them.
     */
    public UserInfo.DataBean getPeronInfo(String uid) {
        String personalInfo = sp.getString(uid + LOGIN_RESPONSE, "0");
        UserInfo.DataBean dataBean = new UserInfo.DataBean();
        try {
            if (!personalInfo.equals("0")) {
                JSONObject object = new JSONObject(personalInfo);
                // Stored fields that were null come back from org.json as the text "null", and
                // getStringToShow turns that into "". Keys that Gson omitted read as "" or 0, and
                // parsing continues with the remaining fields.
                dataBean.nickName = getStringToShow(object.optString("nickName"));
                dataBean.description = getStringToShow(object.optString("description"));
                dataBean.gendar = getStringToShow(object.optString("gendar"));
                dataBean.headImageUrl = getStringToShow(object.optString("headImageUrl"));
                dataBean.birthday = getStringToShow(object.optString("birthday"));
                dataBean.cityId = object.optLong("cityId");
                dataBean.provinceId = object.optLong("provinceId");
                // city is copied only when cityId is non-zero, so a stored city name beside a zero
                // id is dropped; province follows the same rule with provinceId.
                if (object.optLong("cityId") != 0L) {
                    dataBean.city = getStringToShow(object.optString("city"));
                }
                if (object.optLong("provinceId") != 0L) {
                    dataBean.province = getStringToShow(object.optString("province"));
                }
                dataBean.mobile = getStringToShow(object.optString("mobile"));
                // thirdPartId is left unset when absent.
                if (object.has("thirdPartId")) {
                    // has() guarantees the key exists, so getString cannot fail here for a missing
                    // key.
                    dataBean.thirdPartId = getStringToShow(object.getString("thirdPartId"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataBean;
    }

    /**
     * Serialized by Gson under uid + USER_STATIC and read back field by field by getUserStatistic.
     */
    public void setUserStatistic(String uid, GetUserStatisticResponse.DataEntity info) throws JSONException {
        String json = new Gson().toJson(info);
        sp.edit().putString(uid + USER_STATIC, json).apply();
    }

    /**
     * Unlike getPeronInfo, this uses getInt and getBoolean, so a missing key throws. The exception
     * is caught, and fields filled before it keep their values while later ones stay at their
     * initial state. For example, without "signinDays", examCount and sumDuration are set but
     * allSigninDays, correctRate and signToday are not.
     */
    public GetUserStatisticResponse.DataEntity getUserStatistic(String uid) {
        String json = sp.getString(uid + USER_STATIC, "0");
        GetUserStatisticResponse.DataEntity statistic = new GetUserStatisticResponse.DataEntity();
        try {
            if (!json.equals("0")) {
                JSONObject object = new JSONObject(json);
                statistic.examCount = object.getInt("examCount");
                statistic.sumDuration = object.getInt("sumDuration");
                statistic.signinDays = object.getInt("signinDays");
                statistic.allSigninDays = object.getInt("allSigninDays");
                statistic.correctRate = object.getInt("correctRate");
                statistic.signToday = object.getBoolean("signToday");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statistic;

    }

    /**
     * The key appends the uid, so uid 5 gives "VIDEO_INFO_LIST5" and each account keeps its own
     * cached list.
     */
    public void saveVideoInfoList(int uid, ArrayList<VideoListInfo.DataEntity> videoList) {
        String json = GsonUtils.toJson(videoList);
        sp.edit().putString(VIDEO_INFO_LIST + uid, json).apply();
    }

    public ArrayList<VideoListInfo.DataEntity> getVideoInfoList(int uid) {
        // A missing entry is handed to GsonUtils.fromJson as "". Every Category getter below uses
        // this same empty-string fallback.
        String json = sp.getString(VIDEO_INFO_LIST + uid, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<VideoListInfo.DataEntity>>() {
        });
    }

    public void setExamDirection(int direction) {
        int uid = getUid();
        // With no uid saved (-1), the shared key "EXAM_DIRECTION" is used; otherwise the uid is
        // appended, as in "EXAM_DIRECTION12". A value set before a uid is stored is therefore not
        // seen afterwards.
        sp.edit().putInt(uid == -1 ? EXAM_DIRECTION : EXAM_DIRECTION + uid, direction).apply();
    }

    public int getExamDirection() {
        int uid = getUid();
        return sp.getInt(uid == -1 ? EXAM_DIRECTION : EXAM_DIRECTION + uid, 0);
    }

    public void setDefaultSkin(boolean isDay) {
        sp.edit().putBoolean(KEY_SKIN, isDay).apply();
    }

    public boolean isDefaultSkin() {
        // Defaults to true when never set.
        return sp.getBoolean(KEY_SKIN, true);
    }

    public void saveExamLibSelectedSubjectIndex(int subjectIndex) {
        sp.edit().putInt(EXAM_SELECTED_SUBJECT_INDEX, subjectIndex).apply();
    }

    public int getExamLibSelectedSubjectIndex() {
        return sp.getInt(EXAM_SELECTED_SUBJECT_INDEX, 0);
    }

    /**
     * Stored under the single key KEY_USER_INFO, not scoped by uid like setPersonInfo.
     */
    public void setUser(UserInfo.DataBean info) {
        String json = new Gson().toJson(info);
        sp.edit().putString(KEY_USER_INFO, json).apply();
    }

    /**
     * Returns null when nothing has been stored; otherwise Gson fills the bean directly from the
     * saved JSON.
     */
    public UserInfo.DataBean getUser() {
        UserInfo.DataBean user = null;
        String json = sp.getString(KEY_USER_INFO, null);
        if (json != null) {
            user = new Gson().fromJson(json, UserInfo.DataBean.class);
        }
        return user;
    }

    public void setCapsuleData(GetCapsuleStatisticBean.DataBean dataEntity) {
        String json = GsonUtils.toJson(dataEntity);
        sp.edit().putString(KEY_CAPSULE, json).apply();
    }

    /**
     * Returns null when no capsule data has been stored.
     */
    public GetCapsuleStatisticBean.DataBean getCapsuleData() {
        String capsule = sp.getString(KEY_CAPSULE, null);
        if (capsule != null) {
            return GsonUtils.fromJson(capsule, GetCapsuleStatisticBean.DataBean.class);
        }
        return null;
    }

    public int getLoginType() {
        return sp.getInt(LOGIN_TYPE, 0);
    }

    public void setLoginType(int type) {
        sp.edit().putInt(LOGIN_TYPE, type).apply();
    }

    public int getCapsuleSize() {
        return sp.getInt(KEY_CAPSULE_SIZE, 0);
    }

    /**
     * Uses commit rather than apply, so the disk write runs on the calling thread and the returned
     * boolean reports whether it succeeded.
     */
    public boolean setCapsuleSize(int size) {
        return sp.edit().putInt(KEY_CAPSULE_SIZE, size).commit();
    }

    public void setFirstInLive(boolean isFirstIn) {
        sp.edit().putBoolean(IS_FIRST_IN_LIVE, isFirstIn).apply();
    }

    public boolean isFirstInLive() {
        return sp.getBoolean(IS_FIRST_IN_LIVE, true);
    }

    public void setFirstInHome(boolean isFirstIn) {
        sp.edit().putBoolean(IS_FIRST_IN_HOME, isFirstIn).apply();
    }

    public boolean isFirstInHome() {
        return sp.getBoolean(IS_FIRST_IN_HOME, true);
    }

    /**
     * Makes two separate edits: the nickname alone under KEY_USER_NAME, and nickName + "|&" +
     * mobile under KEY_USERS for getUserInfo to split.
     */
    public void saveUserInfo(String nickName, String mobile) {
        sp.edit().putString(KEY_USER_NAME, nickName).apply();
        sp.edit().putString(KEY_USERS, nickName + "|&" + mobile).apply();
    }

    public String[] getUserInfo() {
        String info = sp.getString(KEY_USERS, null);
        if (info != null) {
            // The regex escapes the pipe so that "|&" is matched literally, and "bob|&123" gives
            // ["bob", "123"]. String.split drops trailing empty parts, so an empty mobile leaves a
            // one-element array. A nickname containing "|&" yields extra elements.
            return info.split("\\|&");
        }
        return null;
    }

    public String getUsername() {
        return sp.getString(KEY_USER_NAME, null);
    }

    public int getThirdType() {
        // Defaults to 1 when nothing is stored.
        return sp.getInt(THIRE_TYPE, 1);
    }

    public void setThirdType(int type) {
        sp.edit().putInt(THIRE_TYPE, type).apply();
    }

    public String getFontSize() {
        return sp.getString(KEY_FONT_SIZE, "small");
    }

    public void setFontSize(String fontSize) {
        sp.edit().putString(KEY_FONT_SIZE, fontSize).apply();
    }

    /**
     * Maps null and the literal text "null" to ""; any other string, including "", passes through
     * unchanged.
     */
    public String getStringToShow(String str) {
        if (str == null || str.equals("null")) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * The category setters from here on store JSON under fixed, non-user keys, and each getter
     * reads it back with a TypeToken of the same list type, so the writer and reader types must
     * stay in step.
     */
    public void setCategoryMasterSubjectIDs(ArrayList<Integer> subjectIds) {
        String json = GsonUtils.toJson(subjectIds);
        sp.edit().putString(CATEGORY_MASTER_SUBJECT_IDS, json).apply();
    }

    public ArrayList<Integer> getCategoryMasterSubjectIDs() {
        String json = sp.getString(CATEGORY_MASTER_SUBJECT_IDS, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<Integer>>() {
        });
    }

    public void setCategoryMasterTeacherNames(ArrayList<String> names) {
        String json = GsonUtils.toJson(names);
        sp.edit().putString(CATEGORY_MASTER_TEACHER_NAMES, json).apply();
    }

    public ArrayList<String> getCategoryMasterTeacherNames() {
        String json = sp.getString(CATEGORY_MASTER_TEACHER_NAMES, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<String>>() {
        });
    }

    public void setCategoryMasterModuleID(ArrayList<Integer> ids) {
        String json = GsonUtils.toJson(ids);
        sp.edit().putString(CATEGORY_MASTER_MODULE_ID, json).apply();
    }

    public ArrayList<Integer> getCategoryMasterModuleID() {
        String json = sp.getString(CATEGORY_MASTER_MODULE_ID, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<Integer>>() {
        });
    }


    public void setCategoryMasterSubjectNames(ArrayList<String> names) {
        String json = GsonUtils.toJson(names);
        sp.edit().putString(CATEGORY_MASTER_SUBJECT_NAMES, json).apply();
    }

    public ArrayList<String> getCategoryMasterSubjectNames() {
        String json = sp.getString(CATEGORY_MASTER_SUBJECT_NAMES, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<String>>() {
        });
    }

    public void setCategoryMasterTitle(ArrayList<String> titles) {
        String json = GsonUtils.toJson(titles);
        sp.edit().putString(CATEGORY_MASTER_TITLE, json).apply();
    }

    public ArrayList<String> getCategoryMasterTitle() {
        String json = sp.getString(CATEGORY_MASTER_TITLE, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<String>>() {
        });
    }

    public void setCategoryMasterWatchwords(ArrayList<String> watchwords) {
        String json = GsonUtils.toJson(watchwords);
        sp.edit().putString(CATEGORY_MASTER_WATCHWORDS, json).apply();
    }

    public ArrayList<String> getCategoryMasterWatchwords() {
        String json = sp.getString(CATEGORY_MASTER_WATCHWORDS, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<String>>() {
        });
    }

    /**
     * Written with org.json and read with Gson, so each inner list becomes a nested JSON array.
     * For example [[1,2],[3]] is stored as "[[1,2],[3]]". backgrounds must not be null.
     */
    public void setCategoryMasterBG(ArrayList<ArrayList<Integer>> backgrounds) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < backgrounds.size(); i++) {
            ArrayList<Integer> ints = backgrounds.get(i);
            JSONArray jsonArray = new JSONArray(ints);
            array.put(jsonArray);
        }
        // The outer array's toString yields nested JSON arrays, which match the
        // ArrayList<ArrayList<Integer>> TypeToken used by getCategoryMasterBG.
        sp.edit().putString(CATEGORY_MASTER_BG, array.toString()).apply();
    }

    public ArrayList<ArrayList<Integer>> getCategoryMasterBG() {
        String json = sp.getString(CATEGORY_MASTER_BG, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<ArrayList<Integer>>>() {
        });
    }

    public void setCategoryMasterShareContent(ArrayList<String> contents) {
        String json = GsonUtils.toJson(contents);
        sp.edit().putString(CATEGORY_MASTER_SHARE_CONTENT, json).apply();
    }

    public ArrayList<String> getCategoryMasterShareContent() {
        String json = sp.getString(CATEGORY_MASTER_SHARE_CONTENT, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<String>>() {
        });
    }

    public void setCategoryMasterShareTitle(ArrayList<String> titles) {
        String json = GsonUtils.toJson(titles);
        sp.edit().putString(CATEGORY_MASTER_SHARE_TITLE, json).apply();
    }

    public ArrayList<String> getCategoryMasterShareTitle() {
        String json = sp.getString(CATEGORY_MASTER_SHARE_TITLE, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<String>>() {
        });
    }

    public void setCategoryMasterStudyNum(ArrayList<Integer> studyNums) {
        String json = GsonUtils.toJson(studyNums);
        sp.edit().putString(CATEGORY_MASTER_STUDY_NUM, json).apply();
    }

    public ArrayList<Integer> getCategoryMasterStudyNum() {
        String json = sp.getString(CATEGORY_MASTER_STUDY_NUM, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<Integer>>() {
        });
    }

    /**
     * The date goes through GsonUtils.toJson rather than being stored raw, so
     * getCategoryMasterOriginDate decodes it with GsonUtils.fromJson to match.
     */
    public void setCategoryStudyOriginDate(String date) {
        String json = GsonUtils.toJson(date);
        sp.edit().putString(CATEGORY_MASTER_ORIGIN_DATE, json).apply();
    }

    public String getCategoryMasterOriginDate() {
        String json = sp.getString(CATEGORY_MASTER_ORIGIN_DATE, "");
        return GsonUtils.fromJson(json, String.class);
    }

    public void setCategoryExampleTeacherNames(ArrayList<String> names) {
        String json = GsonUtils.toJson(names);
        sp.edit().putString(CATEGORY_EXAMPLE_TEACHER_NAMES, json).apply();
    }

    public ArrayList<String> getCategoryExampleTeacherNames() {
        String json = sp.getString(CATEGORY_EXAMPLE_TEACHER_NAMES, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<String>>() {
        });
    }

    public void setCategoryExampleSubjectIDs(ArrayList<Integer> subjectIds) {
        String json = GsonUtils.toJson(subjectIds);
        sp.edit().putString(CATEGORY_EXAMPLE_SUBJECT_IDS, json).apply();
    }

    public ArrayList<Integer> getCategoryExampleSubjectIDs() {
        String json = sp.getString(CATEGORY_EXAMPLE_SUBJECT_IDS, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<Integer>>() {
        });
    }

    public void setCategoryExampleModuleIDs(ArrayList<Integer> ids) {
        String json = GsonUtils.toJson(ids);
        sp.edit().putString(CATEGORY_EXAMPLE_MODULE_IDS, json).apply();
    }

    public ArrayList<Integer> getCategoryExampleModuleIDs() {
        String json = sp.getString(CATEGORY_EXAMPLE_MODULE_IDS, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<Integer>>() {
        });
    }

    /**
     * Writes CATEGORY_EXAMPLE_TITLE, the key read by getCategoryExampleTitles, so the two form a
     * pair despite their different names.
     */
    public void setCategoryExampleNames(ArrayList<String> names) {
        String json = GsonUtils.toJson(names);
        sp.edit().putString(CATEGORY_EXAMPLE_TITLE, json).apply();
    }

    public ArrayList<String> getCategoryExampleTitles() {
        String json = sp.getString(CATEGORY_EXAMPLE_TITLE, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<String>>() {
        });
    }

    /**
     * Uses the same nested-array layout as setCategoryMasterBG, stored under CATEGORY_EXAMPLE_BG
     * and read back by getCategoryExampleBG; backgrounds must not be null.
     */
    public void setCategoryExampleBG(ArrayList<ArrayList<Integer>> backgrounds) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < backgrounds.size(); i++) {
            ArrayList<Integer> ints = backgrounds.get(i);
            JSONArray jsonArray = new JSONArray(ints);
            array.put(jsonArray);
        }
        sp.edit().putString(CATEGORY_EXAMPLE_BG, array.toString()).apply();
    }

    public ArrayList<ArrayList<Integer>> getCategoryExampleBG() {
        String json = sp.getString(CATEGORY_EXAMPLE_BG, "");
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<ArrayList<Integer>>>() {
        });
    }

}
