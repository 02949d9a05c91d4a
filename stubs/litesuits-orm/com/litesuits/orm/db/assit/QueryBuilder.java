package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the LiteOrm query, which can't be had here: a where clause with bound values,
 * an order and a limit for one entity class.
 */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final ArrayList<Object> whereArgs = new ArrayList<Object>();
    private String orderBy;
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<T>(queryClass);
    }

    /** Replaces the condition and its values. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where.setLength(0);
        this.where.append(where);
        this.whereArgs.clear();
        Collections.addAll(this.whereArgs, whereArgs);
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        where.append(column).append("=?");
        whereArgs.add(value);
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy = (orderBy == null ? "" : orderBy + ", ") + column + " DESC";
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public Object[] getWhereArgs() {
        return whereArgs.toArray();
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit;
    }
}
