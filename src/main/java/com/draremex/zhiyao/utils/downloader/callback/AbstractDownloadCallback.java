/*
 * Download callback that carries a caller-supplied tag and sends every lifecycle event, including
 * success and failure, to a single onRefreshUI hook, so a subclass only has to redraw its view.
 * Start, waiting, loading and cancel call the empty parent hooks after the refresh.
 */
package com.draremex.zhiyao.utils.downloader.callback;

/**
 * @todo:下载抽象类回调
 */
public abstract class AbstractDownloadCallback extends AbstractCallback {
	
    private Object tag;
    public AbstractDownloadCallback(Object tag){
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setUserTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onStart() {
    	onRefreshUI();
        super.onStart();
    }

    @Override
    public void onWaiting() {
        onRefreshUI();
        super.onWaiting();
    }

    @Override
    public void onLoading() {
        onRefreshUI();
        super.onLoading();
    }

    @Override
    public void onCancelled() {
        onRefreshUI();
        super.onCancelled();
    }

    @Override
    public void onSuccess() {
        onRefreshUI();
    }

    public void onFailure(Exception e, String s) {
        onRefreshUI();
    }

    public abstract void onRefreshUI();
}
