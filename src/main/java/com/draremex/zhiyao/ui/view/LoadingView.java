/*
 * A dialog fragment shows a centered dialog that does not close on outside touch, whose image view
 * plays a LoadingDrawable driven by SwapLoadingRenderer. The dialog is built lazily and cached in
 * mDialog. Both dismissal paths stop the animation and clear the cache, so the next show builds a
 * new dialog.
 */
package com.draremex.zhiyao.ui.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;

import com.draremex.zhiyao.R;

public class LoadingView extends DialogFragment {
    private Dialog mDialog;
    private LoadingDrawable mLoadingView;
    private ImageView imageView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If the fragment asks again before being dismissed, the cached dialog is returned and no
        // second animation is started.
        if (mDialog == null) {
            mDialog = new Dialog(getActivity(), R.style.loading_dialog);
            mDialog.setContentView(R.layout.customprogressdialog);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setGravity(Gravity.CENTER);
            imageView = (ImageView) mDialog.findViewById(R.id.image_view);
            mDialog.findViewById(R.id.mBackground);
            mLoadingView = new LoadingDrawable(new SwapLoadingRenderer(getActivity()));
            imageView.setImageDrawable(mLoadingView);
            mLoadingView.start();
        }
        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mDialog = null;
        mLoadingView.stop();
    }

    @Override
    public void dismiss() {
        if (mDialog != null) {
            mLoadingView.stop();
            mDialog = null;
        }
        super.dismiss();
    }

}
