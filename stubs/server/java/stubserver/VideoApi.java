package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Video and audio courses: the module lists from courses.json with each user's progress and
 * unlocked items, the small media files they point at, watch records and the study time computed
 * from them, server time, and watching on a PC by view code.
 */
public class VideoApi {

    static class Video {
        int videoId;
        String name;
        int duration;
        boolean free;
        boolean audio = true;
    }

    static class Module {
        int moduleId;
        long subjectId;
        List<Video> videos;
    }

    static class Courses {
        List<Module> modules;
    }

    /** A watch record as SyncManager sends it (bean VideoRecordBean); times in seconds. */
    static class Record {
        long videoId;
        int start;
        int end;
        int duration;
        long watchTime;
    }

    /** A user's PC viewing: the code and the video the PC shows. */
    static class PcView {
        String code;
        int videoId;
    }

    /** Media bytes by seed: deterministic, so made once for every server. */
    private static final Map<Long, byte[]> MEDIA = new HashMap<>();

    private final ApiServer server;
    private final Map<Integer, Module> modules = new LinkedHashMap<>();
    private final Map<Integer, Video> videos = new HashMap<>();
    private final Map<Integer, Module> moduleOf = new HashMap<>();
    /** Per user, records by their content, so a record uploaded again counts once. */
    private final Map<Integer, Map<String, Record>> records = new HashMap<>();
    private final Map<Integer, PcView> pcViews = new HashMap<>();
    private final Random random = new Random();

    public VideoApi(ApiServer s) {
        server = s;
        Courses courses = ApiServer.GSON.fromJson(ApiServer.readData("/stubserver/courses.json"), Courses.class);
        for (Module module : courses.modules) {
            modules.put(module.moduleId, module);
            for (Video video : module.videos) {
                videos.put(video.videoId, video);
                moduleOf.put(video.videoId, module);
                serveMedia(module.moduleId, video);
            }
        }
        ApiServer.Handler handler = new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                return VideoApi.this.handle(request);
            }
        };
        for (String path : new String[]{"module/getModuleVideos.do", "sys/getServerTime.do",
                "goods/synRecordByVideo.do", "customer/getStatistic.do", "video/gnerateViewCode.do",
                "video/changeVideo.do", "video/endViewOnPC.do", "pc/watch.do"}) {
            s.route(path, handler);
        }
    }

    private Object handle(ApiServer.Request request) {
        ApiServer.User user = request.user;
        switch (request.path) {
            case "module/getModuleVideos.do":
                return moduleVideos(user, (int) request.getLong("moduleId", -1));
            case "sys/getServerTime.do":
                return ApiServer.ok(System.currentTimeMillis());
            case "pc/watch.do":
                return pcWatch(request.get("viewCode"));
            default:
                break;
        }
        if (user == null) {
            return ApiServer.notLoggedIn();
        }
        switch (request.path) {
            case "goods/synRecordByVideo.do":
                return saveRecords(user.uid, request.get("data"));
            case "customer/getStatistic.do":
                return statistic(user.uid, request.get("subjectId"));
            case "video/endViewOnPC.do":
                pcViews.remove(user.uid);
                return ApiServer.ok(null);
            default:
                break;
        }
        Video video = videos.get((int) request.getLong("videoId", -1));
        if (video == null) {
            return ApiServer.fail("视频不存在");
        }
        if (!canPlay(user, video)) {
            return ApiServer.fail("该视频尚未解锁");
        }
        PcView view = pcViews.get(user.uid);
        if (request.path.equals("video/gnerateViewCode.do")) {
            view = new PcView();
            view.code = String.format("%06d", random.nextInt(1000000));
            pcViews.put(user.uid, view);
        } else if (view == null) {
            return ApiServer.fail("当前未在电脑端观看");
        }
        view.videoId = video.videoId;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("viewCode", view.code);
        data.put("viewUrl", server.baseUrl() + "pc/watch.do");
        return ApiServer.ok(data);
    }

    private Object moduleVideos(ApiServer.User user, int moduleId) {
        Module module = modules.get(moduleId);
        if (module == null) {
            return ApiServer.fail("课程不存在");
        }
        Map<String, Record> mine = user == null ? null : records.get(user.uid);
        Record lastOfModule = null;
        Map<String, Object> lastItem = null;
        List<Object> list = new ArrayList<>();
        for (Video video : module.videos) {
            Record last = null;
            int maxEnd = 0;
            if (mine != null) {
                for (Record record : mine.values()) {
                    if (record.videoId == video.videoId) {
                        maxEnd = Math.max(maxEnd, record.end);
                        last = last == null || record.watchTime >= last.watchTime ? record : last;
                    }
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("videoId", video.videoId);
            item.put("videoName", video.name);
            item.put("duration", video.duration);
            item.put("moduleId", module.moduleId);
            item.put("videoUrl", server.baseUrl() + videoPath(module.moduleId, video.videoId) + "_phone/"
                    + video.videoId + "_phone.m3u8");
            if (video.audio) {
                item.put("audioUrl", server.baseUrl() + audioPath(module.moduleId, video.videoId));
            }
            item.put("canPlay", canPlay(user, video));
            item.put("progress", progress(maxEnd, video));
            item.put("isLastWatchRecord", 0);
            if (last != null) {
                Map<String, Object> watch = new LinkedHashMap<>();
                watch.put("id", video.videoId);
                watch.put("watchStart", last.start);
                watch.put("watchEnd", last.end);
                watch.put("watchDuration", last.duration);
                watch.put("progress", progress(last.end, video));
                watch.put("watchDate", last.watchTime);
                item.put("lastWarchRecord", watch);
                if (lastOfModule == null || last.watchTime >= lastOfModule.watchTime) {
                    lastOfModule = last;
                    lastItem = item;
                }
            }
            list.add(item);
        }
        if (lastItem != null) {
            lastItem.put("isLastWatchRecord", 1);
        }
        return ApiServer.ok(list);
    }

    private Object saveRecords(int uid, String data) {
        if (data == null) {
            return ApiServer.fail("缺少观看记录");
        }
        Map<String, Record> mine = records.get(uid);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            records.put(uid, mine);
        }
        for (Record record : ApiServer.GSON.fromJson(data, Record[].class)) {
            if (videos.containsKey((int) record.videoId)) {
                mine.put(record.videoId + "/" + record.watchTime + "/" + record.start + "/" + record.end
                        + "/" + record.duration, record);
            }
        }
        return ApiServer.ok(null);
    }

    /** Seconds watched in the courses of the given subjects ("729,735,..."). */
    private Object statistic(int uid, String subjectIds) {
        Set<String> asked = new HashSet<>();
        for (String id : (subjectIds == null ? "" : subjectIds).split(",")) {
            asked.add(id.trim());
        }
        int seconds = 0;
        Map<String, Record> mine = records.get(uid);
        if (mine != null) {
            for (Record record : mine.values()) {
                if (asked.contains(String.valueOf(moduleOf.get((int) record.videoId).subjectId))) {
                    seconds += record.duration;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sumDuration", seconds);
        data.put("totalTime", seconds);
        return ApiServer.ok(data);
    }

    /** What a PC shows for a view code: the video the phone sent there. */
    private Object pcWatch(String code) {
        for (PcView view : pcViews.values()) {
            if (view.code.equals(code)) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("videoId", view.videoId);
                data.put("videoName", videos.get(view.videoId).name);
                data.put("videoUrl", server.baseUrl() + videoPath(moduleOf.get(view.videoId).moduleId, view.videoId) + ".mp4");
                return ApiServer.ok(data);
            }
        }
        return ApiServer.fail("观看码无效");
    }

    private static boolean canPlay(ApiServer.User user, Video video) {
        return video.free || user != null && user.unlockedVideos.contains(video.videoId);
    }

    private static float progress(int end, Video video) {
        return Math.min(100f, end * 100f / video.duration);
    }

    /** "video/5227/522701": the stream is ..._phone/522701_phone.m3u8 (and _low.m3u8), the file .mp4. */
    private static String videoPath(int moduleId, int videoId) {
        return "video/" + moduleId + "/" + videoId;
    }

    private static String audioPath(int moduleId, int videoId) {
        return "audio/" + moduleId + "/" + videoId + ".mp3";
    }

    /**
     * The mp4 the app downloads (VideoUtils.processVideoURL turns ".../522701_phone/522701_phone.m3u8"
     * into ".../522701.mp4"), the two playlists pointing at it, and the mp3.
     */
    private void serveMedia(int moduleId, Video video) {
        String path = videoPath(moduleId, video.videoId);
        String folder = path + "_phone/" + video.videoId;
        byte[] playlist = ("#EXTM3U\n#EXT-X-TARGETDURATION:" + video.duration + "\n#EXTINF:" + video.duration
                + ",\n../" + video.videoId + ".mp4\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
        server.serve(folder + "_phone.m3u8", new ApiServer.ServedFile(playlist, "application/vnd.apple.mpegurl"));
        server.serve(folder + "_low.m3u8", new ApiServer.ServedFile(playlist, "application/vnd.apple.mpegurl"));
        server.serve(path + ".mp4", new ApiServer.ServedFile(media(video.videoId,
                256 * 1024 + video.videoId % 7 * 16 * 1024, "\0\0\0\u0018ftypisom"), "video/mp4"));
        if (video.audio) {
            server.serve(audioPath(moduleId, video.videoId), new ApiServer.ServedFile(media(-video.videoId,
                    128 * 1024 + video.videoId % 5 * 8 * 1024, "ID3\u0003\0\0\0\0\0\0"), "audio/mpeg"));
        }
    }

    /** Deterministic bytes: the header, then a fixed pseudo-random sequence from the seed (made once). */
    private static synchronized byte[] media(long seed, int size, String header) {
        byte[] bytes = MEDIA.get(seed);
        if (bytes != null) {
            return bytes;
        }
        bytes = new byte[size];
        byte[] head = header.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(head, 0, bytes, 0, head.length);
        long x = seed;
        for (int i = head.length; i < size; i++) {
            x = x * 6364136223846793005L + 1442695040888963407L;
            bytes[i] = (byte) (x >>> 56);
        }
        MEDIA.put(seed, bytes);
        return bytes;
    }
}
