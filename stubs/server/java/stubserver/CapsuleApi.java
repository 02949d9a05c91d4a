/*
 * Keeps one wallet per uid, created on first use with the welcome count from site.json, and
 * changes it only through batches of events posted as a JSON array in the data parameter. Events
 * apply in order and the first refusal ends the batch, while the events before it stay applied.
 * Days are local-date strings, so sign-in and the three-a-day question cap roll over at local
 * midnight. Unlocking takes the event's content as the price, and a video already on the User
 * costs nothing.
 */
package stubserver;

import com.google.gson.JsonParseException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Capsules per user: the welcome package a new account starts with (site.json), daily sign-in,
 * capsules for questions (at most three a day), spending two to unlock a video, and the
 * statistics of the capsule page (customerEvent/*).
 */
public class CapsuleApi {

    private static final int MAX_EXAM_PER_DAY = 3;

    /** The parts of the app's SyncCapsuleDataBean read here (the user is the session's). */
    private static class Event {
        int type;
        int subType;
        int content;
        int involvedId;
    }

    /** A user's capsules; an account's wallet opens with the welcome package. */
    private static class Wallet {
        int balance;
        int earned;
        int byExam;
        String examDay = "";
        int examToday;
        final Set<String> signDays = new HashSet<>();
    }

    private final ApiServer server;
    private final Map<Integer, Wallet> wallets = new HashMap<>();
    private final int welcome;

    public CapsuleApi(ApiServer s) {
        server = s;
        welcome = ApiServer.readData("/stubserver/site.json").getAsJsonObject().get("welcomeCapsules").getAsInt();
        s.route("customerEvent/process.do", new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                if (request.user == null) {
                    return ApiServer.notLoggedIn();
                }
                Event[] events;
                try {
                    events = ApiServer.GSON.fromJson(request.get("data"), Event[].class);
                } catch (JsonParseException e) {
                    events = null;
                }
                if (events == null || events.length == 0) {
                    return ApiServer.fail("数据格式有误");
                }
                for (Event event : events) {
                    String error = process(request.user, event);
                    if (error != null) {
                        return ApiServer.fail(error);
                    }
                }
                return ApiServer.ok(null);
            }
        });
        s.route("customerEvent/statistic.do", new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                if (request.user == null) {
                    return ApiServer.notLoggedIn();
                }
                return ApiServer.ok(statistic(request.user));
            }
        });
    }

    private Wallet wallet(int uid) {
        Wallet wallet = wallets.get(uid);
        if (wallet == null) {
            wallet = new Wallet();
            wallet.balance = welcome;
            wallets.put(uid, wallet);
        }
        return wallet;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Applies one event; returns null, or the message when it is refused. */
    private String process(ApiServer.User user, Event event) {
        Wallet wallet = wallet(user.uid);
        String today = today();
        if (event.type != 3) {
            return "不支持的事件";
        }
        switch (event.subType) {
            case 1:
                if (!wallet.signDays.add(today)) {
                    return "今天已经签到过了";
                }
                wallet.balance++;
                wallet.earned++;
                return null;
            case 2: {
                if (!today.equals(wallet.examDay)) {
                    wallet.examDay = today;
                    wallet.examToday = 0;
                }
                int count = Math.min(event.content, MAX_EXAM_PER_DAY - wallet.examToday);
                if (count <= 0) {
                    return "今日做题奖励已达上限";
                }
                wallet.examToday += count;
                wallet.byExam += count;
                wallet.balance += count;
                wallet.earned += count;
                return null;
            }
            case 4:
                if (user.unlockedVideos.contains(event.involvedId)) {
                    return null;
                }
                if (event.content <= 0) {
                    return "数据格式有误";
                }
                if (wallet.balance < event.content) {
                    return "胶囊个数不足";
                }
                wallet.balance -= event.content;
                user.unlockedVideos.add(event.involvedId);
                return null;
            default:
                return "不支持的事件";
        }
    }

    /** What GetCapsuleStatisticBean.DataBean reads; users are ranked by capsules earned. */
    private Map<String, Object> statistic(ApiServer.User user) {
        Wallet wallet = wallet(user.uid);
        int above = 0;
        int below = 0;
        for (ApiServer.User other : server.usersByMobile.values()) {
            int earned = wallet(other.uid).earned;
            if (earned > wallet.earned) {
                above++;
            } else if (earned < wallet.earned) {
                below++;
            }
        }
        int others = server.usersByMobile.size() - 1;
        String today = today();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("capsuleNum", wallet.balance);
        data.put("total", wallet.earned);
        data.put("rank", above + 1);
        data.put("beyond", others > 0 ? (float) below / others : 0f);
        data.put("signDay", wallet.signDays.size());
        data.put("signToday", wallet.signDays.contains(today));
        data.put("getByExam", wallet.byExam);
        data.put("todayGetByExam", today.equals(wallet.examDay) ? wallet.examToday : 0);
        // No job records an invitation (sharing makes no server call).
        data.put("inviteCount", 0);
        return data;
    }
}
