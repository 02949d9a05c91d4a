/*
 * Exercises the course player and the video tab against the stub API server held by AppTest. Tests
 * log a user in, set the exam direction and the network type, then open VideoActivity either from
 * a card on Home or directly with an Apothecary extra. They drive it with clicks, raw touch events
 * and the looper clock. What the server stored is read back through call() with the user's sk, so
 * assertions compare the screen with the server's record. Capsule balances are arranged with
 * customerEvent/process.do calls before the screen acts on them. Every player started through
 * player() is kept in a static list and torn down after each test.
 */
package com.draremex.zhiyao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.draremex.zhiyao.bean.Apothecary;
import com.draremex.zhiyao.bean.VideoRecord;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.ui.activity.HomeActivity;
import com.draremex.zhiyao.ui.activity.LoginActivity;
import com.draremex.zhiyao.ui.activity.MyCapsuleActivity;
import com.draremex.zhiyao.ui.activity.VideoActivity;
import com.draremex.zhiyao.ui.activity.VideoSelectDownloadActivity;
import com.draremex.zhiyao.utils.downloader.SyncManager;
import com.draremex.zhiyao.utils.downloader.service.SyncService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import io.vov.vitamio.widget.VideoView;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video and audio courses, capsule unlock, watching on PC, study statistics. */
public class VideoTest extends AppTest {

    /**
     * Set by login(). call() reads its sk, so any call() before login() fails on a null user.
     */
    private ApiServer.User user;
    /**
     * Static so that the static helpers player() and play() can register controllers.
     * closePlayers() empties it after each test.
     */
    private static final List<ActivityController<VideoActivity>> players = new ArrayList<>();

    private void login() {
        user = login("13800000007", 0);
    }

    /** Logs in a user who has spent the welcome capsules (on a video of another course). */
    private void loginWithoutCapsules() throws Exception {
        login();
        // After this event the user has no capsules left for course 5227. The lock and exchange
        // tests depend on that empty balance.
        call("customerEvent/process.do", "data", "[{type:3,subType:4,content:2,involvedId:551503}]");
    }

    /** The row at position of the list on screen (course cards or the player's list). */
    static View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) shown(activity.getWindow().getDecorView(), R.id.recycler_view);
        // Measuring and laying out at a fixed 1080 by 4000 px makes the RecyclerView bind holders
        // for every row that fits that height. A position beyond it has no holder, and .itemView
        // then throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A call to stubs/server as the logged-in user; its answer. */
    private JsonObject call(String path, String name, String value) throws Exception {
        // The path is appended straight to baseUrl(), so baseUrl() must end in a slash; the
        // pc/watch.do URL check below relies on the same form. Only the value is URL-encoded.
        URL url = new URL(server.baseUrl() + path + "?sk=" + user.sk + "&" + name + "=" + URLEncoder.encode(value, "UTF-8"));
        // An answer that is not a JSON object makes getAsJsonObject throw IllegalStateException.
        return new JsonParser().parse(new InputStreamReader(url.openStream(), "UTF-8")).getAsJsonObject();
    }

    /** What the server keeps of the user's course: canPlay, lastWarchRecord, ... per video. */
    private JsonObject course(int moduleId, int index) throws Exception {
        // The index is the position in the server's data array and follows the player's list
        // order. For example, course(5227, 1) holds the record of video 522702 in the resume test.
        return call("module/getModuleVideos.do", "moduleId", "" + moduleId).getAsJsonArray("data").get(index).getAsJsonObject();
    }

    /** Starts the player; it is closed after the test, which stops its Timer threads. */
    static VideoActivity player(Intent intent) {
        // setup() takes the player through create, start and resume. The idle() afterwards runs
        // the work it posted while starting.
        ActivityController<VideoActivity> player = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        players.add(player);
        idle();
        return player.get();
    }

    @After
    public void closeTheirPlayers() {
        closePlayers();
    }

    static void closePlayers() {
        for (ActivityController<VideoActivity> player : players) {
            // The controllers are driven through pause, stop and destroy in lifecycle order. The
            // list is then cleared so the next test starts with none.
            player.pause().stop().destroy();
        }
        players.clear();
    }

    /** Home, tab 视频精讲, the course card at index, and the player it opens. */
    private VideoActivity openCourse(int card) {
        // Card 1 is module 5227, as the first test asserts. nextStarted() must return the player
        // intent the click started.
        click(row(homeTab("视频精讲"), card).findViewById(R.id.ll_click_area));
        return player(nextStarted());
    }

    /** The player opened straight on a course of the western direction. */
    static VideoActivity play(int moduleId) {
        Apothecary course = new Apothecary();
        course.moduleId = moduleId;
        // subjectId is taken at the same index as the moduleId in the two parallel western lists,
        // so 5227 gives 735. A module outside the western list makes indexOf return -1, and
        // get(-1) throws.
        course.subjectId = Common.westernMedicineSubjectID.get(Common.westernMedicineModuleID.indexOf(moduleId));
        return player(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("from", 0).putExtra("APOTHECARY", course));
    }

    /** The video the PC with this view code shows. */
    private int pcVideo(String code) throws Exception {
        // The server's answer holds the id of the video the PC is showing for this code under
        // data.videoId.
        return call("pc/watch.do", "viewCode", code).getAsJsonObject("data").get("videoId").getAsInt();
    }

    /** The latest dialog's window. */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static long position(Activity video) {
        // Position in milliseconds from the player's VideoView. The tests divide by 1000 to
        // compare seconds.
        return ((VideoView) video.findViewById(R.id.videoView)).getCurrentPosition();
    }

    private static boolean playing(Activity video) {
        return ((VideoView) video.findViewById(R.id.videoView)).isPlaying();
    }

    @Test
    public void videoTabShowsTheDirectionsFourCoursesAndACardOpensItsCourse() {
        sp().setExamDirection(1);
        HomeActivity home = homeTab("视频精讲");
        // Calling row() lays out the card list, so screenText below can find the card titles.
        row(home, 0);
        String shown = screenText(home);
        for (String subject : Common.westernMedicineSubjectName) {
            assertTrue(subject, shown.contains(subject));
        }
        // Without a login, the capsule icon leads to LoginActivity.
        click(home, R.id.iv_capsule);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(row(home, 1).findViewById(R.id.ll_click_area));
        Intent intent = nextStarted();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("from", -1));
        Apothecary course = intent.getParcelableExtra("APOTHECARY");
        assertEquals(5227, course.moduleId);
        assertEquals(735, course.subjectId);
    }

    @Test
    public void watchingResumesTheLastWatchedItemAndSendsEachWatch() throws Exception {
        login();
        sp().setExamDirection(1);
        network(ConnectivityManager.TYPE_WIFI);
        // Seeds a finished watch of video 522702 from 0 to 149 s a minute ago. The player
        // therefore opens on item 1.2 and resumes at 149 s, shown as 02:29.
        call("goods/synRecordByVideo.do", "data",
                "[{videoId:522702,start:0,end:149,duration:149,watchTime:" + (System.currentTimeMillis() - 60000) + "}]");
        VideoActivity video = openCourse(1);
        assertEquals(4, ((RecyclerView) shown(video.getWindow().getDecorView(), R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("1.2 片剂的质量要求", text(video, R.id.tv_video_title));
        assertEquals("您上次看到02:29，正在自动续播...", text(video, R.id.tv_watch_time_last));
        assertEquals(149, position(video) / 1000);
        idleFor(60000);
        // Switching items after 60 s of clock sends the watch just made: start 149, end 149 + 60 =
        // 209.
        click(row(video, 0).findViewById(R.id.ll_root_box_allow));
        assertEquals("1.1 药物剂型与辅料", text(video, R.id.tv_video_title));
        JsonObject watched = course(5227, 1).getAsJsonObject("lastWarchRecord");
        assertEquals(149, watched.get("watchStart").getAsInt());
        assertEquals(209, watched.get("watchEnd").getAsInt());
    }

    @Test
    public void watchingNeedsALoginWifiOrTheMobileDataSettingAndASupportedDevice() throws Exception {
        sp().setExamDirection(1);
        network(ConnectivityManager.TYPE_WIFI);
        VideoActivity video = play(5227);
        // With no login the player shows the login dialog. Cancel finishes it before any title is
        // shown.
        assertEquals(video.getString(R.string.login_to_watch), text(dialog(), R.id.tv_content));
        click(dialog().findViewById(R.id.tv_cancel));
        assertTrue(video.isFinishing());
        assertEquals("", text(video, R.id.tv_video_title));

        video = play(5227);
        click(dialog().findViewById(R.id.tv_confirm));
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(toLogin.getBooleanExtra("VIDEO_TO_LOGIN", false));
        login();
        // Confirm opens login with VIDEO_TO_LOGIN. Posting that string on EventBus after logging
        // in makes the waiting player load and show item 1.1.
        EventBus.getDefault().post("VIDEO_TO_LOGIN");
        idle();
        assertEquals("1.1 药物剂型与辅料", text(video, R.id.tv_video_title));

        network(ConnectivityManager.TYPE_MOBILE);
        video = play(5227);
        // On mobile data, with no setting turned on in this test, the player shows the
        // no_monet_watch toast and loads no title.
        assertEquals(video.getString(R.string.no_monet_watch), toast());
        assertEquals("", text(video, R.id.tv_video_title));

        network(ConnectivityManager.TYPE_WIFI);
        // With the device model "MI PAD 2", the player shows the not_support_device dialog, and
        // confirming it finishes the player.
        ShadowBuild.setModel("MI PAD 2");
        video = play(5227);
        assertEquals(video.getString(R.string.not_support_device), text(dialog(), R.id.tv_dialog_message));
        click(dialog().findViewById(R.id.tv_dialog_confirm));
        assertTrue(video.isFinishing());
    }

    @Test
    public void speedSetsThePaceAndTheEndOfAnItemPlaysTheNext() throws Exception {
        login();
        network(ConnectivityManager.TYPE_WIFI);
        VideoActivity video = play(5227);
        click(video, R.id.ll_change_speed_layout);
        // Two taps on the speed control give x1.5.
        click(video, R.id.ll_change_speed_layout);
        assertEquals("x1.5", text(video, R.id.tv_change_speed));
        long from = position(video);
        idleFor(100000);
        // At x1.5, 100 s of clock advance playback by 150 000 ms.
        assertEquals(150000, position(video) - from);
        // 300 s more at x1.5 play another 450 s, 600 s in all. That reaches the end of the first
        // item, whose watchEnd is checked as 600. The next item starts and the speed returns to
        // x1.0.
        idleFor(300000);
        assertEquals("1.2 片剂的质量要求", text(video, R.id.tv_video_title));
        assertEquals("x1.0", text(video, R.id.tv_change_speed));
        assertEquals(600, course(5227, 0).getAsJsonObject("lastWarchRecord").get("watchEnd").getAsInt());
    }

    @Test
    public void aSwipeUpOnTheRightRaisesTheVolumeStepByStep() {
        login();
        network(ConnectivityManager.TYPE_WIFI);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The music stream starts at 7, which gives the starting gesture progress of 46 described
        // below.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        VideoActivity video = play(5227);
        tap(video.findViewById(R.id.rl_watch_on_pc_guide));
        View mask = video.findViewById(R.id.ll_video_mask);
        int[] at = new int[2];
        mask.getLocationInWindow(at);
        // Three quarters of the mask's width puts the swipe on its right side. It starts 10 px
        // above the mask's bottom edge.
        float x = at[0] + mask.getWidth() * 3 / 4f;
        float y = at[1] + mask.getHeight() - 10;
        View root = mask.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each 10 dp of travel (10 px here) raises the gesture progress by one, from 46 (7 of 15).
        for (int i = 1; i <= 8; i++) {
            y -= 10;
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Eight moves of 10 px raise the progress from 46 to 54. That maps to 8 of 15, the volume
        // asserted after the up event.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void audioModePlaysTheItemsSoundFromItsStoredPoint() throws Exception {
        login();
        sp().setExamDirection(1);
        network(ConnectivityManager.TYPE_WIFI);
        VideoActivity video = openCourse(0);
        // The player plays item 0 for 60 s, is switched to item 1, and its play button is tapped.
        // The 5 s idle then passes the wait that audio mode requires.
        idleFor(60000);
        click(row(video, 1).findViewById(R.id.ll_root_box_allow));
        click(video, R.id.iv_play);
        idleFor(5000);
        click(video, R.id.rl_audio_mode);
        assertTrue(video.findViewById(R.id.ll_audio_layout).isShown());
        assertEquals("1.2 假药与劣药的界定", text(video, R.id.tv_audio_title));
        idleFor(1000);
        // Item 1 starts from its stored point of 0, so after one second the audio clock reads
        // 0:01.
        assertEquals("0:01", text(video, R.id.tv_audio_current_time));
        click(row(video, 0).findViewById(R.id.ll_root_box_allow));
        assertEquals("1.1 药品管理法律体系概述", text(video, R.id.tv_audio_title));
        idleFor(1000);
        // Item 0 resumes where its 60 s of watching ended, so one second later the clock reads
        // 1:01.
        assertEquals("1:01", text(video, R.id.tv_audio_current_time));
    }

    @Test
    public void audioModeWaitsFiveSecondsAndNeedsAnAudioAddress() {
        login();
        network(ConnectivityManager.TYPE_WIFI);
        VideoActivity video = play(5227);
        click(video, R.id.rl_audio_mode);
        // Audio mode is refused during the first five seconds after the player opens.
        assertEquals("请5秒后点击", toast());
        click(row(video, 1).findViewById(R.id.ll_root_box_allow));
        idleFor(5000);
        click(video, R.id.rl_audio_mode);
        // Item 1 of course 5227 has no audio address, so audio mode is refused with a toast and
        // its layout stays hidden.
        assertEquals("此视频暂不支持音频模式", toast());
        assertFalse(video.findViewById(R.id.ll_audio_layout).isShown());
    }

    @Test
    public void aLockedVideoStopsAfterFiveMinutesUntilTwoCapsulesUnlockIt() throws Exception {
        loginWithoutCapsules();
        network(ConnectivityManager.TYPE_WIFI);
        VideoActivity video = play(5227);
        click(row(video, 2).findViewById(R.id.ll_root_box_allow));
        // Item 2 is locked for this user, so it plays as a five-minute trial.
        assertEquals("您可以免费试看5分钟，之后请兑换视频继续观看。", text(video, R.id.tv_5_min_test_alert));
        tap(video.findViewById(R.id.ll_download_box));
        // The download box stays usable on a locked item and opens the selection screen.
        assertEquals(VideoSelectDownloadActivity.class.getName(), nextStarted().getComponent().getClassName());
        // 300 s of clock reach the end of the five-minute trial.
        idleFor(300000);
        // The trial check runs on a java.util.Timer, once a second of real time.
        await("the exchange overlay", () -> video.findViewById(R.id.ll_capsule_exchange_layout).isShown());
        assertTrue(video.findViewById(R.id.ll_capsule_exchange_layout).isShown());
        assertFalse(playing(video));
        // With no capsules, the overlay's button reads 赚胶囊 and leads to MyCapsuleActivity.
        assertEquals("赚胶囊", text(video, R.id.tv_capsule_exchange));
        click(video, R.id.tv_capsule_exchange);
        assertEquals(MyCapsuleActivity.class.getName(), nextStarted().getComponent().getClassName());

        // After this top-up the same button exchanges. Playback resumes and the server marks item
        // 2 playable. The balance of 1 left afterwards follows from the two-capsule price quoted
        // in the next test.
        call("customerEvent/process.do", "data", "[{type:3,subType:2,content:3}]");
        click(video, R.id.tv_capsule_exchange);
        assertEquals("兑换成功", toast());
        assertFalse(video.findViewById(R.id.ll_capsule_exchange_layout).isShown());
        assertTrue(playing(video));
        assertTrue(course(5227, 2).get("canPlay").getAsBoolean());
        assertEquals(1, call("customerEvent/statistic.do", "type", "3").getAsJsonObject("data").get("capsuleNum").getAsInt());
    }

    @Test
    public void onlyTheServersYesUnlocksAVideo() throws Exception {
        loginWithoutCapsules();
        network(ConnectivityManager.TYPE_WIFI);
        VideoActivity video = play(5227);
        click(row(video, 3).findViewById(R.id.rl_controller_box_allow));
        // With no capsules, the dialog's confirm button goes to MyCapsuleActivity instead of
        // exchanging.
        click(dialog().findViewById(R.id.tv_confirm));
        assertEquals(MyCapsuleActivity.class.getName(), nextStarted().getComponent().getClassName());

        call("customerEvent/process.do", "data", "[{type:3,subType:2,content:2}]");
        click(row(video, 3).findViewById(R.id.rl_controller_box_allow));
        assertEquals("兑换本节课程需要消耗两个胶囊，是否兑换", text(dialog(), R.id.tv_title));
        // The capsules are spent on the server while the dialog is open, so the app's earlier
        // count is out of date. The server refuses, and the row stays locked with canPlay false.
        call("customerEvent/process.do", "data", "[{type:3,subType:4,content:2,involvedId:522703}]");
        click(dialog().findViewById(R.id.tv_confirm));
        assertEquals("胶囊个数不足", toast());
        assertTrue(row(video, 3).findViewById(R.id.iv_check).isShown());
        assertFalse(course(5227, 3).get("canPlay").getAsBoolean());
    }

    @Test
    public void watchingOnPcShowsTheCodeFollowsListTapsAndEndsOnSwitchingBack() throws Exception {
        login();
        network(ConnectivityManager.TYPE_WIFI);
        VideoActivity video = play(5227);
        click(video, R.id.iv_to_pc);
        // The dialog shows a view code and the server's pc/watch.do URL. The flag is set, the PC
        // overlay is shown, local playback stops, and the server reports the first video for the
        // code.
        String code = text(dialog(), R.id.tv_code);
        assertEquals(server.baseUrl() + "pc/watch.do", text(dialog(), R.id.tv_url));
        assertTrue(sp().isWatchOnPc());
        assertTrue(video.findViewById(R.id.ll_watch_on_pc_layout).isShown());
        assertFalse(playing(video));
        assertEquals(522701, pcVideo(code));

        click(row(video, 1).findViewById(R.id.ll_root_box_allow));
        // While watching on PC, tapping a row moves the PC to that video (522702) and leaves local
        // playback stopped.
        assertEquals(522702, pcVideo(code));
        assertFalse(playing(video));

        click(video, R.id.tv_stop_pc_play);
        // Stopping sends the end to the server, which then answers s = 0 for the code. The flag
        // clears, and the item tapped last plays locally.
        assertEquals(0, call("pc/watch.do", "viewCode", code).get("s").getAsInt());
        assertFalse(sp().isWatchOnPc());
        assertEquals("1.2 片剂的质量要求", text(video, R.id.tv_video_title));
        assertTrue(playing(video));
    }

    @Test
    public void lockedVideosGoToTheExchangeNotToThePc() throws Exception {
        loginWithoutCapsules();
        network(ConnectivityManager.TYPE_WIFI);
        VideoActivity video = play(5227);
        click(video, R.id.iv_to_pc);
        String code = text(dialog(), R.id.tv_code);
        click(row(video, 2).findViewById(R.id.ll_root_box_allow));
        // A locked row opens the exchange dialog even during PC watching, and the PC keeps video
        // 522701.
        assertEquals("胶囊个数不足，赚取胶囊兑换该节视频", text(dialog(), R.id.tv_title));
        assertEquals(522701, pcVideo(code));

        click(video, R.id.tv_stop_pc_play);
        click(row(video, 2).findViewById(R.id.ll_root_box_allow));
        // The sleep lets real time pass, which idling the looper clock does not.
        Thread.sleep(1100);
        click(video, R.id.iv_to_pc);
        // On a locked item, the PC button opens the exchange dialog and does not start PC
        // watching.
        assertEquals("胶囊个数不足，赚取胶囊兑换该节视频", text(dialog(), R.id.tv_title));
        assertFalse(sp().isWatchOnPc());
    }

    @Test
    public void videoTabShowsTheStudyTimeFromTheRecordsSent() {
        login();
        sp().setExamDirection(1);
        SyncManager records = SyncService.getSyncManager(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        records.addVideoRecord(new VideoRecord(522701, 0, 600, 3600, now, 0));
        records.addVideoRecord(new VideoRecord(581501, 0, 600, 1800, now, 0));
        records.addVideoRecord(new VideoRecord(524501, 0, 600, 3600, now, 0));
        // The study figures come from the records handed to SyncManager, not from playback. The
        // tab is opened again after the later record so it reads the records afresh.
        HomeActivity home = homeTab("视频精讲");
        assertEquals("1", text(home, R.id.tv_study_hour));
        assertEquals("30", text(home, R.id.tv_study_minute));
        assertEquals("0.99", text(home, R.id.tv_study_progress));
        assertEquals("151", text(home, R.id.tv_study_sum));

        records.addVideoRecord(new VideoRecord(522701, 0, 600, 600000, now + 1000, 0));
        assertEquals("100", text(homeTab("视频精讲"), R.id.tv_study_progress));
    }

    @Test
    public void watchRecordsMadeOfflineAreSentWhenTheNetworkReturns() throws Exception {
        login();
        network(ConnectivityManager.TYPE_WIFI);
        VideoActivity video = play(5227);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Started services are queued in order. The loop skips others until it reaches
        // SyncService; if none was started, it ends in a NullPointerException.
        while (!started.getComponent().getClassName().equals(SyncService.class.getName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Creating the service from the intent the player sent lets its sync work run inside the
        // test.
        Robolectric.buildService(SyncService.class, started).create();
        idleFor(60000);
        // The record of 60 s is made with the network off. Back finishes the player, and the
        // server has no record yet.
        network(-1);
        video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(video.isFinishing());
        assertNull(course(5227, 0).get("lastWarchRecord"));

        video = play(5227);
        // Reopening offline shows the network_error2 toast but still lists the course's four
        // items.
        assertTrue(ShadowToast.showedToast(video.getString(R.string.network_error2)));
        assertEquals(4, ((RecyclerView) shown(video.getWindow().getDecorView(), R.id.recycler_view)).getAdapter().getItemCount());

        network(ConnectivityManager.TYPE_WIFI);
        // The connectivity broadcast lets the app notice the network is back. await polls until
        // the stored record's sync is 0; the server then holds a watchEnd of 60.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await("the record sent", () -> ZhiYaoApplication.getDb().query(QueryBuilder.create(VideoRecord.class)).get(0).sync == 0);
        VideoRecord record = ZhiYaoApplication.getDb().query(QueryBuilder.create(VideoRecord.class)).get(0);
        assertEquals(0, record.sync);
        assertEquals(60, course(5227, 0).getAsJsonObject("lastWarchRecord").get("watchEnd").getAsInt());
    }
}
