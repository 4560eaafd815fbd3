/*
 * Keeps an ordered list of stickers, each a bitmap pre-scaled to its view-space rectangle, and
 * draws them in that order with a white outline on the selected one. A press reselects, and a move
 * drags the selection by the finger's change since the previous event. Every change calls
 * invalidate so onDraw repaints.
 */
package SnapPhoSD_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's sticker layer. Stickers are drawn in the order added. A touch on a sticker selects
 * it and dragging moves it; the selected sticker shows its border until hideControls().
 */
public class SnapPhoSD_StickerBtn extends View {

    /**
     * bitmap matches the size of bounds, so onDraw draws it unscaled; offset() moves bounds
     * without resizing, which keeps the two equal.
     */
    private static class Sticker {
        Bitmap bitmap;
        RectF bounds;

        Sticker(Bitmap bitmap, RectF bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private Sticker selected;
    private float lastX;
    private float lastY;

    public SnapPhoSD_StickerBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
    }

    /**
     * Adds the bitmap as a new, selected sticker a third of photoWidth wide, centred on center, or
     * on the middle of this view when center is null. A null bitmap adds nothing.
     */
    public void addSticker(Bitmap bitmap, PointF center, int photoWidth) {
        if (bitmap == null) {
            return;
        }
        // Integer maths keeps the aspect ratio: photoWidth 120 and a 200×100 bitmap give 40 by
        // 40*100/200 = 20. A photoWidth below 3 gives width 0, which createScaledBitmap rejects.
        int width = photoWidth / 3;
        int height = width * bitmap.getHeight() / bitmap.getWidth();
        float centerX = center != null ? center.x : getWidth() / 2f;
        float centerY = center != null ? center.y : getHeight() / 2f;
        // Centre (60,45) with a 40×20 sticker gives left 40, top 35, right 80, bottom 55.
        RectF bounds = new RectF(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
        selected = new Sticker(Bitmap.createScaledBitmap(bitmap, width, height, true), bounds);
        stickers.add(selected);
        invalidate();
    }

    public void hideControls() {
        selected = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The topmost sticker under the finger, the one added last, is selected.
                selected = null;
                // Searching from the end stops at the first hit; a press on empty space leaves
                // selected null, hiding the border.
                for (int i = stickers.size() - 1; i >= 0 && selected == null; i--) {
                    if (stickers.get(i).bounds.contains(event.getX(), event.getY())) {
                        selected = stickers.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    // A press at (60,45) followed by a move to (90,50) offsets by (30,5).
                    selected.bounds.offset(event.getX() - lastX, event.getY() - lastY);
                }
                break;
        }
        // Recorded on every action, including the press, so the first move is measured from the
        // press point.
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        // Returning true for the press makes the view receive the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.bounds.left, sticker.bounds.top, null);
        }
        if (selected != null) {
            canvas.drawRect(selected.bounds, borderPaint);
        }
    }
}
