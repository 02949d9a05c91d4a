package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a List of T. Subclasses only write getView; data is a scratch field they may
 * fill with the current item.
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;

    protected T data;

    private List<T> datas;

    public CustomBaseAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list itself, not a copy, and refreshes the view.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public T getData(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
