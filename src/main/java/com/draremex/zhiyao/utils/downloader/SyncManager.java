/*
 * Stores watch, audio, capsule and tomato records in the LiteOrm database and uploads watch and
 * capsule records through the RxJava API service, with network work on the io scheduler and
 * results handled on the Android main thread. addVideoRecord saves locally and uploads at once,
 * flagging the record through setNotSync when offline, on error or when the reply is not s == 1.
 * startSyncTask later resends every VideoRecord whose sync column is 1 and sets it to 0 on
 * success. syncCapsuleSize follows the same pattern for one capsule, using sync 1 for pending and
 * 0 for done.
 */
package com.draremex.zhiyao.utils.downloader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.AudioRecord;
import com.draremex.zhiyao.bean.Capsule;
import com.draremex.zhiyao.bean.GetCapsuleRecordBean;
import com.draremex.zhiyao.bean.SynRecordResponse;
import com.draremex.zhiyao.bean.TomatoRecord;
import com.draremex.zhiyao.bean.VideoListInfo;
import com.draremex.zhiyao.bean.VideoRecord;
import com.draremex.zhiyao.bean.VideoRecordBean;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.SpUtil;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SyncManager {
    private final SpUtil spUtils;
    private final Context context;
    private final LiteOrm db;

    public SyncManager(Context context) {
        this.context = context;
        spUtils = SpUtil.getInstance(context);
        db = ZhiYaoApplication.getDb();
    }

    public void onDestroy() {
    }

    /**
     * 记录每次视频观看的最近时间戳
     */
    public void addVideoRecord(final VideoRecord data) {
        // Truncates watchTime to a multiple of 1000: 12345 becomes 12000.
        data.watchTime = data.watchTime / 1000 * 1000;
        VideoRecordBean record = new VideoRecordBean();
        record.videoId = data.id;
        record.watchTime = data.watchTime;
        record.start = data.start;
        record.end = data.end;
        record.duration = data.duration;

        // Saved before any upload, so the local row exists even if the request never finishes;
        // each branch saves it again with its final sync state.
        db.save(data);

        ArrayList<VideoRecordBean> list = new ArrayList<VideoRecordBean>();
        list.add(record);
        if (NetworkUtils.isNetWorkConnected(context)) {
            String json = new Gson().toJson(list);
            ApiService.createApiService().synRecord(json)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SynRecordResponse>() {
                        @Override
                        public void call(SynRecordResponse synRecordResponse) {
                            // Only a non-null response with s == 1 counts as success; anything
                            // else leaves the record for a later sync.
                            if(synRecordResponse != null && synRecordResponse.s == 1) {
                             }else {
                                 data.setNotSync();
                             }
                            db.save(data);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            data.setNotSync();
                            db.save(data);
                        }
                    });
        }else {
            data.setNotSync();
            db.save(data);
        }

    }

    /**
     * 保存最新观看记录
     */
    public void saveWatchRecord(final List<VideoListInfo.DataEntity> list) {
        // Runs off the calling thread; entries without a last-watch record are skipped, and genId
        // is called before each save.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    VideoListInfo.DataEntity item = list.get(i);
                    VideoListInfo.DataEntity.LastWatchRecordEntity lastWarchRecord = item.lastWarchRecord;
                    if(lastWarchRecord != null) {
                        VideoRecord record = VideoRecord.from(item.videoId, lastWarchRecord);
                        record.genId();
                        db.save(record);
                    }
                }
            }
        }).start();

    }

    /**
     * 同步尚未上传的观看记录
     */
    public void startSyncTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rows with sync equal to 1 are the ones still waiting to be uploaded.
                ArrayList<VideoRecord> records = db.query(QueryBuilder.create(VideoRecord.class).where("sync=?", new Object[]{1}));
                ArrayList<VideoRecordBean> list = new ArrayList<VideoRecordBean>();
                for (VideoRecord record : records) {
                    VideoRecordBean bean = new VideoRecordBean();
                    bean.videoId = record.id;
                    bean.watchTime = record.watchTime;
                    bean.start = record.start;
                    bean.end = record.end;
                    bean.duration = record.duration;
                    list.add(bean);
                }
                if(list.size() > 0) {
                    String json = new Gson().toJson(list);
                    final ArrayList<VideoRecord> sentRecords = records;
                    ApiService.createApiService().synRecord(json)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<SynRecordResponse>() {
                                @Override
                                public void call(SynRecordResponse synRecordResponse) {
                                    // Sync flags are cleared only on success; on error nothing
                                    // changes, so the same rows are sent again on the next call.
                                    if (synRecordResponse != null && synRecordResponse.s == 1) {
                                        for (int i = 0; i < sentRecords.size(); i++) {
                                            sentRecords.get(i).sync = 0;
                                            db.save(sentRecords.get(i));
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            });
                }
            }
        }).start();

    }

    public void saveAudioTime(AudioRecord record) {
        db.save(record);
    }

    public void syncCapsuleSize(final Capsule capsule) {
        ArrayList<Capsule> capsules = new ArrayList<>();
        capsules.add(capsule);
        // Only fields annotated with @Expose are serialized into the upload.
        Gson create = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = create.toJson(capsules);
        if(NetworkUtils.isNetWorkConnected(context)) {
            // subscribeOn and observeOn apply regardless of order here: the request runs on io and
            // the callbacks run on the main thread.
            ApiService.createApiService().getCapsuleRecord(json).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<GetCapsuleRecordBean>() {
                @Override
                public void call(GetCapsuleRecordBean getCapsuleRecordBean) {
                    // On success the server's count becomes the stored capsule size and the
                    // capsule is marked synced; otherwise it stays pending with sync 1.
                    if(getCapsuleRecordBean.s == 1){
                        spUtils.setCapsuleSize(getCapsuleRecordBean.data.num);
                        capsule.sync = 0;
                        db.save(capsule);
                    }else {
                        capsule.sync = 1;
                        db.save(capsule);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Network errors keep the capsule pending with sync 1.
                    capsule.sync = 1;
                    db.save(capsule);
                }
            });
        }else {
            capsule.sync = 1;
            db.save(capsule);
        }
    }

    /**
     * Saved locally only; nothing in this class uploads tomato or audio records.
     */
    public void addCapsuleRecord(TomatoRecord record) {
        db.save(record);
    }
}
