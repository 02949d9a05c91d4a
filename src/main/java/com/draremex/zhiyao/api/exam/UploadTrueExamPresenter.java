/*
 * Uploads exam answer records, either a past-paper record or a chapter record, and reports each
 * outcome through UploadTrueExamInterface. Each method takes its JSON from the callback, sends it
 * on the Rx IO scheduler, and calls back on the Android main thread. The two uploads are
 * independent and have no required order, but both use the same failed method. Each outcome is
 * also written to the Android error log.
 */
package com.draremex.zhiyao.api.exam;

import android.util.Log;

import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.exam.CommonRequestInfo;
import com.draremex.zhiyao.bean.exam.UploadTrueRecordInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadTrueExamPresenter {

    /**
     * Provides both JSON payloads and receives every outcome, so it must be non-null before either
     * upload is called.
     */
    private UploadTrueExamInterface uploadTrueExamInterface;

    public UploadTrueExamPresenter(UploadTrueExamInterface uploadTrueExamInterface) {
        this.uploadTrueExamInterface = uploadTrueExamInterface;
    }

    public void upLoadTrueExam() {
        // The true-exam JSON is read on the calling thread as the call is built.
        ApiService.createApiService()
                .upLoadTrueExam(uploadTrueExamInterface.getTrueJson())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadTrueRecordInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure callback runs before the logging, so the UI learns of the
                        // error even if the logging lines throw.
                        uploadTrueExamInterface.failed();
                        Log.e("TAG", "请求.......");
                        e.printStackTrace();
                        Log.e("TAG", e.toString());
                    }

                    @Override
                    public void onNext(UploadTrueRecordInfo recordInfo) {
                        // The message returned by getM is logged before the success callback runs.
                        Log.e("TAG", recordInfo.getM());
                        uploadTrueExamInterface.uploadTrueRecordSuccess(recordInfo);
                    }
                });
    }

    public void upLoadChapterExam() {

        // Same flow as upLoadTrueExam, but it sends the chapter JSON and expects a
        // CommonRequestInfo in return.
        ApiService.createApiService()
                .upLoadChapterExam(uploadTrueExamInterface.getChapterJson())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonRequestInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This is the same failed method the true-exam upload uses, so the
                        // callback alone can't tell which upload failed.
                        uploadTrueExamInterface.failed();
                        Log.e("TAG", "请求.......");
                        e.printStackTrace();
                        Log.e("TAG", e.toString());
                    }

                    @Override
                    public void onNext(CommonRequestInfo requestInfo) {
                        Log.e("TAG", requestInfo.getM());
                        // Chapter success goes to its own callback, separate from the true-record
                        // one.
                        uploadTrueExamInterface.uploadChapterRecordSuccess(requestInfo);
                    }
                });
    }
}
