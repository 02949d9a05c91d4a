/*
 * Static helpers for the stored token, app version, soft keyboard, a double-press exit check, date
 * differences and a reflective toString fallback. The only changing state is exitTime, which links
 * successive exit calls. calcStuNum gets its day count through dateDistance. The other methods
 * read only their arguments, package info or values in Common.
 */
package com.draremex.zhiyao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.common.Common;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class CommonUtils {

    /**
     * Time of the last press that showed the exit prompt. Starting at 0 makes the first exit call
     * always show it.
     */
    private static long exitTime = 0;
    /**
     * Type names whose values objectToString prints. They are matched case-insensitively against
     * the field's type name, so primitives and String count but wrappers such as java.lang.Integer
     * do not.
     */
    private static final String types[] = {"int", "java.lang.String", "boolean", "char", "float", "double", "long", "short",
            "byte"};

    public static final String UNIT_DAY_NAME = "天";
    public static final String UNIT_HOUR_NAME = "小时";
    public static final String UNIT_MINUS_NAME = "分钟";
    public static final String UNIT_SECOND_NAME = "秒";
    public static final long UNIT_DAY_TIME = 86400000L;
    public static final long UNIT_HOUR_TIME = 3600000L;
    public static final long UNIT_MINUS_TIME = 60000L;
    public static final long UNIT_SECOND_TIME = 1000L;

    public static String getToken(Context context) {
        SpUtil spUtil = SpUtil.getInstance(context);
        return spUtil.getString("token");
    }

    public static String getFilePath(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getPath();
    }

    public static void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an Activity can report a focused view. With one, the keyboard is hidden for that
        // window; otherwise it is toggled with HIDE_NOT_ALWAYS if the input method is active.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } else if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static String getAppSecurityKey() {
        // Returns the key of the first entry the map's iterator yields, or an empty string when
        // the map is empty.
        for (Map.Entry<String, String> entry : Common.AppSecurityMap.entrySet()) {
           return entry.getKey();
        }

        return "";
    }

    public static String getAppSecurityValue(String key) {
        return Common.AppSecurityMap.get(key);
    }

    public static String getVersionName(Context context) {
        String version = "null";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static int getVersionCode(Context context) {
        int code = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return code;
    }

    public static boolean exit(Context context) {
        boolean isExit = false;
        // A call more than 2000 ms after the last prompt shows the toast, records the time and
        // returns false. A call within 2000 ms returns true and leaves exitTime unchanged.
        // Example: presses at t=5000 and t=6500 return false, then true.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(context, context.getString(R.string.exit_alert), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            isExit = true;
        }

        return isExit;
    }

    public static int calcStuNum(Context context, int rand) {
        int days = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date start = new Date();
        Date end = new Date();
        try {
            // If parsing fails, start stays at the current time, so days becomes 0 and the result
            // is just rand.
            start = simpleDateFormat.parse(Common.studyOriginDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // days elapsed since the start date
        days = dateDistance(end, start, Calendar.DAY_OF_MONTH);

        // Passing now first makes dateDistance compute now minus the origin, which is positive for
        // a past origin. Each day adds 3, so 10 days with rand 5 gives 35.
        return days * 3 + rand;
    }

    /**
     * 获取两个时间的时间差
     *
     * @param start    开始时间
     * @param end      结束时间
     * @param calendar Calendar.MINUTE -->获取两个时间分钟的差;Calendar.DAY_OF_MONTH --> 获取两个时间天数的差
     * @return
     */
    public static int dateDistance(Date start, Date end, int calendar) {
        if (start == null || end == null) {
            throw new IllegalArgumentException("参数值错误");
        }

        long unit;
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);

        // Each unit zeroes some finer fields before subtracting. DAY_OF_MONTH resets only the
        // hour, so leftover minutes and seconds are absorbed by the rounding below. Any other
        // field constant throws IllegalArgumentException.
        switch (calendar) {
            case Calendar.MINUTE:
                unit = UNIT_MINUS_TIME;
                startCal.set(Calendar.SECOND, 0);
                endCal.set(Calendar.SECOND, 0);
                break;
            case Calendar.SECOND:
                unit = UNIT_SECOND_TIME;
                break;
            case Calendar.HOUR_OF_DAY:
                unit = UNIT_HOUR_TIME;
                startCal.set(Calendar.MINUTE, 0);
                startCal.set(Calendar.SECOND, 0);
                endCal.set(Calendar.MINUTE, 0);
                endCal.set(Calendar.SECOND, 0);
                break;
            case Calendar.DAY_OF_MONTH:
                unit = UNIT_DAY_TIME;
                startCal.set(Calendar.HOUR_OF_DAY, 0);
                endCal.set(Calendar.HOUR_OF_DAY, 0);
                break;
            default:
                throw new IllegalArgumentException("type = " + calendar + " no support !!!!");
        }
        // Computes start minus end in whole units, rounded half up, at the dividend's scale of 0.
        // Example in days: 10:30 on day 3 against 08:00 on day 1 becomes 00:30 against 00:00,
        // which is 2.02 days, so 2. A start before end gives a negative count.
        return BigDecimal.valueOf(startCal.getTimeInMillis() - endCal.getTimeInMillis()).divide(BigDecimal.valueOf(unit), RoundingMode.HALF_UP).intValue();
    }

    /**
     * Uses the object's own toString unless it is the default class@hash form. In that case it
     * lists the runtime class's declared fields, static ones included and inherited ones left out.
     */
    public static <T> String objectToString(T t) {
        if (t == null) {
            return "Object{object is null}";
        }

        String toString = t.toString();

        if (toString.startsWith(t.getClass().getName() + "@")) {
            StringBuilder sb = new StringBuilder(t.getClass().getSimpleName() + "{");
            Field[] fields = t.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);

                boolean isJavaType = false;
                for (String type : types) {
                    // Listed types print their value and all other types print Object, so int id=3
                    // and a List items give id=3 and items=Object. A failed read prints the
                    // exception text or null instead.
                    if (field.getType().getName().equalsIgnoreCase(type)) {
                        isJavaType = true;
                        Object value;
                        try {
                            value = field.get(t);
                        } catch (IllegalAccessException e) {
                            sb.append(String.format("%s=%s, ", field.getName(), e == null ? "null" : e.toString()));
                            break;
                        } catch (Throwable e) {
                            sb.append(String.format("%s=%s, ", field.getName(), "null"));
                            break;
                        }
                        sb.append(String.format("%s=%s, ", field.getName(), value == null ? "null" : value.toString()));
                        break;
                    }
                }

                if (!isJavaType) {
                    sb.append(String.format("%s=%s, ", field.getName(), "Object"));
                }
            }

            // With no fields the builder holds only the class name and an open brace, so it is
            // closed directly. Otherwise the comma of the last separator is replaced by the brace.
            if (fields.length == 0) {
                return sb.append("}").toString();
            }
            int len = sb.length();
            return sb.replace(len - 2, len - 1, "}").toString();
        } else {
            /**
             *如果重写了toString,运行类打印的时候会用toString的内容输出
             */
            return toString;
        }
    }
}
