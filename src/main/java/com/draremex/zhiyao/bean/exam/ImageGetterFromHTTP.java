/*
 * Supplies drawables for remote images, caching each download in an images folder on external
 * storage under the last path segment of its URL. If the cached file exists it is decoded and
 * scaled straight away. Otherwise a URLDrawable showing the default image is returned at once, and
 * when a network is connected an ImageAsync task downloads the file, decodes and scales it, puts
 * it into that same URLDrawable and re-sets the TextView's text so the view redraws. Both paths
 * use the intrinsic width times density, capped at maxWidth.
 */
package com.draremex.zhiyao.bean.exam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.TextView;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.utils.CommonUtils;
import com.draremex.zhiyao.utils.FileUtils;
import com.draremex.zhiyao.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageGetterFromHTTP extends BaseImageGetter {
	private float scale;
	private Context mContext;
	private TextView tv;

	public ImageGetterFromHTTP(Context mContext, TextView tv) {
		super(mContext);
		scale = mContext.getResources().getDisplayMetrics().density;
		this.mContext = mContext;
		this.tv = tv;
	}

	@Override
	public Drawable getDrawable(String source) {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				.concat("/haixuesifa/images");
		// The cache name is only the text after the last '/', so "a/x.png" and "b/x.png" share one
		// cache file.
		String fName = source.substring(source.lastIndexOf("/")+1);
		String filePath = CommonUtils.getFilePath(path+"/")+"/"+fName;
		File imageFile = new File(filePath);
		URLDrawable drawable = null;
		if (imageFile.exists()) {
			Drawable drawable2 = Drawable.createFromPath(filePath);
			// An unreadable cached file falls back to the default image rather than returning
			// null.
			if (drawable2 == null) {
				drawable2 = context.getResources().getDrawable(
						R.drawable.defualt_image);
			}
			int w = 0;
			// For example, intrinsic width 200 at scale 3 gives 600, which a maxWidth of 500 cuts
			// to 500.
			if(maxWidth > -1 && drawable2.getIntrinsicWidth()*scale > maxWidth){
				w = maxWidth ;
			}else{
				w = (int) (drawable2.getIntrinsicWidth()*scale);
			}
			// The wrapper is created around the default image first, then its content is replaced
			// with the scaled cached image.
			drawable = new URLDrawable(context.getResources().getDrawable(
					R.drawable.defualt_image));
			drawable.setDrawable(DrawableZoomer.zoomDrawableByWidth(drawable2, w));
		} else {
			drawable = new URLDrawable(context.getResources().getDrawable(
					R.drawable.defualt_image));
			if(NetworkUtils.isNetWorkConnected(context)){ /** 确保 有网络*/
				ImageAsync async = new ImageAsync(drawable);
				// The arguments are the target file path and then the source URL, the order
				// doInBackground reads them in.
				async.execute(filePath,source);
			}
		}
		return drawable;
	}
	
	/**
	 * The TextView holds this wrapper object, so the download task can change what it draws by
	 * swapping the inner drawable.
	 */
	public class URLDrawable extends BitmapDrawable {  
		
	    private Drawable drawable;  
	      
	    public URLDrawable(Drawable drawable) {  
	    	setDrawable(drawable);  
	    }  
	      
	    private void setDrawable(Drawable drawable) {  
	    	this.drawable = drawable;  
	    	int dw = this.drawable.getIntrinsicWidth();
            int dh = this.drawable.getIntrinsicHeight();
            // Bounds always take maxWidth as the width and keep the aspect ratio: an inner size of
            // 200x100 with maxWidth 600 gives 600x300.
            this.drawable.setBounds(0, 0, maxWidth, (int)(maxWidth*dh*1.0f / dw));  
            setBounds(0, 0, maxWidth, (int)(dh*maxWidth*1.0f / dw));  
	    }  
	  
	 
	 
	    @Override  
	    public void draw(Canvas canvas) {  
	        // Drawing is handed to the current inner drawable, which is why setDrawable alone
	        // changes the picture.
	        drawable.draw(canvas);  
	    }  
	}  

	private class ImageAsync extends AsyncTask<String, Integer, Drawable> {

		private URLDrawable drawable;

		public ImageAsync(URLDrawable drawable) {
			this.drawable = drawable;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			// params[0] is the local cache path and params[1] is the URL, matching the execute
			// call.
			String fPath = params[0];	
			String source = params[1];	
			InputStream is = null;
			FileOutputStream os = null;
			HttpURLConnection conn = null;
			int c = -1;
			try {

				URL url = new URL(source);

				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				// Waits at most 10 seconds for the connection to open.
				conn.setConnectTimeout(10000);
				conn.connect();
				is = conn.getInputStream();
				os = new FileOutputStream(new File(fPath));

				byte[] buffer = new byte[1024];
				while ((c = is.read(buffer)) != -1) {
					os.write(buffer, 0, c);
				}

				// The streams are closed here on success, and again quietly in the finally block
				// in case an exception skipped this.
				is.close();
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
				// An empty path tells the code below that the download failed, so it uses the
				// default image.
				fPath = "";
			} finally {
				FileUtils.closeQuietly(is);
				FileUtils.closeQuietly(os);
				if (conn != null) conn.disconnect();
			}

			Drawable drawable = null;
			if (fPath.equals("")) {
				drawable = mContext.getResources().getDrawable(
						R.drawable.defualt_image);
			} else {
				drawable = Drawable.createFromPath(fPath);
			}
			if (drawable == null) {
				drawable = mContext.getResources().getDrawable(
						R.drawable.defualt_image);
			}
			int w = 0;
			// Uses the same width rule as the cached-file path, so a downloaded image and its
			// cached copy come out the same size.
			if(drawable.getIntrinsicWidth()*scale > maxWidth && maxWidth>-1){
				w = maxWidth;
			}else{
				w = (int) (drawable.getIntrinsicWidth()*scale);
			}
			drawable = DrawableZoomer.zoomDrawableByWidth(drawable,  w);
			return drawable;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			if (result != null) {
				// Swaps the new image into the placeholder already shown in the TextView.
				drawable.setDrawable(result);
				// Setting the same text again makes the TextView lay out and draw again, so it
				// shows the new image.
				tv.setText(tv.getText());
			}
		}
	}

}
