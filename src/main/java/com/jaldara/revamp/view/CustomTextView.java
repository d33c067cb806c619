package com.jaldara.revamp.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaldara.revamp.util.TextViewFontUtil;

/**
 * TextView in the app's font: the main bold face when the layout asks for bold text, the main
 * regular face otherwise.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        Typeface current = getTypeface();
        Typeface font = current != null && current.isBold()
                ? TextViewFontUtil.getMainBoldTypeFace(context)
                : TextViewFontUtil.getMainRegularTypeFace(context);
        if (font != null) {
            setTypeface(font);
        }
    }
}
