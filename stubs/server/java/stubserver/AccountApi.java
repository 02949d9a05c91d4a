package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Accounts: SMS codes issued and checked here, SMS and password login, password reset, profile,
 * avatar upload, logout and the region list (customer/*, sms/sendCaptcha.do, sys/getRegion.do).
 */
public class AccountApi {

    private static final long CODE_LIFETIME = 10 * 60 * 1000L;
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    /** An issued SMS code, found by its key. */
    private static class SmsCode {
        String mobile;
        int type;
        int captcha;
        long expires;
    }

    private final ApiServer server;
    private final Map<String, SmsCode> codes = new HashMap<>();
    private final JsonObject regions;
    private final Random random = new Random();
    private int avatarCount;

    public AccountApi(ApiServer s) {
        server = s;
        regions = ApiServer.readData("/stubserver/regions.json").getAsJsonObject();
        s.route("sms/sendCaptcha.do", new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                return sendCaptcha(request.get("mobile"), (int) request.getLong("type", 0));
            }
        });
        s.route("customer/canLoginDirecly.do", new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                ApiServer.User user = server.usersByMobile.get(request.get("mobile"));
                return ApiServer.ok(user == null || user.password == null);
            }
        });
        s.route("customer/loginDirecly.do", new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                String mobile = request.get("mobile");
                String error = checkCode(mobile, 1, request.get("key"), request.get("captcha"));
                if (error != null) {
                    return ApiServer.fail(error);
                }
                ApiServer.User user = server.usersByMobile.get(mobile);
                if (user == null) {
                    user = server.createUser(mobile);
                }
                server.newSession(user);
                return ApiServer.ok(userData(user));
            }
        });
        s.route("customer/login.do", new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                ApiServer.User user = server.usersByMobile.get(request.get("user"));
                if (user == null) {
                    return ApiServer.fail("该手机号未注册");
                }
                if (user.password == null) {
                    return ApiServer.fail("该账号未设置密码，请使用验证码登录");
                }
                if (!user.password.equals(request.get("password"))) {
                    return ApiServer.fail("密码错误");
                }
                server.newSession(user);
                return ApiServer.ok(userData(user));
            }
        });
        s.route("customer/resetPassword.do", new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                String mobile = request.get("mobile");
                String password = request.get("newpassword");
                if (password == null || password.length() < 6 || password.length() > 12) {
                    return ApiServer.fail("密码长度为6-12位");
                }
                String error = checkCode(mobile, 3, request.get("key"), request.get("captcha"));
                if (error != null) {
                    return ApiServer.fail(error);
                }
                ApiServer.User user = server.usersByMobile.get(mobile);
                if (user == null) {
                    return ApiServer.fail("该手机号未注册");
                }
                user.password = password;
                server.newSession(user);
                return ApiServer.ok(userData(user));
            }
        });
        s.route("customer/saveUserInfo.do", new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                return saveUserInfo(request);
            }
        });
        s.route("customer/uploadAvatar.do", new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) throws IOException {
                if (request.user == null) {
                    return ApiServer.notLoggedIn();
                }
                byte[] image = multipartFile(request, "imgFile");
                if (image == null || image.length == 0) {
                    return ApiServer.fail("请选择图片");
                }
                String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
                String path = "avatar/" + request.user.uid + "-" + (++avatarCount);
                request.user.headImageUrl = server.serve(path,
                        new ApiServer.ServedFile(image, type == null ? "application/octet-stream" : type));
                return ApiServer.ok(request.user.headImageUrl);
            }
        });
        s.route("customer/logout.do", new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                if (request.user != null) {
                    server.endSession(request.user);
                }
                return ApiServer.ok(null);
            }
        });
        s.route("sys/getRegion.do", new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                return ApiServer.ok(regions);
            }
        });
    }

    private Object sendCaptcha(String mobile, int type) {
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            return ApiServer.fail("请输入正确的手机号");
        }
        if (type != 1 && type != 3) {
            return ApiServer.fail("验证码类型有误");
        }
        if (type == 3 && !server.usersByMobile.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        SmsCode code = new SmsCode();
        code.mobile = mobile;
        code.type = type;
        code.captcha = 100000 + random.nextInt(900000);
        code.expires = System.currentTimeMillis() + CODE_LIFETIME;
        String key = UUID.randomUUID().toString().replace("-", "");
        codes.put(key, code);
        // No text message goes out here: the code is only put in server.smsInbox under the mobile
        // number, where a real SMS code service would deliver it to the phone by text.
        server.smsInbox.put(mobile, String.valueOf(code.captcha));
        // The code goes to the phone alone; the answer carries only its key.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("key", key);
        return ApiServer.ok(data);
    }

    /** Returns null when the code fits, else the message to show; a fitting code is used up. */
    private String checkCode(String mobile, int type, String key, String captcha) {
        SmsCode code = key == null ? null : codes.get(key);
        if (code == null || !code.mobile.equals(mobile) || code.type != type
                || !String.valueOf(code.captcha).equals(captcha)) {
            return "验证码错误";
        }
        codes.remove(key);
        return code.expires < System.currentTimeMillis() ? "验证码已过期，请重新获取" : null;
    }

    private Object saveUserInfo(ApiServer.Request request) {
        ApiServer.User user = request.user;
        if (user == null) {
            return ApiServer.notLoggedIn();
        }
        String nickName = request.get("nickName");
        String gendar = request.get("gendar");
        long provinceId = request.getLong("provinceId", 0);
        long cityId = request.getLong("cityId", 0);
        if (nickName == null || nickName.trim().isEmpty()) {
            return ApiServer.fail("昵称不能为空");
        }
        if (!"m".equals(gendar) && !"f".equals(gendar)) {
            return ApiServer.fail("请选择性别");
        }
        if (regionName(provinceId, cityId, false) == null) {
            return ApiServer.fail("请选择正确的地区");
        }
        user.nickName = nickName.trim();
        user.gendar = gendar;
        user.provinceId = provinceId;
        user.cityId = cityId;
        return ApiServer.ok(userData(user));
    }

    /** The province's name, or with city true the city's; null when the pair is not in the list. */
    private String regionName(long provinceId, long cityId, boolean city) {
        for (JsonElement p : regions.getAsJsonArray("regionList")) {
            JsonObject province = p.getAsJsonObject();
            if (province.get("id").getAsLong() != provinceId) {
                continue;
            }
            for (JsonElement c : province.getAsJsonArray("childArea")) {
                if (c.getAsJsonObject().get("id").getAsLong() == cityId) {
                    return (city ? c.getAsJsonObject() : province).get("name").getAsString();
                }
            }
        }
        return null;
    }

    /** The user as UserInfo.DataBean reads it. */
    private Map<String, Object> userData(ApiServer.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.uid);
        data.put("id", String.valueOf(user.uid));
        data.put("sk", user.sk);
        data.put("mobile", user.mobile);
        data.put("nickName", user.nickName);
        data.put("gendar", user.gendar);
        data.put("headImageUrl", user.headImageUrl);
        data.put("provinceId", user.provinceId);
        data.put("cityId", user.cityId);
        data.put("province", regionName(user.provinceId, user.cityId, false));
        data.put("city", regionName(user.provinceId, user.cityId, true));
        return data;
    }

    /** The content of the multipart body's part with that name, or null. */
    private static byte[] multipartFile(ApiServer.Request request, String name) {
        String type = request.headers.get("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String delimiter = "\r\n--" + type.substring(at + 9).replace("\"", "");
        String text = "\r\n" + new String(request.body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int end = text.indexOf(delimiter, start + delimiter.length());
            if (end < 0) {
                break;
            }
            String part = text.substring(start + delimiter.length(), end);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0 && part.substring(0, split).contains("name=\"" + name + "\"")) {
                return part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            }
            start = end;
        }
        return null;
    }
}
