package com.draremex.zhiyao.bean.exam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;

public class ImageGetterFromSDCard extends BaseImageGetter {
	private String tag = ImageGetterFromSDCard.class.getSimpleName() ;
    
	public ImageGetterFromSDCard(Context mContext) {
		super(mContext);
	}

	@Override
	public Drawable getDrawable(String url) {
		Drawable result = null;
		if (url.indexOf("file://") >= 0&& Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String absUrl = url.replace("file://", "");
			File file = new File(absUrl);
			if(file.exists()){
				Bitmap bitmap =  BitmapFactory.decodeFile(url
						.replace("file://", ""));
				if (bitmap == null) {
					return result;
				}
				
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				float density = dm.density;
				bitmap.setDensity(dm.densityDpi);
				int srcHeight = bitmap.getHeight();
				Log.d(tag, "height = "+srcHeight);
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				// A fixed width from BaseImageGetter takes priority; -1 means none is set.
				if (width != -1) {
					return DrawableZoomer.zoomDrawableByWidth(drawable, width);
				} 
            	int w = (int) (bitmap.getWidth() * density);
            	// The cap applies only when maxWidth is positive; 300 px at density 2 gives 600,
            	// which a maxWidth of 500 cuts to 500.
            	if(maxWidth > 0 && w > maxWidth){
            		w = maxWidth;
            	}
            	return DrawableZoomer.zoomDrawableByWidth(drawable, w);
                
    
			}
			
		}
		
		
		return result;
	}
	
	
}
