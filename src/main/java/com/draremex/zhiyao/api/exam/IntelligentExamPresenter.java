/*
 * Requests a generated mock exam for one category and subject and returns the ExamInfo through
 * IntelligentExamInterface. The network call runs on the Rx IO scheduler, and the callbacks run on
 * the Android main thread.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.exam.ExamInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 智能模考
 */

public class IntelligentExamPresenter {

    /**
     * This is both where the ids come from and where the results go, and it is set once in the
     * constructor.
     */
    private IntelligentExamInterface mIntelligentExamInterface;

    public IntelligentExamPresenter(IntelligentExamInterface Interface) {
        this.mIntelligentExamInterface = Interface;
    }

    public void getIntelligentExam() {
        // The ids are read at call time on the calling thread. A new ApiService is built for each
        // request.
        ApiService.createApiService()
                .getIntelligentExam(mIntelligentExamInterface.getCategoryId(), mIntelligentExamInterface.getSubjectId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExamInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is forwarded intact.
                        mIntelligentExamInterface.failed(e);
                    }

                    @Override
                    public void onNext(ExamInfo examInfo) {
                        mIntelligentExamInterface.success(examInfo);
                    }
                });
    }
}
