/*
 * Downloads one DownloadInfo over HTTP into its local file on this thread, resuming from the
 * stored progress with a Range request. Each pass of run opens the file, connects, and either
 * retries a response that is neither 200 nor 206 or streams the body into the file at the saved
 * offset, persisting progress through the DB controller and reporting it to the listener. Other
 * threads call pause() or stopTask(), which only change data.status. The loop notices at each
 * checkPause(), which throws so that the catch blocks record the status and end the loop. After
 * the loop, onNext runs unless the task ended paused.
 */
package com.draremex.zhiyao.utils.downloader;

import com.draremex.zhiyao.common.GlobalVariable;
import com.draremex.zhiyao.utils.FileUtils;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.VideoUtils;
import com.draremex.zhiyao.utils.downloader.callback.OnDownloadListener;
import com.draremex.zhiyao.utils.downloader.db.DownloadDBController;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadStatus;
import com.draremex.zhiyao.utils.downloader.excetpion.DeleteException;
import com.draremex.zhiyao.utils.downloader.excetpion.PauseException;
import com.draremex.zhiyao.utils.downloader.utils.Logs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 下载线程类
 */
public class DownloadThread extends Thread {
    private static final String TAG = "DownloadThread";
    public static String customerId;
    private DownloadInfo data;
    private DownloadDBController db;
    /**
     * Loop flag for run; set true on completion, on any caught exception and once retries are used
     * up.
     */
    private boolean isStop;
    private OnDownloadListener listener;
    /**
     * Counts non-success responses; attempts with retryCount 0, 1 and 2 retry, and the fourth such
     * response stops the thread.
     */
    private int retryCount = 0;
    /**
     * Byte offset at which the current connection started; during a pass progress is lastProgress
     * plus the bytes read in that pass.
     */
    private long lastProgress;

    DownloadThread(DownloadInfo data, OnDownloadListener listener, DownloadDBController db) {
        this.data = data;
        this.db = db;
        this.listener = listener;
        lastProgress = data.progress;
        setPriority(Thread.MAX_PRIORITY);
    }

    // 上一次循环时已下载的长度
    private int lastLen = 0;

    @Override
    public void run() {
        // Each pass is one connection attempt; a second pass happens only after a retried
        // non-success response.
        while (!isStop) {
            RandomAccessFile inputFile = null;
            InputStream input = null;
            HttpURLConnection con = null;
            try {
                // Checked before any file or network work, so a task paused or deleted before
                // starting never connects.
                checkPause();
                lastProgress = data.progress;
                // Mode "rw" opens without truncating, so bytes written by earlier passes are kept
                // for resuming.
                inputFile = new RandomAccessFile(data.path, "rw");
                Logs.d("create download file{}", StringUtils.getDownloadInfoString(data));
                // Asks for bytes from lastProgress onward; when size is known the header becomes
                // bytes=progress-size, otherwise open-ended.
                con = getHttpUrlConnection(true, data.url,
                        lastProgress, data.size);
                con.connect();
                int code = con.getResponseCode();
                Logs.d("response code {},{}", code, StringUtils.getDownloadInfoString(data));

                checkPause();
                if (code != HttpURLConnection.HTTP_OK &&
                        code != HttpURLConnection.HTTP_PARTIAL) {
                    Logs.d("retry download file {},{}", StringUtils.getDownloadInfoString(data),
                            retryCount);
                    // When realUrl is set, the next pass uses it and the switch is persisted; the
                    // resource handles are closed in finally before the loop repeats.
                    if (retryCount < 3) {
                        Logs.d(TAG, "getResponseCode:" + code);
                        String realUrl = data.realUrl;

                        if (realUrl != null) {
                            data.url = realUrl;
                            db.newOrUpdate(data);
                            Logs.d("retry download file get {},{}", StringUtils.getDownloadInfoString(data), retryCount + "," + realUrl);
                        }
                        isStop = false;
                        retryCount++;

                    } else {
                        // Returning here still runs finally but skips the save and progress report
                        // below the try and the onNext call after the loop.
                        isStop = true;
                        inputFile.close();
                        return;
                    }
                } else {
                    // A full (200) response restarts the body from the first byte.
                    if (code == HttpURLConnection.HTTP_OK) {
                        lastProgress = 0;
                        data.progress = 0;
                    }
                    // A size of -1, 0 or anything under 50 counts as unknown and is taken from the
                    // response.
                    if (data.size == -1 || data.size == 0 || data.size < 50) {
                        int fileSize = con.getContentLength();
                        // A 206 reports only the remaining length, so the offset is added:
                        // progress 1000 with Content-Length 4000 gives size 5000.
                        if (code == HttpURLConnection.HTTP_PARTIAL && fileSize > 0) {
                            fileSize += lastProgress;
                        }
                        Logs.d("get download file size,{}", fileSize);
                        // Only lengths above 60 are accepted, so a missing length (-1) leaves the
                        // stored size unchanged.
                        if (fileSize > 60) {
                            data.size = fileSize;
                            db.newOrUpdate(data);
                        }
                    }
                    checkPause();
                    File f = new File(data.path);
                    if (!f.exists()) {
                        File fileDir = f.getParentFile();
                        Logs.d("create download dir,", fileDir.getAbsolutePath());
                        if (fileDir.exists() || fileDir.mkdirs()) {
                            f.createNewFile();
                            Logs.d("create download file,", f.getAbsolutePath());
                        }
                    }
                    checkPause();
                    input = con.getInputStream();
                    checkPause();
                    int len;
                    byte[] buffer = new byte[8192];
                    // 把剩余未下载完成的内容写入文件中
                    int tempLen = 0;
                    long tempLast = System.currentTimeMillis();
                    // pause() and stopTask() lock this same object, so a status change cannot land
                    // between this check and the switch to LOADING.
                    synchronized (this) {
                        checkPause();
                        data.status = DownloadStatus.LOADING;
                    }
                    // Zero after a 200 response, otherwise the resume offset matching the Range
                    // start.
                    inputFile.seek(data.progress);
                    Logs.d("seek to:{}", data.progress);
                    while ((len = input.read(buffer)) != -1) {
                        checkPause();
                        inputFile.write(buffer, 0, len);
                        tempLen += len;
                        data.progress = lastProgress + tempLen;
                        long currentTimeMillis = System.currentTimeMillis();
                        long tempTime = currentTimeMillis - tempLast;
                        // Speed is reported at most about once per second: bytes since the last
                        // report divided by whole seconds, since tempTime / 1000 is integer
                        // division; 300000 bytes over 1500 ms gives 300000.
                        if (tempTime > 1000) {
                            final float speedTemp = (float) (tempLen - lastLen) / (tempTime / 1000);
                            data.speed = StringUtils.formatDecimal(speedTemp, 2);
                            db.newOrUpdate(data);
                            listener.onProgress(data);
                            tempLast = currentTimeMillis;
                            // 记录本次循环后已下载的长度
                            lastLen = tempLen;
                        }

                        checkPause();
                    }

                    // Runs before the task is marked DONE, so a pause or delete arriving during
                    // encoding is no longer checked.
                    processCustom();
                    data.status = DownloadStatus.DONE;
                    // Removes the finished file's size from the shared pending-size counter.
                    GlobalVariable.TEMP_DOWNLOAD_SIZE -= (data.size);
                    Logs.d("download file done" + StringUtils.getDownloadInfoString(data));
                    db.newOrUpdate(data);
                    listener.onProgress(data);
                    listener.onRemove(data);
                    inputFile.close();
                    input.close();
                    isStop = true;

                    checkFileExists("download done");


                }

            } catch (DeleteException e) {
                // DeleteException and PauseException come only from checkPause; every other
                // exception also sets PAUSE, so failed downloads skip onNext just like user
                // pauses.
                data.status = DownloadStatus.DELETE;
                Logs.d("set delete in DeleteException");
                isStop = true;
                setException(e);
            } catch (PauseException e) {
                data.status = DownloadStatus.PAUSE;
                Logs.d("set pause in PauseException");
                isStop = true;
                setException(e);
            } catch (MalformedURLException e) {
                data.status = DownloadStatus.PAUSE;
                Logs.d("set pause in MalformedURLException");
                isStop = true;
                e.printStackTrace();
                setErrorException(e);
            } catch (ProtocolException e) {
                data.status = DownloadStatus.PAUSE;
                Logs.d("set pause in MalformedURLException");
                isStop = true;
                e.printStackTrace();
                setErrorException(e);
            } catch (IOException e) {
                data.status = DownloadStatus.PAUSE;
                isStop = true;
                Logs.d("set pause in IOException");
                e.printStackTrace();
                setErrorException(e);
            } catch (Exception e) {
                data.status = DownloadStatus.PAUSE;
                isStop = true;
                Logs.d("set pause in Exception");
                e.printStackTrace();
                setErrorException(e);
            } finally {
                // Runs on every pass, including retries, so each attempt releases its file, stream
                // and connection.
                if (inputFile != null) {
                    try {
                        inputFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileUtils.closeQuietly(input);
                if (con != null) {
                    con.disconnect();
                }

            }

            // Persists and reports the state after each pass, whether it retried, paused, failed
            // or finished.
            db.newOrUpdate(data);
            listener.onProgress(data);
            // The thread was created without a Runnable target, so Thread.run does nothing here.
            super.run();
        }

        // 不是暂停才调用
        if (!isPause()) {
            listener.onNext(data, (5 * 100));
        }

    }

    /**
     * Only downloads whose URL ends in .mp4, ignoring case, are passed to VideoUtils.encodeVideo.
     */
    private void processCustom() {
        if (data.url.toLowerCase().endsWith(".mp4")) {
            VideoUtils.encodeVideo(data.path);
        }
    }

    private void checkFileExists(String pointer) {
        File file = new File(data.path);
        if (file.exists()) {
            Logs.d(file.getAbsolutePath() + " exists in " + pointer);
        } else {
            Logs.d(file.getAbsolutePath() + " not exists in " + pointer);
        }
    }

    private boolean isPause() {
        return data.status == DownloadStatus.PAUSE;
    }

    /**
     * Keeps the exception on the shared DownloadInfo so listeners and the database can see why the
     * task paused.
     */
    private void setErrorException(Exception e) {
        data.exception = e;
        Logs.d("error exception" + StringUtils.getDownloadInfoString(data) + "," + StringUtils.exception2String(e));
        checkFileExists("setErrorException");
    }

    private void setException(Exception e) {
        data.exception = e;
        Logs.d("pause exception" + StringUtils.getDownloadInfoString(data) + "," + StringUtils.exception2String(e));
        checkFileExists("setException");
    }

    /**
     * Does not override DONE; the running thread reacts at its next checkPause call.
     */
    public synchronized void pause() {
        if (data.status != DownloadStatus.DONE) {
            data.status = DownloadStatus.PAUSE;
            Logs.d("set pause in pause");
        }
    }

    /**
     * Sets DELETE unconditionally, including on finished tasks.
     */
    public synchronized void stopTask() {
        data.status = DownloadStatus.DELETE;
        Logs.d("set stop");
    }

    /**
     * DELETE is tested first, so a task both deleted and paused ends as deleted.
     */
    private void checkPause() throws PauseException, DeleteException {
        if (data.status == DownloadStatus.DELETE) {
            throw new DeleteException();
        }
        if (isPause()) {
            throw new PauseException();
        }
    }

    /**
     * Connect timeout is 10 seconds and read timeout 50 minutes; without isPortioning no Range
     * header is sent.
     */
    private HttpURLConnection getHttpUrlConnection(boolean isPortioning, String path,
                                                   long offeset, long length) throws MalformedURLException, IOException, ProtocolException {
        URL url = new URL(path);

        HttpURLConnection con = (HttpURLConnection) url
                .openConnection();// 打开连接
        con.setRequestMethod("GET");
        con.setDoInput(true);
        con.setUseCaches(false);
        con.setConnectTimeout(10 * 1000);
        con.setReadTimeout(50 * 60 * 1000);
        if (isPortioning) {
            if (length > 0) {
                con.addRequestProperty("Range", "bytes=" + offeset + "-" + length);
            } else {
                con.addRequestProperty("Range", "bytes=" + offeset + "-");
            }

        }
        return con;
    }

    private String processVideoURL(String videoUrl) {
        String indexUrl = videoUrl;
        if (indexUrl.lastIndexOf("_phone.m3u8") != -1) {
            indexUrl = indexUrl.substring(0,
                    indexUrl.lastIndexOf("_phone/")) + ".mp4";
        }
        return indexUrl;
    }
}
