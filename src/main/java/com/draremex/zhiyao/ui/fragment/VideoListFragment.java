/*
 * Lists the videos passed in through the arguments and, in the background, measures the byte size
 * of each video and audio track so the sizes can be stored in the local database. Arguments are
 * read first, with watch progress copied in from completed downloads. initData then starts the
 * size requests, and initView fills the RecyclerView. The size tasks run on a ten-thread pool and
 * share an atomic counter. The task that brings the counter to zero posts a message to a handler,
 * which saves every entry's sizes if the fragment still exists.
 */
package com.draremex.zhiyao.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.adapter.VideoListAdapter;
import com.draremex.zhiyao.bean.VideoInfo;
import com.draremex.zhiyao.bean.VideoListInfo;
import com.draremex.zhiyao.ui.activity.VideoActivity;
import com.draremex.zhiyao.ui.base.BaseFragment;
import com.draremex.zhiyao.utils.VideoUtils;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.service.DownloadService;
import com.litesuits.orm.LiteOrm;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频列表
 */
public class VideoListFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.recycler_view)
    public RecyclerView recycler_view;
    public VideoListAdapter recyclerAdapter;
    /**
     * Created in the constructor, so each fragment instance owns one ten-thread pool, which lives
     * until onDestroy.
     */
    public ExecutorService fixedThreadPool;
    /** The size requests still running; the last one to finish has the sizes saved. */
    private final AtomicInteger mPendingSizes = new AtomicInteger();
    private LiteOrm db;
    private VideoListHandler mHandler;
    private String downloadPath;
    private ArrayList<VideoListInfo.DataEntity> mDataEntityList;
    /**
     * Ids read from the arguments, each 0 when absent. The module and subject ids are passed on to
     * the adapter.
     */
    private int mModuleID, mSubjectID, mFrom;

    public VideoListFragment() {
        fixedThreadPool = Executors.newFixedThreadPool(10);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        obtainParams();
        initData();
        initView();
    }

    private void obtainParams() {
        Bundle bundle = getArguments();
        // The cast assumes the list was stored under "video_list" as a serializable ArrayList of
        // DataEntity.
        mDataEntityList = (ArrayList<VideoListInfo.DataEntity>) bundle.getSerializable("video_list");
        List<DownloadInfo> downloadInfos = DownloadService.getDownloadManager(ZhiYaoApplication.getInstance()).getDb()
                .queryDownloadInfosComplete();
        // Only completed downloads are queried, so progress is copied only for videos that
        // finished downloading.
        mDataEntityList = syncProgress(mDataEntityList, downloadInfos);

        mModuleID = bundle.getInt("module_id", 0);
        mSubjectID = bundle.getInt("subject_id", 0);
        mFrom = bundle.getInt("from", 0);
    }

    private void initData() {
        db = ZhiYaoApplication.getDb();
        // The handler is created here with this thread's looper, so saveVideoSize later runs on
        // the thread that ran afterCreate.
        mHandler = new VideoListHandler(this);
        downloadPath = spUtils.getUserDownloadRootPath();

        // getSize needs db, mHandler and mDataEntityList already set, which is why it runs last.
        getSize();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setHasFixedSize(true);
        ((DefaultItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false); //解决RecyclerView 刷新图片闪动的问题
        recyclerAdapter = new VideoListAdapter(getActivity(),
                (VideoActivity) getActivity(), mModuleID, mSubjectID);
        recycler_view.setAdapter(recyclerAdapter);

        // With no entries, the adapter stays attached but empty.
        if (mDataEntityList == null || mDataEntityList.size() == 0) return;
        recyclerAdapter.setData(mDataEntityList);
        recyclerAdapter.notifyDataSetChanged();
    }

    private ArrayList<VideoListInfo.DataEntity> syncProgress(ArrayList<VideoListInfo.DataEntity> dataEntityList,
                                                             List<DownloadInfo> downloadInfoList) {
        // Indexes completed downloads by vid; when two share a vid, the later one wins. Entries
        // with no matching download keep the progress they arrived with. The same list object is
        // updated in place and returned.
        HashMap<Integer, DownloadInfo> map = new HashMap<>();
        for (DownloadInfo downloadInfo : downloadInfoList) {
            map.put(downloadInfo.vid, downloadInfo);
        }
        for (VideoListInfo.DataEntity dataEntity : dataEntityList) {
            DownloadInfo info = map.get(dataEntity.videoId);
            if (info == null) continue;
            dataEntity.progress = info.watchProgress;
        }
        return dataEntityList;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void saveVideoSize() {
        // Runs only from the handler after all size tasks are done, so it sees each entry's final
        // size and audioSize. Either value is -1 where the request failed or the length was
        // unknown.
        for (VideoListInfo.DataEntity dataEntity : mDataEntityList) {
            VideoInfo info = new VideoInfo();
            info.vid = dataEntity.videoId;
            info.size = dataEntity.size;
            info.audioSize = dataEntity.audioSize;
            db.save(info);
        }
    }

    private void getSize() {
        // Two tasks per entry, one for video and one for audio. The counter is set before any task
        // is queued, so an early finisher cannot reach zero first. With an empty list the counter
        // stays 0, no task runs and nothing is saved.
        mPendingSizes.set(2 * mDataEntityList.size());
        for (int i = 0; i < mDataEntityList.size(); i++) {
            final VideoListInfo.DataEntity dataEntity = mDataEntityList.get(i);
            fixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        // VideoUtils rewrites the video URL before the request; the audio URL
                        // below is used as is.
                        String url = VideoUtils.processVideoURL(dataEntity.videoUrl, dataEntity.videoId);
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(10 * 1000);
                        // Asking for identity encoding keeps HttpURLConnection from requesting
                        // gzip, so the reported length is that of the uncompressed file.
                        // getContentLength sends the request and reads the headers; the body is
                        // never read.
                        connection.setRequestProperty("Accept-Encoding", "identity");
                        dataEntity.size = connection.getContentLength();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dataEntity.size = -1;
                    } finally {
                        if (connection != null) connection.disconnect();
                        // The decrement sits in finally so that failed tasks count too, and the
                        // save still happens when some requests throw.
                        if (mPendingSizes.decrementAndGet() == 0) mHandler.sendEmptyMessage(0);
                    }
                }
            });
            fixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(dataEntity.audioUrl).openConnection();
                        connection.setConnectTimeout(10 * 1000);
                        connection.setRequestProperty("Accept-Encoding", "identity");
                        dataEntity.audioSize = connection.getContentLength();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dataEntity.audioSize = -1;
                    } finally {
                        if (connection != null) connection.disconnect();
                        if (mPendingSizes.decrementAndGet() == 0) mHandler.sendEmptyMessage(0);
                    }
                }
            });
        }

        // Sizes are saved on the main thread once every task has finished, however long that
        // takes. With 5 entries, the 10 tasks fill all 10 threads at once.
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts running size tasks and drops queued ones. Dropped tasks never
        // decrement the counter, so no save message is sent after that.
        fixedThreadPool.shutdownNow();
        super.onDestroy();
    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep the fragment
     * alive. Once the fragment has been collected, the message is ignored.
     */
    private static class VideoListHandler extends Handler {
        private WeakReference<VideoListFragment> reference;

        VideoListHandler(VideoListFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoListFragment fragment = reference.get();
            if (fragment == null) return;
            switch (msg.what) {
                // what 0 is the only message sent, and the last size task to finish sends it.
                case 0:
                    fragment.saveVideoSize();
                    break;

                default:
                    break;
            }
        }
    }
}
