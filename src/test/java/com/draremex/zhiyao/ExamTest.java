/*
 * Drives the question-bank screens under Robolectric the way a user moves through them: Home, a
 * subject tab's outline, a section's practice in ExamDetailActivity, the answer sheet and the
 * report. A static deque of Screen entries mirrors Android's back stack. open() takes the activity
 * the top screen started, pauses the top and pushes a new controller built from that intent.
 * close() pops a top screen that finished itself, delivers its result to the screen below and
 * resumes it. The exam screens share statics in GlobalVariable, so clearScreens() resets them and
 * the deque after each test. The helpers expect home() to have run first so the deque has a bottom
 * entry.
 */
package com.draremex.zhiyao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.draremex.zhiyao.common.GlobalVariable;
import com.draremex.zhiyao.ui.activity.HomeActivity;
import com.draremex.zhiyao.ui.activity.LoginActivity;
import com.draremex.zhiyao.ui.activity.exam.AnswerSheetActivity;
import com.draremex.zhiyao.ui.activity.exam.ExamDetailActivity;
import com.draremex.zhiyao.ui.activity.exam.ExamReportActivity;
import com.draremex.zhiyao.ui.activity.exam.ImageActivity;
import com.draremex.zhiyao.ui.view.CancelAndSureDialog;
import com.draremex.zhiyao.ui.view.ItemOptionView;
import com.draremex.zhiyao.utils.ScreenUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The question bank: subjects and outline, chapter practice, answer sheet, report.
 * A tall screen keeps every outline row and answer option laid out at once.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class ExamTest extends AppTest {

    /** The screens a test walks through, top last, as Android's back stack holds them. */
    private static final Deque<Screen> screens = new ArrayDeque<>();

    /**
     * One back-stack entry. close() reads the intent and request code to decide whether and how to
     * hand the finished screen's result to the entry below; for Home the intent stays null and the
     * code stays 0.
     */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        /**
         * Android runs a plain startActivity as a request with code -1, so only starts made for a
         * result get a result delivered in close().
         */
        int requestCode;
    }

    /**
     * Runs after every test, so the next test starts from an empty deque and blank exam globals.
     */
    @After
    public void clearExamStatics() {
        clearScreens();
    }

    /** Forgets the screens and the statics the exam screens share (for other exam test classes too). */
    protected static void clearScreens() {
        screens.clear();
        // These statics outlive the activities, so a question list, sheet or report left by one
        // test would otherwise reach the next. SELECT_PAGE goes back to -1 rather than 0.
        GlobalVariable.EXAM_DATA = null;
        GlobalVariable.EXAM_DATA_ANSWERSHEET = null;
        GlobalVariable.EXAM_DATA_REPORT = null;
        GlobalVariable.SELECT_PAGE = -1;
        GlobalVariable.isRedo = false;
        GlobalVariable.isShowErrorAnalyze = false;
        GlobalVariable.isShowAllAnalyze = false;
        GlobalVariable.isShowTip = false;
    }

    // ------------------------------------------------------------------ helpers

    /** Opens Home (tab 题库精练) as the bottom of the back stack. */
    protected static HomeActivity home() {
        // Home is always the bottom entry, even when a test calls home() a second time to reload
        // the tab.
        screens.clear();
        Screen screen = new Screen();
        // setup() takes the activity through create, start and resume, so it is on screen as after
        // a launch.
        screen.controller = Robolectric.buildActivity(HomeActivity.class).setup();
        screens.push(screen);
        idle();
        return (HomeActivity) screen.controller.get();
    }

    /** Picks a subject's tab and returns its outline with every chapter opened. */
    protected static ExpandableListView outline(Activity home, String subject) {
        // Tapping the tab header switches the pager to that subject's fragment, whose page holds
        // the outline list.
        clickText(home.findViewById(R.id.pager_tab_indicator), subject);
        ExpandableListView list = (ExpandableListView) page((ViewPager) home.findViewById(R.id.view_pager))
                .findViewById(R.id.expandLv_exam);
        // Collapsed groups have no child rows in the hierarchy, so every group is expanded for
        // find() to reach the section rows.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            list.expandGroup(i);
        }
        idle();
        return list;
    }

    /** Clicks the view showing exactly this text, or the nearest ancestor or list item that takes clicks. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        // Climbs from the matched TextView toward the root until some view has its own click
        // listener.
        while (!view.hasOnClickListeners()) {
            // List rows take clicks through the list's item listener, not their own, so a row is
            // clicked through performItemClick with its adapter position. A section row inside the
            // outline ends here.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), 0);
                idle();
                return;
            }
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The view on screen inside view that shows exactly this text, or null. */
    protected static View find(View view, String text) {
        // isShown() also checks every ancestor, so text inside a hidden subtree is never matched
        // and that subtree's children are skipped.
        if (!view.isShown()) {
            return null;
        }
        // The match is on the whole text, so "2" matches only a view showing just "2". The search
        // is depth-first, and the first match in child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the activity the app asked for last, over the screen on top, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Class<T> type) {
        // Takes the next start the top activity recorded. A test that expected navigation fails
        // here when nothing was started.
        ShadowActivity.IntentForResult started = shadowOf(screens.peek().controller.get())
                .getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("no activity was started");
        }
        // Compares class names, so the test fails here if the app went to another screen.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The result is dropped. The call only removes this start, so later nextStarted() checks,
        // such as assertNull(nextStarted()), see only newer starts.
        nextStarted();
        Screen screen = new Screen();
        screen.intent = started.intent;
        screen.requestCode = started.requestCode;
        // The screen below pauses before the new one starts, as on a device. close() resumes it.
        screens.peek().controller.pause();
        // The activity is built from the recorded intent, so it reads the same extras it would get
        // on a device.
        screen.controller = Robolectric.buildActivity(type, started.intent).setup();
        screens.push(screen);
        idle();
        return (T) screen.controller.get();
    }

    /** After the top screen finished itself: hands its result to the one below, which resumes. */
    protected static Activity close() {
        Screen top = screens.pop();
        Activity finished = top.controller.get();
        // close() only models a screen that called finish() itself. A screen that stayed open
        // fails with its simple name.
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        // Tears the finished activity down fully, so it stops reacting before the screen below
        // resumes.
        top.controller.pause().stop().destroy();
        Screen below = screens.peek();
        if (top.requestCode >= 0) {
            // receiveResult() uses the original request intent to find its request code, then
            // calls the lower screen's onActivityResult with the finished screen's code and data.
            shadowOf(below.controller.get()).receiveResult(top.intent,
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        // The screen below resumes only after the result, matching Android, where onActivityResult
        // runs before onResume.
        below.controller.resume();
        idle();
        return below.controller.get();
    }

    /** Taps a section of the open outline and follows it into its practice. */
    protected static ExamDetailActivity practise(ExpandableListView outline, String section) {
        clickText(outline, section);
        return open(ExamDetailActivity.class);
    }

    /** The page of a pager of fragments that is on screen. */
    protected static View page(ViewPager pager) {
        // Asks the adapter for the item at the current position and takes its fragment's root
        // view. This relies on the adapter handing back the fragment already shown.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** The question page on screen. */
    protected static View page(Activity detail) {
        return page((ViewPager) detail.findViewById(R.id.vp_exam));
    }

    /** Swipes to the question at this index. */
    protected static View turnTo(Activity detail, int index) {
        ((ViewPager) detail.findViewById(R.id.vp_exam)).setCurrentItem(index);
        // The index is zero-based: turnTo(detail, 2) shows the third question.
        idle();
        return page(detail);
    }

    /** Taps these options (by letter) on the question on screen. */
    protected static void choose(Activity detail, String... letters) {
        // Each child of the option container is an ItemOptionView whose tv_option_icon shows its
        // letter.
        ViewGroup options = (ViewGroup) page(detail).findViewById(R.id.ov_option);
        // Letters are tapped in the order given, one click each. A letter that no option shows is
        // passed over.
        for (String letter : letters) {
            for (int i = 0; i < options.getChildCount(); i++) {
                ItemOptionView option = (ItemOptionView) options.getChildAt(i);
                if (letter.equals(((TextView) option.findViewById(R.id.tv_option_icon)).getText().toString())) {
                    click(option);
                }
            }
        }
    }

    /** Taps the confirm button of the dialog on screen (once it is laid out). */
    protected static void confirm() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Guards against clicking an older dialog that was already dismissed.
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_confirm));
    }

    /** Opens the answer sheet, hands in (confirming when questions are left) and opens the report. */
    protected static ExamReportActivity handIn(Activity detail) {
        click(detail, R.id.tv_answer_sheet);
        // The sheet is opened from the practice screen and its commit button tapped at once.
        click(open(AnswerSheetActivity.class), R.id.tv_commit_answer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog appears only when questions are left unanswered. The instanceof check
        // keeps an older dialog of another type from being confirmed.
        if (dialog instanceof CancelAndSureDialog && dialog.isShowing()) {
            confirm();
        }
        // The sheet finishes after handing in, so close() returns to the practice screen, which
        // then starts the report.
        close();
        return open(ExamReportActivity.class);
    }

    // ------------------------------------------------------------------ subject tabs and outline

    @Test
    public void subjectTabShowsItsStatisticsAndOutlineWithProgress() {
        login("13800138000", 1);
        HomeActivity home = home();
        ExpandableListView list = outline(home, "药事管理");
        String shown = screenText(home);
        // A user with no answers yet sees zeros in every statistic field of the tab.
        assertTrue(shown.contains("0\n%\n正确率\n0道\n已做题\n0道\n答对\n0道\n答错\n"));
        for (String text : new String[]{"第一章 药品管理法律基础", "0/8道", "第二节 药品注册与批准文号", "0/5道", "第三节 药品召回管理", "0/0道"}) {
            assertTrue(text, shown.contains(text));
        }
        // "第三节 药品召回管理" has 0 questions, so tapping it only shows a toast and starts nothing.
        clickText(list, "第三节 药品召回管理");
        assertEquals("老师还未上传试题", toast());
        assertNull(nextStarted());

        // Switching to a second subject tab shows that subject's own outline.
        assertTrue(screenText(outline(home, "西药一")).contains("第一节 固体制剂"));
    }

    @Test
    public void outlineAsksForLoginFirstAndShowsAWeakNetworkWhenItCannotLoad() {
        // No login here, only an exam direction. Tapping a section starts LoginActivity instead of
        // the practice.
        sp().setExamDirection(1);
        clickText(outline(home(), "药事管理"), "第一节 假药与劣药");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With the outline request failing, a freshly loaded Home shows the weak-network panel on
        // the tab page.
        serverAnswers("exam/getOutlineTree.do", ApiServer.fail("系统繁忙"));
        View tab = page((ViewPager) home().findViewById(R.id.view_pager));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_net_weak).getVisibility());
    }

    // ------------------------------------------------------------------ chapter practice

    @Test
    public void chapterPracticeAnswersLeavesComesBackAndHandsIn() {
        login("13800138000", 1);
        ExamDetailActivity detail = practise(outline(home(), "药事管理"), "第二节 药品注册与批准文号");
        assertEquals("/5", text(page(detail), R.id.tv_exam_count));
        // After the second tap the analysis still shows "A", so only the first choice on a
        // single-choice question counts.
        choose(detail, "A");
        choose(detail, "B");
        View page = page(detail);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_analyze_box).getVisibility());
        assertTrue(screenText(page).contains("你的答案：A\n"));
        assertTrue(screenText(page).contains("红色椭圆形底阴文为甲类非处方药"));

        // The third question takes several answers. Choosing does not show the analysis;
        // id_look_answer reveals it, with the chosen "AB" against the right "ABCD".
        page = turnTo(detail, 2);
        choose(detail, "A", "B");
        assertEquals(View.GONE, page.findViewById(R.id.ll_analyze_box).getVisibility());
        click(page.findViewById(R.id.id_look_answer));
        assertTrue(screenText(page).contains("正确答案：ABCD\n你的答案：AB\n"));

        page = turnTo(detail, 3);
        assertTrue(screenText(page).contains("以下材料用于第4～5题\n某药品生产企业"));
        // The first material-based question shows a tip dialog. Tapping it stores
        // dialog_tip_for_material, so the tip is marked as seen.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        click(tip.findViewById(R.id.rl_layout));
        assertTrue(sp().getBoolean("dialog_tip_for_material"));
        choose(detail, "A");
        // The back button asks before leaving. After confirming, the practice finishes and close()
        // returns to Home.
        click(detail, R.id.top_title_leftbtn);
        confirm();
        Activity home = close();

        detail = practise(outline(home, "药事管理"), "第二节 药品注册与批准文号");
        assertEquals("5", text(page(detail), R.id.tv_exam_pos));
        // Reopening the same section restores earlier answers: the first question still shows "A".
        assertTrue(screenText(turnTo(detail, 0)).contains("你的答案：A\n"));
        click(detail, R.id.tv_answer_sheet);
        Activity sheet = open(AnswerSheetActivity.class);
        // The sheet groups the question numbers under their question types.
        assertTrue(screenText(sheet).contains("单项选择题\n1\n2\n多项选择题\n3\n综合分析选择题\n4\n5\n"));
        click(sheet, R.id.tv_commit_answer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Committing with questions unanswered shows the exam_exit text. Cancel keeps the sheet
        // open.
        assertEquals(sheet.getString(R.string.exam_exit), text(dialog.getWindow().getDecorView(), R.id.tv_content));
        idle();
        click(dialog.findViewById(R.id.tv_cancel));
        // Tapping number 2 finishes the sheet and moves the practice to that question.
        clickText(sheet.getWindow().getDecorView(), "2");
        close();
        assertEquals("2", text(page(detail), R.id.tv_exam_pos));
        // Five questions: two right, one wrong and two never answered.
        assertTrue(screenText(handIn(detail)).contains("共5题，答对2题，答错1题，未答2题"));
    }

    @Test
    public void aSectionSentWithoutItsQuestionListOpensWithoutQuestions() {
        login("13800138000", 1);
        // The section reply carries only a recordId and no question list, so the pager ends up
        // with no pages, and no weak-network panel is shown either.
        serverAnswers("exam/getsByOutlineId.do", ApiServer.ok(Collections.singletonMap("recordId", 1)));
        ExamDetailActivity detail = practise(outline(home(), "药事管理"), "第一节 处方管理");
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.vp_exam)).getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_net_weak).getVisibility());
    }

    // ------------------------------------------------------------------ the report and what follows it

    @Test
    public void reportCountsTheAnswersAndTheUploadMovesTheSubjectStatistics() {
        login("13800138000", 1);
        sp().putBoolean("isEnterExamBefore", true); // the swipe guide was seen before
        ExamDetailActivity detail = practise(outline(home(), "药事管理"), "第一节 假药与劣药");
        choose(detail, "A");
        turnTo(detail, 1);
        choose(detail, "B");
        turnTo(detail, 2);
        choose(detail, "C", "A", "B");
        // Three answered, two right: 2/3 shows as 66.7% on the report and 66.67% per knowledge
        // point.
        ExamReportActivity report = handIn(detail);
        String shown = screenText(report);
        assertTrue(shown.contains("答对题数\n2\n/3道\n正确率：\n66.7%\n测试结果\n共3题，答对2题，答错1题，未答0题"));
        assertTrue(shown.contains("知识点统计\n第一节 假药与劣药\n共3题\n答对2题\n正确率66.67%"));

        // The wrong-only analysis finishes the report and reloads the practice with just the one
        // wrong question.
        click(report, R.id.tv_error_exam_analyze);
        close();
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.vp_exam)).getAdapter().getCount());
        assertTrue(screenText(page(detail)).contains("下列情形中，属于劣药的是"));
        // 大 and 夜间模式 in this analysis (its page 0 is the second question) keep every answer.
        for (int id : new int[]{R.id.tv_large, R.id.tv_night}) {
            tap(detail.findViewById(R.id.top_title_rightbtn));
            tap(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
        }
        // Back from the analysis makes the practice start a new report with the same counts.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        report = open(ExamReportActivity.class);
        assertTrue(screenText(report).contains("共3题，答对2题，答错1题，未答0题"));
        click(report, R.id.top_title_leftbtn);
        // The first close() returns to the practice; the second asserts the practice finished as
        // well once the report went back.
        close();
        HomeActivity home = (HomeActivity) close();
        shown = screenText(outline(home, "药事管理"));
        // The subject statistics now round 2/3 to 67%, with 3 done, 2 right and 1 wrong, and the
        // section shows 3/3.
        assertTrue(shown, shown.startsWith("67\n%\n正确率\n3道\n已做题\n2道\n答对\n1道\n答错\n"));
        assertTrue(shown.contains("第一章 药品管理法律基础\n3/8道\n正确率67%\n第一节 假药与劣药\n3/3道\n正确率67%\n"));
    }

    @Test
    public void analysesShowTheQuestionsToReadAndTheWrongOnesOnlyWhenThereAreAny() {
        login("13800138000", 1);
        ExamDetailActivity detail = practise(outline(home(), "药事管理"), "第一节 假药与劣药");
        // Only the first question is answered, and correctly, so there is no wrong answer to
        // analyse.
        choose(detail, "A");
        ExamReportActivity report = handIn(detail);
        click(report, R.id.tv_error_exam_analyze);
        // With nothing wrong, the report only shows a toast and stays open.
        assertEquals("恭喜您,没有答错的客观题", toast());
        assertFalse(report.isFinishing());

        // The full analysis finishes the report and reloads the practice without its timer bar.
        click(report, R.id.tv_all_analyze);
        close();
        assertEquals(View.GONE, detail.findViewById(R.id.fl_titlebar_time).getVisibility());
        View page = turnTo(detail, 1);
        // In this mode, answering shows the right answer but no "your answer" line.
        choose(detail, "C");
        assertTrue(screenText(page).contains("正确答案：C\n"));
        assertFalse(screenText(page).contains("你的答案"));
    }

    @Test
    public void nextSectionOpensTheFollowingOneAndSaysWhenThereIsNone() {
        login("13800138000", 1);
        ExamReportActivity report = handIn(practise(outline(home(), "药事管理"), "第一节 处方管理"));
        // The "next section" button finishes the report and then the practice. Home then starts
        // the following section's practice.
        click(report, R.id.tv_re_do);
        close();
        close();
        ExamDetailActivity detail = open(ExamDetailActivity.class);
        assertEquals("第二节 处方调剂", text(page(detail), R.id.tv_chapter_name));
        click(handIn(detail), R.id.tv_re_do);
        // The following section has no questions, so only a toast appears.
        assertEquals("下一节好像没有试题,返回再看看吧", toast());

        // The last section of "西药一" has no section after it and gets a different toast.
        click(handIn(practise(outline(home(), "西药一"), "第二节 药物的代谢与排泄")), R.id.tv_re_do);
        assertEquals("恭喜您已经做到最后一节呦!", toast());
    }

    // ------------------------------------------------------------------ continuing the last practice

    @Test
    public void continueLastPracticeReturnsToWhereItWasLeft() {
        login("13800138000", 1);
        HomeActivity home = home();
        ExpandableListView list = outline(home, "药事管理");
        // Before any practice in this subject, the continue row stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.tv_continue_last_exam).getVisibility());
        ExamDetailActivity detail = practise(list, "第二节 药品注册与批准文号");
        choose(detail, "A");
        turnTo(detail, 1);
        choose(detail, "B");
        // Advances the clock by 65 seconds, so the saved timer later reads past one minute:
        // "01:0…".
        idleFor(65000);
        // The back key asks for confirmation before leaving; confirming saves the practice and
        // finishes it.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        confirm();
        close();

        // The continue row reopens the saved practice with its position and elapsed time.
        clickText(outline(home, "药事管理"), "继续上次练习");
        detail = open(ExamDetailActivity.class);
        assertEquals("3", text(page(detail), R.id.tv_exam_pos));
        assertTrue(text(detail, R.id.tv_time).startsWith("01:0"));
        // Handing in clears the saved practice. The continue row hides again, and the section
        // restarts at question 1.
        click(handIn(detail), R.id.top_title_leftbtn);
        close();
        close();
        list = outline(home, "药事管理");
        assertEquals(View.GONE, list.findViewById(R.id.tv_continue_last_exam).getVisibility());
        assertEquals("1", text(page(practise(list, "第二节 药品注册与批准文号")), R.id.tv_exam_pos));
    }

    // ------------------------------------------------------------------ question pictures

    @Test
    public void questionImageShowsAndATapOpensItZoomed() throws Exception {
        login("13800138000", 1);
        ExamDetailActivity detail = practise(outline(home(), "药事管理"), "第二节 药品注册与批准文号");
        TextView title = (TextView) page(detail).findViewById(R.id.tv_exam_title);
        Spanned text = (Spanned) title.getText();
        ImageSpan image = text.getSpans(0, text.length(), ImageSpan.class)[0];
        String url = server.baseUrl() + "exam/img/otc_red.png";
        assertEquals(url, image.getSource());
        // Shown at half the screen's width, in the downloaded picture's proportions (160 x 100).
        int width = ScreenUtils.getScreenWidth(detail) / 2;
        // Polls until the downloaded drawable has its bounds, which are set only after the picture
        // arrives.
        await("the picture", () -> image.getDrawable().getBounds().height() == width * 100 / 160);
        assertEquals(new Rect(0, 0, width, width * 100 / 160), image.getDrawable().getBounds());

        // The title's clickable span opens ImageActivity with the picture's address as its url
        // extra.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(title);
        assertEquals(url, open(ImageActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a real decoder
    public void aPictureLeftPartByAnEarlierDownloadKeepsTheQuestionText() throws Exception {
        login("13800138000", 1);
        // An earlier download of the picture broke off after a few bytes.
        File images = new File(Environment.getExternalStorageDirectory(), "haixuesifa/images");
        images.mkdirs();
        FileOutputStream part = new FileOutputStream(new File(images, "otc_red.png"));
        part.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        part.close();
        // The broken cached file must not keep the question's text from being shown.
        ExamDetailActivity detail = practise(outline(home(), "药事管理"), "第二节 药品注册与批准文号");
        String title = text(page(detail), R.id.tv_exam_title);
        assertTrue(title, title.startsWith("下图为某药品包装上的专有标识"));
    }

    // ------------------------------------------------------------------ font size and night skin

    @Test
    public void fontSizeAndNightSkinRedrawTheOpenQuestion() {
        login("13800138000", 1);
        ExamDetailActivity detail = practise(outline(home(), "药事管理"), "第一节 假药与劣药");
        View page = page(detail);
        TextView title = (TextView) page.findViewById(R.id.tv_exam_title);
        click(detail, R.id.top_title_rightbtn);
        // The large size is stored as "large" and sets the open title to the sp_16 dimension.
        click(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_large));
        assertEquals("large", sp().getFontSize());
        assertEquals(detail.getResources().getDimension(R.dimen.sp_16), title.getTextSize(), 0.01);

        click(detail, R.id.top_title_rightbtn);
        // The night skin clears the default-skin flag and recolours both the title and the page
        // background of the question already shown.
        click(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_night));
        assertFalse(sp().isDefaultSkin());
        assertEquals(detail.getResources().getColor(R.color.c_87ffffff), title.getCurrentTextColor());
        assertEquals(detail.getResources().getColor(R.color.c_20282f),
                ((ColorDrawable) page.findViewById(R.id.sv).getBackground()).getColor());
    }
}
