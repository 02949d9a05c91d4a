/*
 * Supplies one question page per Exam to a view pager, building a fresh fragment each time a
 * position is requested. For chapter practice and real-exam practice it first looks up the user's
 * saved answer record through the LiteOrm instance and attaches it to the Exam before that Exam
 * goes into the page's arguments. The ORM, exam type and browse mode are read when each page is
 * built, so they must be set before the pager asks for pages. Material questions get a
 * DoExamFragmentForMaterial and all others a DoExamFragment, and both receive the same argument
 * keys.
 */
package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.bean.exam.ExamRecord;
import com.draremex.zhiyao.common.ExamConstants.DoExamType;
import com.draremex.zhiyao.ui.activity.exam.ExamDetailActivity;
import com.draremex.zhiyao.ui.base.BaseFragment;
import com.draremex.zhiyao.ui.fragment.exam.DoExamFragment;
import com.draremex.zhiyao.ui.fragment.exam.DoExamFragmentForMaterial;
import com.draremex.zhiyao.utils.exam.ExamUtil;
import com.litesuits.orm.LiteOrm;

import java.util.List;

public class ExamDetailAdapter extends CustomFragmentStatePagerAdapter<Exam> {
    private ExamDetailActivity examDetailActivity;
    /**
     * One of the DoExamType constants; it decides whether a saved record is loaded and is handed
     * to every page under the "STATUS" key.
     */
    private int mDoExamType;
    /**
     * 题库浏览的类型
     */
    protected int browseMode;

    public ExamDetailAdapter(FragmentManager fm, Context context) {
        super(fm, context);
        // The context must be an ExamDetailActivity; any other Context makes this cast throw
        // ClassCastException.
        examDetailActivity = (ExamDetailActivity) context;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Passed straight to the record lookup in getItem, so it must be set through setOrm before
     * chapter or real-exam pages are created.
     */
    private LiteOrm orm;

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        ExamRecord record = null;

        // exam types 0 and 1 restore a previously saved answer record
        if (mDoExamType == DoExamType.DO_TRUE_EXAM || mDoExamType == DoExamType.DO_CHAPTER_EXAM) {
            if (mDoExamType == DoExamType.DO_CHAPTER_EXAM) {
                // The third argument to getRecordIdForLib is 0 for chapter practice and 1 for
                // real-exam practice; the last argument is 0 in both cases.
                record = ExamUtil.queryRecordForLib(orm, ExamUtil.getRecordIdForLib(getData(position), context, 0, 0));
            } else if (mDoExamType == DoExamType.DO_TRUE_EXAM) {
                record = ExamUtil.queryRecordForLib(orm, ExamUtil.getRecordIdForLib(getData(position), context, 1, 0));
            }
            // The record is attached before the Exam is put into the bundle below, so the page's
            // "exam" argument carries it. When no record is found, the Exam keeps whatever record
            // it already had.
            if (record != null) getData(position).setExamRecord(record);
        }

        // The "Yes" check ignores case, so "yes" or "YES" also choose the material page. A null
        // flag would throw here before any fragment is built.
        if (getData(position).getIsMaterial().equalsIgnoreCase("Yes")) {
            fragment = new DoExamFragmentForMaterial();
            Bundle bundle = new Bundle();
            bundle.putSerializable("exam", getData(position));
            bundle.putInt("position", position);
            bundle.putInt("count", getCount());
            bundle.putInt("STATUS", mDoExamType);
            bundle.putInt("BROWSER_MODE", browseMode);
            fragment.setArguments(bundle);
        } else {
            fragment = new DoExamFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("exam", getData(position));
            bundle.putInt("position", position);
            bundle.putInt("count", getCount());
            bundle.putInt("STATUS", mDoExamType);
            bundle.putInt("BROWSER_MODE", browseMode);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop every existing page on notifyDataSetChanged
        // and rebuild it through getItem, which also repeats the saved-record lookup.
        return POSITION_NONE;
    }

    @Override
    public void setDatas(List<Exam> datas) {
        super.setDatas(datas);
    }

    public void setOrm(LiteOrm orm) {
        this.orm = orm;
    }

    /**
     * Takes effect only for pages created after the call, because getItem reads the value when it
     * builds each page.
     */
    public void setDoExamType(int doExamType) {
        this.mDoExamType = doExamType;
    }

    public void setBrowseMode(int browseMode) {
        this.browseMode = browseMode;
    }
}
