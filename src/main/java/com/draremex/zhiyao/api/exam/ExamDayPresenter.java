/*
 * Requests the daily test for one category and subject and returns the DayExam through
 * ExamDayInterface. The request runs on the Rx IO scheduler, and the results arrive on the Android
 * main thread.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.exam.DayExam;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 每日一测
 */

public class ExamDayPresenter {

    private ExamDayInterface examOneInterface;

    public ExamDayPresenter(ExamDayInterface examOneInterface) {
        this.examOneInterface = examOneInterface;
    }

    public void getDayExam() {
        // The subject id is a String here and is passed on unchanged. Neither id is checked before
        // the call is made.
        ApiService.createApiService()
                .getDayExamInfo(examOneInterface.getCategoryId(), examOneInterface.getSubjectId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DayExam>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is forwarded, so the caller can inspect the cause.
                        examOneInterface.failed(e);
                    }

                    @Override
                    public void onNext(DayExam examInfo) {
                        examOneInterface.success(examInfo);
                    }
                });
    }
}
