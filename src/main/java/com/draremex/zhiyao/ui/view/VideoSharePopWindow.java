/*
 * Wraps a focusable, full-width PopupWindow inflated from share_pop that offers sharing with a
 * description, content text, picture and share count. The constructor inflates the layout and
 * caches its views, so setContent and setClickListener work at once. showPop places the popup from
 * the anchor view's screen position, and dismiss and isShow forward to the PopupWindow.
 */
package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draremex.zhiyao.R;

public class VideoSharePopWindow {
    private Context mContext;
    /**
     * Anchor view whose screen location decides where showPop draws the popup.
     */
    private View rootView;
    private PopupWindow popupWindow;
    private TextView descTextView;
    private TextView contentView;
    private TextView shareTextView;
    private ImageView shareImage;
    private TextView shareSizeTextView;

    public VideoSharePopWindow(Context context, View root) {
        this.mContext = context;
        this.rootView = root;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_pop, null);
        descTextView = (TextView) view.findViewById(R.id.id_desc);
        contentView = (TextView) view.findViewById(R.id.id_content_share);
        shareTextView = (TextView) view.findViewById(R.id.id_share);
        shareImage = (ImageView) view.findViewById(R.id.iv_share_image);
        shareSizeTextView = (TextView) view.findViewById(R.id.id_share_size);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setContent(String description, String content, int resPicId, String counts) {
        descTextView.setText(description);
        contentView.setText(content);
        shareImage.setImageResource(resPicId);
        // counts is inserted as text, so "12" yields 已有12人分享成功.
        shareSizeTextView.setText("已有" + counts + "人分享成功");
    }

    public void setClickListener(View.OnClickListener listener) {
        // Only the share text view responds to clicks.
        shareTextView.setOnClickListener(listener);
    }

    public void showPop() {
        int x[] = new int[2];
        rootView.getLocationOnScreen(x);
        // With Gravity.NO_GRAVITY, x and y are taken as the popup's offset from the window's
        // top-left, starting from the anchor's screen location.
        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, x[0], x[1]-popupWindow.getHeight());
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }
}
