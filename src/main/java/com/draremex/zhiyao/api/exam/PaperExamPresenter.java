/*
 * Loads a single past exam paper, chosen by category, subject and paper id, and returns it through
 * PaperExamInterface. The request runs on the Rx IO scheduler, and the results are delivered on
 * the Android main thread.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.exam.TrueExamWrapInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaperExamPresenter {

    private PaperExamInterface paperExamInterface;

    public PaperExamPresenter(PaperExamInterface paperExamInterface) {
        this.paperExamInterface = paperExamInterface;
    }

    public void getPaperExam() {
        // All three ids are read from the callback before the request starts, so they must already
        // be set.
        ApiService.createApiService()
                .getPapers(paperExamInterface.getCategoryId(), paperExamInterface.getSubjectId(), paperExamInterface.getPaperId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrueExamWrapInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is passed on, so the caller can tell why the load failed.
                        paperExamInterface.failed(e);
                    }

                    @Override
                    public void onNext(TrueExamWrapInfo paperExamWrapInfo) {
                        paperExamInterface.success(paperExamWrapInfo);
                    }
                });
    }
}
