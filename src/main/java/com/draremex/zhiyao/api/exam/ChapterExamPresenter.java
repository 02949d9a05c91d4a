/*
 * Fetches an ExamInfo for the caller's category, subject and outline ids and hands it back through
 * ChapterExamInterface. Each of the three public methods builds a fresh ApiService, runs its
 * request on the Rx IO scheduler and delivers the outcome on the Android main thread, so the
 * callbacks may update views directly. The callback object from the constructor is the only shared
 * state, and the methods need no particular call order.
 */
package com.draremex.zhiyao.api.exam;

import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.exam.ExamInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 包括 章节测验 、错题练习、收藏练习 以上三种考试 服务器返回的都是ExamInfo 所以写在一起
 */

public class ChapterExamPresenter {

    /**
     * Serves both as the source of the ids and as the result sink, so it must be non-null before
     * any request method is called.
     */
    private ChapterExamInterface chapterExamInterface;

    public ChapterExamPresenter(ChapterExamInterface chapterExamInterface) {
        this.chapterExamInterface = chapterExamInterface;
    }

    public void getChapterExam() {
        // The three ids are read on the calling thread while the call is built, so changing them
        // later has no effect on a request already sent. The Subscription from subscribe is not
        // kept, so nothing here cancels the request.
        ApiService.createApiService()
                .getChapter(chapterExamInterface.getCategoryId(), chapterExamInterface.getSubjectId(), chapterExamInterface.getOutlineId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExamInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // In Rx, onError ends the stream, so success is not called after this
                        // runs.
                        chapterExamInterface.failed(e);
                    }

                    @Override
                    public void onNext(ExamInfo examInfo) {
                        chapterExamInterface.success(examInfo);
                    }
                });
    }


    /**
     * Same flow as getChapterExam with a different endpoint. Failures reach the same failed
     * callback, so a caller that starts several of these cannot tell from the callback which one
     * failed.
     */
    public void getErrorExam() {
        ApiService.createApiService()
                .getError(chapterExamInterface.getCategoryId(), chapterExamInterface.getSubjectId(), chapterExamInterface.getOutlineId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExamInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        chapterExamInterface.failed(e);
                    }

                    @Override
                    public void onNext(ExamInfo examInfo) {
                        chapterExamInterface.success(examInfo);
                    }
                });
    }

    /**
     * Same flow again, using the collection endpoint with the same three ids.
     */
    public void getCollectionExam() {
        ApiService.createApiService()
                .getCollection(chapterExamInterface.getCategoryId(), chapterExamInterface.getSubjectId(), chapterExamInterface.getOutlineId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExamInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        chapterExamInterface.failed(e);
                    }

                    @Override
                    public void onNext(ExamInfo examInfo) {
                        chapterExamInterface.success(examInfo);
                    }
                });
    }
}
