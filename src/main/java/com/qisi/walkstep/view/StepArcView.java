/*
 * Draws a grey 270-degree track with a green arc over it whose sweep is steps as a share of goal,
 * capped at the full track, and centres the step count as text. setGoalAndSteps stores both
 * values, copies steps into the content description and redraws.
 */
package com.qisi.walkstep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree arc filled in proportion to steps against the goal, with the step count inside.
 */
public class StepArcView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int goal;
    private int steps;

    public StepArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36 * density);
        textPaint.setColor(0xFF212121);
    }

    public void setGoalAndSteps(int goal, int steps) {
        this.goal = goal;
        this.steps = steps;
        setContentDescription(String.valueOf(steps));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the thick, round-capped stroke inside the view's
        // bounds.
        float inset = arcPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        arcPaint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, 135, 270, false, arcPaint);
        arcPaint.setColor(0xFF2E9E5B);
        // For a goal of 3000 and 1500 steps the sweep is 135 degrees, and anything at or past the
        // goal fills all 270. A goal of 0 with 0 steps takes the full-arc branch and never
        // divides.
        canvas.drawArc(oval, 135, steps >= goal ? 270 : 270f * steps / goal, false, arcPaint);
        // Moving the baseline down by half of ascent plus descent centres the digits vertically.
        float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(String.valueOf(steps), getWidth() / 2f, baseline, textPaint);
    }
}
