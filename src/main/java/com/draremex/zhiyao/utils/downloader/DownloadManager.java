package com.draremex.zhiyao.utils.downloader;

import android.content.Context;

import com.draremex.zhiyao.common.DownloaderConstants;
import com.draremex.zhiyao.utils.downloader.callback.OnDownloadListener;
import com.draremex.zhiyao.utils.downloader.db.DownloadDBController;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadStatus;
import com.draremex.zhiyao.utils.downloader.domain.DownloadType;
import com.draremex.zhiyao.utils.downloader.utils.Logs;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs the download queue: at most DownloaderConstants.MAX_DOWNLOAD_TASK_SIZE DownloadThreads at
 * a time, the rest WAITING in order. Every status change is saved through DownloadDBController
 * and posted on EventBus as the DownloadInfo itself; the cache screens subscribe to it.
 * <p>
 * Statuses set here: START when a thread is started, WAITING when queued, PAUSE when paused,
 * DELETE when removed, and ERROR when a thread gives up after its retries. DownloadThread sets
 * LOADING, DONE, and PAUSE on failures.
 */
public class DownloadManager implements OnDownloadListener {

    private DownloadDBController db;

    /** Running threads and the DownloadInfo each one works on, by download id. */
    private HashMap<Integer, DownloadThread> mThreads = new HashMap<Integer, DownloadThread>();
    private HashMap<Integer, DownloadInfo> mRunningInfos = new HashMap<Integer, DownloadInfo>();
    private LinkedList<DownloadInfo> mWaitingList = new LinkedList<DownloadInfo>();

    /**
     * Raised by "pause all": while it is up, a freed slot does not start the next WAITING item.
     * Lowered by "start all" or any resume.
     */
    private boolean isStopAll;

    public DownloadManager(Context context) {
        db = DownloadDBController.getInstance(context);
        // Nothing runs after a restart: unfinished rows become PAUSE.
        db.initAllDownloadInfoStatus();
    }

    public DownloadDBController getDb() {
        return db;
    }

    public DownloadInfo getDownload(int id) {
        return db.queryDownloadInfoById(id);
    }

    /**
     * Null when this id and type were never added, which the lists show as "not downloaded".
     */
    public DownloadInfo getDownload(int id, DownloadType type) {
        return db.queryDownloadInfoByIdType(id, type);
    }

    /**
     * The record only if its download is DONE.
     */
    public DownloadInfo getDownloadComplete(int id) {
        return db.queryDownloadInfoCompleteById(id);
    }

    /**
     * Adds a new download and starts or queues it. Ignored when the id is already running,
     * queued or stored.
     */
    public synchronized void addNot(DownloadInfo info) {
        if (info == null || isQueued(info)) {
            return;
        }
        if (db.queryDownloadInfoById(info.id) != null) {
            Logs.d("download exists, not added: " + info.id);
            return;
        }
        enqueue(info);
    }

    /**
     * Pauses a running or waiting download. A finished one is left alone.
     */
    public synchronized void pause(DownloadInfo info) {
        if (info == null || getDownloadComplete(info.id) != null) {
            return;
        }
        DownloadInfo target = info;
        DownloadThread thread = mThreads.remove(info.id);
        if (thread != null) {
            // The thread stops at its next check, then saves and posts its own final state.
            thread.pause();
            target = mRunningInfos.remove(info.id);
        } else {
            mWaitingList.remove(info);
        }
        if (target.status != DownloadStatus.DONE) {
            target.status = DownloadStatus.PAUSE;
        }
        info.status = target.status;
        update(target);
        if (!isStopAll) {
            startNext();
        }
    }

    /**
     * Continues a paused or failed download from its stored progress (DownloadThread asks for the
     * rest with a Range header). Already running or queued downloads are left as they are.
     */
    public synchronized void resume(DownloadInfo info) {
        if (info == null || getDownloadComplete(info.id) != null || isQueued(info)) {
            return;
        }
        isStopAll = false;
        enqueue(info);
    }

    /**
     * Stops, forgets and deletes each download: its thread, queue entry, database row and file.
     */
    public synchronized void removeAll(List<DownloadInfo> list) {
        if (list == null) {
            return;
        }
        for (DownloadInfo info : list) {
            DownloadThread thread = mThreads.remove(info.id);
            if (thread != null) {
                mRunningInfos.remove(info.id).status = DownloadStatus.DELETE;
                thread.stopTask();
            }
            mWaitingList.remove(info);
            info.status = DownloadStatus.DELETE;
            deleteRecord(info);
        }
        if (!isStopAll) {
            startNext();
        }
    }

    /**
     * Raised before each resume of "start all"; lifts the hold of "pause all".
     */
    public synchronized void setStartAll(boolean startAll) {
        if (startAll) {
            isStopAll = false;
        }
    }

    /**
     * Raised before each pause of "pause all", so pausing the running item does not start the
     * waiting ones that are about to be paused too.
     */
    public synchronized void setStopAll(boolean stopAll) {
        isStopAll = stopAll;
    }

    /**
     * The thread's end is handled once, by the run() override in start(), which frees the slot.
     */
    @Override
    public void onNext(DownloadInfo info) {
    }

    @Override
    public void onNext(DownloadInfo info, int type) {
    }

    @Override
    public void onProgress(DownloadInfo info) {
        EventBus.getDefault().post(info);
    }

    @Override
    public void onRemove(DownloadInfo info) {
    }

    private boolean isQueued(DownloadInfo info) {
        return mThreads.containsKey(info.id) || mWaitingList.contains(info);
    }

    /**
     * Starts the download when a slot is free, else puts it at the end of the queue.
     */
    private void enqueue(DownloadInfo info) {
        if (mThreads.size() < DownloaderConstants.MAX_DOWNLOAD_TASK_SIZE) {
            start(info);
        } else {
            info.status = DownloadStatus.WAITING;
            mWaitingList.add(info);
            update(info);
        }
    }

    private void start(final DownloadInfo info) {
        info.status = DownloadStatus.START;
        info.exception = null;
        // finish() also runs when run() returns without any callback (a thread that gives up
        // after its retries), so such a download never blocks the queue.
        DownloadThread thread = new DownloadThread(info, this, db) {
            @Override
            public void run() {
                super.run();
                finish(info);
            }
        };
        mThreads.put(info.id, thread);
        mRunningInfos.put(info.id, info);
        update(info);
        thread.start();
    }

    private void startNext() {
        while (mThreads.size() < DownloaderConstants.MAX_DOWNLOAD_TASK_SIZE && !mWaitingList.isEmpty()) {
            start(mWaitingList.removeFirst());
        }
    }

    /**
     * A thread has ended (or reported DONE). Frees its slot unless the manager already let go of
     * it (pause, remove), and starts the next WAITING item.
     */
    private synchronized void finish(DownloadInfo info) {
        if (info.status == DownloadStatus.DELETE) {
            // The thread may have written its row or file after removeAll deleted them.
            deleteRecord(info);
        }
        if (mRunningInfos.get(info.id) != info) {
            return;
        }
        mThreads.remove(info.id);
        mRunningInfos.remove(info.id);
        if (info.status == DownloadStatus.START || info.status == DownloadStatus.LOADING) {
            // Ended without DONE, PAUSE or DELETE: the retries ran out.
            info.status = DownloadStatus.ERROR;
            update(info);
        }
        if (!isStopAll) {
            startNext();
        }
    }

    private void update(DownloadInfo info) {
        db.newOrUpdate(info);
        EventBus.getDefault().post(info);
    }

    private void deleteRecord(DownloadInfo info) {
        db.deleteDownloadInfo(info.id, info.type);
        if (info.path != null) {
            File file = new File(info.path);
            if (file.exists() && !file.delete()) {
                Logs.d("delete file failed: " + info.path);
            }
        }
    }
}
