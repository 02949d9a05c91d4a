/*
 * Persists one download record through ORMLite in the DownloadInfo table, keyed by the file path.
 * Fields marked @DatabaseField are stored; exception, the edit and selection flags, isPlay and the
 * count fields live only in memory. The nested course, stage-video and live objects are stored as
 * serialized blobs. Sorting follows vid, while equals and hashCode follow id. getRootath and
 * getExterPath derive folders from path.
 */
package com.draremex.zhiyao.utils.downloader.domain;

import android.support.annotation.NonNull;

import com.draremex.zhiyao.bean.CourseModuleInfo;
import com.draremex.zhiyao.bean.LiveEntity;
import com.draremex.zhiyao.bean.VideosEntity;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;

@DatabaseTable(tableName = "DownloadInfo")
public class DownloadInfo extends BaseDBBean implements Comparable<DownloadInfo> {

    private static final long serialVersionUID = -6595316823354853023L;

    public static final String PPT_PATH = "ppt/";
    public static final String READER_PATH = "reader/";


    /**
     * Not persisted to the table; it only appears in toString output.
     */
    public Exception exception;

    @DatabaseField
    public int id;

    @DatabaseField
    public long cTime;

    @DatabaseField
    public int vid;

    /**
     * 视频父id，在直播课里，表示科目ID，在录播课里，表示课程ID
     */
    @DatabaseField
    public int parentId;

    /**
     * 视频的课程id，在直播课里，表示科目ID，在录播课里，表示课程ID，在阶段里页面需要用到
     */
    @DatabaseField
    public int courseId;

    @DatabaseField
    public int categoryId;

    @DatabaseField
    public int moduleID;

    @DatabaseField
    public String name;

    @DatabaseField
    public String parentName;

    @DatabaseField
    public int year;

    @DatabaseField
    public String goodsName;

    @DatabaseField
    public String subjectName;



    @DatabaseField
    public String url;

    @DatabaseField
    public String realUrl;

    /**
     * Primary key of the table, so two records with the same path map to one row.
     */
    @DatabaseField(id = true)
    public String path;

    /**
     * 观看时长
     */
    @DatabaseField
    public int watchDuration;
    /**
     * 视频总时长
     */
    @DatabaseField
    public int videoDuration;

    @DatabaseField
    public boolean isNew;

    @DatabaseField
    public int percent;

    @DatabaseField
    public float speed;

    /**
     * DataType.SERIALIZABLE stores the object as serialized bytes, so reading existing rows needs
     * a class that can still deserialize them.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public CourseModuleInfo.DataEntity courseInfo;//课程信息

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public VideosEntity stageVideoInfo;//阶段视频信息

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public LiveEntity.DataEntity live;//直播信息

    /**
     * New instances default to NORMAL; getExterPath builds a subfolder only for READER and PPT.
     */
    @DatabaseField
    public DownloadType type = DownloadType.NORMAL;

    @DatabaseField
    public int goodsId;


    @DatabaseField
    public int subjectId;
    /**
     * 是否为编辑模式
     */
    public boolean editModel;

    /**
     * 是否选中
     */
    public boolean selected;

    @DatabaseField
    public DownloadStatus status;

    /**
     * New instances start at -1 rather than 0.
     */
    @DatabaseField
    public long size = -1;

    @DatabaseField
    public long progress;

    @DatabaseField
    public String liveId;//直播视频的子liveid


    public boolean isPlay = false;//用来处理下载视频列表播放的，开始下载不做处理，播放后如果下载完成变为不完成状态


    public int downloadVideoCount;//disk_finish页面子项 的展示要用到

    public int downloadLiveCount;//disk_finish页面子项 的展示要用到



    public int totalCount;


    /**
     * 一些其它状态值，在需要的时候增加
     */
    public int otherStatus;

    @DatabaseField
    public float watchProgress;

    /**
     * Returns path up to, but not including, the last '/': "/sdcard/v/1.mp4" gives "/sdcard/v",
     * and "/sdcard/v/" gives "/sdcard/v". path must contain a '/', because lastIndexOf then
     * returns -1 and substring(0, -1) throws.
     */
    public String getRootath(){
        int endIndex = path.lastIndexOf("/");
        return path.substring(0,endIndex);
    }

    /**
     * Appends the subfolder to path with no separator added, so "/sdcard/v/" plus "ppt/" gives
     * "/sdcard/v/ppt/". It creates the folder with mkdirs if absent and returns File's absolute
     * form of it.
     */
    public String getExterPath(){
        String path = null;

        switch (type) {
            case READER:
                path = this.path+READER_PATH;

                break;
            case PPT:
                path = this.path+PPT_PATH;
                break;
        }

        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }


        return file.getAbsolutePath();
    }

    /**
     * Orders by vid ascending: vid 3 sorts before vid 7. Equal vid returns 0 whatever the id or
     * path.
     */
    @Override
    public int compareTo(@NonNull DownloadInfo another) {
        if(another.vid>vid){
            return -1;
        }else if(another.vid<vid){
            return 1;
        }else
            return 0;
    }

    /**
     * Compares only the exact class and id; path, the table key, is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        DownloadInfo that = (DownloadInfo) o;

        if (id != that.id)
            return false;

        return true;
    }

    /**
     * Returns id, matching the single field that equals compares.
     */
    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("DownloadInfo{");
        sb.append(", exception=").append(exception);
        sb.append(", id=").append(id);
        sb.append(", cTime=").append(cTime);
        sb.append(", vid=").append(vid);
        sb.append(", parentId=").append(parentId);
        sb.append(", courseId=").append(courseId);
        sb.append(", name='").append(name).append('\'');
        sb.append(", parentName='").append(parentName).append('\'');
        sb.append(", year=").append(year);
        sb.append(", goodsName='").append(goodsName).append('\'');
        sb.append(", subjectName='").append(subjectName).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", realUrl='").append(realUrl).append('\'');
        sb.append(", path='").append(path).append('\'');
        sb.append(", watchDuration=").append(watchDuration);
        sb.append(", videoDuration=").append(videoDuration);
        sb.append(", isNew=").append(isNew);
        sb.append(", courseInfo=").append(courseInfo);
        sb.append(", stageVideoInfo=").append(stageVideoInfo);
        sb.append(", live=").append(live);
        sb.append(", type=").append(type);
        sb.append(", goodsId=").append(goodsId);
        sb.append(", subjectId=").append(subjectId);
        sb.append(", editModel=").append(editModel);
        sb.append(", selected=").append(selected);
        sb.append(", status=").append(status);
        sb.append(", size=").append(size);
        sb.append(", progress=").append(progress);
        sb.append('}');
        return sb.toString();
    }
}
