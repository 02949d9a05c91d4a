/*
 * Loads bank.json once into maps keyed by id: top-level items, answerable leaves, each leaf's
 * section, chapter and subject, and the year of every past-paper item. It also replaces {host} in
 * item titles with this server's address. One handler takes every exam route and branches on the
 * path in three stages: writes first, then entries that need only a subject, then entries that
 * also need an outline. Answers go into one list shared by all users, and progress, the error
 * book, intelligent picks and per-question analysis are recomputed from it on every request, using
 * each user's latest answer per question.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The question bank (exam/*): outlines with progress, chapter and intelligent practice, past
 * papers and their scores, the daily question, the error book and favourites. Questions come
 * from bank.json; every statistic is computed from the answers the users have sent.
 */
public class ExamApi {

    /** A question as in bank.json; a material when questions holds its sub-questions. */
    static class Question {
        long id;
        int type;
        String title;
        List<String> options;
        String answer;
        String analysis;
        List<Question> questions;
    }

    static class Section {
        long id;
        String name;
        List<Question> items;
    }

    static class Chapter {
        long id;
        String name;
        List<Section> sections;
    }

    static class PaperCategory {
        long id;
        String title;
        double score;
        String rules;
        List<Long> items;
    }

    static class Paper {
        long id;
        int year;
        String title;
        int time;
        List<PaperCategory> categories;
    }

    static class Subject {
        long id;
        String name;
        List<Chapter> chapters;
        List<Paper> papers;
    }

    static class Bank {
        List<Subject> subjects;
    }

    /** One answer a user gave to one question or sub-question. */
    static class Answer {
        int uid;
        long questionId;
        String choice;
        boolean right;
    }

    /** A user's latest result on a past paper. */
    static class PaperResult {
        double score;
        int right;
        int times;
    }

    private static final String[] PATHS = {"getOutlineTree.do", "getStatistic.do", "getsByOutlineId.do",
            "getExamIntelligent.do", "saveExamRecord.do", "getPapers.do", "getPaperById.do",
            "savePaperResult.do", "getOne.do", "getErrorOutlineTree.do", "getErrorExamByOutline.do",
            "getFavoriteOutlineTree.do", "getFavoriteByOutline.do", "addFavorite.do", "deleteFavorite.do"};
    private static final int INTELLIGENT_SIZE = 10;
    /** The course category every subject here belongs to. */
    private static final int CATEGORY_ID = 44;

    private final Map<Long, Subject> subjects = new LinkedHashMap<>();
    /** Top-level items (questions and materials), and the answerable questions (with sub-questions). */
    private final Map<Long, Question> items = new HashMap<>();
    private final Map<Long, Question> leaves = new HashMap<>();
    private final Map<Long, Section> sectionOf = new HashMap<>();
    private final Map<Long, Chapter> chapterOf = new HashMap<>();
    private final Map<Long, Subject> subjectOf = new HashMap<>();
    private final Map<Long, Integer> pastYear = new HashMap<>();
    private final Map<Long, Paper> papers = new HashMap<>();

    private final List<Answer> answers = new ArrayList<>();
    private final Map<Integer, Set<Long>> favorites = new HashMap<>();
    private final Map<Long, Map<Integer, PaperResult>> paperResults = new HashMap<>();
    private long nextRecordId = 1;
    private long nextPaperResultId = 1;

    public ExamApi(ApiServer s) {
        s.serve("exam/img/otc_red.png", new ApiServer.ServedFile(otcPng(), "image/png"));
        String host = s.baseUrl();
        Bank bank = ApiServer.GSON.fromJson(ApiServer.readData("/stubserver/bank.json"), Bank.class);
        for (Subject subject : bank.subjects) {
            subjects.put(subject.id, subject);
            for (Chapter chapter : subject.chapters) {
                for (Section section : chapter.sections) {
                    chapterOf.put(section.id, chapter);
                    for (Question item : section.items) {
                        item.title = item.title.replace("{host}", host);
                        items.put(item.id, item);
                        for (Question leaf : leavesOf(item)) {
                            leaves.put(leaf.id, leaf);
                            sectionOf.put(leaf.id, section);
                            subjectOf.put(leaf.id, subject);
                        }
                    }
                }
            }
            for (Paper paper : subject.papers) {
                papers.put(paper.id, paper);
                for (PaperCategory category : paper.categories) {
                    for (Long id : category.items) {
                        pastYear.put(id, paper.year);
                    }
                }
            }
        }
        ApiServer.Handler handler = new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                return ExamApi.this.handle(request);
            }
        };
        for (String path : PATHS) {
            s.route("exam/" + path, handler);
        }
    }

    private Object handle(ApiServer.Request request) {
        String path = request.path.substring("exam/".length());
        ApiServer.User user = request.user;
        // The outline and its header load before login; every other entry needs a user.
        if (user == null && !path.equals("getOutlineTree.do") && !path.equals("getStatistic.do")) {
            return ApiServer.notLoggedIn();
        }
        int uid = user == null ? 0 : user.uid;
        switch (path) {
            case "saveExamRecord.do":
                return saveRecords(uid, request.get("paramsKey"));
            case "savePaperResult.do":
                return savePaper(uid, request.get("paramsKey"));
            case "addFavorite.do":
            case "deleteFavorite.do":
                return setFavorite(uid, request.getLong("questionId", -1), path.equals("addFavorite.do"));
            default:
                break;
        }
        Subject subject = subjects.get(request.getLong("subjectId", -1));
        if (subject == null) {
            return ApiServer.fail("科目不存在");
        }
        switch (path) {
            case "getOutlineTree.do":
                return ApiServer.ok(tree(subject, uid, 1));
            case "getErrorOutlineTree.do":
                return ApiServer.ok(tree(subject, uid, 2));
            case "getFavoriteOutlineTree.do":
                return ApiServer.ok(tree(subject, uid, 3));
            case "getStatistic.do":
                return ApiServer.ok(statistic(subject, uid));
            case "getExamIntelligent.do":
                return ApiServer.ok(examInfo(uid, intelligent(subject, uid), null));
            case "getPapers.do":
                return ApiServer.ok(paperList(subject, uid));
            case "getPaperById.do":
                return paper(subject, uid, request.getLong("paperId", -1));
            case "getOne.do":
                return ApiServer.ok(dayExam(subject, uid));
            default:
                break;
        }
        List<Question> outlineItems = outlineItems(subject, request.getLong("outlineId", -1));
        if (outlineItems == null) {
            return ApiServer.fail("章节不存在");
        }
        switch (path) {
            case "getsByOutlineId.do":
                return ApiServer.ok(examInfo(uid, outlineItems, null));
            case "getErrorExamByOutline.do":
                return ApiServer.ok(examInfo(uid, outlineItems, wrongIds(uid)));
            default: // getFavoriteByOutline.do, the last of the PATHS routed here
                return ApiServer.ok(examInfo(uid, outlineItems, favoritesOf(uid)));
        }
    }

    // ---------------------------------------------------------------- answers and favourites

    private Object saveRecords(int uid, String json) {
        if (json == null) {
            return ApiServer.fail("缺少做题记录");
        }
        JsonArray records = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("examRecordSubVos");
        if (records != null) {
            for (JsonElement record : records) {
                JsonObject object = record.getAsJsonObject();
                addAnswer(uid, object.get("itemId").getAsLong(), text(object.get("answer")));
            }
        }
        return ApiServer.ok(null);
    }

    /** Scores a paper from its own per-category scores; each question counts once. */
    private Object savePaper(int uid, String json) {
        if (json == null) {
            return ApiServer.fail("缺少答题记录");
        }
        JsonObject wrap = new JsonParser().parse(json).getAsJsonObject();
        Paper paper = papers.get(wrap.get("paperId").getAsLong());
        if (paper == null) {
            return ApiServer.fail("试卷不存在");
        }
        Map<Long, Double> scores = leafScores(paper);
        double score = 0;
        int right = 0;
        Set<Long> seen = new HashSet<>();
        JsonArray categories = wrap.getAsJsonArray("paperCategoryVos");
        for (int i = 0; categories != null && i < categories.size(); i++) {
            JsonArray records = categories.get(i).getAsJsonObject().getAsJsonArray("examRecordSubVos");
            for (int j = 0; records != null && j < records.size(); j++) {
                JsonObject record = records.get(j).getAsJsonObject();
                long id = record.get("itemId").getAsLong();
                if (scores.containsKey(id) && seen.add(id) && addAnswer(uid, id, text(record.get("answer")))) {
                    score += scores.get(id);
                    right++;
                }
            }
        }
        Map<Integer, PaperResult> results = paperResults.get(paper.id);
        if (results == null) {
            results = new HashMap<>();
            paperResults.put(paper.id, results);
        }
        PaperResult result = results.get(uid);
        if (result == null) {
            result = new PaperResult();
            results.put(uid, result);
        }
        result.score = score;
        result.right = right;
        result.times++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("score", number(score));
        return ApiServer.ok(data);
    }

    /** Stores an answer to a known question; returns whether it was right. */
    private boolean addAnswer(int uid, long questionId, String choice) {
        Question question = leaves.get(questionId);
        if (question == null || choice == null || choice.isEmpty()) {
            return false;
        }
        Answer answer = new Answer();
        answer.uid = uid;
        answer.questionId = questionId;
        answer.choice = choice;
        answer.right = choice.equals(question.answer);
        answers.add(answer);
        return answer.right;
    }

    private Object setFavorite(int uid, long questionId, boolean add) {
        if (!leaves.containsKey(questionId)) {
            return ApiServer.fail("试题不存在");
        }
        if (add) {
            favoritesOf(uid).add(questionId);
        } else {
            favoritesOf(uid).remove(questionId);
        }
        return ApiServer.ok(null);
    }

    private Set<Long> favoritesOf(int uid) {
        Set<Long> ids = favorites.get(uid);
        if (ids == null) {
            ids = new HashSet<>();
            favorites.put(uid, ids);
        }
        return ids;
    }

    /** The user's latest answer per question. */
    private Map<Long, Answer> latest(int uid) {
        Map<Long, Answer> map = new HashMap<>();
        for (Answer answer : answers) {
            if (answer.uid == uid) {
                map.put(answer.questionId, answer);
            }
        }
        return map;
    }

    /** The error book: questions whose latest answer was wrong. */
    private Set<Long> wrongIds(int uid) {
        Set<Long> ids = new HashSet<>();
        for (Answer answer : latest(uid).values()) {
            if (!answer.right) {
                ids.add(answer.questionId);
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- outline and statistics

    /** mode 1: practice outline with progress; 2: error book; 3: favourites (only nodes with questions). */
    private Map<String, Object> tree(Subject subject, int uid, int mode) {
        Map<Long, Answer> latest = latest(uid);
        Set<Long> filter = mode == 2 ? wrongIds(uid) : mode == 3 ? favoritesOf(uid) : null;
        List<Object> chapters = new ArrayList<>();
        for (int i = 0; i < subject.chapters.size(); i++) {
            Chapter chapter = subject.chapters.get(i);
            int[] chapterCounts = new int[3];
            List<Object> sections = new ArrayList<>();
            for (int j = 0; j < chapter.sections.size(); j++) {
                Section section = chapter.sections.get(j);
                int[] counts = new int[3];
                for (Question item : section.items) {
                    for (Question leaf : leavesOf(item)) {
                        if (filter == null || filter.contains(leaf.id)) {
                            Answer answer = latest.get(leaf.id);
                            counts[0]++;
                            counts[1] += answer == null ? 0 : 1;
                            counts[2] += answer != null && answer.right ? 1 : 0;
                        }
                    }
                }
                if (filter == null || counts[0] > 0) {
                    sections.add(node(section.id, section.name, j + 1, 2, chapter.id, counts, new ArrayList<>()));
                    for (int k = 0; k < 3; k++) {
                        chapterCounts[k] += counts[k];
                    }
                }
            }
            if (filter == null || !sections.isEmpty()) {
                chapters.add(node(chapter.id, chapter.name, i + 1, 1, subject.id, chapterCounts, sections));
            }
        }
        return node(subject.id, subject.name, 1, 0, 0, new int[3], chapters);
    }

    /** counts: questions, done, right. */
    private static Map<String, Object> node(long id, String name, int sequence, int level, long parentId,
                                            int[] counts, List<Object> children) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("id", id);
        node.put("name", name);
        node.put("sequence", sequence);
        node.put("hierarchyId", level);
        node.put("parentId", parentId);
        node.put("examCount", counts[0]);
        node.put("doneExamCount", counts[1]);
        node.put("correctExamCount", counts[2]);
        node.put("rightRate", percent(counts[2], counts[1]) + "%");
        node.put("children", children);
        return node;
    }

    private Map<String, Object> statistic(Subject subject, int uid) {
        Map<Long, Answer> latest = latest(uid);
        int done = 0;
        int correct = 0;
        for (Question item : subjectItems(subject)) {
            for (Question leaf : leavesOf(item)) {
                Answer answer = latest.get(leaf.id);
                done += answer == null ? 0 : 1;
                correct += answer != null && answer.right ? 1 : 0;
            }
        }
        // The subject header shows totalCount as the questions done (已做题), beside right and wrong.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalCount", done);
        data.put("doneCount", done);
        data.put("correctCount", correct);
        data.put("errorCount", done - correct);
        data.put("correctRate", done == 0 ? 0 : correct / (double) done);
        return data;
    }

    // ---------------------------------------------------------------- question lists

    /** The items of a section, or of every section of a chapter; null for an unknown outline. */
    private List<Question> outlineItems(Subject subject, long outlineId) {
        for (Chapter chapter : subject.chapters) {
            List<Question> list = new ArrayList<>();
            for (Section section : chapter.sections) {
                if (section.id == outlineId) {
                    return section.items;
                }
                list.addAll(section.items);
            }
            if (chapter.id == outlineId) {
                return list;
            }
        }
        return null;
    }

    /** Items holding wrong answers first, then items not yet done, then the rest; singles first. */
    private List<Question> intelligent(Subject subject, int uid) {
        Map<Long, Answer> latest = latest(uid);
        List<Question> wrong = new ArrayList<>();
        List<Question> undone = new ArrayList<>();
        List<Question> rest = new ArrayList<>();
        for (Question item : subjectItems(subject)) {
            boolean anyWrong = false;
            boolean anyUndone = false;
            for (Question leaf : leavesOf(item)) {
                Answer answer = latest.get(leaf.id);
                anyWrong |= answer != null && !answer.right;
                anyUndone |= answer == null;
            }
            (anyWrong ? wrong : anyUndone ? undone : rest).add(item);
        }
        List<Question> picked = new ArrayList<>(wrong);
        picked.addAll(undone);
        picked.addAll(rest);
        picked = picked.subList(0, Math.min(INTELLIGENT_SIZE, picked.size()));
        List<Question> sorted = new ArrayList<>();
        for (int type : new int[]{1115, 1117, 0}) {
            for (Question item : picked) {
                if (item.questions == null ? item.type == type : type == 0) {
                    sorted.add(item);
                }
            }
        }
        return sorted;
    }

    /** ExamInfo.data; with a filter, only the (sub-)questions in it. */
    private Map<String, Object> examInfo(int uid, List<Question> list, Set<Long> filter) {
        List<Object> vos = new ArrayList<>();
        for (Question item : list) {
            Map<String, Object> vo = examVo(uid, item, filter);
            if (vo != null) {
                vos.add(vo);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recordId", nextRecordId++);
        data.put("pageNo", 1);
        data.put("examVos", vos);
        return data;
    }

    /** An ExamWrapInfo, or null when the filter leaves nothing of the item. */
    private Map<String, Object> examVo(int uid, Question item, Set<Long> filter) {
        Map<String, Object> vo = new LinkedHashMap<>();
        if (item.questions == null) {
            if (filter != null && !filter.contains(item.id)) {
                return null;
            }
            vo.put("isMaterial", "No");
            vo.put("examQuestionVo", exam(uid, item, null));
            return vo;
        }
        List<Object> subs = new ArrayList<>();
        for (Question sub : item.questions) {
            if (filter == null || filter.contains(sub.id)) {
                subs.add(exam(uid, sub, item));
            }
        }
        if (subs.isEmpty()) {
            return null;
        }
        Map<String, Object> material = new LinkedHashMap<>();
        material.put("materialId", item.id);
        material.put("title", item.title);
        material.put("typeName", typeName(item.type));
        putPastPaper(material, item);
        material.put("questionTypeId", item.type);
        material.put("examQuestionVos", subs);
        vo.put("isMaterial", "Yes");
        vo.put("examMaterialVo", material);
        return vo;
    }

    /** An Exam (no outlineId: the app sets it for chapter practice and leaves it 0 elsewhere). */
    private Map<String, Object> exam(int uid, Question question, Question material) {
        Subject subject = subjectOf.get(question.id);
        Section section = sectionOf.get(question.id);
        Chapter chapter = chapterOf.get(section.id);
        int type = material == null ? question.type : material.type;
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < question.options.size(); i++) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("optionName", String.valueOf((char) ('A' + i)));
            option.put("optionContent", question.options.get(i));
            options.add(option);
        }
        Map<String, Object> outline = new LinkedHashMap<>();
        outline.put("outlineId", section.id);
        outline.put("name", section.name);
        outline.put("sequence", chapter.sections.indexOf(section) + 1);
        outline.put("parentId", chapter.id);
        outline.put("categoryId", CATEGORY_ID);
        outline.put("subjectId", subject.id);
        List<Object> outlines = new ArrayList<>();
        outlines.add(outline);
        Map<String, Object> exam = new LinkedHashMap<>();
        exam.put("examQuestionId", question.id);
        exam.put("title", question.title);
        exam.put("questionTypeId", type);
        exam.put("questionTypeName", typeName(type));
        exam.put("examOptionVos", options);
        exam.put("examResult", question.answer);
        exam.put("analysis", question.analysis);
        exam.put("isMaterial", material == null ? "No" : "Yes");
        putPastPaper(exam, material == null ? question : material);
        exam.put("categoryId", CATEGORY_ID);
        exam.put("subjectId", subject.id);
        exam.put("outlineVos", outlines);
        exam.put("analysisVO", analysis(uid, question, section));
        return exam;
    }

    /** QuestionAnalysisVO: everyone's answers to the question and this user's own. */
    private Map<String, Object> analysis(int uid, Question question, Section section) {
        int done = 0;
        int right = 0;
        int mine = 0;
        int mineWrong = 0;
        Answer last = null;
        Map<String, Integer> wrongChoices = new HashMap<>();
        for (Answer answer : answers) {
            if (answer.questionId != question.id) {
                continue;
            }
            done++;
            if (answer.right) {
                right++;
            } else {
                Integer count = wrongChoices.get(answer.choice);
                wrongChoices.put(answer.choice, count == null ? 1 : count + 1);
            }
            if (answer.uid == uid) {
                mine++;
                mineWrong += answer.right ? 0 : 1;
                last = answer;
            }
        }
        String easyError = "无";
        int most = 0;
        for (Map.Entry<String, Integer> entry : wrongChoices.entrySet()) {
            if (entry.getValue() > most) {
                most = entry.getValue();
                easyError = entry.getKey();
            }
        }
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("doneCustomerCount", done);
        vo.put("doneCorrectRate", String.valueOf(percent(right, done)));
        vo.put("easyErrorAnswer", easyError);
        vo.put("idoneCount", mine);
        vo.put("idoneErrorCount", mineWrong);
        vo.put("customerResult", last == null ? "" : last.choice);
        vo.put("isCorrect", last != null && last.right);
        vo.put("isFavorite", favoritesOf(uid).contains(question.id));
        vo.put("outline", section.name);
        return vo;
    }

    /** DayExam.data: one question a day, the same for the whole day. */
    private Map<String, Object> dayExam(Subject subject, int uid) {
        List<Question> singles = new ArrayList<>();
        for (Question item : subjectItems(subject)) {
            if (item.questions == null) {
                singles.add(item);
            }
        }
        long now = System.currentTimeMillis();
        long day = (now + TimeZone.getDefault().getOffset(now)) / (24 * 60 * 60 * 1000L);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isMaterial", "No");
        data.put("examQuestionVo", exam(uid, singles.get((int) (day % singles.size())), null));
        return data;
    }

    // ---------------------------------------------------------------- past papers

    private List<Object> paperList(Subject subject, int uid) {
        List<Object> list = new ArrayList<>();
        for (Paper paper : subject.papers) {
            Map<Integer, PaperResult> results = paperResults.get(paper.id);
            PaperResult mine = results == null ? null : results.get(uid);
            double sum = 0;
            int times = 0;
            if (results != null) {
                for (PaperResult result : results.values()) {
                    sum += result.score;
                    times += result.times;
                }
            }
            int subNum = leafScores(paper).size();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("paperId", paper.id);
            entry.put("categoryId", CATEGORY_ID);
            entry.put("subjectId", subject.id);
            entry.put("title", paper.title);
            entry.put("year", paper.year);
            entry.put("examquestionNum", itemCount(paper));
            entry.put("examquestionSubNum", subNum);
            entry.put("adviseAnswerTime", paper.time);
            entry.put("hasDone", mine != null);
            entry.put("hasDoneTime", mine == null ? 0 : mine.times);
            entry.put("score", mine == null ? 0 : mine.score);
            entry.put("correctRate", mine == null ? 0 : mine.right / (double) subNum);
            entry.put("avgScore", results == null ? "0" : number(Math.round(sum * 10 / results.size()) / 10.0));
            entry.put("testCusNum", results == null ? 0 : results.size());
            entry.put("hasdoneNum", times);
            list.add(entry);
        }
        return list;
    }

    private Object paper(Subject subject, int uid, long paperId) {
        Paper paper = papers.get(paperId);
        if (paper == null || !subject.papers.contains(paper)) {
            return ApiServer.fail("试卷不存在");
        }
        double full = 0;
        for (double score : leafScores(paper).values()) {
            full += score;
        }
        List<Object> categories = new ArrayList<>();
        for (int i = 0; i < paper.categories.size(); i++) {
            PaperCategory category = paper.categories.get(i);
            List<Object> vos = new ArrayList<>();
            for (Long id : category.items) {
                vos.add(examVo(uid, items.get(id), null));
            }
            Map<String, Object> wrap = new LinkedHashMap<>();
            wrap.put("paperCategoryId", category.id);
            wrap.put("title", category.title);
            wrap.put("score", category.score);
            wrap.put("sequence", i + 1);
            wrap.put("scoringRules", category.rules);
            wrap.put("examVos", vos);
            categories.add(wrap);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("paperId", paper.id);
        data.put("categoryId", CATEGORY_ID);
        data.put("subjectId", subject.id);
        data.put("title", paper.title);
        data.put("examquestionNum", itemCount(paper));
        data.put("score", (int) full);
        data.put("adviseAnswerTime", paper.time);
        data.put("paperResultId", nextPaperResultId++);
        data.put("paperCategoryVos", categories);
        return ApiServer.ok(data);
    }

    private int itemCount(Paper paper) {
        int count = 0;
        for (PaperCategory category : paper.categories) {
            count += category.items.size();
        }
        return count;
    }

    /** The paper's answerable questions, each with its category's score. */
    private Map<Long, Double> leafScores(Paper paper) {
        Map<Long, Double> scores = new HashMap<>();
        for (PaperCategory category : paper.categories) {
            for (Long id : category.items) {
                for (Question leaf : leavesOf(items.get(id))) {
                    scores.put(leaf.id, category.score);
                }
            }
        }
        return scores;
    }

    /** isPastPaper and pastPaperNo (the paper's year) of an item. */
    private void putPastPaper(Map<String, Object> map, Question item) {
        Integer year = pastYear.get(item.id);
        map.put("isPastPaper", year == null ? "No" : "Yes");
        map.put("pastPaperNo", year == null ? "" : String.valueOf(year));
    }

    // ---------------------------------------------------------------- helpers

    private static List<Question> subjectItems(Subject subject) {
        List<Question> list = new ArrayList<>();
        for (Chapter chapter : subject.chapters) {
            for (Section section : chapter.sections) {
                list.addAll(section.items);
            }
        }
        return list;
    }

    /** The answerable questions of an item: its sub-questions, or the item itself. */
    private static List<Question> leavesOf(Question item) {
        if (item.questions != null) {
            return item.questions;
        }
        List<Question> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    private static String typeName(int type) {
        switch (type) {
            case 1115:
                return "单项选择题";
            case 1117:
                return "多项选择题";
            case 1169:
                return "配伍选择题";
            default:
                return "综合分析选择题";
        }
    }

    private static long percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 100.0 / whole);
    }

    /** 3.0 as "3", 2.5 as "2.5". */
    private static String number(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /** The image of one question: a red ellipse with a white "OTC" in strokes (a 160x100 PNG). */
    private static byte[] otcPng() {
        int width = 160;
        int height = 100;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            pixels.write(0);
            for (int x = 0; x < width; x++) {
                boolean red = ring(x, y, 80, 50, 75, 40, 0, 0) && !otc(x, y);
                pixels.write(red ? 0xE5 : 0xFF);
                pixels.write(red ? 0x1C : 0xFF);
                pixels.write(red ? 0x23 : 0xFF);
            }
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream headerOut = new DataOutputStream(header);
            headerOut.writeInt(width);
            headerOut.writeInt(height);
            headerOut.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(compressed);
            deflater.write(pixels.toByteArray());
            deflater.close();
            chunk(out, "IDAT", compressed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean otc(int x, int y) {
        boolean o = ring(x, y, 45, 50, 15, 18, 9, 12);
        boolean t = x >= 64 && x <= 96 && y >= 32 && y <= 38 || x >= 77 && x <= 83 && y >= 32 && y <= 68;
        boolean c = ring(x, y, 117, 50, 15, 18, 9, 12) && !(x > 122 && Math.abs(y - 50) < 8);
        return o || t || c;
    }

    /** Inside the ellipse (rx, ry) around (cx, cy) and outside the inner one (ix, iy; 0 for none). */
    private static boolean ring(int x, int y, int cx, int cy, int rx, int ry, int ix, int iy) {
        double outer = sq((x - cx) / (double) rx) + sq((y - cy) / (double) ry);
        double inner = ix == 0 ? 2 : sq((x - cx) / (double) ix) + sq((y - cy) / (double) iy);
        return outer <= 1 && inner > 1;
    }

    private static double sq(double value) {
        return value * value;
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
