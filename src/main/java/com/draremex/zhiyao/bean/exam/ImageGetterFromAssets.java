/*
 * Turns an image source into a drawable by opening it as a path in the app's assets and decoding
 * it to a bitmap. The bitmap is scaled to BaseImageGetter's fixed width when one is set; otherwise
 * it uses its pixel width times screen density, capped at maxWidth. If the asset cannot be opened,
 * a source containing both '[' and ']' becomes a TextDrawable showing the text between them, sized
 * from dimension resources. The method returns null when decoding fails or when neither path
 * applies.
 */
package com.draremex.zhiyao.bean.exam;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;

public class ImageGetterFromAssets extends BaseImageGetter {
	private boolean isFull = false;

	public ImageGetterFromAssets(Context mContext) {
		super(mContext);
	}

	@Override
	public Drawable getDrawable(String url) {
		try {
			AssetManager assetManager = context.getResources().getAssets();
			// A missing asset throws IOException here; the catch below lets it fall through to the
			// bracket-text fallback.
			InputStream isBitmap = assetManager.open(url);
			if (isBitmap != null) {
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(isBitmap);
				} finally {
					// The stream is closed whether or not decoding succeeds, before the bitmap is
					// used.
					FileUtils.closeQuietly(isBitmap);
				}
				if (bitmap == null) {
					return null;
				}
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				float density = dm.density;
				bitmap.setDensity(dm.densityDpi);
				bitmap.getHeight();
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				// -1 means no fixed width, and only then is the density-based width below used.
				if (width != -1) {
					return DrawableZoomer.zoomDrawableByWidth(drawable, width);
				}
				// For example, a 300 px bitmap at density 2 gives 600, which a maxWidth of 500
				// cuts to 500.
				int w = (int) (bitmap.getWidth() * density);
				if (maxWidth > -1 && w > maxWidth) {
					w = maxWidth;
				}
				return DrawableZoomer.zoomDrawableByWidth(drawable, w);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

        Drawable drawable = null;
        /**
         * 这里的目的是 判断，如果是不是assets 也没找到, 那么就认为text = [xxxx]
         */
        if(url.contains("[") && url.contains("]")){
            int heightDimen = R.dimen.tiiku_category_height;
            int widthDimen = R.dimen.tiiku_category_width;
            int textSizeDimen = R.dimen.tiiku_category_text_size;
            int height = context.getResources().getDimensionPixelSize(heightDimen);
            // This local width hides the inherited width field within this block.
            int width = context.getResources().getDimensionPixelSize(widthDimen);
            int textSize = context.getResources().getDimensionPixelSize(textSizeDimen);
            // Takes the text between the first '[' and the first ']', so "x[Part]y" shows "Part";
            // if that ']' comes before that '[', substring throws.
            drawable = new TextDrawable(width, height, textSize, url.substring(url.indexOf("[") + 1, url.indexOf("]")));
            if(drawable != null){
                drawable.setBounds(0, 0, width, height);
            }
        }



		return drawable;
	}

}
