/*
 * Draws equal sectors, one per title, each with its title and optional bitmap turned to face
 * outward, and a fixed red pointer at twelve o'clock. startSpin animates the rotation field with a
 * decelerating four-second ValueAnimator and invalidates on every frame, so onDraw paints
 * everything from the current rotation. When the spin ends, the listener gets the chosen index and
 * the mLuckStr entry at that index. So mLuckStr must line up with titles, and mLuckNum must be set
 * before spinning.
 */
package com.qisi.walkstep.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The prize wheel: one sector per title, each with its picture, and a pointer at the top.
 * startSpin turns the wheel some whole turns until sector mLuckNum sits under the pointer.
 */
public class SlyderView extends View {

    public interface OnLuckPanAnimEndListener {
        void onAnimEnd(int index, String label);
    }

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final RectF picture = new RectF();
    private final Path pointer = new Path();
    private List<String> titles = new ArrayList<>();
    private List<Bitmap> bitmaps = new ArrayList<>();
    private String[] mLuckStr;
    private int mLuckNum;
    private float rotation;
    private OnLuckPanAnimEndListener onLuckPanAnimEndListener;

    public SlyderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        textPaint.setColor(0xFF5D4037);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        invalidate();
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        invalidate();
    }

    public void setmLuckStr(String[] mLuckStr) {
        this.mLuckStr = mLuckStr;
    }

    public void setmLuckNum(int mLuckNum) {
        this.mLuckNum = mLuckNum;
    }

    public void setOnLuckPanAnimEndListener(OnLuckPanAnimEndListener onLuckPanAnimEndListener) {
        this.onLuckPanAnimEndListener = onLuckPanAnimEndListener;
    }

    public void startSpin() {
        // The index is taken now, so a later setmLuckNum cannot change which label the end
        // callback reports.
        final int slot = mLuckNum;
        float sweep = 360f / titles.size();
        // Sector i is centred under the pointer when rotation + (i + 0.5) * sweep is a whole turn.
        float target = 360f * 6 - (slot + 0.5f) * sweep;
        // With 8 titles, sweep is 45 and slot 2 targets 2160 - 112.5 = 2047.5. Adding the centre
        // offset of 112.5 gives 2160, exactly six turns, so that sector's middle ends at -90,
        // under the pointer. The start of rotation % 360 lies below 360 while the target is at
        // least 1800, so the wheel always turns forward.
        ValueAnimator animator = ValueAnimator.ofFloat(rotation % 360, target);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onLuckPanAnimEndListener != null) {
                    onLuckPanAnimEndListener.onAnimEnd(slot, mLuckStr[slot]);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = titles.size();
        // With no titles there is nothing to divide the circle into, so nothing is drawn, not even
        // the pointer.
        if (count == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        float sweep = 360f / count;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        for (int i = 0; i < count; i++) {
            // Canvas angles start at three o'clock and run clockwise, so -90 puts sector 0 at
            // twelve o'clock when rotation is 0.
            float start = -90 + rotation + i * sweep;
            sectorPaint.setColor(i % 2 == 0 ? 0xFFFFE082 : 0xFFFFF8E1);
            canvas.drawArc(oval, start, sweep, true, sectorPaint);
            canvas.save();
            // Turning by the sector's middle angle plus 90 makes "straight up" run through the
            // sector's centre. Text and picture are then placed on the vertical line above cx: the
            // text baseline at 0.78 of the radius, the picture's top at 0.7.
            canvas.rotate(start + sweep / 2 + 90, cx, cy);
            canvas.drawText(titles.get(i), cx, cy - radius * 0.78f, textPaint);
            if (i < bitmaps.size() && bitmaps.get(i) != null) {
                float half = radius * 0.1f;
                float top = cy - radius * 0.7f;
                picture.set(cx - half, top, cx + half, top + 2 * half);
                canvas.drawBitmap(bitmaps.get(i), null, picture, null);
            }
            canvas.restore();
        }
        float tip = radius * 0.12f;
        pointer.reset();
        // A small triangle whose base sits just above the rim and whose tip reaches into the
        // wheel, with its top edge still inside the 0.9 radius margin.
        pointer.moveTo(cx - tip / 2, cy - radius - tip / 2);
        pointer.lineTo(cx + tip / 2, cy - radius - tip / 2);
        pointer.lineTo(cx, cy - radius + tip);
        pointer.close();
        sectorPaint.setColor(0xFFE53935);
        canvas.drawPath(pointer, sectorPaint);
    }
}
