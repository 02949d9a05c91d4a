/*
 * Wires the views of the daily-exam activity to its fields by resource ID and, for four of them,
 * routes taps into the activity's single onClick handler. bind looks up each view in the source,
 * casts it to the field's declared type, stores it on the target and, where needed, attaches a
 * click listener. unbind clears the same fifteen fields to null. The activity checks some of those
 * fields for null in its asynchronous callbacks, so work that finishes after unbind skips those
 * views.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draremex.zhiyao.R;

public class DayExamActivity$$ViewBinder<T extends DayExamActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup fills the shared local view and is consumed before the next one overwrites it.
     * The four clickable views get their listener right after the field is assigned, while view
     * still refers to them.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the ID is absent from the layout,
        // and the quoted description names the field in that error. A layout missing any of these
        // IDs therefore fails here at bind time, not later with a null field.
        view = finder.findRequiredView(source, R.id.exam_day_root, "field 'mExamDayRoot'");
        target.mExamDayRoot = finder.castView(view, R.id.exam_day_root, "field 'mExamDayRoot'");
        view = finder.findRequiredView(source, R.id.rl_exam_day_content, "field 'mExamDayContent'");
        target.mExamDayContent = finder.castView(view, R.id.rl_exam_day_content, "field 'mExamDayContent'");
        view = finder.findRequiredView(source, R.id.rl_net_weak, "field 'mNetWeakView'");
        target.mNetWeakView = finder.castView(view, R.id.rl_net_weak, "field 'mNetWeakView'");
        view = finder.findRequiredView(source, R.id.include_no_exam_view, "field 'mNoExamView'");
        target.mNoExamView = finder.castView(view, R.id.include_no_exam_view, "field 'mNoExamView'");
        // The description names both the field and the onClick method because this view is used
        // for both, so a lookup failure reports both bindings.
        view = finder.findRequiredView(source, R.id.top_title_leftbtn, "field 'mTopTitleLeftbtn' and method 'onClick'");
        target.mTopTitleLeftbtn = finder.castView(view, R.id.top_title_leftbtn, "field 'mTopTitleLeftbtn'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has been handled. A quick double tap on back or on a popup trigger therefore reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.id_exam_exchange, "field 'mIdExamExchange' and method 'onClick'");
        target.mIdExamExchange = finder.castView(view, R.id.id_exam_exchange, "field 'mIdExamExchange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_day_exam_collect, "field 'mTvExamCollect' and method 'onClick'");
        target.mTvExamCollect = finder.castView(view, R.id.tv_day_exam_collect, "field 'mTvExamCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.top_title_rightbtn, "field 'mTopTitleRightbtn' and method 'onClick'");
        target.mTopTitleRightbtn = finder.castView(view, R.id.top_title_rightbtn, "field 'mTopTitleRightbtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
        target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
        view = finder.findRequiredView(source, R.id.id_top_line, "field 'mIdTopLine'");
        // The field's type is plain View, so the found view is stored directly with no castView.
        target.mIdTopLine = view;
        view = finder.findRequiredView(source, R.id.fl_day_exam, "field 'mFlDayExam'");
        target.mFlDayExam = finder.castView(view, R.id.fl_day_exam, "field 'mFlDayExam'");
        view = finder.findRequiredView(source, R.id.iv_no_exam, "field 'mIvNoExam'");
        target.mIvNoExam = finder.castView(view, R.id.iv_no_exam, "field 'mIvNoExam'");
        view = finder.findRequiredView(source, R.id.tv_no_exam, "field 'mTvNoExam'");
        target.mTvNoExam = finder.castView(view, R.id.tv_no_exam, "field 'mTvNoExam'");
        view = finder.findRequiredView(source, R.id.iv_net_weak, "field 'mIvNetWeak'");
        target.mIvNetWeak = finder.castView(view, R.id.iv_net_weak, "field 'mIvNetWeak'");
        view = finder.findRequiredView(source, R.id.tv_net_weak, "field 'mTvNetWeak'");
        target.mTvNetWeak = finder.castView(view, R.id.tv_net_weak, "field 'mTvNetWeak'");
    }

    @Override public void unbind(T target) {
        // After this, the activity's callbacks see null for these fields, which is why success,
        // failed and the favorite callbacks test mNetWeakView, mNoExamView and mTvExamCollect
        // before touching them.
        target.mExamDayRoot = null;
        target.mExamDayContent = null;
        target.mNetWeakView = null;
        target.mNoExamView = null;
        target.mTopTitleLeftbtn = null;
        target.mIdExamExchange = null;
        target.mTvExamCollect = null;
        target.mTopTitleRightbtn = null;
        target.mTitlebar = null;
        target.mIdTopLine = null;
        target.mFlDayExam = null;
        target.mIvNoExam = null;
        target.mTvNoExam = null;
        target.mIvNetWeak = null;
        target.mTvNetWeak = null;
    }
}
