package com.draremex.zhiyao;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draremex.zhiyao.ui.activity.VideoActivity;
import com.draremex.zhiyao.ui.activity.VideoSelectDownloadActivity;
import com.draremex.zhiyao.utils.VideoUtils;
import com.draremex.zhiyao.utils.downloader.DownloadThread;
import com.draremex.zhiyao.utils.downloader.db.DownloadDBController;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadStatus;
import com.draremex.zhiyao.utils.downloader.domain.DownloadType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Downloads and the cache: choosing, running, managing and playing downloads (jobs D6-D11). */
public class DownloadTest extends AppTest {

    /** "vid type status" of each DownloadInfo event, as posted. */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onDownloadEvent(DownloadInfo info) {
        events.add(info.vid + " " + info.type + " " + info.status);
    }

    /** Idles until the download's event with this status has reached the screens. */
    private void awaitEvent(int vid, DownloadType type, DownloadStatus status) throws Exception {
        for (int i = 0; i < 500 && !events.contains(vid + " " + type + " " + status); i++) {
            Thread.sleep(20);
        }
        idle();
        assertTrue(vid + " " + type + " never " + status, events.contains(vid + " " + type + " " + status));
    }

    @After
    public void endDownloads() throws Exception {
        server.slowMedia = false;
        awaitNoDownload();
        VideoTest.closePlayers();
    }

    /** The download screen of a western course, opened with its player's 缓存 button. */
    private static VideoSelectDownloadActivity downloads(int moduleId) throws Exception {
        VideoActivity video = VideoTest.play(moduleId);
        click(video, R.id.ll_download_box);
        return (VideoSelectDownloadActivity) follow();
    }

    private static String rowText(Activity screen, int position, int id) {
        return ((TextView) VideoTest.row(screen, position).findViewById(id)).getText().toString();
    }

    private static int rows(Activity screen) {
        return ((RecyclerView) shown(screen.getWindow().getDecorView(), R.id.recycler_view)).getAdapter().getItemCount();
    }

    private static DownloadInfo stored(int vid, DownloadType type) {
        List<DownloadInfo> rows = DownloadDBController.getInstance(RuntimeEnvironment.getApplication())
                .queryDownloadInfoByVidType(vid, type);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /** Idles until the stored download has this status; the download runs on its own thread. */
    private static DownloadInfo await(int vid, DownloadType type, DownloadStatus status) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            DownloadInfo info = stored(vid, type);
            if (info != null && info.status == status) {
                idle();
                return info;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(vid + " " + type + " never " + status);
    }

    /** Idles until no download thread is left, e.g. a paused one that has seen its pause. */
    private static void awaitNoDownload() throws Exception {
        for (int i = 0; i < 500; i++) {
            boolean running = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                running |= thread instanceof DownloadThread && thread.isAlive();
            }
            idle();
            if (!running) {
                Thread.sleep(50);
                idle();
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("a download is still running");
    }

    /** The bytes stubs/server serves at this path. */
    private static byte[] served(String path) throws Exception {
        InputStream in = new URL(server.baseUrl() + path).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int len; (len = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    /** A downloaded file's bytes, as a player reads them (finished mp4s are kept encoded). */
    private static byte[] decoded(String path) throws Exception {
        File copy = File.createTempFile("download", ".copy");
        Files.write(copy.toPath(), Files.readAllBytes(new File(path).toPath()));
        VideoUtils.decodeVideo(copy.getPath());
        return Files.readAllBytes(copy.toPath());
    }

    @Test
    public void aCourseOffersItsUnlockedItemsAndATapDownloadsPausesAndResumesOne() throws Exception {
        CapsuleTest.login("13800000008");
        VideoTest.network(ConnectivityManager.TYPE_WIFI);
        server.slowMedia = true;
        VideoSelectDownloadActivity select = downloads(5227);
        assertEquals(2, rows(select));
        assertEquals("1.1 药物剂型与辅料", rowText(select, 0, R.id.tv_video_name));
        click(VideoTest.row(select, 0).findViewById(R.id.rl_down));
        assertEquals("正在下载", rowText(select, 0, R.id.tv_status));
        awaitEvent(522701, DownloadType.NORMAL, DownloadStatus.LOADING);
        click(VideoTest.row(select, 0).findViewById(R.id.rl_down));
        assertEquals("已暂停", rowText(select, 0, R.id.tv_status));
        awaitNoDownload();
        DownloadInfo paused = await(522701, DownloadType.NORMAL, DownloadStatus.PAUSE);
        assertTrue(paused.progress > 0 && paused.progress < paused.size);

        click(VideoTest.row(select, 0).findViewById(R.id.rl_down));
        assertEquals("正在下载", rowText(select, 0, R.id.tv_status));
        server.slowMedia = false;
        DownloadInfo done = await(522701, DownloadType.NORMAL, DownloadStatus.DONE);
        assertEquals("已下载", rowText(select, 0, R.id.tv_status));
        byte[] mp4 = served("video/5227/522701.mp4");
        assertFalse(java.util.Arrays.equals(mp4, Files.readAllBytes(new File(done.path).toPath())));
        assertArrayEquals(mp4, decoded(done.path));

        VideoTest.network(ConnectivityManager.TYPE_MOBILE);
        click(VideoTest.row(select, 1).findViewById(R.id.rl_down));
        assertEquals(select.getString(R.string.no_monet_cache), toast());
        assertNull(stored(522702, DownloadType.NORMAL));

        VideoTest.network(ConnectivityManager.TYPE_WIFI);
        select = downloads(5227);
        assertEquals("已下载", rowText(select, 0, R.id.tv_status));
        assertEquals("", rowText(select, 1, R.id.tv_status));
    }
}
