/*
 * Builds one shared OkHttp client and Retrofit instance for the ZhiYaoApi interface, and routes
 * every network request through a private interceptor. The interceptor appends fixed app, device
 * and session parameters to the URL, then gathers all query parameters and any form fields. It
 * signs them with the app security key and appends the result as a "sig" parameter before the
 * request goes out. ZhiYaoApplication.getInstance() must already return an instance when this
 * class is first loaded, because the static client reads its cache directory.
 */
package com.draremex.zhiyao.api;

import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.common.UrlCommon;
import com.draremex.zhiyao.utils.CommonUtils;
import com.draremex.zhiyao.utils.DeviceUtils;
import com.draremex.zhiyao.utils.EncryptUtils;
import com.draremex.zhiyao.utils.SpUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * interceptor请求拦截
 */

public class ApiService {

    /**
     * Responses are cached under the app cache directory in "HttpCache", capped at 1024 * 1024 *
     * 100 = 104,857,600 bytes. As a network interceptor, RequestInterceptor runs only for requests
     * that reach the network, not for responses served from this cache.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .cache(new Cache(new File(ZhiYaoApplication.getInstance().getCacheDir(), "HttpCache"),
                    1024 * 1024 * 100L))
            .addNetworkInterceptor(new RequestInterceptor())
            .retryOnConnectionFailure(true)
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .build();

    /**
     * Gson parses response bodies, and the RxJava call adapter lets ZhiYaoApi methods return
     * rx.Observable.
     */
    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(UrlCommon.URL_HOST)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    private ApiService() {}

    /**
     * Each call makes a new proxy, but all proxies share the one client, cache and interceptor.
     */
    public static ZhiYaoApi createApiService() {
        //创建接口代理实例
        return retrofit.create(ZhiYaoApi.class);
    }

    /**
     * 请求拦截器
     */
    private static class RequestInterceptor implements Interceptor {

        /**
         * The order matters: the extra parameters must be on the URL before signing so they are
         * covered by sig, and sig is appended last so it is not part of its own input.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request oldRequest = chain.request();
            String url = oldRequest.url().toString();
            // A URL with no "?" always gets "?" and v=3.0, even for statistics. Only a statistics
            // URL that already has a query gets v=4.0, for example
            // "customer/getStatistic.do?categoryId=1".
            boolean isStatisticGet = url.contains("customer/getStatistic");
            //如果原来的url中没有？
            Request.Builder builder = !url.contains("?") ? createBuild(oldRequest, url, "?", "3.0")
                    //检测到统计模块url
                    : isStatisticGet ? createBuild(oldRequest, url, "&", "4.0")
                    //默认情况
                    : createBuild(oldRequest, url, "&", "3.0");
            //url拼接参数结束，请求生成
            //因为需要验证sig，所以需要保存url里面的参数
            Request newRequest = builder.build();
            //收集url参数
            Map<String, String[]> paramsMap = new HashMap<>();
            // Repeated query names keep all their values in one array, so "a=1&a=3" becomes a ->
            // ["1", "3"].
            Set<String> queryNamesSet = newRequest.url().queryParameterNames();
            for (String key : queryNamesSet) {
                List<String> values = newRequest.url().queryParameterValues(key);
                String[] value = new String[values.size()];
                for (int i = 0; i < values.size(); i++) {
                    value[i] = values.get(i);
                }
                paramsMap.put(key, value);
            }
            //POST方法需要特殊处理，先转成FormBody，然后在放入map中
            if (newRequest.body() instanceof FormBody) {
                // Form fields are taken only when the body has at least one pair. Each field is
                // stored as a one-element array under its decoded name, so it replaces a query
                // parameter with the same name, and a repeated form name keeps only its last
                // value.
                FormBody formBody = (FormBody) newRequest.body();
                if (formBody.size() > 0
                        && formBody.encodedName(0) != null
                        && formBody.encodedValue(0) != null) {
                    for (int i = 0; i < formBody.size(); i++) {
                        paramsMap.put(formBody.name(i), new String[]{formBody.value(i)});
                    }
                }
            }
            String sig = sign(paramsMap);
            // After createBuild the URL always contains "?", so joining sig with "&" is correct
            // for both GET and POST.
            String newUrl = newRequest.url().toString();
            //GET和POST都把sig放入url中
            newUrl += "&" + SIG + "=" + sig;
            return chain.proceed(newRequest.newBuilder().url(newUrl).build());
        }
    }

    /**
     * The separator is "?" when the caller's URL has no query and "&" otherwise. The fixed keys
     * come from the constants below, and the values are read fresh on every request, so a changed
     * SK or version is picked up right away.
     */
    private static Request.Builder createBuild(Request oldRequest, String url, String separator, String version) {
        return oldRequest.newBuilder()
                .url(url + separator + APP_KEY + "=" + CommonUtils.getAppSecurityKey()
                        + "&" + DEVICE + "=" + DeviceUtils.getMarkboard()
                        + "&" + KERNEL + "=" + DeviceUtils.getKernel()
                        + "&" + ROM + "=" + DeviceUtils.getRom()
                        + "&" + SK + "=" + SpUtil.getInstance(ZhiYaoApplication.getInstance()).getSK()
                        + "&" + TOKEN + "=" + DeviceUtils.getDeviceId(ZhiYaoApplication.getInstance())
                        + "&" + V + "=" + version
                        + "&" + APP_VERSION + "=" + CommonUtils.getVersionCode(ZhiYaoApplication.getInstance())
                        + "&" + DEVICE_TYPE + "=android");
    }

    //sig生成方法
    private static String sign(Map<String, String[]> params) {
        // Names are sorted and each value array is sorted in place. Each value then adds name plus
        // value to the buffer. For example, {b: ["2"], a: ["3", "1"]} gives "a1a3b2".
        Set<String> set = params.keySet();
        String names[] = new String[set.size()];
        set.toArray(names);
        Arrays.sort(names);//按照字典序进行排序
        StringBuffer stringBuffer = new StringBuffer();
        for (String key : names) {
            String[] value = params.get(key);
            if (value != null) {
                Arrays.sort(value);
                for (String v : value) {
                    stringBuffer.append(key + v);
                }
            } else {
                stringBuffer.append(key);
            }
        }
        // The app_key value comes from the URL that createBuild built. It is mapped through
        // getAppSecurityValue, and the result is the key used to encrypt the joined string.
        String appSecurityKey = params.get(APP_KEY)[0];
        appSecurityKey = CommonUtils.getAppSecurityValue(appSecurityKey);
        return EncryptUtils.sigEncrypt(stringBuffer.toString(), appSecurityKey);
    }

    /**
     * These run after httpClient and retrofit are initialized. That is harmless, because they are
     * read only inside createBuild and sign when a request runs.
     */
    private static String V = "v";
    private static String KERNEL = "kernel";
    private static String SIG = "sig";
    private static String SK = "sk";
    private static String APP_KEY = "app_key";
    private static String DEVICE = "device";
    private static String TOKEN = "token";
    private static String ROM = "rom";
    private static String APP_VERSION = "app_version";
    private static String DEVICE_TYPE = "device_type";

}
