/*
 * Screen that lets the user choose where downloads are cached, shows how much cache is in use, and
 * clears it. Clicks on five areas go through onClick, which stores the chosen location in spUtil
 * and calls refreshCacheInfo. That method rebuilds the size label from database row counts plus
 * the bytes under the video download folder. Clearing runs from a confirmation dialog: it removes
 * download entries, deletes the video folder, deletes from three tables and refreshes the label.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.bean.UserRecord;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.bean.exam.ExamRecord;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.DeviceUtils;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.draremex.zhiyao.utils.downloader.DownloadManager;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.service.DownloadService;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.util.List;

public class CacheSettingActivity extends BaseNotifyBarColorActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;
    @Bind(R.id.rl_set_download_path)
    RelativeLayout rl_set_download_path;
    @Bind(R.id.tv_cache_patch)
    TextView tv_cache_patch;
    @Bind(R.id.ll_cache_selected_path)
    LinearLayout ll_cache_selected_path;
    @Bind(R.id.rl_set_inner)
    RelativeLayout rl_set_inner;
    @Bind(R.id.iv_cache_inner)
    ImageView iv_cache_inner;
    @Bind(R.id.rl_set_outer)
    RelativeLayout rl_set_outer;
    @Bind(R.id.iv_cache_outer)
    ImageView iv_cache_outer;
    @Bind(R.id.rl_clear_cache)
    RelativeLayout rl_clear_cache;
    @Bind(R.id.tv_clear_cache)
    TextView tv_clear_cache;
    /**
     * Kept as a field so the dialog's button listeners, which run after show has returned, can
     * dismiss it. It is replaced each time the dialog is opened.
     */
    private AlertDialog alertDialog;

    /**
     * 从传递的Intent中拿取参数
     */
    @Override
    protected void obtainParam(Intent intent) {

    }

    /**
     * 初始化View(赋值操作,代码块)
     */
    @Override
    protected void beforeSetContentView() {

    }

    /**
     * 设置当前的布局被谁使用
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_cache_setting;
    }


    /**
     * 初始化View(findViewById,ButterKnife.bind)
     */
    @Override
    protected void findView() {

    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        rl_top_left_click_area.setOnClickListener(this);
        rl_set_download_path.setOnClickListener(this);
        rl_set_inner.setOnClickListener(this);
        rl_set_outer.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
    }

    /**
     * 初始化(重要)数据
     */
    @Override
    protected void initData() {
        refreshCacheInfo();
    }

    /**
     * 初始化View，设置属性
     */
    @Override
    protected void initView() {
        tv_title.setText("缓存设置");
        iv_left_button.setImageResource(R.drawable.arrow_left_white);
        // The label follows the saved choice: inner_path when downloads go to internal storage,
        // otherwise outer_path.
        tv_cache_patch.setText(spUtil.getDownloadInner() ? getResources().getString(R.string.inner_path) : getResources().getString(R.string.outer_path));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_left_click_area:
                // 返回
                finish();
                break;
            case R.id.rl_set_download_path:
                // Toggles the path chooser: isShown is false while the panel is gone, so one click
                // shows it and the next hides it.
                ll_cache_selected_path.setVisibility(ll_cache_selected_path.isShown() ? View.GONE : View.VISIBLE);
                // The external option is offered only when DeviceUtils returns a non-empty SD card
                // path for this app.
                if (!TextUtils.isEmpty(DeviceUtils.getSDCardAPPPath(this))) {
                    rl_set_outer.setVisibility(View.VISIBLE);
                } else {
                    rl_set_outer.setVisibility(View.GONE);
                }
                // The check marks are reset from the saved setting each time the chooser opens, so
                // exactly one of the two options appears checked.
                if (spUtil.getDownloadInner()) {
                    iv_cache_inner.setImageResource(R.drawable.check);
                    iv_cache_outer.setImageResource(R.drawable.uncheck);
                } else {
                    iv_cache_inner.setImageResource(R.drawable.uncheck);
                    iv_cache_outer.setImageResource(R.drawable.check);
                }
                //缓存文件的存放路径
                AnalyzeUtils.event("缓存设置-设置缓存路径","缓存设置-设置缓存路径","缓存设置-设置缓存路径");

                break;

            case R.id.rl_set_inner:
                // Acts only when switching from outer to inner, so clicking the option that is
                // already chosen does nothing. The root becomes the external storage directory,
                // and the size is recomputed for the new location.
                if (!spUtil.getDownloadInner()) {
                    spUtil.setDownloadInner(true);
                    String pathRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                    spUtil.setUserDownloadRootPath(pathRoot);
                    iv_cache_inner.setImageResource(R.drawable.check);
                    iv_cache_outer.setImageResource(R.drawable.uncheck);
                    tv_cache_patch.setText(getResources().getString(R.string.inner_path));
                    //刷新缓存大小
                    refreshCacheInfo();

                }
                break;
            case R.id.rl_set_outer:
                // Acts only when the current choice is inner. If the SD card path is empty, the
                // setting is left unchanged and a toast is shown instead.
                if (spUtil.getDownloadInner()) {
                    String path = DeviceUtils.getSDCardAPPPath(this);
                    if (!TextUtils.isEmpty(path)) {
                        spUtil.setDownloadInner(false);
                        spUtil.setUserDownloadRootPath(path);
                        iv_cache_outer.setImageResource(R.drawable.check);
                        iv_cache_inner.setImageResource(R.drawable.uncheck);
                        tv_cache_patch.setText(getResources().getString(R.string.outer_path));
                        //刷新缓存大小
                        refreshCacheInfo();
                    } else {
                        // 可能SD卡未插入
                        ToastUtil.show(this, getString(R.string.sd_card_enable));
                    }
                }
                break;
            case R.id.rl_clear_cache:
                // Only logs the event and opens the confirmation; nothing is deleted until the
                // dialog's confirm button is pressed.
                AnalyzeUtils.event("缓存设置-清除缓存","缓存设置-清除缓存","缓存设置-清除缓存");
                showClearVideoDialog();
                break;
        }
    }


    /**
     * 刷新缓存大小
     */
    private void refreshCacheInfo() {
        //数据库大小
        long cacheDb = orm.queryCount(Exam.class) + orm.queryCount(ExamRecord.class) + orm.queryCount(UserRecord.class);

        // A video folder that does not exist counts as zero bytes in calcCacheSize.
        String videoCachePath = spUtil.getDownloadRootPath("downloadVideo");
        long cacheVideo = calcCacheSize(new File(videoCachePath));
        // Database size is estimated, not measured: each row counted above is taken as 1000 bytes.
        // For example, 5 exams, 20 exam records and no user records give 25 rows, or 25000 bytes,
        // which are added to the video folder's bytes before formatting.
        tv_clear_cache.setText(StringUtils.formatFileSize((cacheDb) * 1000 + cacheVideo));
    }


    /**
     * 计算缓存文件的大小 ,单位字节
     */
    private long calcCacheSize(File dir) {
        // Sums file lengths under dir recursively. list returns null when dir is not a directory
        // or cannot be read, and the loop condition treats that as empty.
        long cache = 0L;
        if (dir.exists()) {
            String[] fList = dir.list();
            for (int i = 0; fList != null && i < fList.length; i++) {
                File f = new File(dir, fList[i]);
                if (f.isFile()) {
                    cache += f.length();
                } else {
                    // Anything that is not a plain file is descended into; for an entry that no
                    // longer exists, the call returns 0.
                    cache += calcCacheSize(f);
                }
            }
        }
        return cache;
    }

    private void showClearVideoDialog() {
        // The button listeners are attached before alertDialog is assigned at the end. This works
        // because they run only on a click, after show has set the field.
        View view = View.inflate(this, R.layout.dialog_clear_cache, null);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(getResources().getString(R.string.clear_video_cache_hint));
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                DownloadManager downloadManager = DownloadService
                        .getDownloadManager(ZhiYaoApplication.getInstance());
                List<DownloadInfo> neDownloadInfos = downloadManager.getDb().queryDownloadInfosNeLive();
                List<DownloadInfo> completeDownloadInfos = downloadManager.getDb().queryDownloadInfosComplete();
                // Entries from both download queries are removed from the download manager before
                // the folder holding the files is deleted.
                downloadManager.removeAll(neDownloadInfos);
                downloadManager.removeAll(completeDownloadInfos);

                String videoCachePath = spUtil.getDownloadRootPath("downloadVideo");
                // deleteAllFilesOfDir also removes the folder itself, so the refresh below finds
                // no folder and counts 0 video bytes.
                deleteAllFilesOfDir(new File(videoCachePath));

                // Deletes from the same three tables that refreshCacheInfo counts, using for each
                // a WhereBuilder with no condition added.
                WhereBuilder where = new WhereBuilder(ExamRecord.class);
                orm.delete(where);

                where = new WhereBuilder(Exam.class);
                orm.delete(where);

                where = new WhereBuilder(UserRecord.class);
                orm.delete(where);

                refreshCacheInfo();
            }
        });
        alertDialog = new AlertDialog.Builder(this).setView(view)
                .setCancelable(true)
                .show();
    }

    /**
     * 删除某个目录下所有文件
     */
    public static void deleteAllFilesOfDir(File fileRoot) {
        // Works depth-first: a file is deleted directly, while a directory has its children
        // removed first, because File.delete does not remove a non-empty directory, and is then
        // deleted itself. A path that does not exist is left alone.
        if (fileRoot.exists()) {
            if (fileRoot.isFile()) {
                fileRoot.delete();
            } else {
                File files[] = fileRoot.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    deleteAllFilesOfDir(files[i]);
                }
                fileRoot.delete();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking here pairs with the call in onPause; the Zhuge SDK is initialised
        // with the application context on every resume.
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
