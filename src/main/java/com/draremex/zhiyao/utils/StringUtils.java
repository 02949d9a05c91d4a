package com.draremex.zhiyao.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Highlighted numbers are drawn this much larger than the rest of the text.
     */
    private static final float HIGHLIGHT_SIZE = 1.5f;

    private static final Pattern IMG_SRC = Pattern.compile(
            "<img[^>]*?src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for text that is neither null, empty nor the word "null".
     */
    public static boolean isNotNull(String str) {
        return !isEmpty(str) && !"null".equals(str);
    }

    /**
     * null becomes "".
     */
    public static String checkNullStr(String str) {
        return str == null ? "" : str;
    }

    /**
     * Rounded half up to the given number of decimals, e.g. 77.777 with 2 gives "77.78".
     */
    public static String formatDecimal(double value, int digits) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    /**
     * Same rounding, kept as a float (the download speed is a float field).
     */
    public static float formatDecimal(float value, int digits) {
        float scale = (float) Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }

    /**
     * A number given as text, e.g. a score "85.5" with 0 gives "86".
     */
    public static String formatDecimal(String value, int digits) {
        return formatDecimal(Double.parseDouble(value), digits);
    }

    /**
     * Bytes as B, K, M or G with one decimal, e.g. 12897485 gives "12.3M".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.1fK", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fG", size / (1024.0 * 1024 * 1024));
    }

    /**
     * Log text of a download.
     */
    public static String getDownloadInfoString(DownloadInfo info) {
        return String.valueOf(info);
    }

    public static String exception2String(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * The src of every img tag in the html, or null when there is none.
     */
    public static String[] getImgs(String html) {
        if (html == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.isEmpty() ? null : list.toArray(new String[list.size()]);
    }

    /**
     * Position text for the seek preview, from milliseconds.
     */
    public static String getTimeInfo(int ms) {
        return TimeUtils.getPlayerTime(ms);
    }

    /**
     * Shows text with [start, end) coloured and enlarged.
     */
    public static void changeSizeColorInTv(TextView tv, String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        highlight(span, color, start, end);
        tv.setText(span);
    }

    /**
     * Shows text with two ranges coloured and enlarged.
     */
    public static void changeSizeColorTwiceInTv(TextView tv, String text, int color1, int start1, int end1,
                                                int color2, int start2, int end2) {
        SpannableString span = new SpannableString(text);
        highlight(span, color1, start1, end1);
        highlight(span, color2, start2, end2);
        tv.setText(span);
    }

    private static void highlight(SpannableString span, int color, int start, int end) {
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(HIGHLIGHT_SIZE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
