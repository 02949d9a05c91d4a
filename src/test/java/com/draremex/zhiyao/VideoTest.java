package com.draremex.zhiyao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.draremex.zhiyao.bean.Apothecary;
import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.ui.activity.HomeActivity;
import com.draremex.zhiyao.ui.activity.VideoActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import io.vov.vitamio.widget.VideoView;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video and audio courses, capsule unlock, watching on PC, study statistics (jobs D1-D5, C5). */
public class VideoTest extends AppTest {

    private ApiServer.User user;

    private void login() {
        user = server.createUser("13800000007");
        UserInfo.DataBean info = new UserInfo.DataBean();
        info.uid = user.uid;
        info.mobile = user.mobile;
        info.nickName = user.nickName;
        sp().setSK(server.newSession(user));
        sp().setUid(user.uid);
        sp().setUser(info);
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Home, tab 视频精讲. */
    private static HomeActivity videoTab() {
        HomeActivity home = launch(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag("视频精讲");
        idle();
        return home;
    }

    /** The row at position of the list on screen (course cards or the player's list). */
    private static View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) shown(activity.getWindow().getDecorView(), R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A call to stubs/server as the logged-in user; its answer. */
    private JsonObject call(String path, String name, String value) throws Exception {
        URL url = new URL(server.baseUrl() + path + "?sk=" + user.sk + "&" + name + "=" + URLEncoder.encode(value, "UTF-8"));
        return new JsonParser().parse(new InputStreamReader(url.openStream(), "UTF-8")).getAsJsonObject();
    }

    /** What the server keeps of the user's course: canPlay, lastWarchRecord, ... per video. */
    private JsonObject course(int moduleId, int index) throws Exception {
        return call("module/getModuleVideos.do", "moduleId", "" + moduleId).getAsJsonArray("data").get(index).getAsJsonObject();
    }

    /** Home, tab 视频精讲, the course card at index, and the player it opens. */
    private static VideoActivity openCourse(int card) throws Exception {
        click(row(videoTab(), card).findViewById(R.id.ll_click_area));
        return (VideoActivity) follow();
    }

    private static long position(Activity video) {
        return ((VideoView) video.findViewById(R.id.videoView)).getCurrentPosition();
    }

    @Test
    public void videoTabShowsTheDirectionsFourCoursesAndACardOpensItsCourse() {
        sp().setExamDirection(1);
        HomeActivity home = videoTab();
        row(home, 0);
        String shown = screenText(home);
        for (String subject : Common.westernMedicineSubjectName) {
            assertTrue(subject, shown.contains(subject));
        }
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
        call("goods/synRecordByVideo.do", "data",
                "[{videoId:522702,start:0,end:149,duration:149,watchTime:" + System.currentTimeMillis() + "}]");
        VideoActivity video = openCourse(1);
        assertEquals(4, ((RecyclerView) shown(video.getWindow().getDecorView(), R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("1.2 片剂的质量要求", text(video, R.id.tv_video_title));
        assertEquals("您上次看到02:29，正在自动续播...", text(video, R.id.tv_watch_time_last));
        assertEquals(149, position(video) / 1000);
        idleFor(60000);
        click(row(video, 0).findViewById(R.id.ll_root_box_allow));
        assertEquals("1.1 药物剂型与辅料", text(video, R.id.tv_video_title));
        JsonObject watched = course(5227, 1).getAsJsonObject("lastWarchRecord");
        assertEquals(149, watched.get("watchStart").getAsInt());
        assertEquals(209, watched.get("watchEnd").getAsInt());
    }
}
