/*
 * Groups storage helpers for the download features. These are StatFs size queries, building
 * DownloadInfo records and ids for video, audio and lecture downloads under a root path read from
 * SpUtil, and plain HTTP GETs written to files on background threads. They also cache images found
 * in HTML and walk directories. Download ids come from adding string hash codes and numeric ids.
 * The HTTP helpers print IOExceptions instead of throwing them, so callers get no failure signal.
 */
package com.draremex.zhiyao.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.draremex.zhiyao.bean.CourseModuleInfo;
import com.draremex.zhiyao.bean.LiveEntity;
import com.draremex.zhiyao.bean.VideoListInfo;
import com.draremex.zhiyao.bean.VideosEntity;
import com.draremex.zhiyao.utils.downloader.DownloadManager;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadType;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class FileUtils {

	/**
	 * Threshold for isFreeSpaceInsufficient: 200,000,000 bytes, about 190.7 MiB.
	 */
	private static final long MAX_FREE_SPACE = 200000000L; //200M

	/**
	 * 获取文件总大小
	 * */
	public static long getTotalSize(String filePath) {
		StatFs stats = new StatFs(filePath);
		// Block size and count are read into longs before multiplying, so the product does not
		// overflow int on large volumes.
		long blockSizeLong = stats.getBlockSize();
		long totalBlocks = stats.getBlockCount();
		return blockSizeLong * totalBlocks;
	}

	/**
	 * 获取可用空间大小
	 */
	public static long getAvailableSize(String filePath) {
		StatFs stats = new StatFs(filePath);
		long blockSizeLong = stats.getBlockSize();
		// Available blocks exclude those the file system reserves, so this is at most the free
		// space.
		long availableSize = stats.getAvailableBlocks();
		return blockSizeLong * availableSize;
	}

	// ************************** download ***************************

	public static DownloadInfo getDownloadVideoInfo(Context context, VideoListInfo.DataEntity videoInfoBean, int downloadId, String name, int parentId, String parentName, int goodsId, String goodsName, int subjectId, String subjectName, int year, int categoryId, DownloadType type) {
		File parentDir = makeDir(context);
		DownloadInfo downloadInfo = new DownloadInfo();
		// This first processed URL and the .mp4 path stay final for types other than NORMAL and
		// AUDIO; the switch below sets both again for those two types.
		downloadInfo.url = VideoUtils.processVideoURL(videoInfoBean.videoUrl, videoInfoBean.videoId, downloadInfo);
		String dir = parentDir.getAbsolutePath() + "/";
		downloadInfo.cTime = System.currentTimeMillis();
		downloadInfo.id = downloadId;
		downloadInfo.goodsId = goodsId;
		downloadInfo.goodsName = goodsName;
		downloadInfo.subjectId = subjectId;
		downloadInfo.subjectName = subjectName;
		downloadInfo.moduleID = videoInfoBean.moduleId;
		downloadInfo.parentId = parentId;
		downloadInfo.parentName = parentName;
		downloadInfo.year = year;
		downloadInfo.categoryId = categoryId;
		downloadInfo.name = videoInfoBean.videoName;
		downloadInfo.videoDuration = videoInfoBean.duration;
		// For example, videoId 123 gives "<root>/DrareMex123.mp4". AUDIO uses the same base name
		// with ".mp3".
		downloadInfo.path = dir + "DrareMex" + videoInfoBean.videoId + ".mp4";
		downloadInfo.isNew = true;
		downloadInfo.vid = videoInfoBean.videoId;
		downloadInfo.watchProgress = videoInfoBean.progress;
        downloadInfo.type = type;
        switch (type){
        case NORMAL:
            downloadInfo.path = dir + "DrareMex" + videoInfoBean.videoId + ".mp4";
            downloadInfo.url = VideoUtils.processVideoURL(videoInfoBean.videoUrl, videoInfoBean.videoId, downloadInfo);
            break;
        case AUDIO:
            downloadInfo.path = dir + "DrareMex" + videoInfoBean.videoId + ".mp3";
            // Audio records use the raw audio URL for both url and realUrl, without
            // processVideoURL.
            downloadInfo.url = videoInfoBean.audioUrl;
            downloadInfo.realUrl = videoInfoBean.audioUrl;
            break;
        default:
            break;
        }
		return downloadInfo;
	}


	
	private static File makeDir(Context context) {
		// The root path comes from SpUtil for the "downloadVideo" argument; the File is returned
		// whether or not mkdirs succeeds.
		File downloadRoot = new File(SpUtil.getInstance(context).getDownloadRootPath("downloadVideo"));
		if (!downloadRoot.exists()) {
			downloadRoot.mkdirs();
		}
		return downloadRoot;
	}

	/**
	 * 创建二级目录
	 */
    private static File makeDir(Context context, int downloadId) {
    	// Per-download subfolder, e.g. downloadId 42 gives "<root>/42/".
    	File dir = new File(SpUtil.getInstance(context).getDownloadRootPath("downloadVideo") + File.separator + downloadId + File.separator);
        if (!dir.exists()) {
            dir.mkdirs();
        } 
        return  dir;    	
    }

	public static int getDownloadId(VideoListInfo.DataEntity videosEntity, DownloadType type) {
		// Name hash, videoId and the type name's hash are added as int values and wrap silently on
		// overflow. The same video gets different ids for NORMAL and AUDIO.
		return StringUtils.checkNullStr(videosEntity.videoName).hashCode() + videosEntity.videoId + type.name().hashCode();
	}

	public static long getPercent(DownloadInfo downloadInfo) {
		long percent = 0;
		if (downloadInfo != null) {
			// Integer division truncates, e.g. progress 512 of size 1024 gives 51200 / 1024 = 50,
			// and multiplying by 100L first keeps the product in long. A size of 0 throws
			// ArithmeticException; null input returns 0.
			percent = (downloadInfo.progress * 100L) / downloadInfo.size;
		}
		return percent;
	}

	public static long getPercent(VideoListInfo.DataEntity downloadInfo) {
		long percent = 0;
		if (downloadInfo != null) {
			percent = (downloadInfo.downloadProgress * 100L) / downloadInfo.downloadSize;
		}
		return percent;
	}



	/**
	 * Creates the given path as a directory, not a file, when absent, and returns it; doParseImg
	 * passes its image folder here.
	 */
	public static String getFilePath(String downloadUrl) {
		File file = new File(downloadUrl);
		if (!file.exists()) {
			file.mkdirs();
		}

		return file.getPath();
	}

	public static void down_file(final String url, final String fileName) {
		// Returns at once; the download runs on a new thread and reports nothing back to the
		// caller.
		new Thread(new Runnable() {
			public void run() {
				// 向文件写入内容
				getFile(url, fileName);
			}
		}).start();
	}

	public static void getFile(String url, String fileName) {
		HttpURLConnection connection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL fileUrl = new URL(url);
			connection = (HttpURLConnection) fileUrl
					.openConnection();
			connection.setRequestMethod("GET");
			// Only a 10 s connect timeout is set; reads wait with no timeout.
			connection.setConnectTimeout(10 * 1000);
			connection.connect();
			is = connection.getInputStream();
			fos = new FileOutputStream(new File(fileName));
			int len = 0;
			byte[] buffer = new byte[1024];
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
		} catch (IOException e) {
			// Failures are printed, not rethrown, and bytes already written stay in the file.
			e.printStackTrace();
		} finally {
			closeQuietly(is);
			closeQuietly(fos);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析html中的图片地址，并在后台下载本地不存在的网络图片
	 */
	public static String[] doParseImg(Context context, String htmlStr, String commonPath) {
		String[] imageUrl = null;
		// Returns null when getImgs finds no images; otherwise the full list is returned,
		// including non-http entries that are not downloaded.
		if (StringUtils.getImgs(htmlStr) != null) {
			final String pathParent = SpUtil.getInstance(context).getDownloadRootPath(commonPath);
			imageUrl = StringUtils.getImgs(htmlStr);
			for (int i = 0; i < imageUrl.length; i++) {

				final String img = imageUrl[i];
				if (img.startsWith("http")) {
					// The local name is the text after the last '/', e.g. ".../a/b.png" becomes
					// "b.png", so two URLs ending in the same name share one file.
					String fileName = img.substring(img.lastIndexOf("/") + 1);
					final String fileAllName = FileUtils.getFilePath(pathParent) + "/" + fileName;
					final File file = new File(fileAllName);
					// Existing files are not fetched again; each missing image gets its own
					// thread.
					if (!file.exists()) {
						new Thread() {
							@Override
							public void run() {
								HttpURLConnection connection = null;
								InputStream is = null;
								FileOutputStream fos = null;
								try {
									URL imgUrl = new URL(img);
									connection = (HttpURLConnection) imgUrl
											.openConnection();
									connection.setRequestMethod("GET");
									connection.setConnectTimeout(10 * 1000);
									connection.connect();
									is = connection.getInputStream();
									fos = new FileOutputStream(new File(fileAllName));
									int len = 0;
									byte[] buffer = new byte[1024];
									while ((len = is.read(buffer)) != -1) {
										fos.write(buffer, 0, len);
									}
									fos.close();
								} catch (IOException e) {
									e.printStackTrace();
									// On failure the stream is closed before the partly written
									// file is deleted; fos is non-null only once the output file
									// was opened.
									closeQuietly(fos);
									if (fos != null) {
										file.delete();
									}
								} finally {
									closeQuietly(is);
									closeQuietly(fos);
									if (connection != null) {
										connection.disconnect();
									}
								}
							}
						}.start();
					}
				}
			}

		}

		return imageUrl;
	}

	public static String getTotalSpace(String downloadRootPath) {
		long totalSize = getTotalSize(downloadRootPath);
		return StringUtils.formatFileSize(totalSize);
	}

	public static boolean isFreeSpaceInsufficient() {
		// Checks the external storage root, not the download root.
		long available = getAvailableSize(Environment.getExternalStorageDirectory().getAbsolutePath());
		if (available < MAX_FREE_SPACE) return true;
		return false;
	}
	/**
	 * Sums the lengths of all files under cacheDir, recursing into subdirectories. It gives 0
	 * when the directory cannot be listed.
	 */
	public static long getDirectorySize(File cacheDir) {
	    long size = 0;
	    try {
	    File[] listFiles = cacheDir.listFiles();
	    if (listFiles != null) {
			for (int i = 0; i < listFiles.length; i++) {
				if (listFiles[i].isDirectory()) {
					// Subdirectories add their own recursive totals; files add their length in
					// bytes.
					size = size + getDirectorySize(listFiles[i]);
				} else {
					size = size + listFiles[i].length();
				}
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static String getAvailable(String downloadRootPath) {
	    long availableSize = getAvailableSize(downloadRootPath);
	    return StringUtils.formatFileSize(availableSize);
	}

	private static int getDownloadReaderId(LiveEntity.DataEntity dataEntity) {
		// Sum of two string hash codes, wrapping on overflow; a null webcastId or readUrl throws
		// NullPointerException.
		return dataEntity.webcastId.hashCode() + dataEntity.readUrl.hashCode();
	}

	private static int getDownloadPPTId(LiveEntity.DataEntity dataEntity) {
		// Same scheme as the reader id, with lectureUrl in place of readUrl.
		return dataEntity.webcastId.hashCode() + dataEntity.lectureUrl.hashCode();
	}

	/**
	 * 递归收集目录下所有pdf和word文件
	 */
	public static void getPdfFiles(List<File> readerFiles, String dirPath) {
		// dirPath must name a readable directory. listFiles returns null otherwise and the loop
		// then throws.
		File dir = new File(dirPath);
		//获取dir目录下所有的文件和目录的File数组
		File[] children = dir.listFiles();
		for (File child : children) {
			if (child.isDirectory()) {
				getPdfFiles(readerFiles, child.getAbsolutePath());
				System.out.println("显示" + dirPath + "下所有子目录及其文件" + child.getAbsolutePath());
			} else {
				// contains compares File paths, so a file collected in an earlier call with the
				// same list is not added twice.
				if (isReaderFile(child.getName()) && !readerFiles.contains(child)) {
					readerFiles.add(child);
				}
				System.out.println("显示" + dirPath + "下所有子目录" + child.getAbsolutePath());
			}
		}
		//对找出的每一个目录来说，如果它里面还有子目录，我们就继续向更深层次探索，
		//如果探索到的是文件，我就把它们加入我的列表集合，然后继续下一条探索。
		//直到把所有子目录中文件都找遍并都储存在我生成的循环列表中。
	}

	private static boolean isReaderFile(String name) {
		// Suffix checks are case-sensitive, e.g. "notes.PDF" is not matched.
		return isPdf(name) || isWord(name);
	}

	public static DownloadInfo getDownloadReaderInfo(LiveEntity.DataEntity dataEntity, DownloadManager downloadManager) {
		return downloadManager.getDownload(getDownloadReaderId(dataEntity));
	}

	public static DownloadInfo getDownloadPPTInfo(LiveEntity.DataEntity dataEntity, DownloadManager downloadManager) {
		return downloadManager.getDownload(getDownloadPPTId(dataEntity));
	}

	public static boolean isPdf(String path) {
		return path.endsWith(".pdf");
	}

	public static boolean isWord(String path) {
		return path.endsWith(".doc") || path.endsWith(".docx");
	}

	public static void toShareOpen(Context context, String filePath) {
		try {
			Intent intent = new Intent();
			// FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start the viewer.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.fromFile(new File(filePath));
			intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getDownloadId(CourseModuleInfo.DataEntity videoInfoBean) {
		// Same formula as the typed getDownloadId without the type-name hash, so for one video the
		// two give different ids.
		return StringUtils.checkNullStr(videoInfoBean.videoName).hashCode() + videoInfoBean.videoId;
	}

	public static int getDownloadId(VideosEntity videosEntity) {
		return StringUtils.checkNullStr(videosEntity.videoName).hashCode() + videosEntity.videoId;
	}
}
