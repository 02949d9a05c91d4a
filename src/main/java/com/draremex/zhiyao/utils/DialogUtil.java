/*
 * Builds and shows modal dialogs through static methods that share one static Dialog slot. Each
 * show method first calls hideDialog to close whatever the slot still holds. It then creates a new
 * Dialog with the common style, sets a layout, fills views looked up by id, wires click handlers
 * and shows it. The handlers reach the dialog through the static field, not a local, so they act
 * on whichever dialog the slot holds when the click happens. Callers receive presses through the
 * nested OnClickListener callback, and hideDialog and isShow read the same slot.
 */
package com.draremex.zhiyao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.zhiyao.R;

public class DialogUtil {
    public static final int QQ_FRIEND = 0;//qq好友
    public static final int QQ_GROUP = 1;//qq群组
    public static final int QZONE = 2;//qq空间
    public static final int WECHAT_CIRCLE = 3;//微信朋友圈
    public static final int WECHAT_FRIEND = 4;//微信好友
    /**
     * Latest dialog created by any show method. It is replaced on every show call and never
     * cleared, so an earlier dialog is no longer tracked once another is shown.
     */
    private static Dialog mDialog;
    private static DialogUtil mInstance;

    private DialogUtil() { }

    /**
     * Lazily creates the single instance; synchronized so that two threads making the first call
     * cannot each create one.
     */
    public static synchronized DialogUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DialogUtil();
        }
        return mInstance;
    }

    /**
     * Cancel only dismisses, while confirm runs the callback first and then dismisses, so isShow
     * still returns true inside the callback.
     */
    public static void showExitDialog(Context context, int type, final OnClickListener onClickListener) {
        hideDialog();

        mDialog = new Dialog(context, R.style.public_dialog_style);
        mDialog.setContentView(R.layout.dialog_custom);
        mDialog.setCancelable(true);

        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) mDialog.findViewById(R.id.tv_content);

        TextView tvConfirm = (TextView) mDialog.findViewById(R.id.tv_confirm);

        // Type 1 rewrites title, message and confirm label for the set-password prompt. Type 2
        // sets only title and message, so the layout's own confirm label stays. Any other value
        // shows the layout text unchanged.
        if (type == 1) {
            tvTitle.setText(context.getString(R.string.set_password_please));
            tvContent.setText(context.getString(R.string.set_password_before_logout));
            tvConfirm.setText(context.getString(R.string.set_password));
        } else if (type == 2) {
            tvTitle.setText(context.getString(R.string.logout_short));
            tvContent.setText(context.getString(R.string.leave_me_confirm));
        }

        ((TextView) mDialog.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.click();
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * The left callback is bound to the cancel view relabelled "否" and the right one to the
     * confirm view relabelled "是"; both dismiss after the callback. Closing with the back key
     * calls neither callback, as no cancel listener is set.
     */
    public static void showSaveUserInfoDialog(Context context, final OnClickListener onLeftClickListener, final OnClickListener onRightClickListener) {
        hideDialog();

        mDialog = new Dialog(context, R.style.public_dialog_style);
        mDialog.setContentView(R.layout.dialog_custom);
        mDialog.setCancelable(true);

        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) mDialog.findViewById(R.id.tv_content);
        TextView tvConfirm = (TextView) mDialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
        tvTitle.setText("");
        tvContent.setText("资料已修改,是否保存");
        tvConfirm.setText("是");
        tvCancel.setText("否");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClickListener.click();
                mDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClickListener.click();
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    public static void showFirstInDialog(Context context, final OnClickListener onClickListener) {
        hideDialog();

        mDialog = new Dialog(context, R.style.public_dialog_style);
        mDialog.setContentView(R.layout.dialog_first_in);
        mDialog.setCancelable(true);

        ImageView imageView = (ImageView) mDialog.findViewById(R.id.rl_get_btn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog is dismissed before the callback runs, the reverse of the text
                // dialogs, so a callback that shows another dialog or checks isShow sees this one
                // already closed.
                mDialog.dismiss();
                onClickListener.click();
            }
        });
        mDialog.show();
    }

    /**
     * Same flow as showFirstInDialog on another layout, plus a close icon that dismisses without
     * calling the callback.
     */
    public static void showGetPackageSuccessDialog(Context context, final OnClickListener onClickListener) {
        hideDialog();

        mDialog = new Dialog(context, R.style.public_dialog_style);
        mDialog.setContentView(R.layout.dialog_first_in_get_package);
        mDialog.setCancelable(true);

        ImageView imageView = (ImageView) mDialog.findViewById(R.id.rl_get_btn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                onClickListener.click();
            }
        });

        ImageView ivclose = (ImageView) mDialog.findViewById(R.id.iv_close);
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Puts the whole question in the title view and hides the message view, so only the title text
     * shows above the two buttons.
     */
    public static void showExchangeVideoDialog(Context context,final OnClickListener onClickListener) {
        hideDialog();

        mDialog = new Dialog(context, R.style.public_dialog_style);
        mDialog.setContentView(R.layout.dialog_custom);
        mDialog.setCancelable(true);

        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        // The cast requires the title's parent in dialog_custom to be a LinearLayout; any other
        // parent throws ClassCastException here. Margins are left 20, top 25, right 20, bottom 10
        // dp, each passed through DensityUtils.dp2px.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dp2px(context,20)
                ,DensityUtils.dp2px(context,25)
                ,DensityUtils.dp2px(context,20)
                ,DensityUtils.dp2px(context,10));
        // A bare float passed to setTextSize is taken as sp.
        tvTitle.setTextSize(15);
        tvTitle.setText("兑换本节课程需要消耗两个胶囊，是否兑换");
        TextView tvContent = (TextView) mDialog.findViewById(R.id.tv_content);
        tvContent.setVisibility(View.GONE);
        TextView btnCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        TextView btnConfirm = (TextView) mDialog.findViewById(R.id.tv_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.click();
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Same layout treatment as showExchangeVideoDialog with a different prompt; confirm runs the
     * callback then dismisses, cancel only dismisses.
     */
    public static void showGetCapsuleDialog(Context context, final OnClickListener onClickListener){
        hideDialog();

        mDialog = new Dialog(context, R.style.public_dialog_style);
        mDialog.setContentView(R.layout.dialog_custom);
        mDialog.setCancelable(true);

        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dp2px(context,20)
                ,DensityUtils.dp2px(context,25)
                ,DensityUtils.dp2px(context,20)
                ,DensityUtils.dp2px(context,10));
        tvTitle.setTextSize(15);
        tvTitle.setText("胶囊个数不足，赚取胶囊兑换该节视频");
        TextView tvContent = (TextView) mDialog.findViewById(R.id.tv_content);
        tvContent.setVisibility(View.GONE);
        TextView btnCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        TextView btnConfirm = (TextView) mDialog.findViewById(R.id.tv_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.click();
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Shows the loading layout with no buttons; callers close it with hideDialog, and since it is
     * cancelable the back key closes it too.
     */
    public static void showLoadingDialog(Context context) {
        hideDialog();

        mDialog = new Dialog(context, R.style.public_dialog_style);
        mDialog.setContentView(R.layout.dialog_loading);
        mDialog.setCancelable(true);

        mDialog.show();
    }

    /**
     * Confirm calls its callback but does not dismiss, so the dialog stays open until the caller
     * hides it or the user cancels it.
     */
    public static void showOneButtonDialog(Activity activity, String message, String btnText, final OnClickListener onClickListener, final OnClickListener cancelClickListener) {
        hideDialog();

        mDialog = new Dialog(activity, R.style.public_dialog_style);
        mDialog.setContentView(R.layout.dialog_empty);
        mDialog.setCancelable(true);

        TextView tvMessage = (TextView) mDialog.findViewById(R.id.tv_dialog_message);
        tvMessage.setText(message);
        TextView tvConfirm = (TextView) mDialog.findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setText(btnText);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.click();
            }
        });
        // Fires when the user cancels with the back key; dismissing through hideDialog is not a
        // cancel, so cancelClickListener is not called then.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelClickListener.click();
            }
        });
        mDialog.show();
    }

    /**
     * Not cancelable, so the back key leaves it open and the close icon is the only way for the
     * user to dismiss it.
     */
    public static void showWatchOnPcDialog(Context context, String url, String code) {
        hideDialog();

        mDialog = new Dialog(context, R.style.public_dialog_style);
        mDialog.setContentView(R.layout.dialog_watch_on_pc);
        mDialog.setCancelable(false);

        ImageView imageView = (ImageView) mDialog.findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        TextView tvUrl = (TextView) mDialog.findViewById(R.id.tv_url);
        tvUrl.setText(url);
        TextView tvCode = (TextView) mDialog.findViewById(R.id.tv_code);
        // String.valueOf on a String picks the Object overload, so a null code is shown as the
        // text "null", while a null url leaves tvUrl empty.
        tvCode.setText(String.valueOf(code));

        mDialog.show();
    }

    /**
     * 隐藏Dialog
     */
    public static void hideDialog() {
        // The isShowing check makes this a no-op when no dialog has been created or the last one
        // is already closed; the field is not cleared afterwards.
        if ((mDialog != null) && (mDialog.isShowing())) {
            mDialog.dismiss();
        }
    }

    /**
     * 获取Dialog显示状态
     */
    public static boolean isShow() {
        return ((mDialog != null) && (mDialog.isShowing()));
    }

	/* interface */

    /**
     * 自定义点击监听事件
     */
    public interface OnClickListener {
        /**
         * Takes no arguments; each show method decides which view or event triggers it and whether
         * the dialog is dismissed before or after.
         */
        void click();
    }


}
