/*
 * Base download callback: the start, waiting, loading, cancel and remove hooks do nothing by
 * default, and subclasses must implement failure and success.
 */
package com.draremex.zhiyao.utils.downloader.callback;

import java.io.Serializable;

/**
 * @todo:下载抽象类回调
 */
public abstract class AbstractCallback implements Serializable {
	public void onStart() {
	}

	public void onWaiting() {}

	public void onLoading() {}

	public void onCancelled() {
	}

	public void onRemoved() {
	}

    public abstract void onFailure(Exception arg0, String arg1);

    public abstract void onSuccess();
}
