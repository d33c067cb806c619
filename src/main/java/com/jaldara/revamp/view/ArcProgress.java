/*
 * Custom gauge view. Each setter stores its value and calls invalidate, and onDraw rebuilds the
 * arc rectangle and both sweeps from the current size, stroke and progress every time it runs.
 * onMeasure keeps the view square so the ring is a circle. Stroke width and text size start at 4
 * dp and 14 sp, converted to pixels in the constructor.
 */
package com.jaldara.revamp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open ring of ARC_ANGLE degrees, gap at the bottom, filled clockwise in the finished colour up
 * to progress out of MAX and in the unfinished colour after that. The bottom text sits in the gap.
 */
public class ArcProgress extends View {

    private static final int MAX = 100;
    /**
     * 360 - 288 leaves a 72-degree gap, centred on the bottom.
     */
    private static final float ARC_ANGLE = 288f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int progress = 0;
    private float strokeWidth;
    private int finishedStrokeColor = Color.WHITE;
    private int unfinishedStrokeColor = Color.LTGRAY;
    private String bottomText;
    private int bottomTextColor = Color.GRAY;
    private float bottomTextSize;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 4 * density;
        // scaledDensity also follows the user's font-size setting, unlike the plain density used
        // for the stroke.
        bottomTextSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        arcPaint.setStyle(Paint.Style.STROKE);
        // Round caps stick out by half the stroke past each end of the arc.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // With centre alignment, the x passed to drawText is the middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamped to 0..MAX.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
        invalidate();
    }

    public void setBottomText(String bottomText, int bottomTextColor) {
        this.bottomText = bottomText;
        this.bottomTextColor = bottomTextColor;
        invalidate();
    }

    /**
     * Size in pixels.
     */
    public void setBottomTextSize(float bottomTextSize) {
        this.bottomTextSize = bottomTextSize;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square, as wide as allowed.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored, so a parent's height limit does not shrink the ring.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        // The stroke is centred on the path, so insetting by half its width keeps the whole stroke
        // inside the view.
        arcRect.set(half, half, getWidth() - half, getHeight() - half);
        // Canvas angles start at 3 o'clock and grow clockwise; 270 - 144 = 126 puts the start at
        // the lower left, and 126 + 288 = 414, or 54 degrees, ends the ring at the lower right.
        float startAngle = 270 - ARC_ANGLE / 2f;
        // Float arithmetic: progress 25 gives 288 * 25 / 100 = 72 degrees.
        float finishedSweep = ARC_ANGLE * progress / MAX;

        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(unfinishedStrokeColor);
        // The unfinished part covers only the rest of the ring after the finished sweep; at
        // progress MAX its sweep is 0.
        canvas.drawArc(arcRect, startAngle + finishedSweep, ARC_ANGLE - finishedSweep, false, arcPaint);
        if (progress > 0) {
            // Drawn second, so at the join the finished arc's round cap lies over the unfinished
            // one.
            arcPaint.setColor(finishedStrokeColor);
            canvas.drawArc(arcRect, startAngle, finishedSweep, false, arcPaint);
        }

        if (!TextUtils.isEmpty(bottomText)) {
            textPaint.setColor(bottomTextColor);
            textPaint.setTextSize(bottomTextSize);
            // The gap spans the bottom of the ring; the text's baseline sits on the chord's level.
            float radius = getWidth() / 2f;
            double gapHalf = Math.toRadians((360 - ARC_ANGLE) / 2f);
            // radius * cos(36°) is the drop from the centre to the gap's chord. The two text terms
            // add up to -(ascent + descent) / 2, which centres the text's height on that chord.
            // For a 200 px view: 100 + 100 * 0.809 puts the chord at y ≈ 181.
            float baseline = radius + radius * (float) Math.cos(gapHalf) + (textPaint.descent() - textPaint.ascent()) / 2f - textPaint.descent();
            // x = radius is the horizontal centre, because the view is square and the text is
            // centre-aligned.
            canvas.drawText(bottomText, radius, baseline, textPaint);
        }
    }
}
