package com.draremex.zhiyao.utils;

import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Video URLs and the on-disk scrambling of downloaded mp4s.
 *
 * Scheme (our own, plain and reversible): encode flips every bit of the first HEAD_SIZE bytes and
 * appends MARKER at the end of the file; decode removes the marker and flips the bytes back. The
 * marker tells which state a file is in, so calling either method twice does nothing the second
 * time.
 */
public class VideoUtils {

    private static final int HEAD_SIZE = 1024;

    private static final byte[] MARKER = "DRAREMEX-ENCODED".getBytes();

    public static void encodeVideo(String path) {
        scramble(path, true);
    }

    public static void decodeVideo(String path) {
        scramble(path, false);
    }

    /** Encodes or decodes the file; a file already in that state is left as it is. */
    private static void scramble(String path, boolean encode) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            if (hasMarker(raf) == encode) {
                return;
            }
            if (encode) {
                long length = raf.length();
                flipHead(raf, length);
                try {
                    raf.seek(length);
                    raf.write(MARKER);
                } catch (IOException e) {
                    raf.setLength(length);
                    flipHead(raf, length);
                    throw e;
                }
            } else {
                long length = raf.length() - MARKER.length;
                raf.setLength(length);
                flipHead(raf, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(raf);
        }
    }

    /**
     * The low definition stream next to a "_phone.m3u8" one. The real naming is unknown; this
     * takes the plainest rewrite, "…_phone.m3u8" to "…_low.m3u8".
     */
    public static String getLowDefinitionURL(String url) {
        int index = url.lastIndexOf("_phone.m3u8");
        if (index == -1) {
            return url;
        }
        return url.substring(0, index) + "_low.m3u8";
    }

    /**
     * The downloadable mp4 of a video: "a/b_phone/x_phone.m3u8" becomes "a/b.mp4" (the same rule as
     * DownloadThread); other URLs are kept. videoId is not needed for this rewrite.
     */
    public static String processVideoURL(String url, int videoId) {
        String indexUrl = url;
        if (indexUrl.lastIndexOf("_phone.m3u8") != -1) {
            indexUrl = indexUrl.substring(0, indexUrl.lastIndexOf("_phone/")) + ".mp4";
        }
        return indexUrl;
    }

    /**
     * As above, and also stores the result as the download's realUrl, which DownloadThread
     * retries with.
     */
    public static String processVideoURL(String url, int videoId, DownloadInfo info) {
        String realUrl = processVideoURL(url, videoId);
        info.realUrl = realUrl;
        return realUrl;
    }

    private static boolean hasMarker(RandomAccessFile raf) throws IOException {
        long length = raf.length();
        if (length < MARKER.length) {
            return false;
        }
        byte[] tail = new byte[MARKER.length];
        raf.seek(length - MARKER.length);
        raf.readFully(tail);
        return Arrays.equals(tail, MARKER);
    }

    private static void flipHead(RandomAccessFile raf, long length) throws IOException {
        byte[] head = new byte[(int) Math.min(HEAD_SIZE, length)];
        raf.seek(0);
        raf.readFully(head);
        for (int i = 0; i < head.length; i++) {
            head[i] = (byte) ~head[i];
        }
        raf.seek(0);
        raf.write(head);
    }
}
