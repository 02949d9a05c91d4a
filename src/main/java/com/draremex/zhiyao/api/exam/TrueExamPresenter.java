/*
 * Fetches the list of past exam papers for a category and subject and hands it to
 * TrueExamInterface. The fetch runs on the Rx IO scheduler, and the outcome arrives on the Android
 * main thread.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.exam.TrueSubjectInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 历年模考
 */

public class TrueExamPresenter {

    private TrueExamInterface trueExamInterface;

    public TrueExamPresenter(TrueExamInterface trueExamInterface) {
        this.trueExamInterface = trueExamInterface;
    }

    public void getTrueList() {
        // The ids are read immediately, and each call makes a new ApiService.
        ApiService.createApiService()
                .getTrueList(trueExamInterface.getCategoryId(), trueExamInterface.getSubjectId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrueSubjectInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause is dropped, and only the failure is signalled.
                        trueExamInterface.failed();
                    }

                    @Override
                    public void onNext(TrueSubjectInfo s) {
                        trueExamInterface.success(s);
                    }
                });
    }
}
