/*
 * Shows a popup card anchored at the bottom of the screen, with an icon and up to two text lines.
 * showPop toggles: it dismisses a visible popup, or else inflates and shows a new one. setContent,
 * setImage and setView then write into the views of the last inflated popup, so they need a prior
 * showPop. Any touch on the popup content dismisses it, and disMissPop dismisses it from outside
 * while reporting whether it was visible.
 */
package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draremex.zhiyao.R;

public class CapsulePopWindow implements OnTouchListener {
	private Context mcontext;
	private PopupWindow mPopupWindow;
	private View converView;
	private RelativeLayout pop_layout;
	private ImageView iv_icon;
	private TextView tv_one;
	private TextView tv_two;
	
	public CapsulePopWindow(Context context) {
		this.mcontext=context;
	}
	
	/**
	 * When a popup is already showing, this only dismisses it. Otherwise a new one is inflated
	 * and shown.
	 */
	public  CapsulePopWindow showPop(View view,int type){
		// showPop returns this in both cases so that calls can be chained. After a dismissing
		// call, the setters still write to the views of the popup that was just closed.
		if (mPopupWindow!=null&&mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}else{
			init(view,type);
		}
		return this;
	}
	
	private void init(View view,int type) {
		// Each call inflates a fresh layout and replaces every view field. Before the first
		// showPop these fields are null.
		converView=LayoutInflater.from(mcontext).inflate(R.layout.alert_dialog,null);
		pop_layout=(RelativeLayout)converView.findViewById(R.id.pop_layout);
		iv_icon=(ImageView)converView.findViewById(R.id.iv_icon);
		tv_one=(TextView)converView.findViewById(R.id.tv_one);
		tv_two=(TextView)converView.findViewById(R.id.tv_two);
		// Type 1 shows the first text line and any other type hides it. For type 2, setView may
		// show that line again.
		if(type==1){
			tv_one.setVisibility(View.VISIBLE);
		}else{
			tv_one.setVisibility(View.GONE);
		}
		
		// The popup fills the width, its height fits the content, and the last argument makes it
		// focusable.
		mPopupWindow = new PopupWindow(converView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		
		converView.setOnTouchListener(this);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());               
		mPopupWindow.setAnimationStyle(R.style.PopStyle);  
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public void setContent(String msg){
		tv_two.setText(msg);
	}
	
	public void setImage(int imageid){
		iv_icon.setBackgroundResource(imageid);
	}

	/**
	 * Only types 1 and 2 change anything. For type 1, isDayTheme picks the light or dark
	 * background and colours, and isAnsweRight picks the right or error text and icon. In that
	 * case rightCount is formatted into the right-answer string. count and intervalCount matter
	 * only for type 2.
	 */
	public void setView(boolean isDayTheme, int type,boolean isAnsweRight,int rightCount,int count,int intervalCount) {
		if(type==1){
			if (isDayTheme) {
				pop_layout.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
				if (isAnsweRight) {
					tv_two.setTextColor(mcontext.getResources().getColor(R.color.c_27b5c3));
					tv_two.setText(String.format(mcontext.getResources().getString(R.string.day_exam_right),rightCount));
					iv_icon.setImageResource(R.drawable.exam_right_day);
				}else{
					tv_two.setTextColor(mcontext.getResources().getColor(R.color.f677a4));
					tv_two.setText(mcontext.getResources().getString(R.string.day_exam_error));
					iv_icon.setImageResource(R.drawable.exam_error_day);
				}
			}else{
				pop_layout.setBackgroundColor(mcontext.getResources().getColor(R.color.c_20282f));
				if (isAnsweRight) {
					tv_two.setTextColor(mcontext.getResources().getColor(R.color.c_1a7780));
					tv_two.setText(String.format(mcontext.getResources().getString(R.string.day_exam_right),rightCount));
					iv_icon.setImageResource(R.drawable.exam_right_night);
				}else {
					tv_two.setTextColor(mcontext.getResources().getColor(R.color.bd5b7d));
					tv_two.setText(mcontext.getResources().getString(R.string.day_exam_error));
					iv_icon.setImageResource(R.drawable.exam_error_night);
				}
			}
		}else if(type==2){
			// A count of 0 hides the count line and switches the icon. The count text is still set
			// below in both cases.
			if(count==0){
				tv_one.setVisibility(View.GONE);
				iv_icon.setImageResource(R.drawable.fighting);
			}else{
				tv_one.setVisibility(View.VISIBLE);
				iv_icon.setImageResource(R.drawable.capsule_report);
			}
			// The string resource is formatted with count first, and Html.fromHtml then renders
			// any markup in the result.
			tv_one.setText(Html.fromHtml(mcontext.getString(R.string.today_capsule_count,count)));
			
			// For type 2, a true isAnsweRight hides the second line. Otherwise the line shows
			// intervalCount in the hint string; rightCount is not used for this type.
			if(isAnsweRight){
				tv_two.setVisibility(View.GONE);
			}else{
				tv_two.setVisibility(View.VISIBLE);
				tv_two.setText(Html.fromHtml(mcontext.getString(R.string.count_to_next_capsult,intervalCount)));
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Nulling the field makes a later disMissPop return false without touching the popup.
		// Returning false lets the touch continue to the view.
		if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
			mPopupWindow=null;
		}
		return false;
	}
		
	/**
	 * Returns whether the popup was showing before this call. It is false when no popup was ever
	 * created or a touch has already cleared it, and the field is kept here.
	 */
	public boolean disMissPop(){
		boolean isDismiss= false;
		if (mPopupWindow!=null) {
			isDismiss=mPopupWindow.isShowing();
			mPopupWindow.dismiss();
		}
		return isDismiss;
	}
}
