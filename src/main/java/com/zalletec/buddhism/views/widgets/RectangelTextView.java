/*
 * TextView whose background is a GradientDrawable built from four custom XML attributes: fill
 * colour, corner radius, stroke width and stroke colour. The two constructors that take an
 * AttributeSet read these attributes first and then build the drawable. The reads have to come
 * first, because the drawable is built from the fields they set.
 */
package com.zalletec.buddhism.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalletec.buddhism.R;

/**
 * 自定义TextView，包括圆角，边框的设置
 */
public class RectangelTextView extends TextView {

    private float cornerRadius;
    private int solidColor;
    private int strokeWidth;
    private int strokeColor;

    public RectangelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context,attrs);
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setColor(solidColor);
        mGradientDrawable.setCornerRadius(cornerRadius);
        mGradientDrawable.setStroke(strokeWidth, strokeColor);
        setBackgroundDrawable(mGradientDrawable);
    }

    /**
     * Built from code with only a context, no attributes are read and the default TextView
     * background stays.
     */
    public RectangelTextView(Context context) {
        super(context);
    }

    public RectangelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttrs(context,attrs);
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setColor(solidColor);
        mGradientDrawable.setCornerRadius(cornerRadius);
        mGradientDrawable.setStroke(strokeWidth, strokeColor);
        setBackgroundDrawable(mGradientDrawable);
    }

    /**
     * A missing colour defaults to 0x000000, which has zero alpha and so is fully transparent.
     * Missing dimensions default to 0. Dimensions come back in pixels, and the stroke width is
     * truncated to an int, so 1.5px becomes 1.
     */
    private void getAttrs(Context context,AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.rectangleAttr);
        solidColor = mTypedArray.getColor(R.styleable.rectangleAttr_solidColor, 0x000000);
        cornerRadius = mTypedArray.getDimension(R.styleable.rectangleAttr_cornerRadius,0);
        strokeWidth = (int) mTypedArray.getDimension(R.styleable.rectangleAttr_strokeWidth,0);
        strokeColor = mTypedArray.getColor(R.styleable.rectangleAttr_strokeColor,0x000000);
        // Recycling has to follow the reads, since a recycled TypedArray must not be used again.
        mTypedArray.recycle();
    }
}
