package com.jaldara.revamp.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaldara.revamp.util.TextViewFontUtil;

/**
 * TextView in the app's font: the main bold face when the layout asks for bold text, the main
 * regular face otherwise.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
        applyFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(this);
    }

    /** Gives a text view the app's face for its style; CustomEditText uses it too. */
    static void applyFont(TextView view) {
        Typeface current = view.getTypeface();
        Typeface font = current != null && current.isBold()
                ? TextViewFontUtil.getMainBoldTypeFace(view.getContext())
                : TextViewFontUtil.getMainRegularTypeFace(view.getContext());
        if (font != null) {
            view.setTypeface(font);
        }
    }
}
