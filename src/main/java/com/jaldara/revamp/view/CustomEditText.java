package com.jaldara.revamp.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.jaldara.revamp.util.TextViewFontUtil;

/**
 * EditText in the app's font, the same faces as CustomTextView; the main regular face also matches
 * the hint font that screens give their TextInputLayouts.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
