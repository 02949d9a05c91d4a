/*
 * Loads the outline tree of collected items for one category and subject and passes it to
 * CollectionListInterface. The request runs on the Rx IO scheduler, and both outcomes are
 * delivered on the Android main thread.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.exam.OutLineTreeWrapper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectionListPresenter {

    private CollectionListInterface collectionListInterface;

    public CollectionListPresenter(CollectionListInterface collectionListInterface) {
        this.collectionListInterface = collectionListInterface;
    }

    public void getlist() {
        // Both ids are read from the callback right away, on the calling thread.
        ApiService.createApiService()
                .getCollectionList(collectionListInterface.getCategoryId(), collectionListInterface.getSubjectId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutLineTreeWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped because failed takes no argument, so the caller
                        // learns only that the request failed.
                        collectionListInterface.failed();
                    }

                    @Override
                    public void onNext(OutLineTreeWrapper s) {
                        collectionListInterface.success(s);
                    }
                });
    }
}
