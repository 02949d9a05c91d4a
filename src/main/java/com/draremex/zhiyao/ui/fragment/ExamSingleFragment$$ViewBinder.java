/*
 * Connects an ExamSingleFragment to its layout. bind looks up the outline list and the
 * weak-network view by id and stores them in the fragment's fields. unbind clears both fields, so
 * the fragment no longer holds those views.
 */
package com.draremex.zhiyao.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class ExamSingleFragment$$ViewBinder<T extends ExamSingleFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mExpandLvExam = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.expandLv_exam, "field 'mExpandLvExam'"), R.id.expandLv_exam, "field 'mExpandLvExam'");
        target.mNetWeakView = (View) finder.findRequiredView(source, R.id.rl_net_weak, "field 'mNetWeakView'");
    }

    @Override
    public void unbind(final T target) {
        target.mExpandLvExam = null;
        target.mNetWeakView = null;
    }

}
