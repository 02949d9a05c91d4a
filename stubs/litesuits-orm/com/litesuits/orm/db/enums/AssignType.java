package com.litesuits.orm.db.enums;

/**
 * Stand-in for the LiteOrm enum, which can't be had here: who assigns a primary key.
 */
public enum AssignType {
    /** The app sets the key before saving. */
    BY_MYSELF,
    /** SQLite assigns an integer key on insert; save() writes it back into the field. */
    AUTO_INCREMENT
}
