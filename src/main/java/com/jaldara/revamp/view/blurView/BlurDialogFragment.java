package com.jaldara.revamp.view.blurView;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;

/**
 * Dialog shown over a blurred copy of the activity's screen. When it starts, the activity's window
 * is drawn into a bitmap scaled down by getDownScaleFactor(), box-blurred with getBlurRadius() and
 * set as the dialog window's background; with isDimmingEnable() the screen behind is also dimmed.
 * Unless isActionBarBlurred(), the top action-bar strip is drawn again sharp over the blurred copy.
 */
public abstract class BlurDialogFragment extends DialogFragment {

    private static final String TAG = "BlurDialogFragment";
    private static final float DIM_AMOUNT = 0.4f;

    /**
     * Blur settings that the default hooks return; subclasses may copy them into their own.
     */
    protected int radius = 8;
    protected float downScaleFactor = 4.0f;
    protected boolean dimming = false;
    protected boolean debug = false;

    /**
     * Called once the dialog's views are found, to fill them in.
     */
    public abstract void config();

    protected boolean isDebugEnable() {
        return debug;
    }

    protected boolean isDimmingEnable() {
        return dimming;
    }

    protected boolean isActionBarBlurred() {
        return false;
    }

    protected float getDownScaleFactor() {
        return downScaleFactor;
    }

    protected int getBlurRadius() {
        return radius;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null || getActivity() == null) {
            return;
        }
        if (isDimmingEnable()) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setDimAmount(DIM_AMOUNT);
        }
        Bitmap blurred = blurBackground(getActivity().getWindow().getDecorView());
        if (blurred != null) {
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), blurred));
        }
    }

    private Bitmap blurBackground(View decorView) {
        long start = SystemClock.uptimeMillis();
        float scale = Math.max(1f, getDownScaleFactor());
        int width = (int) (decorView.getWidth() / scale);
        int height = (int) (decorView.getHeight() / scale);
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);
        decorView.draw(canvas);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = Math.max(1, getBlurRadius());
        boxBlur(pixels, width, height, radius, true);
        boxBlur(pixels, width, height, radius, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        if (!isActionBarBlurred()) {
            canvas.clipRect(0, 0, decorView.getWidth(), GeneralUtils.getStatusBarHeight() + GeneralUtils.getActionBarHeight(decorView.getContext()));
            decorView.draw(canvas);
        }

        if (isDebugEnable()) {
            LogUtil.info(TAG, "blur " + width + "x" + height + " radius " + radius + " in " + (SystemClock.uptimeMillis() - start) + " ms");
        }
        return bitmap;
    }

    /**
     * One pass of a box blur, along rows when horizontal is true and along columns otherwise; each
     * channel becomes the mean of the pixels within radius of it on that line.
     */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int c = line[j];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                pixels[horizontal ? l * width + i : i * width + l] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
