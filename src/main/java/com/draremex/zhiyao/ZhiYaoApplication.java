/*
 * Sets up process-wide state when the app starts: in onCreate it stores itself in a static field,
 * starts analytics, share and push services, works out storage paths, then starts the feedback
 * SDK. The static instance backs getInstance, getContext and the lazily built LiteOrm database, so
 * getDb and getDatabasePath must not run before onCreate has set it. initDir records in SpUtil, on
 * first launch only, whether external storage was available, then uses that flag and the user's
 * download preference to pick the root path for downloads.
 */
package com.draremex.zhiyao;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.DeviceUtils;
import com.draremex.zhiyao.utils.SpUtil;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

public class ZhiYaoApplication extends Application {
    private static ZhiYaoApplication mInstance;
    private static LiteOrm orm;
    private static String filePath;
    private static String appDirPath;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AnalyzeUtils.init(this);
        initUmeng();
        initDir();
        // 初始化反馈SDK
        FeedbackAPI.initAnnoy(this , "YOUR_FEEDBACK_APP_KEY");
    }

    public static ZhiYaoApplication getInstance() {
        return mInstance;
    }


    /**
     * 配置App本地化信息路径
     */
    private static void initDir() {

        SpUtil spUtil = SpUtil.getInstance(mInstance);
        // The external-card flag is decided only on the first launch; later launches reuse the
        // stored value even if storage availability has since changed.
        if (spUtil.isFirstOpen()) {
            if (DeviceUtils.externalAvailable()) {
                spUtil.setExternalCard(true);
            } else {
                spUtil.setExternalCard(false);
            }
        }
        // The root path is rewritten on every launch, always to the internal files directory,
        // whatever the download choice below is.
        spUtil.setRootPath(mInstance.getFilesDir().getAbsolutePath());

        if (spUtil.isExternalCard()) {  // 有外置卡
            if (spUtil.getDownloadInner()) { // 下载到内置卡
                spUtil.setUserDownloadRootPath(
                        Environment.getExternalStorageDirectory().getAbsolutePath());
            } else {                       // 下载到外置卡
                String path = DeviceUtils.getSDCardAPPPath(mInstance);
                // If no app path on the card can be found, the download root path is not set here,
                // so whatever value SpUtil already held stays in effect.
                if (!TextUtils.isEmpty(path)) {
                    spUtil.setUserDownloadRootPath(path);
                }
            }
        } else {   // 默认下载到内置卡
            spUtil.setUserDownloadRootPath(mInstance.getFilesDir()
                    .toString());
        }

        // The directory is created on a background thread, so filePath and appDirPath can still be
        // null right after onCreate returns.
        new Thread() {
            @Override
            public void run() {
                // Both paths come from the internal files dir, so the app folder is created in
                // internal storage whatever download root was picked above.
                filePath = mInstance.getFilesDir().getAbsolutePath();

                appDirPath = filePath.concat("/haixuezhiyao");
                File file = new File(appDirPath);
                if(!file.exists()){
                    file.mkdirs();
                }
            }
        }.start();
    }

    /**
     * Builds a single cascade LiteOrm on the first call and returns that same instance afterwards;
     * it needs mInstance set, because both the config and the database path read it.
     */
    public static LiteOrm getDb() {
        if (orm == null) {
            DataBaseConfig dbInfo = new DataBaseConfig(getInstance());
            dbInfo.dbName = getDatabasePath();
            dbInfo.dbVersion = 1;
            dbInfo.onUpdateListener = new SQLiteHelper.OnUpdateListener() {
                @Override
                public void onUpdate(SQLiteDatabase db, int old, int now) {
                    // Walks each version after old up to now in order, e.g. old 1 and now 3 visits
                    // 2 then 3; every value falls to the default branch, so no schema change runs.
                    for (int i = old + 1; i <= now; i++) {
                        switch (i) {
                            default:
                                break;
                        }
                    }
                }
            };
            orm = LiteOrm.newCascadeInstance(dbInfo);
        }
        return orm;
    }

    protected static String getDatabasePath() {
        // Asks SpUtil for the path of the normal database and creates its parent folders if the
        // file is missing, so LiteOrm can create the file there; the path is returned even if
        // mkdirs fails.
        String dbPath = SpUtil.getInstance(mInstance).getDBPath(SpUtil.NORMAL_DB_NAME);
        File dbFile = new File(dbPath);
        if (!dbFile.exists()) {
            dbFile.getParentFile().mkdirs();
        }
        return dbPath;
    }


    private void initUmeng() {
        //要使用umeng分享，先获取一下sdk操作类
        UMShareAPI.get(this);
        // Share platform credentials are registered here, once per process, before any share
        // screen can use them.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        //获取消息推送实例
        PushAgent pushAgent = PushAgent.getInstance(this);
        //notification提示声开启
        pushAgent.setNotificationPlaySound(1);
        //注册推送服务 每次调用register方法都会回调该接口
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
        //关闭友盟推送调试模式
        pushAgent.setDebugMode(false);
    }

    /**
     * Returns the same object as getInstance; it is null until onCreate has run.
     */
    public static Context getContext() {
        return mInstance;
    }

}
