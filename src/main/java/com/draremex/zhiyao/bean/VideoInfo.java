/*
 * LiteOrm row, keyed by an app-assigned video id, keeping that video's video and audio file sizes.
 */
package com.draremex.zhiyao.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("VideoInfo")
public class VideoInfo implements Serializable{

    @PrimaryKey(AssignType.BY_MYSELF)
    public long vid;//视频id

    public long size;//视频大小
    public long audioSize;//音频大小
}
