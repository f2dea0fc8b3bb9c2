/*
 * Draws a span of text in the red color resource, underlined and without shadow, and on tap passes
 * the view and the stored content string to a UrlSpanClickListener.
 */
package com.valvito.xzcitycard.widget.clickspan;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valvito.xzcitycard.R;

public class LinkClickSpan extends ClickableSpan {

    private UrlSpanClickListener mClickListener;
    private int mColor = 0; //链接文本的颜色
    private String mContent; //内容（即链接文本字符串，如果需要的话）

    @SuppressWarnings("deprecation")
    public LinkClickSpan(Activity activity,String content, UrlSpanClickListener listener){
        super();
        // The color is read once here, so the activity is needed only during construction.
        mColor = activity.getResources().getColor(R.color.red);
        mContent = content;
        mClickListener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Setting both the paint color and linkColor fixes the text color regardless of the
        // TextView's own link color.
        ds.setColor(mColor);
        ds.linkColor = mColor;
        ds.setUnderlineText(true);  //设置下划线
        ds.clearShadowLayer();
    }

    @Override
    public void onClick(View widget) {
        // With a null listener a tap does nothing.
        if(mClickListener != null){
            mClickListener.onClick(widget,mContent);
        }
    }

}
