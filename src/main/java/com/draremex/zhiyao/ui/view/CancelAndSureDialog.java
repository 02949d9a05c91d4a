/*
 * A two-button dialog with a title and a message. The constructor builds the whole window at once,
 * so the text and label setters can be called right after construction and before show. The cancel
 * button notifies an optional cancel listener and then dismisses. The confirm button only notifies
 * an optional sure listener, which leaves the dialog open for that listener to close.
 */
package com.draremex.zhiyao.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.zhiyao.R;

public class CancelAndSureDialog extends Dialog {

    private Context mContext;
    private DialogCancelListener dialogCancelListener;
    private DialogSureListener dialogSureListener;
    /**
     * Filled in by ButterKnife.bind in initView, which the constructor runs, so the setters can
     * use these fields at once.
     */
    @Bind(R.id.tv_title)TextView tv_title;
    @Bind(R.id.tv_content)TextView tv_content;
    @Bind(R.id.tv_cancel)TextView tv_cancel;
    @Bind(R.id.tv_confirm)TextView tv_confirm;

    public CancelAndSureDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public interface DialogCancelListener {
        void setCancel();
    }

    public interface DialogSureListener {
        void setSure();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * requestWindowFeature has to come before setContentView, and ButterKnife.bind has to follow
     * setContentView because the bound views exist only once the layout is set.
     */
    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_custom);
        ButterKnife.bind(this);
        // A BitmapDrawable without a bitmap draws nothing, so the layout's own background shows
        // instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog width is 80% of the display width, and the height keeps the window's existing
        // value; for example, a 1080-pixel display gives (int)(1080 * .8) = 864 pixels.
        lp.width = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * .8);
        window.setAttributes(lp);
    }

    public void setTitleAndContent(String title,String content){
        tv_title.setText(title);
        tv_content.setText(content);
    }

    @OnClick(R.id.tv_cancel)
    public void setCancel(View v){
        if(dialogCancelListener != null)
            dialogCancelListener.setCancel();
        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    public void setSure(View v){
        if(dialogSureListener != null)
            dialogSureListener.setSure();
    }

    /**
     * The right button is the confirm view and the left button is the cancel view.
     */
    public void setRightButtonName(String name){
        tv_confirm.setText(name);
    }

    public void setLeftButtonName(String name){
        tv_cancel.setText(name);
    }

    public void setDialogSureListener(DialogSureListener dialogSureListener) {
        this.dialogSureListener = dialogSureListener;
    }

    public void setDialogCancelListener(DialogCancelListener dialogCancelListener) {
        this.dialogCancelListener = dialogCancelListener;
    }
}
