/*
 * Listener for download state changes, progress updates and removals, each reported with the
 * affected DownloadInfo.
 */
package com.draremex.zhiyao.utils.downloader.callback;

import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;

public interface OnDownloadListener {
	public void onNext(DownloadInfo info);
	public void onNext(DownloadInfo info, int type);
	public void onProgress(DownloadInfo info);
	public void onRemove(DownloadInfo info);
}
