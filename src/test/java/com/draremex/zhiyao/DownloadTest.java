/*
 * Robolectric tests of course downloads: picking items from the player's download screen, pausing
 * and resuming them, managing and deleting the cache, playing downloaded video and audio, and the
 * cache settings. Downloads run on DownloadThread, so the test waits for them in two ways. It
 * polls the DownloadInfo events it records from EventBus, and it polls the stored rows with await;
 * either way it then idles the main looper so the screens catch up. The stub server's slowMedia
 * and heldMedia set the pace of media responses. The @After step turns slowMedia off and waits
 * until no download thread is left, so that no thread runs into the next test. Item ids follow
 * moduleId * 100 + position + 1; for example, module 5227 at position 0 gives 522701.
 */
package com.draremex.zhiyao;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draremex.zhiyao.bean.AudioRecord;
import com.draremex.zhiyao.bean.VideoInfo;
import com.draremex.zhiyao.ui.activity.CacheManageActivity;
import com.draremex.zhiyao.ui.activity.SettingActivity;
import com.draremex.zhiyao.ui.activity.VideoActivity;
import com.draremex.zhiyao.ui.activity.VideoSelectDownloadActivity;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.VideoUtils;
import com.draremex.zhiyao.utils.downloader.DownloadThread;
import com.draremex.zhiyao.utils.downloader.db.DownloadDBController;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadStatus;
import com.draremex.zhiyao.utils.downloader.domain.DownloadType;
import com.draremex.zhiyao.utils.downloader.service.DownloadService;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import io.vov.vitamio.widget.VideoView;
import stubserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Downloads and the cache: choosing, running, managing and playing downloads. */
public class DownloadTest extends AppTest {

    /** "vid type status" of each DownloadInfo event, as posted. */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * The test registers itself for each test so that events records every DownloadInfo the app
     * posts, in the form "vid type status"; the list is a CopyOnWriteArrayList because events can
     * be added from the download thread while the test thread reads it.
     */
    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    /**
     * A priority below the default 0 makes EventBus deliver the event to the app's own subscribers
     * first, so when it arrives here the screens have already been handed it.
     */
    @Subscribe(priority = -1)
    public void onDownloadEvent(DownloadInfo info) {
        events.add(info.vid + " " + info.type + " " + info.status);
    }

    /** Idles until the download's event with this status has reached the screens. */
    private void awaitEvent(int vid, DownloadType type, DownloadStatus status) throws Exception {
        // The key is built in the same form as the recorded entries, so a match means an event
        // with exactly this id, type and status was posted; idling afterwards runs the UI work the
        // event set off.
        String event = vid + " " + type + " " + status;
        await(event, () -> events.contains(event));
        idle();
    }

    @After
    public void endDownloads() throws Exception {
        // Turning slow media off first lets downloads still running finish quickly before the wait
        // for them to end.
        server.slowMedia = false;
        awaitNoDownload();
        VideoTest.closePlayers();
    }

    /** The download screen of a western course, opened with its player's 缓存 button. */
    private static VideoSelectDownloadActivity downloads(int moduleId) throws Exception {
        // The download screen is reached the way a user reaches it: the course's player, then its
        // 缓存 button.
        VideoActivity video = VideoTest.play(moduleId);
        click(video, R.id.ll_download_box);
        return (VideoSelectDownloadActivity) follow();
    }

    private static void tapRow(Activity screen, int position, int id) {
        click(VideoTest.row(screen, position).findViewById(id));
    }

    /** Home, tab 我, 缓存管理. */
    private static CacheManageActivity cacheManage() throws Exception {
        click(shown(homeTab("我").getWindow().getDecorView(), R.id.ll_cache));
        return (CacheManageActivity) follow();
    }

    /** 缓存管理's first course, on its audio tab. */
    private static Activity downloadedAudios() throws Exception {
        tapRow(cacheManage(), 0, R.id.ll_click_area);
        Activity downloaded = follow();
        tap(downloaded.findViewById(R.id.rl_audio_mode));
        return downloaded;
    }

    /** Downloads these items of a western course through its download screen, to the end. */
    private void download(int moduleId, DownloadType type, int... positions) throws Exception {
        // Audio items are chosen on the screen's audio tab, which is why audio mode is tapped
        // before the rows.
        VideoSelectDownloadActivity select = downloads(moduleId);
        if (type == DownloadType.AUDIO) {
            click(select, R.id.rl_audio_mode);
        }
        for (int position : positions) {
            tapRow(select, position, R.id.rl_down);
            // Each item has to finish before the next is tapped; for example, module 5815 at
            // position 1 waits for 581502.
            awaitEvent(moduleId * 100 + position + 1, type, DownloadStatus.DONE);
        }
    }

    private static String rowText(Activity screen, int position, int id) {
        return text(VideoTest.row(screen, position), id);
    }

    private static int rows(Activity screen) {
        // The item count is read from the adapter, so it includes rows that are not laid out.
        return ((RecyclerView) shown(screen.getWindow().getDecorView(), R.id.recycler_view)).getAdapter().getItemCount();
    }

    private static DownloadInfo stored(int vid, DownloadType type) {
        List<DownloadInfo> rows = DownloadDBController.getInstance(RuntimeEnvironment.getApplication())
                .queryDownloadInfoByVidType(vid, type);
        // Returns null when the item has no stored row.
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /** Idles until the stored download has this status; the download runs on its own thread. */
    private static DownloadInfo await(int vid, DownloadType type, DownloadStatus status) throws Exception {
        // This polls the database rather than the events, so it also catches states that were
        // stored without an event being seen; the row is read again after idling so the caller
        // gets its latest values.
        await(vid + " " + type + " " + status, () -> {
            DownloadInfo info = stored(vid, type);
            return info != null && info.status == status;
        });
        idle();
        return stored(vid, type);
    }

    /** Idles until no download thread is left, e.g. a paused one that has seen its pause. */
    private static void awaitNoDownload() throws Exception {
        await("the downloads ended", () -> {
            // Any live DownloadThread means a download is still running, or has not yet noticed a
            // pause.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof DownloadThread && thread.isAlive()) {
                    return false;
                }
            }
            return true;
        });
        Thread.sleep(50);
        idle();
    }

    /** A downloaded file's bytes, as a player reads them (finished mp4s are kept encoded). */
    private static byte[] decoded(String path) throws Exception {
        // decodeVideo rewrites the file at the path it is given, so it works on a temporary copy
        // and the stored download stays as it is.
        File copy = File.createTempFile("download", ".copy");
        Files.write(copy.toPath(), Files.readAllBytes(new File(path).toPath()));
        VideoUtils.decodeVideo(copy.getPath());
        return Files.readAllBytes(copy.toPath());
    }

    @Test
    public void aCourseOffersItsUnlockedItemsAndATapDownloadsPausesAndResumesOne() throws Exception {
        login("13800000008", 1);
        network(ConnectivityManager.TYPE_WIFI);
        // Slow media keeps the first item loading long enough for it to be paused partway through.
        server.slowMedia = true;
        VideoSelectDownloadActivity select = downloads(5227);
        assertEquals(2, rows(select));
        assertEquals("1.1 药物剂型与辅料", rowText(select, 0, R.id.tv_video_name));
        tapRow(select, 0, R.id.rl_down);
        assertEquals("正在下载", rowText(select, 0, R.id.tv_status));
        awaitEvent(522701, DownloadType.NORMAL, DownloadStatus.LOADING);
        tapRow(select, 0, R.id.rl_down);
        assertEquals("已暂停", rowText(select, 0, R.id.tv_status));
        // A pause shows on the row at once, but the thread stops only later; the stored progress
        // is checked after the thread has gone.
        awaitNoDownload();
        DownloadInfo paused = await(522701, DownloadType.NORMAL, DownloadStatus.PAUSE);
        assertTrue(paused.progress > 0 && paused.progress < paused.size);

        tapRow(select, 0, R.id.rl_down);
        assertEquals("正在下载", rowText(select, 0, R.id.tv_status));
        server.slowMedia = false;
        DownloadInfo done = await(522701, DownloadType.NORMAL, DownloadStatus.DONE);
        assertEquals("已下载", rowText(select, 0, R.id.tv_status));
        byte[] mp4 = read(server.baseUrl() + "video/5227/522701.mp4");
        // The finished mp4 is stored in a form different from the served bytes, and decoding it
        // gives those bytes back exactly.
        assertFalse(Arrays.equals(mp4, Files.readAllBytes(new File(done.path).toPath())));
        assertArrayEquals(mp4, decoded(done.path));

        // A reopened screen shows the stored states: the second video has not been downloaded, and
        // the audio tab keeps its own state apart from the video tab.
        select = downloads(5227);
        assertEquals("已下载", rowText(select, 0, R.id.tv_status));
        assertEquals("", rowText(select, 1, R.id.tv_status));
        click(select, R.id.rl_audio_mode);
        assertEquals("", rowText(select, 0, R.id.tv_status));
    }

    @Test
    public void sizesTheServerGivesAfterThreeSecondsAreStoredForTheNextDownloadScreen() throws Exception {
        login("13800000008", 1);
        network(ConnectivityManager.TYPE_WIFI);
        long size = read(server.baseUrl() + "video/5227/522701.mp4").length;
        // The latch holds back the server's media responses, so the sizes can arrive only after
        // the 3 seconds of idling.
        server.heldMedia = new CountDownLatch(1);
        VideoTest.play(5227);
        idleFor(3000);
        server.heldMedia.countDown();
        // The sizes are stored as a VideoInfo row under the item id 522701.
        await("the sizes stored", () -> ZhiYaoApplication.getDb().queryById(522701, VideoInfo.class) != null);

        // With the media held again, the new screen can only show the size it reads from what was
        // stored.
        server.heldMedia = new CountDownLatch(1);
        String shown = rowText(downloads(5227), 0, R.id.tv_video_size);
        server.heldMedia.countDown();
        assertEquals(StringUtils.formatFileSize(size), shown);
    }

    @Test
    public void cacheManagementGroupsDownloadsByCourseAndDeletesThem() throws Exception {
        login("13800000008", 1);
        network(ConnectivityManager.TYPE_WIFI);
        download(5227, DownloadType.NORMAL, 0);
        download(5227, DownloadType.AUDIO, 0);
        download(5815, DownloadType.NORMAL, 0);
        // The stats are registered for 50000 free blocks, and Robolectric's block size of 4096
        // makes the free space shown 50000 * 4096 bytes.
        ShadowStatFs.registerStats(sp().getUserDownloadRootPath(), 100000, 50000, 50000);
        CacheManageActivity manage = cacheManage();
        assertEquals(View.GONE, manage.findViewById(R.id.include_ll_downloading).getVisibility());
        // The two courses are listed as separate rows: the 5815 course with one video, and the
        // 5227 course with a video and an audio, whose size is the two files added together.
        assertEquals(2, rows(manage));
        assertEquals("2016药事管理精讲课程", rowText(manage, 0, R.id.tv_name));
        assertEquals("1个视频   0个音频", rowText(manage, 0, R.id.tv_download_count_statistics));
        assertEquals("2016西药一精讲课程", rowText(manage, 1, R.id.tv_name));
        assertEquals("1个视频   1个音频", rowText(manage, 1, R.id.tv_download_count_statistics));
        assertEquals(StringUtils.formatFileSize(read(server.baseUrl() + "video/5227/522701.mp4").length
                + read(server.baseUrl() + "audio/5227/522701.mp3").length), rowText(manage, 1, R.id.tv_download_size));
        File[] files = new File(sp().getDownloadRootPath("downloadVideo")).listFiles();
        long used = 0;
        // The used space is the sum of the three files in the downloadVideo folder: two videos and
        // one audio.
        for (File file : files) {
            used += file.length();
        }
        assertEquals(3, files.length);
        assertEquals(manage.getString(R.string.storage_info, StringUtils.formatFileSize(used),
                StringUtils.formatFileSize(50000L * 4096)), text(manage, R.id.tv_storage_info));

        // Edit mode, select all and delete empty both the folder and the completed download rows.
        click(manage, R.id.rl_top_right_click_area);
        click(manage, R.id.tv_all_select);
        click(manage, R.id.tv_delete);
        assertTrue(manage.findViewById(R.id.ll_no_cache).isShown());
        assertEquals(0, new File(sp().getDownloadRootPath("downloadVideo")).listFiles().length);
        assertTrue(DownloadDBController.getInstance(manage).queryDownloadInfosComplete().isEmpty());
    }

    @Test
    public void runningDownloadsArePausedStartedAndDeletedInTheirTabs() throws Exception {
        login("13800000008", 1);
        network(ConnectivityManager.TYPE_WIFI);
        server.slowMedia = true;
        VideoSelectDownloadActivity select = downloads(5227);
        // This queues three items: videos 0 and 1, then audio 0; only one of them is loading at a
        // time and the others wait.
        tapRow(select, 0, R.id.rl_down);
        tapRow(select, 1, R.id.rl_down);
        click(select, R.id.rl_audio_mode);
        tapRow(select, 0, R.id.rl_down);
        await(522701, DownloadType.NORMAL, DownloadStatus.LOADING);
        CacheManageActivity manage = cacheManage();
        assertEquals("正在下载(3)", text(manage, R.id.tv_name) + text(manage, R.id.tv_count));
        click(manage, R.id.include_ll_downloading);
        Activity running = follow();
        assertEquals(2, rows(running));
        assertEquals("正在下载", rowText(running, 0, R.id.tv_status));
        assertEquals("等待下载", rowText(running, 1, R.id.tv_status));

        // Stop-all on the video tab pauses both video rows, while the audio row is still waiting
        // when the audio tab is opened.
        click(running, R.id.tv_all_stop);
        assertEquals("已暂停", rowText(running, 0, R.id.tv_status));
        assertEquals("已暂停", rowText(running, 1, R.id.tv_status));
        awaitNoDownload();
        await(522702, DownloadType.NORMAL, DownloadStatus.PAUSE);
        click(running, R.id.rl_audio_mode);
        assertEquals(1, rows(running));
        assertEquals("等待下载", rowText(running, 0, R.id.tv_status));
        // Keeps the audio row's stored info as it is at this point, while it is unfinished, for
        // use at the end of the test.
        DownloadInfo shown = stored(522701, DownloadType.AUDIO);

        click(running, R.id.rl_video_mode);
        click(running, R.id.tv_all_start);
        assertEquals("正在下载", rowText(running, 0, R.id.tv_status));
        assertEquals("等待下载", rowText(running, 1, R.id.tv_status));
        // The row's controller switches between paused and waiting while another download is
        // loading.
        tapRow(running, 1, R.id.rl_controller_box);
        assertEquals("已暂停", rowText(running, 1, R.id.tv_status));
        tapRow(running, 1, R.id.rl_controller_box);
        assertEquals("等待下载", rowText(running, 1, R.id.tv_status));

        // The path of the partial file is read while it is loading, so the test can check that
        // deleting the row also removes that file.
        String partial = await(522701, DownloadType.NORMAL, DownloadStatus.LOADING).path;
        click(running, R.id.rl_top_right_click_area);
        tapRow(running, 0, R.id.id_lineary);
        click(running, R.id.tv_delete);
        assertEquals(1, rows(running));
        assertNull(stored(522701, DownloadType.NORMAL));
        assertFalse(new File(partial).exists());
        server.slowMedia = false;
        // With media at full speed again, the remaining video and the audio finish, and both tabs
        // of the screen empty out.
        awaitEvent(522702, DownloadType.NORMAL, DownloadStatus.DONE);
        awaitEvent(522701, DownloadType.AUDIO, DownloadStatus.DONE);
        assertEquals(0, rows(running));
        tap(running.findViewById(R.id.rl_audio_mode));
        assertEquals(0, rows(running));
        // What a row read before the audio finished hands the manager when tapped.
        DownloadService.getDownloadManager(running).pause(shown);
        // Even after that pause, the finished audio is still counted and its stored status is
        // still DONE.
        assertEquals("1个视频   1个音频", rowText(cacheManage(), 0, R.id.tv_download_count_statistics));
        assertEquals(DownloadStatus.DONE, stored(522701, DownloadType.AUDIO).status);
    }

    @Test
    public void aDownloadedVideoPlaysOfflineAndAudioPlaysInPlaceFromWhereItStopped() throws Exception {
        login("13800000008", 1);
        network(ConnectivityManager.TYPE_WIFI);
        download(5815, DownloadType.NORMAL, 0);
        download(5815, DownloadType.AUDIO, 0, 1);
        byte[] mp4 = read(server.baseUrl() + "video/5815/581501.mp4");
        tapRow(cacheManage(), 0, R.id.ll_click_area);
        Activity downloaded = follow();
        assertEquals("2016药事管理精讲课程", text(downloaded, R.id.tv_title));
        // The screen is left with no connection type, so the video has to play from the file.
        network(-1);
        tapRow(downloaded, 0, R.id.ll_click_area);
        VideoActivity video = VideoTest.player(nextStarted());
        assertEquals("1.1 药品管理法律体系概述", text(video, R.id.tv_video_title));
        assertTrue(((VideoView) video.findViewById(R.id.videoView)).isPlaying());
        // After playback the stored file holds the served bytes, unlike the encoded file checked
        // in the first test.
        assertArrayEquals(mp4, Files.readAllBytes(new File(stored(581501, DownloadType.NORMAL).path).toPath()));
        VideoTest.closePlayers();

        click(downloaded, R.id.rl_audio_mode);
        // On the audio tab, 1.2 is listed first, so row 0 is item 581502 and row 1 is 581501.
        assertEquals("1.2 假药与劣药的界定", rowText(downloaded, 0, R.id.tv_video_name));
        tapRow(downloaded, 0, R.id.ll_click_area);
        assertTrue(downloaded.findViewById(R.id.id_audio_linearlayout).isShown());
        idleFor(60000);
        // Switching to the other audio stores where the first one stopped (60 seconds), and the
        // new one starts at 0:00.
        tapRow(downloaded, 1, R.id.ll_click_area);
        assertEquals("0:00", text(downloaded, R.id.tv_audio_current_time));
        assertEquals(60, ZhiYaoApplication.getDb().query(QueryBuilder.create(AudioRecord.class)
                .whereEquals("audioId", 581502)).get(0).end / 1000);
        // Going back to the first audio resumes it from its stored point, so after one more second
        // it shows 1:01.
        tapRow(downloaded, 0, R.id.ll_click_area);
        idleFor(1000);
        assertEquals("1:01", text(downloaded, R.id.tv_audio_current_time));
        assertTrue(new File(stored(581501, DownloadType.AUDIO).path).delete());
        tapRow(downloaded, 1, R.id.ll_click_area);
        assertEquals("该文件已不存在", toast());
    }

    @Test
    public void playOnTheAudioBarAfterAMissingFileLeavesTheScreenAsItIs() throws Exception {
        login("13800000008", 1);
        network(ConnectivityManager.TYPE_WIFI);
        download(5815, DownloadType.AUDIO, 0);
        assertTrue(new File(stored(581501, DownloadType.AUDIO).path).delete());
        Activity downloaded = downloadedAudios();
        tapRow(downloaded, 0, R.id.ll_click_area);
        assertEquals("该文件已不存在", toast());
        // After the missing-file toast, tapping play on the audio bar must leave the bar showing.
        tap(downloaded.findViewById(R.id.iv_audio_play));
        assertTrue(downloaded.findViewById(R.id.id_audio_linearlayout).isShown());
    }

    @Test
    public void editingWhileAnAudioPlaysKeepsItsPlaceAndDeletingAllShowsTheEmptyPage() throws Exception {
        login("13800000008", 1);
        network(ConnectivityManager.TYPE_WIFI);
        download(5815, DownloadType.AUDIO, 0);
        Activity downloaded = downloadedAudios();
        tapRow(downloaded, 0, R.id.ll_click_area);
        idleFor(60000);
        // Entering edit mode while the audio plays stores its 60-second position.
        tap(downloaded.findViewById(R.id.rl_top_right_click_area));
        assertEquals(60, ZhiYaoApplication.getDb().query(QueryBuilder.create(AudioRecord.class)
                .whereEquals("audioId", 581501)).get(0).end / 1000);
        tap(downloaded.findViewById(R.id.tv_all_select));
        tap(downloaded.findViewById(R.id.tv_delete));
        assertTrue(downloaded.findViewById(R.id.id_none_linearlayout).isShown());
    }

    @Test
    public void theCacheOpenedEmptyOffersEditOnceADownloadHasFinished() throws Exception {
        login("13800000008", 1);
        network(ConnectivityManager.TYPE_WIFI);
        CacheManageActivity manage = cacheManage();
        assertTrue(manage.findViewById(R.id.ll_no_cache).isShown());
        download(5227, DownloadType.NORMAL, 0);
        // The screen was opened while empty, and idling lets it pick up the finished download
        // before edit is tapped.
        idleFor(2000);
        tap(manage.findViewById(R.id.rl_top_right_click_area));
        assertTrue(manage.findViewById(R.id.ll_edit_menu).isShown());
    }

    @Test
    public void onMobileDataADownloadedItemTappedWhileWatchingOnPcPlaysOnSwitchingBack() throws Exception {
        login("13800000008", 1);
        network(ConnectivityManager.TYPE_WIFI);
        download(5227, DownloadType.NORMAL, 1);
        VideoTest.closePlayers();
        // Mobile data is allowed by the settings switch, which is tapped after the switch to
        // mobile.
        network(ConnectivityManager.TYPE_MOBILE);
        tap(launch(SettingActivity.class).findViewById(R.id.iv_if_use_mobile_network));
        VideoActivity video = VideoTest.play(5227);
        tap(video.findViewById(R.id.rl_watch_on_pc_guide)); // the first-run guide covers the player
        tap(video.findViewById(R.id.iv_to_pc));
        // While the course is being watched on PC, tapping the downloaded second item is what
        // plays once PC playback stops.
        tapRow(video, 1, R.id.ll_root_box_allow);
        tap(video.findViewById(R.id.tv_stop_pc_play));
        assertEquals("1.2 片剂的质量要求", text(video, R.id.tv_video_title));
    }

    /** A phone with a card: the card's app folder is the second external files folder. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ContextWithCard extends ShadowContextImpl {
        /**
         * Set by the test before anything asks for the external folders.
         */
        static File card;

        /**
         * The phone's own folder comes first and the card's folder second.
         */
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            return new File[]{getExternalFilesDir(type), card};
        }
    }

    @Test
    @Config(shadows = ContextWithCard.class)
    public void cacheSettingsChooseTheCardWhereThereIsOneAndClearTheCache() throws Exception {
        File card = Files.createTempDirectory("card").toFile();
        ContextWithCard.card = card;
        // The card has to be reported as mounted for the app to offer it.
        ShadowEnvironment.setExternalStorageState(card, Environment.MEDIA_MOUNTED);
        login("13800000008", 1);
        network(ConnectivityManager.TYPE_WIFI);
        download(5227, DownloadType.NORMAL, 0);
        Activity settings = launch(SettingActivity.class);
        click(settings, R.id.ll_cache_setting);
        Activity cache = follow();
        assertEquals("手机存储", text(cache, R.id.tv_cache_patch));
        // The cache size shown equals the single downloaded file's size.
        assertEquals(StringUtils.formatFileSize(new File(stored(522701, DownloadType.NORMAL).path).length()),
                text(cache, R.id.tv_clear_cache));
        click(cache, R.id.rl_set_download_path);
        click(cache, R.id.rl_set_outer);
        assertEquals("SD卡", text(cache, R.id.tv_cache_patch));
        download(5227, DownloadType.NORMAL, 1);
        // Once the card is chosen, new downloads are written under the card folder.
        assertTrue(stored(522702, DownloadType.NORMAL).path.startsWith(card.getPath()));
        click(cache, R.id.rl_set_inner);
        assertEquals("手机存储", text(cache, R.id.tv_cache_patch));
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), sp().getUserDownloadRootPath());

        // With the card removed, choosing it only gives a toast and the phone storage is kept;
        // reopening the chooser (two taps) hides the card option.
        ShadowEnvironment.setExternalStorageState(card, Environment.MEDIA_REMOVED);
        click(cache, R.id.rl_set_outer);
        assertEquals(cache.getString(R.string.sd_card_enable), toast());
        assertEquals("手机存储", text(cache, R.id.tv_cache_patch));
        click(cache, R.id.rl_set_download_path);
        click(cache, R.id.rl_set_download_path);
        assertEquals(View.GONE, cache.findViewById(R.id.rl_set_outer).getVisibility());

        click(cache, R.id.rl_clear_cache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定清除全部已缓存的视频吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText());
        File inner = new File(stored(522701, DownloadType.NORMAL).path);
        File onCard = new File(stored(522702, DownloadType.NORMAL).path);
        // Cancelling the dialog keeps both files; confirming deletes the files on both the phone
        // and the card, along with their rows.
        click(dialog.findViewById(R.id.tv_dialog_cancel));
        assertTrue(inner.exists() && onCard.exists());
        click(cache, R.id.rl_clear_cache);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        assertFalse(inner.exists() || onCard.exists());
        assertNull(stored(522701, DownloadType.NORMAL));
        assertNull(stored(522702, DownloadType.NORMAL));
        assertEquals(StringUtils.formatFileSize(0), text(cache, R.id.tv_clear_cache));
    }

    @Test
    public void theMobileDataSwitchInSettingsLetsCoursesPlayAndDownloadOffWifi() throws Exception {
        login("13800000008", 1);
        network(ConnectivityManager.TYPE_MOBILE);
        Activity settings = launch(SettingActivity.class);
        click(settings, R.id.iv_if_use_mobile_network);
        VideoActivity video = VideoTest.play(5227);
        assertEquals("1.1 药物剂型与辅料", text(video, R.id.tv_video_title));
        click(video, R.id.ll_download_box);
        Activity select = follow();
        tapRow(select, 0, R.id.rl_down);
        awaitEvent(522701, DownloadType.NORMAL, DownloadStatus.DONE);
        // With the switch off again on mobile data, a new download is refused with a toast and
        // nothing is stored.
        click(settings, R.id.iv_if_use_mobile_network);
        tapRow(select, 1, R.id.rl_down);
        assertEquals(select.getString(R.string.no_monet_cache), toast());
        assertNull(stored(522702, DownloadType.NORMAL));
    }

    @Test
    public void aFileTheServerRefusesEndsFailedAndIsRetriedFromTheDownloadingScreen() throws Exception {
        login("13800000008", 1);
        network(ConnectivityManager.TYPE_WIFI);
        byte[] mp3 = read(server.baseUrl() + "audio/5227/522701.mp3");
        // Not served for now: the server answers 404.
        server.serve("audio/5227/522701.mp3", null);
        VideoSelectDownloadActivity select = downloads(5227);
        click(select, R.id.rl_audio_mode);
        tapRow(select, 0, R.id.rl_down);
        awaitEvent(522701, DownloadType.AUDIO, DownloadStatus.ERROR);
        assertEquals("下载失败", rowText(select, 0, R.id.tv_status));

        // Serving the file again lets the failed row on the downloading screen be retried, and
        // once it finishes the row leaves the list.
        server.serve("audio/5227/522701.mp3", new ApiServer.ServedFile(mp3, "audio/mpeg"));
        click(cacheManage(), R.id.include_ll_downloading);
        Activity running = follow();
        click(running, R.id.rl_audio_mode);
        assertEquals("下载失败", rowText(running, 0, R.id.tv_status));
        tapRow(running, 0, R.id.rl_controller_box);
        awaitEvent(522701, DownloadType.AUDIO, DownloadStatus.DONE);
        assertEquals(0, rows(running));
        // Unlike the mp4, the finished audio is stored with exactly the served bytes.
        assertArrayEquals(mp3, Files.readAllBytes(new File(stored(522701, DownloadType.AUDIO).path).toPath()));
    }
}
