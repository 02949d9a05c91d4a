/*
 * Loads the outline tree of wrong answers for one category and subject and reports it through
 * ErrorListInterface. The network work runs on the Rx IO scheduler, and the callbacks run on the
 * Android main thread.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.exam.OutLineTreeWrapper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ErrorListPresenter {

    private ErrorListInterface errorListInterface;

    public ErrorListPresenter(ErrorListInterface errorListInterface) {
        this.errorListInterface = errorListInterface;
    }

    public void getlist() {
        // Each call builds a new ApiService and reads the ids at call time.
        ApiService.createApiService()
                .getErrorList(errorListInterface.getCategoryId(), errorListInterface.getSubjectId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutLineTreeWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause is discarded, so the caller only sees a failure signal.
                        errorListInterface.failed();
                    }

                    @Override
                    public void onNext(OutLineTreeWrapper s) {
                        errorListInterface.success(s);
                    }
                });
    }
}
