/*
 * Image view that can draw a vertical spine line over its image. After the image is drawn, onDraw
 * strokes a full-height line at x equal to spineWidth, using a fixed color and a stroke width from
 * the spine_color_width dimension; a value of zero turns the line off.
 */
package com.brarodor.impressed.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brarodor.impressed.R;

public class ProjectsImageView extends ImageView {
    private Paint paint;
    private Context context;
    private float spineWidth;

    public ProjectsImageView(Context ctx) {
        this(ctx, null);
    }

    public ProjectsImageView(Context ctx, AttributeSet atts) {
        super(ctx, atts);
        context = ctx;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (spineWidth != 0) {
            paint.setColor(Color.parseColor("#709E9E9E"));
            paint.setStrokeWidth(context.getResources().getDimension(R.dimen.spine_color_width));
            canvas.drawLine(spineWidth, 0, spineWidth, canvas.getHeight(), paint);
        }

    }

    /**
     * Does not invalidate, so a new value shows only at the next redraw.
     */
    public void setSpineWidth(float spineWidth) {
        this.spineWidth = spineWidth;
    }

    public float getSpineWidth() {
        return spineWidth;
    }
}
