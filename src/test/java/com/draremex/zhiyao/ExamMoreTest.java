/*
 * Robolectric tests for the exam screens reached from a subject's outline on Home: intelligent
 * practice, past papers, the daily question, the error book, favourites and collecting. Each test
 * logs in and opens an entry with entry(). It then walks activities in the order they start, using
 * open() for each new screen and close() to finish the top one. It checks visible text,
 * visibility, toasts, popups and rows in the local LiteOrm database. The shared stub ApiServer can
 * be set per endpoint to answer a fixed body (serverAnswers) or to fail (serverDown), so error
 * paths can be driven from inside a test.
 */
package com.draremex.zhiyao;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draremex.zhiyao.bean.CapsuleRecord;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.bean.exam.ExamRecord;
import com.draremex.zhiyao.common.GlobalVariable;
import com.draremex.zhiyao.ui.activity.HomeActivity;
import com.draremex.zhiyao.ui.activity.exam.DayExamActivity;
import com.draremex.zhiyao.ui.activity.exam.ErrorExamActivity;
import com.draremex.zhiyao.ui.activity.exam.ExamDetailActivity;
import com.draremex.zhiyao.ui.activity.exam.ExamReportActivity;
import com.draremex.zhiyao.ui.activity.exam.TrueExamActivity;
import com.draremex.zhiyao.ui.view.ItemOptionView;
import com.draremex.zhiyao.utils.TimeUtils;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import stubserver.ApiServer;

import static com.draremex.zhiyao.ExamTest.choose;
import static com.draremex.zhiyao.ExamTest.clearScreens;
import static com.draremex.zhiyao.ExamTest.clickText;
import static com.draremex.zhiyao.ExamTest.close;
import static com.draremex.zhiyao.ExamTest.confirm;
import static com.draremex.zhiyao.ExamTest.find;
import static com.draremex.zhiyao.ExamTest.handIn;
import static com.draremex.zhiyao.ExamTest.home;
import static com.draremex.zhiyao.ExamTest.open;
import static com.draremex.zhiyao.ExamTest.outline;
import static com.draremex.zhiyao.ExamTest.page;
import static com.draremex.zhiyao.ExamTest.practise;
import static com.draremex.zhiyao.ExamTest.turnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The question bank's other ways to practise: intelligent practice, past papers,
 * the daily question, the error book and favourites, collecting questions.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class ExamMoreTest extends AppTest {

    @After
    public void clearExamStatics() {
        // Runs after each test so that whatever clearScreens resets starts the next test afresh;
        // several tests end with screens still open, such as a paper list behind a closed paper.
        clearScreens();
    }

    /** Opens a header entry (历年真题, 每日一题, ...) of a subject's tab on Home. */
    private static <T extends Activity> T entry(String subject, String entry, Class<T> type) {
        // Needs a logged-in user with Home showing. It clicks the entry's text inside the
        // subject's outline list, and open() returns the activity of the given type that this
        // click started.
        clickText(outline(home(), subject), entry);
        return open(type);
    }

    // ------------------------------------------------------------------ intelligent practice

    @Test
    public void intelligentPracticeAnswersASetForTheSubjectDoesItAgainAndKeepsNoProgress() {
        login("13800138000", 1);
        ExamDetailActivity detail = entry("药事管理", "智能练习", ExamDetailActivity.class);
        assertEquals("智能练习", text(page(detail), R.id.tv_chapter_name));
        // The count label shows a set of 11 questions for this subject.
        assertEquals("/11", text(page(detail), R.id.tv_exam_count));
        choose(detail, "A");
        turnTo(detail, 1);
        choose(detail, "A");
        ExamReportActivity report = handIn(detail);
        // Both answers were A, one right and one wrong, so 11 - 2 = 9 questions stay unanswered.
        assertTrue(screenText(report).contains("共11题，答对1题，答错1题，未答9题"));

        // Redo closes the report and puts the same set back at question 1 with no earlier answer
        // shown.
        click(report, R.id.tv_re_do);
        close();
        assertEquals("1", text(page(detail), R.id.tv_exam_pos));
        assertFalse(screenText(turnTo(detail, 1)).contains("你的答案"));
        choose(detail, "A");
        // A back key with a null event asks to leave, and confirm() accepts the dialog.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        confirm();
        HomeActivity home = (HomeActivity) close();
        ExpandableListView list = outline(home, "药事管理");
        // The subject's stats count 2 questions done, 1 right and 1 wrong, so the correct rate is
        // 1 / 2 = 50%. The continue entry stays hidden because intelligent practice keeps no place
        // to resume.
        assertTrue(screenText(list).startsWith("50\n%\n正确率\n2道\n已做题\n1道\n答对\n1道\n答错\n"));
        assertEquals(View.GONE, list.findViewById(R.id.tv_continue_last_exam).getVisibility());

        clickText(list, "智能练习");
        detail = open(ExamDetailActivity.class);
        // A fresh set from the outline again shows no stored answer on question 2.
        assertFalse(screenText(turnTo(detail, 1)).contains("你的答案"));
    }

    // ------------------------------------------------------------------ past papers

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures
    public void pastPaperIsTimedAdvancesOnEachChoiceResumesAndIsScoredOnHandIn() {
        login("13800138000", 1);
        TrueExamActivity papers = entry("药事管理", "历年真题", TrueExamActivity.class);
        String shown = screenText(papers);
        // A paper that has never been opened shows 0% completion and 0 attempts.
        assertTrue(shown, shown.contains("2015\n年真题\n药事管理\n完成率：0%\n已做0次\n"));
        clickText(papers.findViewById(R.id.gv_exam_true), "2015");
        ExamDetailActivity detail = open(ExamDetailActivity.class);
        assertEquals("2015执业药师药事管理真题", text(page(detail), R.id.tv_chapter_name));
        choose(detail, "A");
        // In a paper, a choice does not open the analysis.
        assertEquals(View.GONE, page(detail).findViewById(R.id.ll_analyze_box).getVisibility());
        // After 300 ms the paper moves on to question 2 by itself.
        idleFor(300);
        assertEquals("2", text(page(detail), R.id.tv_exam_pos));
        choose(detail, "A");
        // Sixty idle seconds run the paper's timer, so the resumed timer below starts at one
        // minute.
        idleFor(60000);
        click(detail, R.id.top_title_leftbtn);
        confirm();
        close();
        // Leaving after two answers saves the paper's progress, which the list shows as its
        // completion rate.
        assertTrue(screenText(papers).contains("2015\n年真题\n药事管理\n完成率：33%\n"));

        clickText(papers.findViewById(R.id.gv_exam_true), "2015");
        detail = open(ExamDetailActivity.class);
        // The paper resumes at question 3, the first one after the two answered, with its timer
        // kept.
        assertEquals("3", text(page(detail), R.id.tv_exam_pos));
        assertTrue(text(detail, R.id.tv_time).startsWith("01:0"));
        choose(detail, "D");
        ExamReportActivity report = handIn(detail);
        shown = screenText(report);
        // The report shows a score of 2 and the paper's 150-minute length.
        assertTrue(shown, shown.contains("2\n分\n"));
        assertTrue(shown, shown.contains("150分钟"));
        click(report, R.id.top_title_leftbtn);
        close();
        // The first close finishes the report and the second finishes the paper, which brings back
        // the list.
        close();
        shown = screenText(papers);
        // After hand-in the cell shows the score, a correct rate of 33.3% and one attempt, in
        // place of the completion rate.
        assertTrue(shown, shown.contains("2\n分\n2015\n年真题\n药事管理\n正确率：33.3%\n已做1次\n"));
        // In its half-width cell at 360dp each text shows whole: on one line, uncut by the cell.
        View cell = ((GridView) papers.findViewById(R.id.gv_exam_true)).getChildAt(0);
        for (int id : new int[]{R.id.tv_score, R.id.tv_score_unit, R.id.tv_year, R.id.tv_title, R.id.tv_name,
                R.id.tv_avg_score, R.id.tv_done_count}) {
            TextView text = (TextView) cell.findViewById(id);
            Rect seen = new Rect();
            // The visible rect matches the view's full size only when no edge of the text is cut
            // off by the cell or the screen.
            assertTrue(text.getText().toString(), text.getGlobalVisibleRect(seen)
                    && seen.width() == text.getWidth() && seen.height() == text.getHeight());
            // A single layout line with a width within the view means the text neither wraps nor
            // runs past its box.
            assertEquals(text.getText().toString(), 1, text.getLayout().getLineCount());
            assertTrue(text.getLayout().getLineWidth(0) <= text.getWidth());
        }
    }

    @Test
    public void aScoredPaperKeepsItsScoreThroughTheAnalysesAndStartsOverOnRedo() {
        login("13800138000", 1);
        TrueExamActivity papers = entry("药事管理", "历年真题", TrueExamActivity.class);
        clickText(papers.findViewById(R.id.gv_exam_true), "2016");
        ExamDetailActivity detail = open(ExamDetailActivity.class);
        choose(detail, "C");
        idleFor(300);
        choose(detail, "B");
        ExamReportActivity report = handIn(detail);
        // Answers C then B on the 2016 paper score 1 point.
        assertTrue(screenText(report).contains("1\n分\n"));
        click(report, R.id.tv_all_analyze);
        close();
        // Going back from the analyses returns to the report, and its score is still 1.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        report = open(ExamReportActivity.class);
        assertTrue(screenText(report).contains("1\n分\n"));

        click(report, R.id.tv_re_do);
        close();
        assertEquals("1", text(page(detail), R.id.tv_exam_pos));
        // Redo clears both the position and the timer.
        assertEquals("00:00", text(detail, R.id.tv_time));
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        confirm();
        close();
        // A redo left without hand-in adds no attempt, so the list keeps score 1, a 12.5% correct
        // rate and one attempt.
        assertTrue(screenText(papers).contains("1\n分\n2016\n年真题\n药事管理\n正确率：12.5%\n已做1次\n"));
    }

    @Test
    public void paperListShowsItsMessageWhenEmptyAndTheWeakNetworkWhenItFails() {
        login("13800138000", 1);
        // An empty list from the server makes the screen show its no-paper view and message.
        serverAnswers("exam/getPapers.do", ApiServer.ok(new ArrayList<Object>()));
        TrueExamActivity papers = entry("药事管理", "历年真题", TrueExamActivity.class);
        assertEquals(View.VISIBLE, papers.findViewById(R.id.include_no_exam_view).getVisibility());
        assertEquals("暂无真题试卷,老师们正在加紧制作", text(papers, R.id.tv_no_exam));

        // With the endpoint failing, picking another subject from the popup still changes the
        // title, and the weak-network view appears.
        serverDown("exam/getPapers.do");
        click(papers, R.id.id_exam_exchange);
        clickText(shadowOf(papers.getApplication()).getLatestPopupWindow().getContentView(), "西药一");
        assertEquals("西药一", text(papers, R.id.id_exam_exchange));
        assertEquals(View.VISIBLE, papers.findViewById(R.id.rl_net_weak).getVisibility());
    }

    @Test
    public void aSubjectWithNoPapersOpensNoPaperOfTheSubjectBefore() {
        login("13800138000", 1);
        TrueExamActivity papers = entry("药事管理", "历年真题", TrueExamActivity.class);
        View paper = ((GridView) papers.findViewById(R.id.gv_exam_true)).getChildAt(0);
        int[] at = new int[2];
        // Keeps the window position of the first paper of 药事管理 so a touch can be sent there after
        // the grid has changed.
        paper.getLocationInWindow(at);
        serverAnswers("exam/getPapers.do", ApiServer.ok(new ArrayList<Object>()));
        // This uses touch taps instead of click calls, so the popup and its item go through real
        // touch handling.
        tap(papers.findViewById(R.id.id_exam_exchange));
        tap(find(shadowOf(papers.getApplication()).getLatestPopupWindow().getContentView(), "西药一"));
        idleFor(100); // a grid item clicks once it has shown pressed
        // A finger where the first paper of 药事管理 was.
        View root = papers.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A down and an up 80 ms apart at 20 px inside the old cell's corner make one tap on the
        // emptied grid.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 20, 0));
        idleFor(500);
        // No activity was started: the emptied grid does not open the paper that was there before.
        assertNull(nextStarted());
    }

    // ------------------------------------------------------------------ the daily question

    @Test
    public void dailyQuestionTellsRightWithTheErrorRateAndCountsOnceADay() throws Exception {
        login("13800138000", 1);
        DayExamActivity day = entry("药事管理", "每日一题", DayExamActivity.class);
        // The daily question's data can be read from GlobalVariable.EXAM_DATA only after its
        // screen has loaded once, so this screen is opened and closed first.
        Exam exam = GlobalVariable.EXAM_DATA.get(0);
        click(day, R.id.top_title_leftbtn);
        close();
        // Three answers by another student, one of them right: a 67% error rate.
        ApiServer.User other = server.createUser("13900139000");
        server.newSession(other);
        answer(other, exam.getExamQuestionId(), "X");
        answer(other, exam.getExamQuestionId(), "Y");
        // Two wrong answers and one right one: an error rate of 2 / 3, shown as 67%.
        answer(other, exam.getExamQuestionId(), exam.getExamResult());

        day = entry("药事管理", "每日一题", DayExamActivity.class);
        answerDaily(day, exam.getExamResult());
        PopupWindow popup = shadowOf(day.getApplication()).getLatestPopupWindow();
        assertEquals("恭喜答对，击败了67%的同学！", text(popup.getContentView(), R.id.tv_two));
        // One daily answer adds one question to today's capsule count.
        assertEquals(1, todaysQuestions());

        click(day, R.id.top_title_leftbtn);
        close();
        day = entry("药事管理", "每日一题", DayExamActivity.class);
        assertTrue(screenText(day).contains("你的答案：" + exam.getExamResult()));
        // Reopening the answered question shows the stored answer and opens no new popup, since
        // the latest popup is still the earlier instance.
        assertSame(popup, shadowOf(day.getApplication()).getLatestPopupWindow());
        // The second visit on the same day does not count the question again.
        assertEquals(1, todaysQuestions());
    }

    @Test
    public void aWrongDailyAnswerSaysSoAndTheQuestionOpensAgainOnTheNextDay() {
        login("13800138000", 1);
        DayExamActivity day = entry("药事管理", "每日一题", DayExamActivity.class);
        // Picks a choice that differs from the right answer, so if the right answer is C the
        // choice is A.
        String wrong = "A".equals(GlobalVariable.EXAM_DATA.get(0).getExamResult()) ? "B" : "A";
        answerDaily(day, wrong);
        PopupWindow popup = shadowOf(day.getApplication()).getLatestPopupWindow();
        assertEquals("很遗憾，答错了，明天继续加油！", text(popup.getContentView(), R.id.tv_two));
        click(day, R.id.top_title_leftbtn);
        close();

        // The next day: today's record becomes yesterday's.
        LiteOrm db = ZhiYaoApplication.getDb();
        // The daily answer is taken to be the only ExamRecord, so the first row is the one to move
        // back in time.
        ExamRecord record = db.query(new QueryBuilder<>(ExamRecord.class)).get(0);
        record.setCreateTime("2000-01-01");
        db.save(record);
        day = entry("药事管理", "每日一题", DayExamActivity.class);
        assertFalse(screenText(day).contains("你的答案"));
        answerDaily(day, wrong);
        // A new popup means the answer was judged again rather than replayed.
        assertNotSame(popup, shadowOf(day.getApplication()).getLatestPopupWindow());
        // The day's capsule count now holds both daily answers, since only the record's date was
        // moved back.
        assertEquals(2, todaysQuestions());
    }

    /** Sends one answer to the server as the given user's practice would. */
    private static void answer(ApiServer.User user, long questionId, String choice) throws Exception {
        // For question 42 and choice X this builds
        // {"examRecordSubVos":[{"itemId":42,"answer":"X"}]}. The JSON is URL-encoded into
        // paramsKey, and the user's sk marks whose answer it is.
        String records = "{\"examRecordSubVos\":[{\"itemId\":" + questionId + ",\"answer\":\"" + choice + "\"}]}";
        // Opening the stream sends the request. Its body is never read, and the stream is closed
        // so the connection does not stay open.
        InputStream in = new URL(server.baseUrl() + "exam/saveExamRecord.do?sk=" + user.sk
                + "&paramsKey=" + URLEncoder.encode(records, "UTF-8")).openStream();
        in.close();
    }

    /** Taps these options on the daily question, and 查看解析 when it waits for more (multiple choice). */
    private static void answerDaily(Activity day, String choice) {
        ViewGroup options = (ViewGroup) day.findViewById(R.id.ov_option);
        for (int i = 0; i < options.getChildCount(); i++) {
            ItemOptionView option = (ItemOptionView) options.getChildAt(i);
            // Taps each option whose letter appears in the choice, so the choice AB taps A and
            // then B.
            if (choice.contains(((TextView) option.findViewById(R.id.tv_option_icon)).getText())) {
                click(option);
            }
        }
        View look = day.findViewById(R.id.id_look_answer);
        // The look-answer button is shown only while the question waits for more taps, and
        // clicking it submits what was chosen.
        if (look.isShown()) {
            click(look);
        }
    }

    /** Questions done today, as the capsules for questions count them. */
    private static int todaysQuestions() {
        // Rows are matched by the current user's uid and by today's date as TimeUtils formats it,
        // the same form the capsules are stored with.
        QueryBuilder<CapsuleRecord> today = new QueryBuilder<>(CapsuleRecord.class)
                .where("mUid=? and mCreateTime=?", new Object[]{sp().getUid(), TimeUtils.getFormatDateForDay()});
        int count = 0;
        for (CapsuleRecord record : ZhiYaoApplication.getDb().query(today)) {
            // A row may count more than one question, so counts are added up; with no rows the
            // result is 0.
            count += record.getCount();
        }
        return count;
    }

    // ------------------------------------------------------------------ the error book and favourites

    @Test
    public void errorBookAndFavouritesListTheChaptersHoldingThoseQuestions() {
        login("13800138000", 1);
        ExamDetailActivity detail = practise(outline(home(), "药事管理"), "第一节 假药与劣药");
        choose(detail, "A");
        turnTo(detail, 1);
        choose(detail, "A");
        turnTo(detail, 2);
        // Two options on question 3. Of the three answers, two are wrong, which the error book
        // counts below.
        choose(detail, "A", "B");
        click(handIn(detail), R.id.top_title_leftbtn);
        close();
        close();

        ErrorExamActivity book = entry("药事管理", "错题本", ErrorExamActivity.class);
        // The chapter must be expanded before its sections show.
        clickText(book.findViewById(R.id.ev_exam), "第一章 药品管理法律基础");
        String shown = screenText(book);
        // Only the chapter and section that were practised are listed, each with its 2 wrong
        // questions.
        assertTrue(shown, shown.contains("第一章 药品管理法律基础\n共错误2道\n第一节 假药与劣药\n共错误2道\n"));
        assertFalse(shown.contains("第二章"));
        clickText(book.findViewById(R.id.ev_exam), "第一节 假药与劣药");
        detail = open(ExamDetailActivity.class);
        // Opening a section of the error book gives a set of just its 2 wrong questions.
        assertEquals("/2", text(page(detail), R.id.tv_exam_count));
        assertTrue(screenText(page(detail)).contains("下列情形中，属于劣药的是"));
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        confirm();
        close();
        click(book, R.id.id_back);
        close();

        ErrorExamActivity favourites = entry("药事管理", "我的收藏", ErrorExamActivity.class);
        // With nothing collected, the favourites screen shows its empty view and message.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.include_no_exam_view).getVisibility());
        assertEquals("您还没有收藏题哦!", text(favourites, R.id.tv_no_exam));
    }

    @Test
    public void errorBookGoesOnToItsNextSectionAndRightAnswersLeaveIt() {
        login("13800138000", 1);
        HomeActivity home = home();
        ExamDetailActivity detail = practise(outline(home, "药事管理"), "第一节 假药与劣药");
        turnTo(detail, 1);
        choose(detail, "A");
        click(handIn(detail), R.id.top_title_leftbtn);
        close();
        close();
        detail = practise(outline(home, "药事管理"), "第二节 药品注册与批准文号");
        // One wrong answer in each of two sections puts both sections in the error book.
        choose(detail, "B");
        click(handIn(detail), R.id.top_title_leftbtn);
        close();
        close();

        ErrorExamActivity book = entry("药事管理", "错题本", ErrorExamActivity.class);
        clickText(book.findViewById(R.id.ev_exam), "第一章 药品管理法律基础");
        clickText(book.findViewById(R.id.ev_exam), "第一节 假药与劣药");
        detail = open(ExamDetailActivity.class);
        choose(detail, "C");
        // Answering C right and choosing redo from the report moves the error book on to its next
        // section.
        click(handIn(detail), R.id.tv_re_do);
        close();
        close();
        // After both closes, the next section's questions appear in a newly started detail screen.
        detail = open(ExamDetailActivity.class);
        assertEquals("第二节 药品注册与批准文号", text(page(detail), R.id.tv_chapter_name));
        assertTrue(screenText(page(detail)).contains("下图为某药品包装上的专有标识"));
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        confirm();
        close();
        clickText(book.findViewById(R.id.ev_exam), "第一章 药品管理法律基础");
        String shown = screenText(book);
        // The right answer took section 1 out of the error book, leaving only section 2's one
        // question.
        assertTrue(shown, shown.contains("第一章 药品管理法律基础\n共错误1道\n第二节 药品注册与批准文号\n共错误1道\n"));
    }

    // ------------------------------------------------------------------ collecting questions

    @Test
    public void collectingFromPracticeAndTheDailyQuestionFillsTheFavourites() {
        login("13800138000", 1);
        ExamDetailActivity detail = practise(outline(home(), "药事管理"), "第二节 药品注册与批准文号");
        turnTo(detail, 4);
        // Collects question 5; the label switches to the cancel action.
        click(detail, R.id.tv_exam_collect);
        assertEquals("收藏成功", toast());
        assertEquals("取消收藏", text(detail, R.id.tv_exam_collect));
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        confirm();
        close();

        ErrorExamActivity favourites = entry("药事管理", "我的收藏", ErrorExamActivity.class);
        clickText(favourites.findViewById(R.id.ev_exam), "第一章 药品管理法律基础");
        assertTrue(screenText(favourites).contains("第一章 药品管理法律基础\n共收藏1道\n第二节 药品注册与批准文号\n共收藏1道\n"));
        clickText(favourites.findViewById(R.id.ev_exam), "第二节 药品注册与批准文号");
        detail = open(ExamDetailActivity.class);
        assertEquals("/1", text(page(detail), R.id.tv_exam_count));
        // The favourites set holds just the collected question.
        assertTrue(screenText(page(detail)).contains("该批准文号中的字母“H”代表"));
        click(detail, R.id.tv_exam_collect);
        assertEquals("取消收藏成功", toast());
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        confirm();
        close();
        // The list reloads on return, and with its one favourite removed it shows the empty view.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.include_no_exam_view).getVisibility());
        click(favourites, R.id.id_back);
        close();

        DayExamActivity day = entry("药事管理", "每日一题", DayExamActivity.class);
        click(day, R.id.tv_day_exam_collect);
        assertEquals("收藏成功", toast());
        assertEquals("取消收藏", text(day, R.id.tv_day_exam_collect));
        click(day, R.id.top_title_leftbtn);
        close();
        favourites = entry("药事管理", "我的收藏", ErrorExamActivity.class);
        // A question collected from the daily screen also fills the favourites list.
        assertEquals(View.GONE, favourites.findViewById(R.id.include_no_exam_view).getVisibility());
    }

    @Test
    public void collectedStateComesBackFromTheServerAndAFailedChangeIsUndone() {
        login("13800138000", 1);
        ExamDetailActivity detail = practise(outline(home(), "药事管理"), "第一节 假药与劣药");
        click(detail, R.id.tv_exam_collect);
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        confirm();
        Activity home = close();

        // Only removal fails; the collect made just before went through.
        serverDown("exam/deleteFavorite.do");
        detail = practise(outline(home, "药事管理"), "第一节 假药与劣药");
        // The reopened set shows the question as collected, as the server reported it.
        assertEquals("取消收藏", text(detail, R.id.tv_exam_collect));
        click(detail, R.id.tv_exam_collect);
        assertEquals("取消收藏失败", toast());
        // A failed removal puts the label back to collected.
        assertEquals("取消收藏", text(detail, R.id.tv_exam_collect));
    }

    @Test
    public void aCollectThatFailsAfterASwipeIsUndoneOnTheQuestionSent() {
        login("13800138000", 1);
        // Collecting fails at the server, and its answer arrives only after the swipe below.
        serverDown("exam/addFavorite.do");
        ExamDetailActivity detail = practise(outline(home(), "药事管理"), "第一节 假药与劣药");
        // The first-run swipe guide covers the screen until it is touched twice.
        tap(detail.findViewById(R.id.id_to_left));
        tap(detail.findViewById(R.id.id_to_right));
        tapBeforeAnswer(detail.findViewById(R.id.tv_exam_collect)); // its answer comes after the swipe
        turnTo(detail, 1);
        // The failure is reported after the set has already moved to question 2.
        assertEquals("收藏失败", toast());
        // Question 2 was never collected, so its label stays unchanged.
        assertEquals("收藏", text(detail, R.id.tv_exam_collect));
        turnTo(detail, 0);
        // The question that sent the collect is put back to not collected.
        assertEquals("收藏", text(detail, R.id.tv_exam_collect));
    }

    @Test
    public void aFailedDailyCollectIsUndone() {
        login("13800138000", 1);
        serverDown("exam/addFavorite.do");
        DayExamActivity day = entry("药事管理", "每日一题", DayExamActivity.class);
        // The daily screen is tapped directly because the failed answer has to arrive through a
        // real touch.
        tap(day.findViewById(R.id.tv_day_exam_collect));
        assertEquals("收藏失败", toast());
        // The failed collect returns the daily label to not collected.
        assertEquals("收藏", text(day, R.id.tv_day_exam_collect));
    }
}
