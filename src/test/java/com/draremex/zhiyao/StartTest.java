/*
 * Drives the start-up flow with Robolectric on the shared AppTest helpers. Each test launches a
 * screen, advances the main looper's clock, then reads the intent that screen started: it either
 * checks the target and extras, or launches that target to go on. The flow is steered by stored
 * state (the first-open flag, the exam direction, the user id and the study-day record in the app
 * database). Each test sets that state before its first launch, because the splash screen reads it
 * when it opens.
 */
package com.draremex.zhiyao;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.draremex.zhiyao.bean.StudyDay;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.ui.activity.HomeActivity;
import com.draremex.zhiyao.ui.activity.NavigationActivity;
import com.draremex.zhiyao.ui.activity.SelectExamDirectionActivity;
import com.draremex.zhiyao.ui.activity.SettingActivity;
import com.draremex.zhiyao.ui.activity.SplashActivity;

import com.zhuge.analysis.stat.ZhugeSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Start-up: splash, first-run guide, exam direction, Home, leaving the app. */
public class StartTest extends AppTest {

    @Test
    public void firstOpenRunsTheGuideThenTheDirectionChoiceThenHome() throws Exception {
        // On a fresh start with no stored study-day record, the splash counts this as day "1".
        Activity splash = launch(SplashActivity.class);
        assertEquals("1", text(splash, R.id.tv_day));
        // The splash waits before it moves on. Two seconds of looper clock is enough for it to
        // start the guide, and follow() then hands back that started activity.
        idleFor(2000);
        Activity guide = follow();
        assertTrue(guide instanceof NavigationActivity);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_navigation);
        assertEquals(3, pages.getAdapter().getCount());
        // Jumping to the last page (index 2 of 3) without smooth scrolling, then idling, lets that
        // page be laid out before shown() searches the window for the enter button.
        pages.setCurrentItem(2, false);
        idle();
        tap(shown(guide.getWindow().getDecorView(), R.id.iv_navigation_in));
        Intent choose = nextStarted();
        assertEquals(SelectExamDirectionActivity.class.getName(), choose.getComponent().getClassName());
        // The guide passes 1 in SELECT_DIRECTION_TYPE. The later-open path through the splash
        // passes the same value.
        assertEquals(1, choose.getIntExtra("SELECT_DIRECTION_TYPE", 0));
        Activity select = launch(SelectExamDirectionActivity.class, choose);
        // Clearing the field first means the assertion after the tap proves that the tap itself
        // reported to ZhugeSDK with the application context.
        ZhugeSDK.trackedContext = null;
        tap(select.findViewById(R.id.ll_western_medicine));
        assertSame(select.getApplication(), ZhugeSDK.trackedContext);
        Activity home = follow();
        assertTrue(home instanceof HomeActivity);
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // Home opens on the question-bank tab. Its subject list must match the western direction
        // that was just tapped.
        assertEquals("题库精练", tabs.getCurrentTabTag());
        String bar = screenText(tabs.getTabWidget());
        for (String tab : new String[]{"题库精练", "视频精讲", "我"}) {
            assertTrue(tab, bar.contains(tab));
        }
        String shown = screenText(home);
        for (String subject : Common.westernMedicineSubjectName) {
            assertTrue(subject, shown.contains(subject));
        }
    }

    @Test
    public void splashCountsEachNewDayOnce() {
        StudyDay day = new StudyDay();
        day.setUid("123456zhiyao");
        day.setUdate("2000-01-01");
        day.setDays(4);
        // The stored record has the same uid, an old date and 4 days, so today counts as a new
        // day: 4 + 1 = 5.
        ZhiYaoApplication.getDb().save(day);
        assertEquals("5", text(launch(SplashActivity.class), R.id.tv_day));
        // A second launch on the same day still shows 5, so a day is counted once however often
        // the splash opens.
        assertEquals("5", text(launch(SplashActivity.class), R.id.tv_day));
    }

    @Test
    public void laterOpenGoesToTheDirectionChoiceWhileNoneIsStoredElseHome() throws Exception {
        // The guide is marked as already seen, so the splash skips it. With no direction stored,
        // it goes straight to the choice.
        sp().setFirstOpen();
        launch(SplashActivity.class);
        idleFor(2000);
        Intent next = nextStarted();
        assertEquals(SelectExamDirectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("SELECT_DIRECTION_TYPE", 0));

        // Once direction 2 is stored, the same splash path goes to Home instead.
        sp().setExamDirection(2);
        launch(SplashActivity.class);
        idleFor(2000);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void directionIsStoredPerUserAndBackIsRefusedUntilOneIsChosen() {
        sp().setFirstOpen();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectExamDirectionActivity.class)
                .putExtra("SELECT_DIRECTION_TYPE", 0);
        Activity select = launch(SelectExamDirectionActivity.class, intent);
        // Both the system back key and the top-left button are ignored while no direction is
        // chosen, so the screen is not finishing.
        select.onBackPressed();
        click(select, R.id.rl_top_left_click_area);
        assertFalse(select.isFinishing());
        // Choosing Chinese medicine stores direction 2 and closes the screen.
        click(select, R.id.ll_chinese_medicine);
        assertTrue(select.isFinishing());
        assertEquals(2, sp().getExamDirection());

        sp().setUid(1001);
        // With uid 1001 the splash asks for a direction again, so the direction stored above does
        // not carry over to this user.
        launch(SplashActivity.class);
        idleFor(2000);
        assertEquals(SelectExamDirectionActivity.class.getName(), nextStarted().getComponent().getClassName());

        sp().setUid(-1);
        // Back on uid -1, Home lists the Chinese-medicine subjects of direction 2, which was
        // stored before the uid changed.
        String shown = screenText(launch(HomeActivity.class));
        for (String subject : Common.chineseMedicineSubjectName) {
            assertTrue(subject, shown.contains(subject));
        }
    }

    @Test
    public void switchingTheDirectionFromSettingsRecreatesHome() throws Exception {
        sp().setExamDirection(1);
        // Home is kept through its controller, so home.get() returns whatever instance exists
        // after recreation. assertNotSame below then proves Home was rebuilt.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        HomeActivity before = home.get();
        Activity settings = launch(SettingActivity.class);
        click(settings, R.id.ll_switch_subject);
        Activity select = follow();
        // Opened from settings, the choice screen is titled 切换科目 rather than showing the first-run
        // wording.
        assertEquals("切换科目", text(select, R.id.tv_title));
        click(select, R.id.ll_chinese_medicine);
        assertNotSame(before, home.get());
        String shown = screenText(home.get());
        for (String subject : Common.chineseMedicineSubjectName) {
            assertTrue(subject, shown.contains(subject));
        }
    }

    @Test
    public void doubleBackWithinTwoSecondsLeavesTheApp() {
        sp().setExamDirection(1);
        HomeActivity home = launch(HomeActivity.class);
        SecurityManager previous = System.getSecurityManager();
        // This manager allows every permission but throws on checkExit. The app's System.exit call
        // therefore becomes an exception the test can catch, and the JVM running the tests does
        // not stop.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The first back press only shows the exit_alert toast and leaves Home open.
            home.onBackPressed();
            assertFalse(home.isFinishing());
            assertEquals(home.getString(R.string.exit_alert), toast());
            try {
                // A second press within two seconds calls System.exit(0), which the manager above
                // turns into "exit 0". Home is finishing by then.
                home.onBackPressed();
                throw new AssertionError("the app did not leave");
            } catch (SecurityException expected) {
                assertEquals("exit 0", expected.getMessage());
            }
            assertTrue(home.isFinishing());
        } finally {
            // The previous manager is restored even when an assertion fails, so later tests can
            // exit normally.
            System.setSecurityManager(previous);
        }
    }
}
