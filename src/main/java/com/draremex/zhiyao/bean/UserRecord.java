/*
 * LiteOrm row recording viewing progress for one user and video, under an id the app assigns
 * itself.
 */
package com.draremex.zhiyao.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 上次点播（视频）记录
 */
@Table("UserRecord")
public class UserRecord {

    /**
     * 点播记录id
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;


    public int uid;

    /**
     * 视频完成进度 已学习时间
     */
    public int examProgress;

    /**
     * 是否被选中--最后的播放记录
     */
    public boolean isRecord;


    /**
     * 分类id
     */
    public int categoryId;
    /**
     * 视频id
     */
    public int videoId;

    /**
     * Call this after uid and videoId are set; the two are joined as decimal text, so uid 12 and
     * videoId 3 give "123".
     */
    public void genId() {
        id = "" + uid + videoId;
    }

}
