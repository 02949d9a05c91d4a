/*
 * Fetches exam statistics for one category and subject and returns them through
 * ExamStatisticInterface. The request runs on the Rx IO scheduler, and the outcome is delivered on
 * the Android main thread.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.exam.ExamStatisticBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExamStatisticPresenter {

    private ExamStatisticInterface examStatisticInterface;

    public ExamStatisticPresenter(ExamStatisticInterface examStatisticInterface) {
        this.examStatisticInterface = examStatisticInterface;
    }

    public void getExamStatistic() {
        // The subject id is turned into text by concatenating it with an empty string, so a
        // subject id of 12 is sent as "12". The category id stays numeric.
        ApiService.createApiService()
                .getExamStatistic(examStatisticInterface.getCategoryId(), examStatisticInterface.getSubjectId() + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExamStatisticBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is discarded, so the caller only learns that the request
                        // failed.
                        examStatisticInterface.getExamStatisticFailed();
                    }

                    @Override
                    public void onNext(ExamStatisticBean examStatisticBean) {
                        examStatisticInterface.getExamStatisticSuccess(examStatisticBean);
                    }
                });
    }
}
