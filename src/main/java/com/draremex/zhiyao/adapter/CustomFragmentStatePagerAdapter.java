package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Fragment pager over a List of T; subclasses only create the page fragments.
 */
public abstract class CustomFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {

    protected Context context;

    private List<T> datas;

    public CustomFragmentStatePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Keeps the list itself, not a copy, and refreshes the pager. getDatas stays null until this
     * is called.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    public T getData(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }
}
