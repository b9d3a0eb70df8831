package com.brarodor.impressed.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that is panned with one finger and zoomed with two. At zoom 1 the image covers the
 * whole view and the longer side is cropped. The state is the zoom and the focus: the point of
 * the image at the centre of the view, as fractions (0..1) of the image's width and height.
 * The image always covers the view, so the focus is kept away from the edges as needed.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private float currentZoom = 1f;
    private float focusX = 0.5f;
    private float focusY = 0.5f;
    private final Matrix matrix = new Matrix();
    private final PointF lastTouch = new PointF();
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAround(currentZoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateMatrix();
    }

    /**
     * Sets the zoom (1 = the image just covers the view) and the image point, as fractions of
     * its width and height, to show at the centre of the view. Before the first layout the values
     * are kept and applied once the view has a size.
     */
    public void setZoom(float scale, float focusX, float focusY) {
        this.currentZoom = Math.max(1f, Math.min(MAX_ZOOM, scale));
        this.focusX = focusX;
        this.focusY = focusY;
        updateMatrix();
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /**
     * The image point at the centre of the view, as fractions of the image's width and height.
     */
    public PointF getScrollPosition() {
        return new PointF(focusX, focusY);
    }

    /**
     * The visible part of the image, as fractions of its width and height (all of it until the
     * view and its image have a size).
     */
    public RectF getZoomedRect() {
        if (!hasSize()) {
            return new RectF(0f, 0f, 1f, 1f);
        }
        float halfWidth = getWidth() / 2f / displayedWidth();
        float halfHeight = getHeight() / 2f / displayedHeight();
        return new RectF(focusX - halfWidth, focusY - halfHeight, focusX + halfWidth, focusY + halfHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Panning goes on from the finger that stays down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastTouch.set(event.getX(remaining), event.getY(remaining));
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && hasSize()) {
                    focusX -= (event.getX() - lastTouch.x) / displayedWidth();
                    focusY -= (event.getY() - lastTouch.y) / displayedHeight();
                    updateMatrix();
                }
                lastTouch.set(event.getX(), event.getY());
                break;
        }
        return true;
    }

    /**
     * Zooms while the image point under (viewX, viewY) stays where it is.
     */
    private void zoomAround(float zoom, float viewX, float viewY) {
        if (!hasSize()) {
            return;
        }
        float imageX = focusX + (viewX - getWidth() / 2f) / displayedWidth();
        float imageY = focusY + (viewY - getHeight() / 2f) / displayedHeight();
        currentZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        focusX = imageX - (viewX - getWidth() / 2f) / displayedWidth();
        focusY = imageY - (viewY - getHeight() / 2f) / displayedHeight();
        updateMatrix();
    }

    private boolean hasSize() {
        Drawable drawable = getDrawable();
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0;
    }

    /**
     * Scale that makes the image just cover the view.
     */
    private float baseScale() {
        Drawable drawable = getDrawable();
        return Math.max(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
    }

    private float displayedWidth() {
        return getDrawable().getIntrinsicWidth() * baseScale() * currentZoom;
    }

    private float displayedHeight() {
        return getDrawable().getIntrinsicHeight() * baseScale() * currentZoom;
    }

    /**
     * Keeps the focus where the image still covers the view, then draws the image at the zoom
     * with the focus at the centre of the view.
     */
    private void updateMatrix() {
        if (scaleDetector == null || !hasSize()) {
            return;
        }
        float width = displayedWidth();
        float height = displayedHeight();
        float halfWidth = getWidth() / 2f / width;
        float halfHeight = getHeight() / 2f / height;
        focusX = Math.max(halfWidth, Math.min(1f - halfWidth, focusX));
        focusY = Math.max(halfHeight, Math.min(1f - halfHeight, focusY));

        float scale = baseScale() * currentZoom;
        matrix.setScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f - focusX * width, getHeight() / 2f - focusY * height);
        setImageMatrix(matrix);
    }
}
