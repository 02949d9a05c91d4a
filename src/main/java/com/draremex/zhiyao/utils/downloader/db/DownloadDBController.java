/*
 * Keeps the download records of the DownloadInfo table in an SQLite database through ORMLite,
 * behind one shared controller. Callers get it from getInstance, which builds it around the shared
 * DBHelper, and every method asks that helper for a DAO on each call. Readers filter rows by
 * status (DONE, LOADING or not DONE), type, category, subject, vid, id or liveId, and many sort by
 * cTime. Three readers also check each row's path on disk and delete rows whose file is gone
 * before querying again. Failures are caught and printed or logged, then turned into null, an
 * empty list, zero or false instead of being thrown.
 */
package com.draremex.zhiyao.utils.downloader.db;

import android.content.Context;

import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadStatus;
import com.draremex.zhiyao.utils.downloader.domain.DownloadType;
import com.draremex.zhiyao.utils.downloader.utils.Logs;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DownloadDBController {

	/**
	 * Raw SQL that returns one parentId/parentName pair per parent for a course; the ? placeholder
	 * must be bound to a courseId.
	 */
	private static final String SQL_INIT_QUERY_DOWNLOAD_INFO = "SELECT parentId,parentName FROM `DownloadInfo` WHERE `courseId`=? GROUP BY parentId";
	/**
	 * Raw update that moves every row not DONE, LOADING ones included, to PAUSE. It matches status
	 * as text, so it relies on the column holding the enum constant names.
	 */
	private static final String SQL_INIT_DOWNLOAD_STATUS = "update DownloadInfo set status='PAUSE' where status != 'DONE'";
	
	private static DatabaseField column;
	
	/**
	 * Filled in lazily by getInstance; the constructor is private, so getInstance is the only way
	 * to create it.
	 */
	public static DownloadDBController instance;
	

	/**
	 * Shared helper that hands out the DAOs used by every query below.
	 */
	private DBHelper mDBhelper;
	
	/**
	 * The context from the first getInstance call; it is read only by countDownloadedSizeComplete
	 * to look up the current uid.
	 */
	private Context context;
	
	private DownloadDBController(Context context){
		super();
		this.context = context;
		// The helper gets the application context, so it is not bound to the lifetime of the
		// caller's context.
		mDBhelper = DBHelper.getInstance(context.getApplicationContext());
	}
	
	/**
	 * Builds the controller on the first call only; later calls ignore their context and return
	 * the same object.
	 */
	public static DownloadDBController getInstance(Context context){
		if(instance == null){
			instance = new DownloadDBController(context);
		}
		return instance;
	}
	
	/**
	 * 初始化下载状态，
	 * 将所有未完成的任务设置为暂停状态
	 */
	public void initAllDownloadInfoStatus(){
		// Runs on a new thread so the caller returns at once; a read made right after this call
		// may still see the old statuses.
		new Thread(){
			public void run() {
				try {
					Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
					// For example, a row in LOADING or PAUSE ends up as PAUSE, while a DONE row
					// keeps its status.
					dao.executeRaw(SQL_INIT_DOWNLOAD_STATUS);	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/***
	 * 单个插入或更新
	 * */
	public void newOrUpdate(final DownloadInfo entry){
		// Each call starts its own thread, so two quick calls for the same entry have no
		// guaranteed order of completion.
		new Thread(){
		public void run() {
			try {
				Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
				// A DELETE status is never stored: that record's row is removed by id instead of
				// being written.
				if(entry.status != DownloadStatus.DELETE){
					// createOrUpdate inserts the row when its id is not yet in the table and
					// updates it otherwise.
					dao.createOrUpdate(entry);
				}else{
					dao.deleteById(entry.id);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	    }.start();
	}
	/**
	 * 获取单个DownloadInfo
	 * */
	public DownloadInfo query(String parentId,String vid){
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// A row must match both parentId and vid.
			PreparedQuery<DownloadInfo> prepare = where.eq("parentId", parentId).and().eq("vid", vid).prepare();
			final List<DownloadInfo> query = dao.query(prepare);
			// Returns the first match, or null when nothing matches; a failure is logged and also
			// gives null.
			return query!=null&&query.size()>0?query.get(0):null;
			
		} catch (SQLException e) {
			Logs.e(e.getMessage());
		}
		return null;		
	}
	/**
	 * @param tClass
	 * 		  查询该类型的全部记录
	 * */
	public <T>List<T> query(Class<T> tClass){
		// Stays null when the DAO lookup or the query fails, so callers must handle null as well
		// as an empty list.
		List<T> list = null;
			try {
				Dao<T, Integer> dao = mDBhelper.getDao(tClass);
				list = dao.queryForAll();
			} catch (SQLException e) {
				e.printStackTrace();
			}			
		return list;
	}
	
	public List<DownloadInfo> queryDownloadInfosComplete(){
		List<DownloadInfo> queryDownloadInfos = null;
			try {
				Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
				QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
				// false sorts by cTime descending, so the newest DONE rows come first; null is
				// returned on failure.
				queryBuilder.orderBy("cTime", false);
				Where<DownloadInfo, Integer> where = queryBuilder.where();
				queryDownloadInfos = where.eq("status", DownloadStatus.DONE).query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return queryDownloadInfos;
	}
	/**
	 * 查询所有下载完毕缓存记录，删除路径已不存在的记录
	 * 
	 * @return List<DownloadInfo>
	 * */
	public List<DownloadInfo> queryExistingDownloadInfosComplete(){
		// Starts as an empty list, so callers get an empty list rather than null when there are no
		// DONE rows or the query fails.
		List<DownloadInfo> resultList = new ArrayList<DownloadInfo>();
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			// Ascending order, so the oldest completed record comes first.
			queryBuilder.orderBy("cTime" , true);
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			List<DownloadInfo> tempList = where.eq("status", DownloadStatus.DONE).query();
			List<Integer> deleteList = null;
			if (null != tempList && tempList.size() > 0) {
				int tempListSize = tempList.size();
				deleteList = new ArrayList<Integer>();
				for (int i = 0; i < tempListSize; i++) {
					DownloadInfo downloadInfo = tempList.get(i);
					String filePath = downloadInfo.path;
					File file = new File(filePath);
					// Only the ids of rows whose file is missing are collected here; rows are
					// deleted after the scan, not during it.
					if(!file.exists()) {
						deleteList.add(downloadInfo.id);
					}
				}
			}
			// Deletes each collected id, then repeats the same DONE query so the result leaves out
			// the removed rows. Example: 3 DONE rows with 1 missing file give 1 delete and a 2-row
			// result.
			if (null != deleteList && deleteList.size() > 0) {
				int deleteListSize = deleteList.size();
				for (int i = 0; i < deleteListSize; i++) {
					Integer id = deleteList.get(i);
					dao.deleteById(id);
				}
				resultList = dao.queryBuilder().orderBy("cTime" , true).where().eq("status", DownloadStatus.DONE).query();
			} else if (null != tempList && tempList.size() > 0) {
				resultList = tempList;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultList;
	}
	
	public List<DownloadInfo> queryDownloadInfosCompleteByCategoryId(int categoryId){
		List<DownloadInfo> queryDownloadInfos = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("cTime", false);
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// Combines the DONE status with the given category, newest first.
			queryDownloadInfos = where.eq("status", DownloadStatus.DONE).and().eq("categoryId" , categoryId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryDownloadInfos;
	}
	/**
	 * 查询所有下载完毕缓存视频记录，删除路径视频已不存在的记录
	 * 
	 * @return List<DownloadInfo>
	 * */
	public List<DownloadInfo> queryDownloadInfosVideoComplete(){
		List<DownloadInfo> resultList = new ArrayList<DownloadInfo>();
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("cTime" , true);
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// The LIKE pattern keeps only rows whose url ends in .mp4, on top of the DONE status.
			List<DownloadInfo> tempList = where.eq("status", DownloadStatus.DONE).and().like("url" , "%.mp4").query();
			List<Integer> deleteList = null;
			if (null != tempList && tempList.size() > 0) {
				int tempListSize = tempList.size();
				deleteList = new ArrayList<Integer>();
				for (int i = 0; i < tempListSize; i++) {
					DownloadInfo downloadInfo = tempList.get(i);
					String filePath = downloadInfo.path;
					File file = new File(filePath);
					if(!file.exists()) {
						deleteList.add(downloadInfo.id);
					}
				}
			}
			if (null != deleteList && deleteList.size() > 0) {
				int deleteListSize = deleteList.size();
				for (int i = 0; i < deleteListSize; i++) {
					Integer id = deleteList.get(i);
					dao.deleteById(id);
				}
				// Re-runs the same DONE and .mp4 filter after the deletes, so the result holds
				// only rows whose file still exists.
				resultList = dao.queryBuilder().orderBy("cTime" , true).where().eq("status", DownloadStatus.DONE).and().like("url" , "%.mp4").query();
			} else if (null != tempList && tempList.size() > 0) {
				resultList = tempList;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultList;
	}
	
	/**
	 * 查询未下载完毕缓存
	 * 
	 * @return List<DownloadInfo>
	 * */
	public List<DownloadInfo> queryDownloadInfosNotComplete(){
		// DONE is passed because the helper excludes the given status, so the result is every row
		// that is not DONE.
		return queryDownloadInfosByStatus(DownloadStatus.DONE);
	}
	
	/**
	 * 查询状态不等于downloadStatus的缓存记录，并删除路径不存在的记录
	 * @param downloadStatus
	 * @return List<DownloadInfo>
	 */
	private List<DownloadInfo> queryDownloadInfosByStatus(DownloadStatus downloadStatus) {
		List<DownloadInfo> downloadInfos = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("cTime" , true);
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// ne keeps every status except the given one. An unfinished row whose path has no file
			// on disk yet is also deleted by the scan below.
			downloadInfos = where.ne("status", downloadStatus).query();
			List<Integer> deleteList = null;
			if (null != downloadInfos && downloadInfos.size() > 0) {
				int tempListSize = downloadInfos.size();
				deleteList = new ArrayList<Integer>();
				for (int i = 0; i < tempListSize; i++) {
					DownloadInfo downloadInfo = downloadInfos.get(i);
					String filePath = downloadInfo.path;
					File file = new File(filePath);
					if(!file.exists()) {
						deleteList.add(downloadInfo.id);
					}
				}
			}
			if (null != deleteList && deleteList.size() > 0) {
				int deleteListSize = deleteList.size();
				for (int i = 0; i < deleteListSize; i++) {
					Integer id = deleteList.get(i);
					dao.deleteById(id);
				}
				// Repeats the same query after the deletes so removed rows are left out of the
				// result.
				downloadInfos = dao.queryBuilder().orderBy("cTime" , true).where().ne("status", downloadStatus).query();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Unlike most readers here, a failure gives an empty list instead of null.
			downloadInfos = new ArrayList<DownloadInfo>();
		}
		return downloadInfos;
	}
	
	public List<DownloadInfo> queryDownloadInfosNotCompleteByCategoryId(int categoryId){
		List<DownloadInfo> queryDownloadInfos = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// Rows in the category that are not DONE, with no ordering applied.
			queryDownloadInfos = where.eq("categoryId" , categoryId).and().ne("status", DownloadStatus.DONE).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryDownloadInfos;
	}
	
	public List<DownloadInfo> queryDownloadInfosLoadingByCategoryIdNeLive(int categoryId){
		List<DownloadInfo> queryDownloadInfos = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("cTime", false);
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// Returns LOADING rows whose type is not LIVE, newest first.
			queryDownloadInfos = where.eq("status", DownloadStatus.LOADING).and().ne("type", DownloadType.LIVE).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryDownloadInfos;
	}
	
	public List<DownloadInfo> queryDownloadInfosBySubjectId(int subjectId) {
		List<DownloadInfo> downloadInfoList = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// Every row of the subject, whatever its status or type.
			downloadInfoList = where.eq("subjectId" , subjectId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return downloadInfoList;
	}
	
	public List<DownloadInfo> queryDownloadInfosBySubjectIdType(int subjectId , DownloadType downloadType) {
		List<DownloadInfo> downloadInfoList = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// Rows must match both the subject and the download type.
			downloadInfoList = where.eq("subjectId" , subjectId).and().eq("type", downloadType).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return downloadInfoList;
	}
	
	/**
	 * 通过下载列表中的id获取到当前下载列表中该id对应的已完成记录
	 * @param id
	 * @return DownloadInfo
	 */
	public DownloadInfo queryDownloadInfoCompleteById(long id) {
		DownloadInfo downloadInfo = null;
		try {
			Dao<DownloadInfo, Integer>  infoDao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = infoDao.queryBuilder();
			// A row must have this id and be DONE; queryForFirst returns null when no row matches.
			Where<DownloadInfo, Integer> where = queryBuilder.where().eq("id" , id).and().eq("status", DownloadStatus.DONE);
			downloadInfo = where.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return downloadInfo;
	}
	
	/**
	 * 通过视频的vid获取到当前下载列表中该vid对应的已完成音频记录
	 * @param vid
	 * @return DownloadInfo
	 */
	public DownloadInfo queryDownloadInfoAudioCompleteByVid(String vid) {
		DownloadInfo downloadInfo = null;
		try {
			Dao<DownloadInfo, Integer>  infoDao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = infoDao.queryBuilder();
			// All three conditions must hold: the vid, the AUDIO type and the DONE status.
			Where<DownloadInfo, Integer> where = queryBuilder.where().eq("vid" , vid).and().eq("type", DownloadType.AUDIO).and().eq("status", DownloadStatus.DONE);
			downloadInfo = where.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return downloadInfo;
	}
	
	/**
	 * 通过下载列表中的id和类型获取到当前下载列表中对应的已完成记录
	 * @param id
	 * @param downloadType
	 * @return DownloadInfo
	 */
	public DownloadInfo queryDownloadInfoCompleteByIdType(long id , DownloadType downloadType) {
		DownloadInfo downloadInfo = null;
		try {
			Dao<DownloadInfo, Integer>  infoDao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = infoDao.queryBuilder();
			// Matches id, DONE status and the given type together; null when no row matches.
			Where<DownloadInfo, Integer> where = queryBuilder.where().eq("id" , id).and().eq("status", DownloadStatus.DONE).and().eq("type", downloadType);
			downloadInfo = where.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return downloadInfo;
	}
	
	public List<DownloadInfo> queryDownloadInfoByVidType(int vid , DownloadType downloadType) {
		List<DownloadInfo> downloadInfos = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// Every row with this vid and type, in any status.
			downloadInfos = where.eq("vid" , vid).and().eq("type" , downloadType).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return downloadInfos;
	}
	
	/**
	 * 通过下载列表中的id和类型获取到当前下载列表中对应的记录
	 * @param id
	 * @param downloadType
	 * @return DownloadInfo
	 */
	public DownloadInfo queryDownloadInfoByIdType(long id , DownloadType downloadType) {
		DownloadInfo downloadInfo = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			// Matches id and type, in any status; null when nothing matches.
			Where<DownloadInfo, Integer> where = queryBuilder.where().eq("id" , id).and().eq("type" , downloadType);
			downloadInfo = where.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return downloadInfo;
	}
	
	/**
	 * 通过下载列表中的id获取到当前下载列表中该id对应的记录
	 * @param id
	 * @return DownloadInfo
	 */
	public DownloadInfo queryDownloadInfoById(long id) {
		DownloadInfo downloadInfo = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			// Looks the row up by id through a where clause, so a missing id gives null rather
			// than an exception.
			Where<DownloadInfo, Integer> where = queryBuilder.where().eq("id" , id);
			downloadInfo = where.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return downloadInfo;
	}
	
	public List<DownloadInfo> queryDownloadInfosNeLive(){
		List<DownloadInfo> queryDownloadInfos = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("cTime" , false);
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// Rows that are not DONE and not LIVE, newest first.
			queryDownloadInfos = where.ne("status", DownloadStatus.DONE).and().ne("type", DownloadType.LIVE).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryDownloadInfos;
	}
	
	public List<DownloadInfo> queryDownloadInfosByCategoryIdNeLive(int categoryId){
		List<DownloadInfo> queryDownloadInfos = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("cTime", false);
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// LOADING rows of the category, leaving out LIVE ones, newest first.
			queryDownloadInfos = where.eq("status", DownloadStatus.LOADING).and().eq("categoryId" , categoryId).and().ne("type", DownloadType.LIVE).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryDownloadInfos;
	}
	
	/***通过直播编号获取直播缓存对象*/
	public DownloadInfo queryDownloadInfoLiveByLiveId(String lsid){
		DownloadInfo LiveDownInfo = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// The first row with this liveId, or null when none has it.
			LiveDownInfo = where.eq("liveId" , lsid).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return LiveDownInfo;
	}
	
	public List<DownloadInfo> queryDownloadInfosLiveLoadingByCategoryId(int categoryId){
		List<DownloadInfo> queryDownloadInfos = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("cTime", false);
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// Only LIVE rows of the category that are LOADING, newest first.
			queryDownloadInfos = where.eq("status", DownloadStatus.LOADING).and().eq("categoryId", categoryId).and().eq("type", DownloadType.LIVE).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryDownloadInfos;
	}
	
	public List<DownloadInfo> queryDownloadInfosLiveNotCompleteByCategoryId(int categoryId){
		List<DownloadInfo> queryDownloadInfos = null;
		
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("cTime", false);
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// LIVE rows of the category in any status except DONE.
			queryDownloadInfos = where.ne("status", DownloadStatus.DONE).and().eq("categoryId" , categoryId).and().eq("type", DownloadType.LIVE).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryDownloadInfos;
    }
	
	public List<DownloadInfo> queryDownloadInfosLiveByCategoryId(int categoryId) {
		List<DownloadInfo> queryDownloadInfos = null;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("cTime", false);
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// Every LIVE row of the category, in any status, newest first.
			queryDownloadInfos = where.eq("categoryId" , categoryId).and().eq("type", DownloadType.LIVE).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return queryDownloadInfos;
	}
	
	/**
	 * 修改直播状态
	 * @param lsid
	 * @param status
	 */
	public void updateLiveStatus(String lsid,DownloadStatus status){
		// -1 is the value that tells the three-argument version to keep the stored percent.
		updateLiveStatus(lsid,status,-1);
	}
	
	/**
	 * 修改直播状态
	 * @param lsid
	 * @param status
	 * @param percent 为-1时不修改进度
	 */
	public void updateLiveStatus(String lsid,DownloadStatus status,int percent){
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			// Only the first row with this liveId is changed; nothing is written when no row has
			// it.
			DownloadInfo downloadInfo = dao.queryBuilder().where().eq("liveId", lsid).queryForFirst();
			if(downloadInfo!=null){
				// For example, percent 40 stores 40, while -1 leaves the old progress unchanged;
				// the status is written in both cases.
				if(percent!=-1)downloadInfo.percent=percent;
				downloadInfo.status=status;
				// Runs on the calling thread, unlike newOrUpdate, so the row is already written
				// when this returns.
				dao.createOrUpdate(downloadInfo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public int deleteDownloadInfo(int id){
		int deletedCount = 0;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			DeleteBuilder<DownloadInfo, Integer> deleteBuilder = dao.deleteBuilder();
			
			Where<DownloadInfo, Integer> where = deleteBuilder.where();
			
			where.eq("id", id);
			// Returns the number of rows deleted: 0 when no row has this id or when the delete
			// fails.
			deletedCount =  deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return deletedCount;
	}
	
	public void deleteUnavailableVideoInfo() {
		//删除存在于缓存列表中，但文件已不存在的记录
		try {
			Dao<DownloadInfo, Integer>  infoDao = mDBhelper.getDao(DownloadInfo.class);
			// Checks every row in the table, whatever its status or type.
			List<DownloadInfo> downloadInfos = infoDao.queryForAll();
			int downloadInfosSize = downloadInfos.size();
			for (int i = 0; i < downloadInfosSize; i++) {
				DownloadInfo downloadInfo = downloadInfos.get(i);
				String filePath = downloadInfo.path;
				File video = new File(filePath);
				if (!video.exists()) {
					// Each row with a missing file is deleted on its own; the name and path are
					// logged after the delete.
					infoDao.delete(downloadInfos.get(i));
					Logs.d("delete:"+downloadInfos.get(i).name+":"+downloadInfos.get(i).path);
				}
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public int deleteDownloadInfo(int id , DownloadType downloadType){
		int deletedCount = 0;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			DeleteBuilder<DownloadInfo, Integer> deleteBuilder = dao.deleteBuilder();
			
			Where<DownloadInfo, Integer> where = deleteBuilder.where();
			
			where.eq("id", id).and().eq("type", downloadType);
			
			// A row is deleted only when both its id and its type match, so a matching id with
			// another type gives 0.
			deletedCount =  deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return deletedCount;
	}
	
	/**
	 * 统计当前用户完成记录条数
	 * @return complete count
	 */
	public int countDownloadedSizeComplete(){
		int count = 0;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// Counts DONE rows that belong to the uid stored by SpUtil; the long count is cast to
			// int.
			count = (int) where.eq("status", DownloadStatus.DONE)
					.and().eq("uid", SpUtil.getInstance(context).getUid()).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * 查询某科目下某类型已下载完成的数量
	 * @param subjectId 科目id
	 * @param downloadType 下载类型
	 * @return 
	 */
	public long countDownloadedVideoSize(int subjectId , DownloadType downloadType) {
		long count = 0;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			// The filter below fixes the status to DONE, so the grouping by status only ever sees
			// that one value.
			queryBuilder.groupBy("status");
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// Counts DONE rows of the subject and type; any exception, not only SQLException,
			// gives 0.
			count = where.eq("status", DownloadStatus.DONE).and().eq("subjectId", subjectId).and().eq("type", downloadType).countOf();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return count;
	}
	/**
	 * 统计某分类下所有未完成的记录条数
	 * @return
	 */
	public long countAllDownloadingInfo(int categoryId){
		long count = 0;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			// Counts rows of the category in any status except DONE, LIVE ones included.
			count = where.ne("status", DownloadStatus.DONE).and().eq("categoryId", categoryId)
					.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * 是否有正在下载的任务
	 */
	public boolean haveDownloadingTask(){
		boolean hasLoading=false;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			// setCountOf makes the prepared statement a COUNT query, and dao.countOf runs it and
			// returns that single number.
			queryBuilder.setCountOf(true);
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			where.eq("status", DownloadStatus.LOADING);
			long countOf = dao.countOf(queryBuilder.prepare());
			// True when at least one row is LOADING; on failure the answer stays false.
			hasLoading=(countOf>0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
        return  hasLoading;
	}
	/**
	 * 是否有完成缓存
	 */
	public boolean haveDownloadedTask(){
		boolean hasDone=false;
		try {
			Dao<DownloadInfo, Integer> dao = mDBhelper.getDao(DownloadInfo.class);
			QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.setCountOf(true);
			Where<DownloadInfo, Integer> where = queryBuilder.where();
			where.eq("status", DownloadStatus.DONE);
			// Same COUNT approach as haveDownloadingTask: true when at least one DONE row exists,
			// false on failure.
			long countOf = dao.countOf(queryBuilder.prepare());
			hasDone=(countOf>0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return hasDone;
	}
}
