package com.valvito.xzcitycard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valvito.xzcitycard.R;

/**
 * 该自定义图片控件能根据宽度自动调整高度，即保持图片的宽高比，
 * 如果设置了宽高比属性（aspectRatio），则以此属性为基础而不用考虑图片自身的宽高；
 * 如果未设置开始宽高比属性，则以图片自身的宽高为基本；
 * 当高宽固定后，我们可以通过调整 layout_width 来调整 本控件的尺寸。
 * 使用方法：因为高宽固定了，所以通常设置 layout_height 为 wrap_content。
 */
public class AutoAdjustHeightImageView extends ImageView {
    //宽高比属性，为 0 时使用图片自身的宽高
    private double aspectRatio;
    private int imageWidth;
    private int imageHeight;

    /**
     * Requires a layout inflation context. When aspectRatio is 0, the image size is read once
     * here. A drawable set later is read at measure time only if no image size was read yet.
     */
    public AutoAdjustHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray aTypedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoAdjustHeightImageView);
        // Index 0 is the first attribute of the AutoAdjustHeightImageView styleable. An unset
        // attribute gives 0, which selects the image's own proportions.
        aspectRatio = aTypedArray.getFloat(0, 0);
        if (aspectRatio == 0) {
            getImageSize();
        }
        aTypedArray.recycle();
    }

    /**
     * 获取图片自身的宽高
     */
    private void getImageSize() {
        Drawable drawable = getDrawable(); //获得图片
        if (drawable == null) {
            return;
        }
        // Assumes the drawable is a BitmapDrawable. With no drawable, both sizes stay 0.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bm = bd.getBitmap();
        imageWidth = bm.getWidth();
        imageHeight = bm.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获得控件宽度，既是图片的显示宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //计算高度
        int height;
        if (aspectRatio == 0) {
            if (imageWidth == 0) {
                getImageSize();
            }
            // Multiplying before dividing keeps integer precision. A 400x300 image at width 1080
            // gives 1080 * 300 / 400 = 810.
            height = imageWidth == 0 ? getMeasuredHeight() : width * imageHeight / imageWidth;
        } else {
            // aspectRatio is width divided by height, and the result is truncated. For example,
            // 1.5 at width 900 gives 600.
            height = (int) (width / aspectRatio);
        }
        //设置控件尺寸
        setMeasuredDimension(width, height);
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
