/*
 * Drives the capsule screens of the app in Robolectric against the stub ApiServer and checks what
 * they show, what they toast, which buttons stay clickable and what is stored. Each test logs
 * users in through the AppTest helpers. It then seeds capsule events with earn, or seeds question
 * reports with report, which fills GlobalVariable.EXAM_DATA_REPORT before the report screen is
 * launched. Some tests take the session key out of sp() or break server paths to reach the failure
 * branches. ShareAction.shares is a static list that lives across tests, so it is emptied before
 * each one.
 */
package com.draremex.zhiyao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.Capsule;
import com.draremex.zhiyao.bean.CapsuleRecord;
import com.draremex.zhiyao.bean.SyncCapsuleDataBean;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.common.GlobalVariable;
import com.draremex.zhiyao.ui.activity.HomeActivity;
import com.draremex.zhiyao.ui.activity.MyCapsuleActivity;
import com.draremex.zhiyao.ui.activity.UseCapsuleActivity;
import com.draremex.zhiyao.ui.activity.exam.ExamReportActivity;
import com.draremex.zhiyao.utils.CommonUtils;
import com.draremex.zhiyao.utils.GsonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Capsules: my capsules, sign-in, capsules for questions, invitations, using them. */
public class CapsuleTest extends AppTest {

    @Before
    public void clearShares() {
        // The list is static and keeps its entries from one test to the next; emptying it lets the
        // invitation test read its own share at index 0.
        ShareAction.shares.clear();
    }

    /** Sends a capsule event for another user under that user's session, as the app sends it. */
    private static void earn(ApiServer.User user, int subType, int content) {
        // The sync request uses the session key held in sp(), so the user's key is swapped in for
        // the call, and the logged-in user's key is put back afterwards so later requests run as
        // that user again.
        String own = sp().getSK();
        sp().setSK(user.sk);
        SyncCapsuleDataBean bean = new SyncCapsuleDataBean();
        bean.customerId = user.uid;
        bean.type = 3;
        bean.subType = subType;
        bean.content = content;
        String data = GsonUtils.toJson(Collections.singletonList(bean));
        // An s of 1 is the stub server accepting the event; anything else fails the test here.
        assertEquals(1, ApiService.createApiService().syncCapsuleData(data).toBlocking().first().s);
        sp().setSK(own);
    }

    private static MyCapsuleActivity myCapsules() {
        return launch(MyCapsuleActivity.class);
    }

    /** The report of a practice in which the user answered this many questions. */
    private static Activity report(int answered) {
        // Each question's only choice equals its result, so all of them count as answered; for
        // example, report(20) gives a report of 20 answered questions.
        List<Exam> exams = new ArrayList<>();
        for (int i = 0; i < answered; i++) {
            Exam exam = new Exam();
            exam.setId("q" + i);
            exam.setExamResult("A");
            exam.setExamOptionVos(Collections.singletonList(new Exam.ExamOptionVosEntity()));
            exam.addUserChoice("A");
            exams.add(exam);
        }
        // Set before the launch so that the report screen reads this list.
        GlobalVariable.EXAM_DATA_REPORT = exams;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamReportActivity.class)
                .putExtra("exam_type", 0).putExtra("browse_mode", 0);
        return launch(ExamReportActivity.class, intent);
    }

    /** The capsule report popup's shown texts, or null when none is showing; closes it. */
    private static String popup() {
        // Robolectric hands back the last popup the app created, even after it has been closed, so
        // isShowing tells an open popup from a closed one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        StringBuilder shown = new StringBuilder();
        // Visible lines are joined with "|"; for example, after 20 questions the result is
        // "今日做题已获得1粒胶囊|再做10题可再获得1粒胶囊", and when only the second line is visible the result is that
        // line alone.
        for (int id : new int[]{R.id.tv_one, R.id.tv_two}) {
            TextView text = (TextView) popup.getContentView().findViewById(id);
            if (text.getVisibility() == View.VISIBLE) {
                shown.append(shown.length() > 0 ? "|" : "").append(text.getText());
            }
        }
        // Closing the popup makes the next call return null unless the app opens a new popup.
        popup.dismiss();
        return shown.toString();
    }

    @Test
    public void myCapsulesShowTotalRankShareBeatenSignDaysExamCapsulesAndInvites() throws Exception {
        ApiServer.User first = login("13800000001", 1);
        earn(first, 1, 1);
        earn(first, 2, 2);
        login("13800000002", 1);
        ApiServer.User me = login("13800000003", 1);
        earn(me, 1, 1);
        earn(me, 2, 1);
        // The screen is reached through the 我 tab's entry so that the navigation is covered as
        // well.
        click(shown(homeTab("我").getWindow().getDecorView(), R.id.ll_my_capsule));
        Activity capsules = follow();
        assertTrue(capsules instanceof MyCapsuleActivity);
        assertEquals("4", text(capsules, R.id.tv_capsule_total));
        assertEquals("2", text(capsules, R.id.tv_capsule_ranking));
        assertEquals("超过50%同学", text(capsules, R.id.tv_beyond_percent));
        assertEquals("每日签到：已签到1天", text(capsules, R.id.tv_sign_in_count));
        assertEquals("做题奖励：累计获得1粒，今日获得1粒", text(capsules, R.id.tv_exam_count));
        assertEquals("邀请好友奖励：已邀请0人", text(capsules, R.id.tv_invite_count));
    }

    @Test
    public void signingInGivesOneCapsuleOnceADayAndDisablesTheButton() {
        login("13800000001", 1);
        MyCapsuleActivity capsules = myCapsules();
        View sign = capsules.findViewById(R.id.tv_sign_in);
        assertTrue(sign.isClickable());
        click(sign);
        assertEquals("签到成功", toast());
        assertEquals("3", text(capsules, R.id.tv_capsule_total));
        assertEquals("每日签到：已签到1天", text(capsules, R.id.tv_sign_in_count));
        assertEquals("已完成", text(capsules, R.id.tv_sign_in));
        assertFalse(sign.isClickable());
        // The 我 tab shows today's gain, which here is the single sign-in capsule.
        assertEquals("+1", text(homeTab("我"), R.id.id_today_capsule_sum));
    }

    @Test
    public void signInStaysOffWhenTheStatisticsFail() {
        ApiServer.User user = login("13800000001", 1);
        // With the session ended on the server, the statistics request is refused as not logged
        // in.
        server.endSession(user);
        MyCapsuleActivity capsules = myCapsules();
        assertEquals("请先登录", toast());
        assertFalse(capsules.findViewById(R.id.tv_sign_in).isClickable());

        server.newSession(user);
        sp().setSK(user.sk);
        // The statistics request fails, and idling lets the failure reach the screen; the sign-in
        // button must still stay disabled.
        serverDown("customerEvent/statistic.do");
        capsules = myCapsules();
        idleFor(1000);
        assertEquals(capsules.getString(R.string.network_error1), toast());
        assertFalse(capsules.findViewById(R.id.tv_sign_in).isClickable());
    }

    @Test
    public void leavingBeforeASignInFailsDoesNotCrashTheApp() {
        login("13800000001", 1);
        // The sign-in request fails, and the test leaves and destroys the screen before that
        // failure is handled.
        serverDown("customerEvent/process.do");
        // An exception the app leaves uncaught on the main thread ends it on a phone; here it fails the test.
        Thread.UncaughtExceptionHandler own = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                throw new AssertionError("the app crashed", e);
            }
        });
        try {
            ActivityController<MyCapsuleActivity> capsules = Robolectric.buildActivity(MyCapsuleActivity.class).setup();
            idle();
            tapBeforeAnswer(capsules.get().findViewById(R.id.tv_sign_in));
            capsules.get().onBackPressed();
            capsules.pause().stop().destroy();
            idle();
        } finally {
            // The handler is put back even when the test fails, so that later tests on this thread
            // get the usual behaviour.
            Thread.currentThread().setUncaughtExceptionHandler(own);
        }
    }

    @Test
    public void goDoQuestionsOpensTheQuestionBankAndAReportAwardsACapsulePer15Questions() {
        login("13800000001", 1);
        TabHost tabs = (TabHost) homeTab("我").findViewById(android.R.id.tabhost);
        click(myCapsules(), R.id.tv_exam_get_reward);
        // The button goes back to HomeActivity with the question-bank tab selected.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("题库精练", tabs.getCurrentTabTag());

        // 20 questions earn floor(20/15) = 1 capsule, and the next capsule comes at 30, so 10 more
        // questions are needed.
        report(20);
        assertEquals("今日做题已获得1粒胶囊|再做10题可再获得1粒胶囊", popup());
        MyCapsuleActivity capsules = myCapsules();
        assertEquals("3", text(capsules, R.id.tv_capsule_total));
        assertEquals("做题奖励：累计获得1粒，今日获得1粒", text(capsules, R.id.tv_exam_count));
    }

    @Test
    public void questionCapsulesCountOnlyTodaysQuestionsAndStopAtThree() {
        ApiServer.User user = login("13800000001", 1);
        // The records from another day and the capsule of another user are seeded so that none of
        // them counts toward today's question capsules.
        ZhiYaoApplication.getDb().save(new CapsuleRecord("2000-01-01", 40, user.uid));
        Capsule otherDay = new Capsule(user.uid, 1);
        otherDay.tday = "2000-01-01";
        ZhiYaoApplication.getDb().save(otherDay);
        ZhiYaoApplication.getDb().save(new Capsule(user.uid + 1, 1));
        // 10 questions today earn nothing yet; the next capsule comes at 15, so only the "5 more"
        // line is shown.
        report(10);
        assertEquals("再做5题可再获得1粒胶囊", popup());

        // 10 + 35 = 45 questions reach three capsules, the daily cap, so the popup no longer
        // offers more.
        report(35);
        assertEquals("今日做题已获得3粒胶囊", popup());
        // Once the cap is reached, further questions bring up no popup at all.
        report(15);
        assertNull(popup());

        MyCapsuleActivity capsules = myCapsules();
        assertEquals("5", text(capsules, R.id.tv_capsule_total));
        assertEquals("已完成", text(capsules, R.id.tv_exam_get_reward));
        assertFalse(capsules.findViewById(R.id.tv_exam_get_reward).isClickable());
        // queryCount counts every CapsuleRecord row, and that includes the seeded row dated
        // 2000-01-01.
        assertEquals(3, ZhiYaoApplication.getDb().queryCount(CapsuleRecord.class));
        assertEquals("+3", text(homeTab("我"), R.id.id_today_capsule_sum));
    }

    @Test
    public void inviteHandsTheInvitationLinkToTheChosenPlatform() {
        ApiServer.User user = login("13800000001", 1);
        MyCapsuleActivity capsules = myCapsules();
        click(capsules, R.id.tv_invite_get_reward);
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        click(board.findViewById(R.id.tv_wechat));
        assertFalse(board.isShowing());
        assertEquals(1, ShareAction.shares.size());
        ShareAction share = ShareAction.shares.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
        // The shared link carries the app key, the user's id and the session key as query
        // parameters.
        assertEquals("http://api.share.example/share/share-bcys.html?appKey=" + CommonUtils.getAppSecurityKey()
                + "&cid=" + user.uid + "&sk=" + user.sk, share.targetUrl);
        assertEquals("分享成功", toast());
    }

    @Test
    public void useCapsulesShowsTheBalanceAndVideosItUnlocksAndSelectsAll() throws Exception {
        ApiServer.User user = login("13800000001", 1);
        earn(user, 1, 1);
        earn(user, 2, 2);
        click(myCapsules(), R.id.rl_use_capsule);
        Activity use = follow();
        // After the two events, the balance line reads 5 capsules and 2 videos.
        assertEquals("你共有5粒胶囊，可兑换2个视频", text(use, R.id.tv_top));
        ExpandableListView list = (ExpandableListView) use.findViewById(R.id.elv);
        // Tapping select-all marks all 16 video rows, and a second tap clears them all.
        click(use, R.id.rl_select_all);
        assertEquals(16, selected(list));
        click(use, R.id.rl_select_all);
        assertEquals(0, selected(list));

        click(use, R.id.rl_select_all);
        // getChildView builds the row for group 0, child 1, and tapping it clears that row only;
        // the select-all icon then goes back to its unchecked image.
        click(list.getExpandableListAdapter().getChildView(0, 1, false, null, list).findViewById(R.id.rl_child));
        assertEquals(15, selected(list));
        assertEquals(R.drawable.use_capsule_square_normal,
                shadowOf(((ImageView) use.findViewById(R.id.iv_select_all)).getDrawable()).getCreatedFromResId());
        // With one row cleared, select-all marks all 16 rows again instead of clearing them.
        click(use, R.id.rl_select_all);
        assertEquals(16, selected(list));
    }

    /**
     * Counts the selected flags of every child in every group; the cast holds only while the
     * adapter's children are TempUseCapsuleChildBean.
     */
    private static int selected(ExpandableListView list) {
        int count = 0;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                Object child = list.getExpandableListAdapter().getChild(g, c);
                if (((UseCapsuleActivity.TempUseCapsuleGroupBean.TempUseCapsuleChildBean) child).selected) {
                    count++;
                }
            }
        }
        return count;
    }
}
