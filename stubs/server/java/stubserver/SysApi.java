package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * sys/version.do: the current app version from site.json, with its update package served here.
 */
public class SysApi {

    public SysApi(ApiServer s) {
        JsonObject site = ApiServer.readData("/stubserver/site.json").getAsJsonObject();
        final long categoryId = site.get("categoryId").getAsLong();
        final JsonObject version = site.getAsJsonObject("version");
        JsonObject pack = site.getAsJsonObject("package");
        byte[] bytes = pack.get("content").getAsString().getBytes(StandardCharsets.UTF_8);
        version.addProperty("url", s.serve("download/" + pack.get("name").getAsString(),
                new ApiServer.ServedFile(bytes, "application/vnd.android.package-archive")));
        s.route("sys/version.do", new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                if (request.getLong("categoryId", 0) != categoryId) {
                    return ApiServer.fail("暂无版本信息");
                }
                return ApiServer.ok(version);
            }
        });
    }
}
