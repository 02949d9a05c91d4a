/*
 * LiteOrm table row keyed by audioId, a value the caller must assign, storing watchTime and end
 * beside it.
 */
package com.draremex.zhiyao.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("AudioRecord")
public class AudioRecord {
    @PrimaryKey(AssignType.BY_MYSELF)
    public long audioId;

    public long watchTime;

    public long end;
}
