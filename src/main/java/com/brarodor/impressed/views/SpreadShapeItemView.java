/*
 * Fills a layout slot with one solid colour taken from the layout's allowed colours and, when
 * editing is allowed, moves to the next colour on each tap release. The constructor starts from
 * the colour saved on the spread item, or else the first allowed colour, and derives an inverse
 * text colour. onDraw sets the background, recomputes tapEnabled from the editing bit and the
 * colour count, and draws prompts; onTouchEvent reads tapEnabled, so taps only act after a draw.
 * changeColor saves the new colour in a Realm transaction.
 */
package com.brarodor.impressed.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.brarodor.impressed.activities.BookPreviewActivity;
import com.brarodor.impressed.models.enums.SpreadConfiguration;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.LayoutShapeItem;
import com.brarodor.impressed.models.realm.RealmString;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;

public class SpreadShapeItemView extends SpreadItemView {
    public final String TAG = getClass().getSimpleName();
    /**
     * Overwritten on every draw, so a value from setTapEnabled lasts only until the next onDraw.
     */
    private boolean tapEnabled;
    private LayoutShapeItem mLayoutShapeItem;
    private RealmString backgroundColor;
    private int fontColor;
    private boolean isLinenCover;

    public SpreadShapeItemView(Context context, LayoutItem layoutItem, SpreadItem mSpreadItem, Spread spread, boolean isLinenCover){
        super(context, layoutItem, spread, mSpreadItem);
        mLayoutShapeItem = layoutItem.getLayoutShapeItem();
        backgroundColor = mLayoutShapeItem.getBackgroundColors().first();
        this.isLinenCover = isLinenCover;

        if(mSpreadItem.getSpreadShapeItem().getBackgroundColor() != null){
            // The saved colour is wrapped in a new RealmString instead of the list element.
            backgroundColor = new RealmString(mSpreadItem.getSpreadShapeItem().getBackgroundColor());
        }

        fontColor = inverseColor(backgroundColor.getVal());
    }

    public boolean isTapEnabled() {
        return tapEnabled;
    }

    public void setTapEnabled(boolean tapEnabled) {
        this.tapEnabled = tapEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        setBackgroundColor(Color.parseColor(this.backgroundColor.getVal()));

        int colorsCount = mLayoutShapeItem.getBackgroundColors().size();

        // Both the editing bit and more than one allowed colour are needed; with one colour a tap
        // would not change anything.
        tapEnabled = (this.getConfig() & SpreadConfiguration.SpreadAllowsEditing.value()) != 0;
        tapEnabled &= (colorsCount > 1);

        if(tapEnabled){
            Paint textPaint = new Paint();
            textPaint.setColor(fontColor);

            float fontSize = this.getWidth() / 15;
            textPaint.setTextSize(fontSize);

            // With width 300 the font size is 20 and lines are 22 apart, so the first baseline is
            // 150 - 22 + 11 = 139 and the three lines land at 139, 161 and 183.
            float yPos = (this.getHeight() / 2) - (fontSize + 2) + ((fontSize + 2) / 2);
            float xPos = (this.getWidth() / 2);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("TAP TO", (int)xPos, (int)yPos, textPaint);
            yPos += fontSize + 2;
            canvas.drawText("CHANGE", (int)xPos, (int)yPos, textPaint);
            yPos += fontSize + 2;
            canvas.drawText("COLOR", (int)xPos, (int)yPos, textPaint);
        }

        // The linen cover prompt is centred on the left quarter of the view and never shown in the
        // preview activity.
        if(isLinenCover && !(getContext() instanceof BookPreviewActivity)){

            //draw layout info
            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);

            float fontSize = this.getWidth() / 32;
            textPaint.setTextSize(fontSize);

            float yPos = (this.getHeight() / 2) - (fontSize + 2) + ((fontSize + 2) / 2);
            float xPos = (this.getWidth() / 4);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("Select LAYOUT", (int) xPos, (int) yPos, textPaint);
            yPos += fontSize + 2;
            canvas.drawText("to choose colour", (int) xPos, (int) yPos, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps receiving the gesture up to its up event; only the
        // up event changes the colour.
        if(tapEnabled && event.getAction() == MotionEvent.ACTION_UP) {
            changeColor();
        }

        return true;
    }

    public void changeColor(){
        RealmString oldVal = this.backgroundColor;
        // Found by value: a colour read back from the spread item is a copy, not a list element.
        int index = -1;
        for (int i = 0; i < mLayoutShapeItem.getBackgroundColors().size(); i++) {
            if (mLayoutShapeItem.getBackgroundColors().get(i).getVal().equals(oldVal.getVal())) index = i;
        }
        // Moves to the next allowed colour and wraps after the last. A colour not in the list
        // restarts the cycle at index 0.
        index = (index + 1) % mLayoutShapeItem.getBackgroundColors().size();
        RealmString newColor = mLayoutShapeItem.getBackgroundColors().get(index);
        this.backgroundColor = newColor;
        this.fontColor = inverseColor(this.backgroundColor.getVal());

        // Saves the colour on the spread item so a later construction starts from it.
        realm.beginTransaction();
        getSpreadItem().getSpreadShapeItem().setBackgroundColor(this.backgroundColor.getVal());
        realm.commitTransaction();
        this.invalidate();
    }

    /**
     * Any nonzero alpha gives the inverted colour fully opaque, e.g. #FF0000 becomes cyan; a fully
     * transparent colour stays transparent. Color.parseColor throws on a string it cannot parse.
     */
    public int inverseColor(String hexColor) {
        int color = Color.parseColor(hexColor);

        int invertR = Color.red(color);
        int invertG = Color.green(color);
        int invertB = Color.blue(color);
        int invertA = Color.alpha(color);
        int invertedColor;

        if(invertA != 0){
            invertR =255 - invertR;
            invertG =255 - invertG;
            invertB =255 - invertB;
            invertedColor = Color.rgb(invertR, invertG, invertB);
        }else {
            invertedColor = Color.argb(invertA, 255 - invertR, 255 - invertG, 255 - invertB);
        }

        return invertedColor;
    }
}
