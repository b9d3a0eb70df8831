package com.brarodor.impressed.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;

/**
 * Clip art item of a spread. It stays empty until setBitmap hands it the loaded image, which is
 * then drawn stretched over the whole item.
 */
public class SpreadClipArtItemView extends SpreadItemView {

    private Bitmap bitmap;
    private final Rect bounds = new Rect();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SpreadClipArtItemView(Context ctx, LayoutItem layoutItem, SpreadItem spreadItem, Spread spread) {
        super(ctx, layoutItem, spread, spreadItem);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The item view decides its visibility from the layout item's dependant actions.
        super.onDraw(canvas);

        if (bitmap != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }
}
