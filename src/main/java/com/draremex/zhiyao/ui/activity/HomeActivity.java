/*
 * The home screen hosts three bottom tabs, each backed by a fragment, and shows the gift dialogs
 * on the first visit. It also runs the in-app update. A version check shows an update dialog, then
 * an optional mobile-data confirmation, then a background download with a cancellable progress
 * dialog. The package's signature is checked against the installed app before the system installer
 * is started. Download failures go back to the UI thread through HomeHandler and show a failure
 * dialog. String events arrive through EventBus from registration in initData until onDestroy, and
 * can recreate the activity or switch to the first tab.
 */
package com.draremex.zhiyao.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.UpdateVersionResponse;
import com.draremex.zhiyao.common.GlobalVariable;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.ui.fragment.ExamLibFragment;
import com.draremex.zhiyao.ui.fragment.PersonalFragment;
import com.draremex.zhiyao.ui.fragment.VideoTeachFragment;
import com.draremex.zhiyao.ui.view.FragmentTabHost;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.CommonUtils;
import com.draremex.zhiyao.utils.DialogUtil;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.draremex.zhiyao.utils.downloader.excetpion.PauseException;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeActivity extends BaseNotifyBarColorActivity implements TabHost.OnTabChangeListener {

    @Bind(android.R.id.tabhost)
    public FragmentTabHost tabHost;

    @Bind(R.id.frame_content)
    public FrameLayout frame_content;

    /**
     * These three arrays run in parallel by tab position; initTabs takes its count from
     * fragmentArray, so the label and icon arrays must be at least as long.
     */
    private Class[] fragmentArray = new Class[]{ExamLibFragment.class, VideoTeachFragment.class, PersonalFragment.class};
    private String[] mTabStrArray = new String[]{"题库精练", "视频精讲", "我"};
    private int[] mTabImgArray = new int[]{R.drawable.tab1_exam_lib_selector, R.drawable.tab2_video_selector, R.drawable.tab3_personal_selector};

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override protected void obtainParam(Intent intent) {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {
        tabHost.setOnTabChangedListener(this);
    }

    @Override
    protected void initData() {
        // Registration here is paired with the unregister in onDestroy; without it receiveEvent
        // never fires.
        EventBus.getDefault().register(this);
        // The handler must exist before any download starts, because the download thread posts
        // DOWN_ERROR to it.
        mHandler = new HomeHandler(this);

        // The server check is skipped whenever GlobalVariable.isUpdateVersion is already true.
        if (!GlobalVariable.isUpdateVersion) {
            checkVersionUpdate();
        }
    }

    @Override
    protected void initView() {
        initTabs();//初始化tab
        // The flag is cleared right after the dialog is shown, so the dialog appears on one visit
        // only, even if the user ignores it.
        if (spUtil.isFirstInHome()) {//如果是第一次进入，弹出领取胶囊对话框
            showFirstInDialog();
            spUtil.setFirstInHome(false);
        }
    }

    /**
     * 第一次进入弹出领取胶囊对话框
     */
    private void showFirstInDialog() {
        DialogUtil.showFirstInDialog(this, new DialogUtil.OnClickListener() {
            @Override public void click() {
                showGetPackageDialog();
            }
        });
    }

    /**
     * 领取胶囊成功对话框
     */
    private void showGetPackageDialog() {
        DialogUtil.showGetPackageSuccessDialog(this, new DialogUtil.OnClickListener() {
            @Override public void click() {
                // Closing the success dialog sends the user to login with GO_TO_CAPSULE set to
                // true.
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                intent.putExtra("GO_TO_CAPSULE", true);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化Tabs
     */
    private void initTabs() {
        // The host must be set up with the fragment manager and the frame_content container before
        // tabs are added.
        tabHost.setup(HomeActivity.this, getSupportFragmentManager(), R.id.frame_content);
        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.setBackgroundColor(getResources().getColor(R.color.white));
        int count = fragmentArray.length;
        // Clearing first means a repeated call rebuilds the three tabs instead of appending
        // duplicates.
        tabHost.clearAllTabs();

        for (int i = 0; i < count; i++) {
            // Each tab's id is its label, which is why onTabChanged switches on the label text and
            // getFragment looks fragments up by it.
            TabHost.TabSpec oneTabSpec = tabHost.newTabSpec(mTabStrArray[i]).setIndicator(getTabItemView(i));
            tabHost.addTab(oneTabSpec, fragmentArray[i], null);
        }
    }

    /**
     * 初始化tabItem
     */
    private View getTabItemView(int position) {
        // The view is inflated without a parent; the tab widget attaches it when the indicator is
        // set.
        View view = View.inflate(HomeActivity.this, R.layout.tab_item_view, null);
        ((ImageView) view.findViewById(R.id.iv)).setImageResource(mTabImgArray[position]);
        ((TextView) view.findViewById(R.id.tv_tab)).setText(mTabStrArray[position]);
        return view;
    }

    /**
     * The tab id is one of the three labels set in initTabs; any other id matches no case and does
     * nothing.
     */
    @Override public void onTabChanged(String tabId) {
        switch (tabId) {
            case "题库精练":
                AnalyzeUtils.event("底部标签栏-题库", "底部标签栏-题库", "底部标签栏-题库");
                break;
            case "视频精讲":
                AnalyzeUtils.event("底部标签栏-精讲", "底部标签栏-精讲", "底部标签栏-精讲");
                VideoTeachFragment videoTeachFragment = (VideoTeachFragment) getFragment("视频精讲");
                if (videoTeachFragment != null) {
                    // The fragment's onResume is called directly so the video tab refreshes each
                    // time it is selected; a null result means no fragment with that tag exists
                    // yet.
                    videoTeachFragment.onResume();
                }
                break;
            case "我":
                AnalyzeUtils.event("底部标签栏-我", "底部标签栏-我", "底部标签栏-我");
                break;
        }
    }

    private Fragment getFragment(String tabId) {
        // Passes the tab id as the fragment tag and returns null when no fragment carries that
        // tag.
        return getSupportFragmentManager().findFragmentByTag(tabId);
    }

    /*******************************************版本更新
     * start*******************************************/

    private void checkVersionUpdate() {
        if (NetworkUtils.isNetWorkConnected(this)) {
            // The request runs on the IO scheduler and the result is delivered on the main thread,
            // where the dialog can be shown.
            ApiService.createApiService().updateVersion(1L)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UpdateVersionResponse>() {
                        @Override public void call(UpdateVersionResponse response) {
                            if (response != null && response.s == 1 && response.data != null) {
                                // This is a plain string inequality, not an ordering: a server
                                // "2.1.0" against an installed "2.0.3" prompts, and so would a
                                // server version lower than the installed one.
                                if (!response.data.version.equals(CommonUtils.getVersionName(HomeActivity.this))) {//新版本号不等于当前版本号，就提示更新
                                    if (StringUtils.isNotNull(response.data.remark)) {
                                        spUtil.setVersionRemark(response.data.remark);//保存提醒备注
                                    }
                                    showUpdateDialog(response.data);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Request errors are swallowed, so a failed check shows nothing.
                        @Override public void call(Throwable throwable) {

                        }
                    });
        }
    }

    private Dialog mUpdateDialog;
    private Dialog mDownloadNoticeDialog;

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(final UpdateVersionResponse.DataEntity entity) {
        mUpdateDialog = new Dialog(this, R.style.public_dialog_style);
        mUpdateDialog.setContentView(R.layout.dialog_update_version);
        // The back key can close the dialog, but a touch outside it cannot.
        mUpdateDialog.setCancelable(true);
        mUpdateDialog.setCanceledOnTouchOutside(false);
        Window window = mUpdateDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full-width dialog with height fitting its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tv_version_size = (TextView) mUpdateDialog.findViewById(R.id.tv_version_size);
        TextView tv_version_remark = (TextView) mUpdateDialog.findViewById(R.id.tv_version_remark);
        TextView tv_cancel = (TextView) mUpdateDialog.findViewById(R.id.tv_cancel);
        TextView tv_upload_fast = (TextView) mUpdateDialog.findViewById(R.id.tv_upload_fast);
        tv_version_remark.setText(entity.remark);
        try {
            tv_version_size.setText("新版本: V" + entity.version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override public void onClick(View v) {
                mUpdateDialog.dismiss();
            }
        });

        // The dialog closes before doUpdate, which may open its own confirmation dialog.
        tv_upload_fast.setOnClickListener(new View.OnClickListener() {//立即更新
            @Override public void onClick(View v) {
                mUpdateDialog.dismiss();
                doUpdate(entity.url);
            }
        });
        mUpdateDialog.show();
    }

    private void doUpdate(final String path) {
        if (NetworkUtils.isNetWorkConnected(this)) {
            // On Wi-Fi the download starts at once; on any other connection the user must confirm
            // first.
            if (NetworkUtils.isInWifi(this)) {
                loadApkFile(path);
            } else {
                mDownloadNoticeDialog = new Dialog(this, R.style.public_dialog_style);
                mDownloadNoticeDialog.setContentView(R.layout.dialog_network_tipn);
                // This dialog cannot be cancelled, so the user must press either cancel or
                // confirm.
                mDownloadNoticeDialog.setCancelable(false);
                mDownloadNoticeDialog.setCanceledOnTouchOutside(false);
                Window window = mDownloadNoticeDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                TextView tv_cancel = (TextView) mDownloadNoticeDialog.findViewById(R.id.tv_cancel);
                TextView tv_confirm = (TextView) mDownloadNoticeDialog.findViewById(R.id.tv_confirm);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        mDownloadNoticeDialog.dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        mDownloadNoticeDialog.dismiss();
                        loadApkFile(path);
                    }
                });
                mDownloadNoticeDialog.show();
            }
        } else {
            ToastUtil.show(this, getResources().getString(R.string.network_error2));
        }
    }

    public void loadApkFile(final String path) {
        final ProgressDialog pd;  //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); //水平进度条
        pd.setMessage("正在下载更新");
        // Both progress values are in whole megabytes, as set in getFileFromServer.
        pd.setProgressNumberFormat("%1d MB/%2d MB");
        pd.setCanceledOnTouchOutside(false);
        // A touch outside cannot close the progress dialog, but the back key can; cancelling only
        // raises a flag, which the download loop picks up at its next chunk.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                if (mThread != null && mThread.isAlive()) {
                    cancelRequested = true;
                }
            }
        });
        pd.show();
        Log.i("uploading", "-----path=" + path);
        // Network and file work run off the UI thread; the result comes back only through
        // installApk or a handler message.
        mThread = new Thread() {
            @Override public void run() {
                try {
                    File file = getFileFromServer(path, pd);
                    // The signature check runs only on a downloaded file; a mismatching file is
                    // deleted and the failure path is taken.
                    if (file != null && !isSignedLikeCurrentApp(file)) {
                        file.delete();
                        throw new Exception("package signature mismatch");
                    }
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss(); //结束掉进度条对话框
                    Message msg = new Message();
                    msg.what = DOWN_ERROR;
                    msg.obj = "-----" + e.toString() + "-----" + e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
        };
        mThread.start();
    }

    public File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        // The saved file is named after the last path segment, so "a/b/app.apk" becomes "app.apk"
        // in the external storage root, replacing any file of that name.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        Log.i("uploading", "-----fiename=" + fileName);
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect phase is bounded, to 10 seconds; no read timeout is set.
            conn.setConnectTimeout(10000);
            conn.connect();
            int length_total = conn.getContentLength();
            // Progress is in whole megabytes: a 25,000,000-byte package gives a maximum of
            // 25000000 / 1048576 = 23, and after 5,242,880 bytes the progress reads 5.
            pd.setMax(length_total / (1024 * 1024));
            InputStream is = conn.getInputStream();
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    // A cancel is checked before each chunk of up to 1024 bytes, so it takes
                    // effect within one read.
                    checkCancel();
                    fos.write(buffer, 0, len);
                    total += len;
                    int progress = total / length_total;
                    pd.setProgress(total / (1024 * 1024));
                }
            } finally {
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file;
        } else {
            // When external storage is not mounted, no download happens and null is returned.
            return null;
        }
    }

    /**
     * Returns true only if the archive's package name equals this app's and its signature array
     * equals the installed app's element by element and in order.
     */
    private boolean isSignedLikeCurrentApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An archive that cannot be parsed or has no signatures is rejected outright.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info cannot be found, the archive is rejected.
            return false;
        }
    }

    public void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // The new-task flag lets the installer be started from the download thread's call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivityForResult(intent, INSTALL_CODE);
    }

    /**
     * The flag is reset before throwing, so the next download does not stop at its first chunk.
     */
    private void checkCancel() throws PauseException {
        if (cancelRequested) {
            cancelRequested = false;
            throw new PauseException();
        }
    }

    private Thread mThread;
    /**
     * The flag is volatile because the UI thread writes it in the cancel listener and the download
     * thread reads it.
     */
    private volatile boolean cancelRequested;
    private static final int SUCCESS = 11;
    private static final int DOWN_ERROR = 10;
    private HomeHandler mHandler;
    private int INSTALL_CODE = 5;

    /**
     * The handler is built in initData on the UI thread, so its messages are handled on that
     * thread, where dialogs can be shown.
     */
    @SuppressLint("HandlerLeak") private class HomeHandler extends Handler {

        private WeakReference<HomeActivity> reference;
        private HomeActivity mActivity;

        HomeHandler(HomeActivity activity) {
            reference = new WeakReference<HomeActivity>(activity);
        }

        @Override public void handleMessage(Message msg) {
            mActivity = reference.get();
            if (null != mActivity) {
                switch (msg.what) {
                    case DOWN_ERROR:
                        // No failure dialog is shown once the activity is finishing.
                        if (!HomeActivity.this.isFinishing()) {
                            mDownloadNoticeDialog = new Dialog(HomeActivity.this, R.style.public_dialog_style);
                            mDownloadNoticeDialog.setContentView(R.layout.dialog_download_fail);
                            mDownloadNoticeDialog.setCancelable(true);
                            mDownloadNoticeDialog.setCanceledOnTouchOutside(true);
                            Window window = mDownloadNoticeDialog.getWindow();
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            window.setAttributes(lp);

                            TextView tv_confirm = (TextView) mDownloadNoticeDialog.findViewById(R.id.tv_confirm);
                            tv_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    mDownloadNoticeDialog.dismiss();
                                }
                            });
                            mDownloadNoticeDialog.show();
                        }
                        break;
                }
            }
        }
    }

    /*******************************************版本更新
     * end*******************************************/

    /*********************统计 start******************************/

    @Override public void onBackPressed() {
        // Back only acts when CommonUtils.exit returns true; otherwise the press is consumed and
        // the activity stays.
        if (CommonUtils.exit(this)) {
            MobclickAgent.onKillProcess(this);
            ZhugeSDK.getInstance().flush(getApplicationContext());
            finish();
            // Analytics are flushed first, because System.exit then ends the whole process.
            System.exit(0);
        }
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(HomeActivity.this);
        // The Zhuge SDK is initialised on every resume, while the Umeng resume here pairs with the
        // pause in onPause.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(HomeActivity.this);
    }
    /*********************统计 end******************************/

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread: "SWITCH_DIRECTION" rebuilds the activity for the
     * new orientation, and "GO_EXAM" selects tab 0, the exam library.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void receiveEvent(String event) {
        if (event.equals("SWITCH_DIRECTION")) {//横竖屏切换
            recreate();
        } else if (event.equals("GO_EXAM")) {
            tabHost.setCurrentTab(0);
        }
    }

}
