/*
 * Renders a question-set HTML string as styled text with inline images. Callers set the image
 * source, the maximum image width and whether images are clickable, then call setText(String).
 * That call fixes common quote and period typos around image references, builds the matching image
 * getter and passes both to Html.fromHtml. A setting changed later only applies on the next
 * setText(String) call, because nothing re-renders when a setter runs.
 */
package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.draremex.zhiyao.bean.exam.BaseImageGetter;
import com.draremex.zhiyao.bean.exam.ImageGetterFromAssets;
import com.draremex.zhiyao.bean.exam.ImageGetterFromHTTP;
import com.draremex.zhiyao.bean.exam.ImageGetterFromRes;
import com.draremex.zhiyao.bean.exam.ImageGetterFromSDCard;
import com.draremex.zhiyao.bean.exam.MyTagHandler;

/**
 * 电子习题集数据展现
 */
public class TiikuDataView extends TextView {
    protected static final String TAG = "TiikuDataView";
    /**
     * Defaults to loading images over HTTP and is read only inside setText(String).
     */
    private IMAGE_SOURCE source = IMAGE_SOURCE.HTTP;
    private int maxImageWidth = 100;
    private boolean imageClickable = false;
    /**
     * Keeps the last result of Html.fromHtml after it is shown.
     */
    private Spanned spanned;

    public TiikuDataView(Context context) {
        super(context);
    }

    public TiikuDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TiikuDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageSource(IMAGE_SOURCE source) {
        this.source = source;
    }

    public void setImageClickable(boolean clickable) {
        this.imageClickable = clickable;
    }

    /**
     * 图片最大宽度.
     *
     * @param size
     */
    public void setMaxImageWidth(int size) {
        maxImageWidth = size;
    }

    /**
     * This overload is more specific than TextView.setText(CharSequence), so it takes every String
     * argument. The inner setText(spanned) passes a Spanned and so reaches the TextView version.
     * Null input leaves the current text unchanged.
     */
    public void setText(String rawHtml) {
        if (rawHtml != null) {
            // Example: src=image1.png/> becomes src="image1.png"/> through the src=i and .png/
            // rewrites. Curly quotes and a full-width period before png become ASCII ones.
            String html = rawHtml.replaceAll("png”", "png\"").replaceAll("src=“", "src=\"")
                    .replaceAll("src=i", "src=\"i").replace("．png", ".png").replace(".png/", ".png\"/");
            BaseImageGetter imageGetter = null;
            switch (source) {
                case SDCARD:
                    imageGetter = new ImageGetterFromSDCard(getContext());
                    break;
                case ASSERT:
                    // Asset images are looked up under an images folder, so image1.png becomes
                    // images/image1.png.
                    html = html.replace("src=\"image", "src=\"images/image");
                    imageGetter = new ImageGetterFromAssets(getContext());
                    break;
                case HTTP:
                    imageGetter = new ImageGetterFromHTTP(getContext(), this);
                    break;
                case RES:
                    imageGetter = new ImageGetterFromRes(getContext(), this);
                    break;
                default:
                    break;
            }
            imageGetter.setMaxImageWidth(maxImageWidth);
            try {
                // Only clickable mode passes a tag handler.
                if (imageClickable) {
                    spanned = Html.fromHtml(html, imageGetter, new MyTagHandler(getContext()));
                } else {
                    spanned = Html.fromHtml(html, imageGetter, null);
                }
                setText(spanned);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public enum IMAGE_SOURCE {
        SDCARD, ASSERT, HTTP, RES
    }
}
