/*
 * Builds and drives the list of answer rows for one exam question. setData rebuilds one
 * ItemOptionView per option, and all of them share the same Exam, so taps edit its stored choices.
 * It also restores any earlier answer from the Exam's record and wires taps to pick one option for
 * single-answer types or to toggle options for multi-answer ones. computerExam later recolors
 * every row as right or wrong against examResult, and changeSkin reapplies colors and text size.
 */
package com.draremex.zhiyao.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.bean.exam.ExamRecord;
import com.draremex.zhiyao.utils.exam.ExamUtil.ExamQuestionType;

import java.util.ArrayList;
import java.util.List;

public class OptionView extends LinearLayout {
    /**
     * Rows of the current question in display order, cleared and refilled by each setData.
     */
    private List<ItemOptionView> views = new ArrayList<>();
    private OnOptionClickListener onOptionClickListener;
    private boolean isSingle;
    /**
     * The row currently chosen in single-answer mode, used to deselect it when another row is
     * tapped.
     */
    private ItemOptionView lastItemView;
    private boolean isClick = true;
    private boolean isPaper;
    private String examResult;
    private Exam mData;
    private int mPosition;

    public OptionView(Context context) {
        super(context);
        init();
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public OptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }

    public void setData(Exam mData,int mPosition, boolean isClick,final boolean isPaper,final boolean isBrowser,int textSize) {
        removeAllViews();
        views.clear();
        this.mData = mData;
        // 1117 为多选题
        isSingle = mData.getQuestionTypeId() != ExamQuestionType.MULTI_CHOICE;
        this.isClick = isClick;
        this.isPaper = isPaper;
        this.mPosition=mPosition;
        examResult = mData.getExamResult();
        final List<Exam.ExamOptionVosEntity> examOptionVos = mData.getExamOptionVos();
        int size = examOptionVos == null ? 0 : examOptionVos.size();
        for (int i = 0; i < size; i++) {
            final ItemOptionView itemOptionView = new ItemOptionView(getContext(),mData);
            // This runs before setData, so the row is still in status 0 and the call applies the
            // normal look at the given text size.
            itemOptionView.changeSkinAndFountSize(textSize);
            itemOptionView.setData(examOptionVos.get(i),mPosition);

            if(this.mData!=null){
                ExamRecord record= this.mData.getExamRecord();
                if(record!=null){
                    // With a saved record, NOT_SHOW_ANALYZE only re-selects the user's earlier
                    // choices, while any other status shows right and wrong marks at once.
                    if(record.getStatus()==ExamRecord.ExamRecordStatus.NOT_SHOW_ANALYZE){
                        showUserChoiceOptionStatus(record.getUserChoiceOption(),itemOptionView);
                    }else{
                        preparStatus(record.getUserChoiceOption(),itemOptionView);
                    }
                    // This runs after preparStatus and overrides the isClick it cleared:
                    // single-answer questions stay tappable only in paper mode, and multi-answer
                    // ones always stay tappable.
                    if(isSingle){
                        if(isPaper){
                            this.isClick=true;
                        }else{
                            this.isClick=false;
                        }
                    }else{
                        this.isClick=true;
                    }
                }
            }
            final TiikuDataView optionContent= (TiikuDataView) itemOptionView.findViewById(R.id.tv_option_content);
            // The same handler is set on the content text and on the whole row, so a tap on either
            // acts the same way.
            optionContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBrowser)
                        return;
                    if(!isPaper){
                        // Paper mode skips the isClick gate, while browse mode blocks every tap.
                        if (!OptionView.this.isClick)
                            return;
                    }
                    if (isSingle) {
                        // Tapping the row already chosen does nothing, so a single answer cannot
                        // be cleared by tapping it again. Tapping another row selects it and
                        // deselects the previous one, whose name normalStatus passes to
                        // removeUserChoice.
                        if (lastItemView != itemOptionView) {
                            itemOptionView.changeStatus();
                            if (lastItemView != null) {
                                lastItemView.normalStatus();
                            }
                        }
                    } else {
                        // Multi-answer rows simply toggle, each adding or removing its own name.
                        itemOptionView.changeStatus();
                    }
                    lastItemView = itemOptionView;
                    if (onOptionClickListener != null) {
                        onOptionClickListener.onOptionClick(v);
                    }
                }
            });

            itemOptionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBrowser)
                        return;
                    if(!isPaper){
                            if (!OptionView.this.isClick)
                                return;
                            }
                    if (isSingle) {
                            if (lastItemView != itemOptionView) {
                                itemOptionView.changeStatus();
                                if (lastItemView != null) {
                                    lastItemView.normalStatus();
                                }
                            }
                        } else {
                            itemOptionView.changeStatus();
                        }
                        lastItemView = itemOptionView;
                        if (onOptionClickListener != null) {
                            onOptionClickListener.onOptionClick(v);
                    }
                }
            });
            views.add(itemOptionView);
            addView(itemOptionView);
        }
    }
    /**
     * 显示用户选择答案的状态
     */
    private void showUserChoiceOptionStatus(List<String> userChoiceOption,ItemOptionView itemOptionView){
        // selectStatus also passes the name to addUserChoice; for single answers the row becomes
        // lastItemView, so a later tap elsewhere deselects it.
        if(userChoiceOption.contains(itemOptionView.getOptionName())){
            itemOptionView.selectStatus();
            if(isSingle)lastItemView=itemOptionView;
        }
    }
    /**
     * 显示各选项的对错状态
     */
    public void computerExam() {
        ExamRecord record=null;
        if(mData!=null){
              record=mData.getExamRecord();
        }
        // Without a record, every row is treated as having no user choice.
        List<String> UserChoice=record==null?null:record.getUserChoiceOption();
        for (ItemOptionView ov : views) {
            preparStatus(UserChoice,ov);
        }
    }

    /**
     * Option names are matched against examResult by substring: with examResult "AC" and choices A
     * and B, A and C turn green, B turns red and D keeps its look.
     */
    private void preparStatus(List<String> UserChoice, ItemOptionView ov){
        if(UserChoice!=null&&!UserChoice.isEmpty()){
            // With choices made but no answer key, every row is marked wrong.
            if(TextUtils.isEmpty(examResult)){
                ov.showErrorStatus();
                isClick=false;
            } else {
                if(examResult.contains(ov.getOptionName())) {
                    ov.showRightStatus();
                } else if (UserChoice.contains(ov.getOptionName())) {
                    ov.showErrorStatus();
                }
                isClick=false;
            }
        }else{
            if (!TextUtils.isEmpty(examResult) && examResult.contains(ov.getOptionName())) {
                ov.showRightStatus();
            }
                // Every path leaves isClick false, which blocks later taps outside paper mode
                // until setData sets it again.
                isClick=false;
            }
    }
    /**
     * 改变皮肤
     */
    public void changeSkin(int textSize) {
        for (ItemOptionView ov : views) {
            ov.changeSkinAndFountSize(textSize);
        }
    }

    public interface OnOptionClickListener {
        void onOptionClick(View view);
    }
}
