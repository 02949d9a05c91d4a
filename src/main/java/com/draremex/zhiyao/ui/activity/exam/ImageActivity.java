/*
 * Full-screen viewer for one image. onCreate loads the url extra into the photo view with Glide,
 * falling back to a default drawable on error, and attaches PhotoViewAttacher for zoom and pan. A
 * tap on the photo or the back key closes the screen.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draremex.zhiyao.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends Activity {


	/**
	 * Static, so every instance shares it; it holds the left edge of the rectangle the attacher
	 * last reported.
	 */
	private static float left = 0f;
	private PhotoViewAttacher mAttacher;
	private ImageView mImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);

		mImageView = (ImageView) findViewById(R.id.iv_photo);
		String url = getIntent().getStringExtra("url");
		Glide.with(this).load(url).error(R.drawable.defualt_image).into(mImageView);
		mAttacher = new PhotoViewAttacher(mImageView);

		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Called right after finish to suppress the closing animation.
			overridePendingTransition(0, 0);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
				onBackPressed();
		}
	}

	private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {

			left = rect.left;
		}
	}
}
