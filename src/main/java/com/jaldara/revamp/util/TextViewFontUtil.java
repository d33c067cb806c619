/*
 * Hands out the app's four typefaces through one synchronized cache keyed by asset path, plus a
 * span that applies a typeface to part of a text. Each public getter delegates to getTypeface,
 * which loads the face on the first request for its path and returns the cached entry after that.
 */
package com.jaldara.revamp.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.HashMap;

/**
 * The app's fonts, loaded once each from assets/fonts and kept for reuse. A font file that cannot
 * be read gives null, which leaves a view on the system font.
 */
public class TextViewFontUtil {

    private static final String TAG = "TextViewFontUtil";

    public static final String FONT_MAIN_REGULAR = "fonts/main_regular.ttf";
    public static final String FONT_MEDIUM = "fonts/main_medium.ttf";
    public static final String FONT_MAIN_DEMI_BOLD = "fonts/main_demibold.ttf";
    public static final String FONT_MAIN_BOLD = "fonts/main_bold.ttf";

    /**
     * A failed load is stored as a null value, so containsKey rather than a null check decides
     * whether to load, and a missing file is not tried again.
     */
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface getMainRegularTypeFace(Context context) {
        return getTypeface(context, FONT_MAIN_REGULAR);
    }

    public static Typeface getMediumTypeFace(Context context) {
        return getTypeface(context, FONT_MEDIUM);
    }

    public static Typeface getMainDemiBoldTypeFace(Context context) {
        return getTypeface(context, FONT_MAIN_DEMI_BOLD);
    }

    public static Typeface getMainBoldTypeFace(Context context) {
        return getTypeface(context, FONT_MAIN_BOLD);
    }

    private static Typeface getTypeface(Context context, String assetPath) {
        // HashMap is not thread-safe; holding the lock across check, load and put means two
        // threads cannot load the same font twice or corrupt the map.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                Typeface typeface = null;
                try {
                    typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
                } catch (Exception e) {
                    // The failure is only logged, through LogUtil, so it appears only in builds
                    // with logcat on; the null is still cached below.
                    LogUtil.info(TAG, "font " + assetPath + " not loaded: " + e.getMessage());
                }
                cache.put(assetPath, typeface);
            }
            return cache.get(assetPath);
        }
    }

    /**
     * Span that draws and measures its text in the given typeface.
     */
    public static class TypefaceSpan extends MetricAffectingSpan {
        /**
         * May be null, for example from a getter whose font failed to load; apply then leaves the
         * paint's own face untouched.
         */
        private final Typeface typeface;

        public TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        /**
         * Applying the same face when measuring keeps widths and line breaks in line with what is
         * drawn; without it, text would be laid out with the old face.
         */
        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            if (typeface != null) {
                paint.setTypeface(typeface);
                // The OR keeps the paint's existing flags and only adds subpixel positioning.
                paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
    }
}
