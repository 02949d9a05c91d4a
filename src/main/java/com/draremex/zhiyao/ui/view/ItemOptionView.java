/*
 * One answer-option row of an exam question, with a label, rich content text, a background frame
 * and a status icon. The row has four looks, kept in status as 0 normal, 1 selected, 2 right and 3
 * wrong, and each is drawn in a day or night variant chosen by the saved skin setting. Selecting
 * or deselecting also edits the user's choices held by the Exam object it was built with, so
 * several rows built on one Exam write to the same record. The constructor inflates and binds the
 * children, and setData then fills in the text.
 */
package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.utils.ScreenUtils;
import com.draremex.zhiyao.utils.SpUtil;

public class ItemOptionView extends LinearLayout {
    @Bind(R.id.tv_option_icon)
    TextView tvOptionIcon;
    @Bind(R.id.tv_option_content)
    TiikuDataView tvOptionContent;
    @Bind(R.id.ll_option_item_bg) LinearLayout llOptionItemBg;
    @Bind(R.id.ll_option_item) LinearLayout ll_option_item;
    @Bind(R.id.iv_status) ImageView ivStatus;
    /** 显示状态 */
    private int status;
    private String mOptionName;
    private int mPosition;
    private Exam mExam;

    /**
     * Field initializers run after the super(context) call, so getContext() already returns the
     * context passed in.
     */
    SpUtil spUtils=SpUtil.getInstance(getContext());
    /**
     * 是否被选择
     */
    private boolean isSelect;

	/**
	 * The Exam is kept by reference, so choice changes made here are seen by whoever holds the
	 * same object.
	 */
	public ItemOptionView(Context context,Exam mExam) {
		super(context);
        this.mExam=mExam;
		init(context);
    }

	/**
	 * mOptionName is the key added to or removed from mExam, the question this option belongs to.
	 * Set it before toggling selection.
	 */
	public void setData(Exam.ExamOptionVosEntity mData,int mPosition){
        this.mOptionName=mData.getOptionName();
        this.mPosition=mPosition;
		tvOptionIcon.setText(mOptionName);
		tvOptionContent.setText(mData.getOptionContent());
	}
    /**
     * 选择状态切换
     */
    public void changeStatus(){
        // isSelect changes only in normalStatus and selectStatus, so after showRightStatus or
        // showErrorStatus a toggle still follows the last selection state.
        if(isSelect){
            normalStatus();
        }else{
            selectStatus();
        }
    }
    //默认状态
    public void normalStatus(){
        status = 0;
        // The status icon is shown only for the right and wrong looks.
        ivStatus.setVisibility(GONE);
        if (spUtils.isDefaultSkin()) {
            llOptionItemBg.setBackgroundResource(R.drawable.exam_shape_gray_corner);
            ll_option_item.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
        }else{
            llOptionItemBg.setBackgroundResource(R.drawable.exam_shape_gray_night_corner);
            ll_option_item.setBackgroundColor(getResources().getColor(R.color.c262f37));
        }
        // Deselecting also removes this option from its question's answer record, keeping the row
        // and the saved choices in step.
        mExam.removeUserChoice(mOptionName);
        isSelect=false;
    }
    //选择状态
    public void selectStatus(){
        status = 1;
        ivStatus.setVisibility(GONE);
        if (spUtils.isDefaultSkin()) {
            llOptionItemBg.setBackgroundResource(R.drawable.exam_shape_blue_corner);
            ll_option_item.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
        } else {
            llOptionItemBg.setBackgroundResource(R.drawable.exam_shape_blue_night_corner);
            ll_option_item.setBackgroundColor(getResources().getColor(R.color.c262f37));
        }
        // Selecting adds this option to its question's answer record.
        mExam.addUserChoice(mOptionName);
        isSelect=true;
    }
    /**
     * 显示正确状态
     */
    public void showRightStatus(){
        // Unlike the two states above, the right and wrong looks leave isSelect and the Exam's
        // choices untouched and only change what is drawn.
        status = 2;
        ivStatus.setVisibility(VISIBLE);
        if (spUtils.isDefaultSkin()) {
            ivStatus.setBackgroundResource(R.drawable.item_exam_true);
            llOptionItemBg.setBackgroundResource(R.drawable.exam_shape_green_corner);
            ll_option_item.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
        }else{
            ivStatus.setBackgroundResource(R.drawable.item_exam_true_night);
            llOptionItemBg.setBackgroundResource(R.drawable.exam_shape_green_night_corner);
            ll_option_item.setBackgroundColor(getResources().getColor(R.color.c262f37));
        }
    }
    /**
     * 显示错误状态
     */
    public void showErrorStatus(){
        status = 3;
        ivStatus.setVisibility(VISIBLE);
        if (spUtils.isDefaultSkin()) {
            llOptionItemBg.setBackgroundResource(R.drawable.exam_shape_red_corner);
            ll_option_item.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
            ivStatus.setBackgroundResource(R.drawable.item_exam_false);
        }else{
            llOptionItemBg.setBackgroundResource(R.drawable.exam_shape_red_night_corner);
            ll_option_item.setBackgroundColor(getResources().getColor(R.color.c262f37));
            ivStatus.setBackgroundResource(R.drawable.item_exam_false_night);
        }
    }

    /**
     * 改变皮肤和字体大小
     * @param textSize
     */
    public void changeSkinAndFountSize(int textSize){
        // This re-runs the current state's method so the backgrounds pick up the current skin.
        // States 0 and 1 also write the choice they show into mExam's record again, which leaves
        // the answer as it was. Any other code only changes the font size.
        switch (status){
            case 0:
                normalStatus();
                break;
            case 1:
                selectStatus();
                break;
            case 2:
                showRightStatus();
                break;
            case 3:
                showErrorStatus();
                break;
        }
        // COMPLEX_UNIT_PX means textSize is taken as raw pixels, so a value of 42 draws 42-pixel
        // text whatever the screen density.
        tvOptionIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tvOptionContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    public String getOptionName(){
        return mOptionName;
    }
	/**
	 * Called from the constructor; the bound fields stay null until it runs, and every other
	 * method dereferences them.
	 */
	private void init(Context context){
		View optionView=View.inflate(getContext(),R.layout.item_exam_option,null);
        // Binding runs against the freshly inflated view before that view is attached as a child.
        ButterKnife.bind(this,optionView);
		addView(optionView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		tvOptionContent.setImageClickable(true);
        // Images inside the option content are capped at half the screen width, for example 540
        // pixels on a 1080-pixel-wide screen, and can be tapped.
        tvOptionContent.setMaxImageWidth(ScreenUtils.getScreenWidth(context)/2);
		// LinkMovementMethod lets links inside the content text react to taps.
		tvOptionContent.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
