/*
 * Loads the exam outline tree for a category and subject and reports the result through
 * ExamListInterface. The fetch runs on the Rx IO scheduler, and both callbacks fire on the Android
 * main thread, so they can touch the UI.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.exam.OutLineTreeWrapper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExamListPresenter {
    private ExamListInterface examListInterface;

    public ExamListPresenter(ExamListInterface examListInterface) {
        this.examListInterface = examListInterface;
    }

    public void getExamList() {
        // The ids are read once, when this method is called, and a new ApiService is built for
        // each call.
        ApiService.createApiService()
                .getExamList(examListInterface.getCategoryId(), examListInterface.getSubjectId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutLineTreeWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause is not passed on.
                        examListInterface.getExamListFailed();
                    }

                    @Override
                    public void onNext(OutLineTreeWrapper o) {
                        examListInterface.getExamListSuccess(o);
                    }
                });
    }
}
