package com.draremex.zhiyao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.ui.activity.HomeActivity;
import com.draremex.zhiyao.utils.CommonUtils;
import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.downloader.db.DBHelper;
import com.draremex.zhiyao.utils.downloader.db.DownloadDBController;
import com.draremex.zhiyao.utils.downloader.service.DownloadService;
import com.draremex.zhiyao.utils.downloader.service.SyncService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: the app runs against stubs/server, started once on a free
 * port and reset before each test; requests run on the calling thread and their answers reach
 * the screens when the main looper is idled. Statics the app keeps across screens are cleared
 * after each test, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("zhiyao.host", server.baseUrl());
        }
        server.reset();
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void clearStatics() throws Exception {
        RxJavaHooks.reset();
        setStatic(ZhiYaoApplication.class, "orm", null);
        setStatic(SpUtil.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(CommonUtils.class, "exitTime", 0L);
        setStatic(DBHelper.class, "mInstance", null);
        DownloadDBController.instance = null;
        SyncService.SYNC_MANAGER = null;
        DownloadService.DOWNLOAD_MANAGER = null;
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static SpUtil sp() {
        return SpUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A new account on the server, logged in as the login screens leave it, with this direction. */
    protected static ApiServer.User login(String mobile, int direction) {
        ApiServer.User user = server.createUser(mobile);
        server.newSession(user);
        UserInfo.DataBean bean = new UserInfo.DataBean();
        bean.uid = user.uid;
        bean.id = String.valueOf(user.uid);
        bean.mobile = mobile;
        bean.nickName = user.nickName;
        bean.sk = user.sk;
        sp().setUser(bean);
        sp().setSK(user.sk);
        sp().setUid(user.uid);
        sp().setExamDirection(direction);
        return user;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent of the next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow() throws Exception {
        Intent intent = nextStarted();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The server gives this answer to every request to this path. */
    protected static void serverAnswers(String path, final Object answer) {
        server.route(path, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                return answer;
            }
        });
    }

    /** The server fails every request to this path, as one that is down does. */
    protected static void serverDown(String path) {
        server.route(path, new ApiServer.Handler() {
            @Override
            public Object handle(ApiServer.Request request) {
                throw new IllegalStateException("down");
            }
        });
    }

    /** A finger's tap at the centre of the view as laid out on its window, where it must show. */
    protected static void tap(View view) {
        touch(view);
        idle();
    }

    /**
     * A finger's tap as tap(View) makes it, after which the main looper runs only until the view's
     * click has run: what the click posts, such as a request's answer, waits for the next idle.
     */
    protected static void tapBeforeAnswer(final View view) {
        final boolean[] clicked = {false};
        View.OnClickListener watch = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == view) {
                    clicked[0] = true;
                }
            }
        };
        ShadowView.addGlobalPerformClickListener(watch);
        try {
            touch(view);
            for (int i = 0; i < 10 && !clicked[0]; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        } finally {
            ShadowView.removeGlobalPerformClickListener(watch);
        }
        if (!clicked[0]) {
            throw new AssertionError("the tap did not click " + view);
        }
    }

    /** A finger's down and up at the centre of the view, which must show; the click they make is posted. */
    private static void touch(View view) {
        idleFor(20); // a frame lays out what has just changed, before a finger can reach it
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("not on screen to tap at " + x + "," + y + ": " + view);
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Home, switched by a tap on the tab bar to the tab labelled (and tagged) 题库精练, 视频精讲 or 我. */
    protected static HomeActivity homeTab(String label) {
        HomeActivity home = launch(HomeActivity.class);
        TabWidget tabs = ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (text(tabs.getChildTabViewAt(i), R.id.tv_tab).equals(label)) {
                tap(tabs.getChildTabViewAt(i));
                return home;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the view with this id inside root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown on the screen, joined, for "the screen shows X" checks. */
    protected static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    /** Every text shown inside this view (a page, a dialog's window, ...), joined. */
    protected static String screenText(View view) {
        StringBuilder builder = new StringBuilder();
        collectText(view, builder);
        return builder.toString();
    }

    private static void collectText(View view, StringBuilder builder) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            builder.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), builder);
            }
        }
    }

    /** The network the app finds: TYPE_WIFI or TYPE_MOBILE connected, or none (-1). */
    protected static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int each : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(each, ShadowNetworkInfo.newInstance(each == type
                    ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, each, 0, true,
                    each == type ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : cm.getNetworkInfo(type));
    }

    /** The bytes served at this address. */
    protected static byte[] read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            bytes.write(chunk, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    protected interface Condition {
        boolean met() throws Exception;
    }

    /** Idles the main looper until the condition holds, for work that ends on another thread; 10 s at most. */
    protected static void await(String what, Condition condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.met()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("never " + what);
    }

    /** The view with this id that is on screen (pages of a pager repeat ids). */
    protected static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
