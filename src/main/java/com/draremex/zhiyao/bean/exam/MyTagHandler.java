package com.draremex.zhiyao.bean.exam;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.draremex.zhiyao.ui.activity.exam.ImageActivity;

import org.xml.sax.XMLReader;

/**
 * Makes inline images clickable: a tap opens ImageActivity with the image source as "url". Html
 * handles an opening img tag itself and passes only the closing one here, right after it has
 * appended the image, so the image is the last ImageSpan of the output. The TextView needs a
 * LinkMovementMethod for the click to arrive.
 */
public class MyTagHandler implements Html.TagHandler {

    private Context context;

    public MyTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening || !"img".equalsIgnoreCase(tag)) {
            return;
        }
        int len = output.length();
        ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
        if (images.length == 0) {
            return;
        }
        ImageSpan image = images[images.length - 1];
        final String url = image.getSource();
        int start = output.getSpanStart(image);
        int end = output.getSpanEnd(image);
        output.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, ImageActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
