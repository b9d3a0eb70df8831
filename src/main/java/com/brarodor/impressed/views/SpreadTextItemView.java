/*
 * Draws one editable text item of a spread page and handles the taps that select it or open its
 * editor. The constructor reads the layout and spread text records. Each onDraw recomputes
 * tappability, draws the selection or dashed outline, loads the font asset, picks the user text or
 * the placeholder, and lays out one line, several lines or a rotated first line. While doing this,
 * onDraw caches the font path, the scaled size and the relative factor that the getters expose.
 * Touches become selection changes through the hosting activity and fragment, and a double tap
 * opens the text editor.
 */
package com.brarodor.impressed.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.fragments.SpreadFragment;
import com.brarodor.impressed.models.SpreadMetrics;
import com.brarodor.impressed.models.enums.SpreadConfiguration;
import com.brarodor.impressed.models.enums.TextAlignment;
import com.brarodor.impressed.models.enums.VerticalTextAlignment;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.LayoutTextItem;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.models.realm.SpreadTextItem;

import java.io.IOException;

public class SpreadTextItemView extends SpreadItemView {

    private boolean didDoubleTap;
    private SpreadTextItem spreadTextItem;
    private LayoutTextItem mLayoutTextItem;
    private boolean drawPlaceHolderText;
    private String placeholderText;
    private boolean isTappable;
    private GestureDetector mDetector;
    private LayoutItem mLayoutItem;
    private String text;
    private String fontPath;
    private float scaledFontSize;
    private Rect textBounds;
    /**
     * Ratio of the floored font size to the exact scaled size. It starts at 1 so that the first
     * call to calculateScaledFontSize, which receives it as scale, is nonzero and overwrites it.
     */
    private float relative = 1;

    public SpreadTextItemView(Context context, LayoutItem item, SpreadMetrics mLayoutMetrics, SpreadItem spreadItem, Spread spread, boolean drawPH) {
        super(context, item, spread, spreadItem);
        setBackgroundColor(Color.TRANSPARENT);

        mDetector = new GestureDetector(context, new GestureListener());
        mLayoutTextItem = item.getLayoutTextItem();
        mLayoutItem = item;
        // The Realm instance the item view holds is reused for the writes in onDraw and setText.
        realm.beginTransaction();
        // These reads of the Realm-backed layout and spread records run inside the begin/commit
        // pair.
        setSpreadMetrics(mLayoutMetrics);
        spreadTextItem = spreadItem.getSpreadTextItem();
        placeholderText = mLayoutTextItem.getPlaceholder();
        drawPlaceHolderText = drawPH;
        realm.commitTransaction();
    }

    /**
     * Scales the layout font size by the smaller of the height and width ratios between the view
     * and the item's share of the spread, then rounds down. If the fractional part is under 0.2,
     * it drops one more point. For example, exact 26.0 gives 25 and relative becomes 25/26, about
     * 0.96, while exact 26.5 gives 26.
     */
    private float calculateScaledFontSize(float scale) {
        float fontSize = mLayoutTextItem.getSize();
        SpreadMetrics mLayoutMetrics = getSpreadMetrics();
        // 72 points per inch
        float hRatio = (float) getHeight() / (mLayoutMetrics.getHeight() * 72.0F * mLayoutItem.getHeight());
        float wRatio = (float) getWidth() / (getSpreadMetrics().getWidth() * 72.0F * mLayoutItem.getWidth());
        float ratio = Math.min(hRatio, wRatio);
        fontSize *= ratio;
        float exactFontSize = fontSize;
        fontSize = (float) Math.floor(fontSize);
        if (exactFontSize - fontSize < .2) fontSize -= 1;

        if (scale != 0) {
            relative = fontSize / exactFontSize;
        }
        return fontSize;
    }

    public String getText() {
        return spreadTextItem.getText();
    }

    /**
     * isTappable is only set in onDraw, so touches before the first draw are not consumed. Once
     * the view is tappable, every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eventResult;
        if (isTappable) {
            boolean result = mDetector.onTouchEvent(event);
            eventResult = true;
            if (mLayoutItem.isEditable()) {
                // An ACTION_UP the detector did not report as handled toggles selection. The first
                // tap selects and tells the activity and fragment. A tap on a selected item
                // deselects it, unless this up ends a double tap that already opened the editor.
                if (!result && isTappable && event.getAction() == MotionEvent.ACTION_UP) {
                    SpreadFragment spreadFragment = (SpreadFragment) ((BookEditActivity) getContext()).getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");
                    if (!isSelected()) {
                        setSelected(true);
                        ((BookEditActivity) getContext()).checkIfPhotoItemIsSelected(this);
                        spreadFragment.setSelectedSpreadTextItemView(this);
                        ((BookEditActivity) getContext()).setEditButtonVisible(true);
                    } else if (!didDoubleTap) {
                        setSelected(false);
                        ((BookEditActivity) getContext()).hideEditRemoveButtons();
                        spreadFragment.setSelectedSpreadTextItemView(null);
                    }

                    // The double-tap flag only lasts until the next handled up.
                    didDoubleTap = false;
                    invalidate();
                }
            }
        } else {
            eventResult = false;
        }
        return eventResult;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        canvas.save();
        // Tappability comes from the SpreadAllowsTaps bit of the configuration and is re-evaluated
        // on every draw.
        isTappable = (getConfig() & SpreadConfiguration.SpreadAllowsTaps.value()) != 0;
        if (!isTappable) {
            setFocusable(false);
        }

        if (isSelected()) {
            Paint selectedPaint = new Paint();
            selectedPaint.setColor(ContextCompat.getColor(getContext(), R.color.launchpadRedColor));
            selectedPaint.setStrokeWidth(10);
            selectedPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), selectedPaint);
        } else if (mLayoutItem.isEditable() && isTappable) {
            Paint fgPaintSel = new Paint();
            fgPaintSel.setColor(Color.BLACK);
            fgPaintSel.setStyle(Paint.Style.STROKE);
            fgPaintSel.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));
            canvas.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1, fgPaintSel);
        }


        // Nothing is drawn when taps are off, the text is null or empty, and the placeholder is
        // not forced.
        if (isTappable || (spreadTextItem.getText() != null && !spreadTextItem.getText().isEmpty())
                || drawPlaceHolderText) {
            Paint paint = new Paint();
            // The qualifier string holds a rotation angle. A null qualifier means no rotation, and
            // a non-numeric one makes parseFloat throw.
            float rotation = spreadTextItem.getQualifier() != null ? Float.parseFloat(spreadTextItem.getQualifier()) : 0;

            scaledFontSize = calculateScaledFontSize(relative);

            paint.setColor(Color.parseColor(spreadTextItem.getFontColor()));

            paint.setTextSize(scaledFontSize);

            String resolvedFontPath;
            {
                // fall back to an .otf font when no .ttf asset exists
                resolvedFontPath = "fonts/" + spreadTextItem.getFontType() + ".ttf";
                AssetManager as = getContext().getAssets();
                boolean didOpen = false;
                try {
                    as.open(resolvedFontPath).close();
                    didOpen = true;
                } catch (IOException e) {
                }
                if (!didOpen) resolvedFontPath = "fonts/" + spreadTextItem.getFontType() + ".otf";
            }
            // Cached so that the double-tap handler and getFontPath can pass the same asset path
            // to the editor. It stays null until the first draw.
            this.fontPath = resolvedFontPath;
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), resolvedFontPath);

            paint.setTypeface(font);
            String[] words;
            // By operator precedence this is (empty text and tappable) or forced placeholder, so a
            // forced placeholder replaces even existing text.
            boolean usePlaceholder = (spreadTextItem.getText() == null || spreadTextItem.getText().isEmpty()) && isTappable || drawPlaceHolderText;
            if (usePlaceholder) {

                 words = placeholderText.split("\n");
            } else {

                words = spreadTextItem.getText().split("\n");
            }


            // measure the first line
            this.textBounds = new Rect();

            // The first line's bounds also serve as the line height for every line below.
            paint.getTextBounds(words[0], 0, words[0].length(), textBounds);


            // ascent is negative, so subtracting half of it moves the baseline down. This roughly
            // centers the text, and it is the position used when no vertical alignment matches.
            float yPos = this.getHeight() / 2 - (paint.ascent() / 2);

            if (spreadTextItem.getvAlign().equals(VerticalTextAlignment.TOP.value())) {

                yPos = textBounds.height();

            } else if (spreadTextItem.getvAlign().equals(VerticalTextAlignment.CENTER_CAPS.value())) {

                yPos = this.getHeight() / 2 - (paint.ascent() / 2);

            } else if (spreadTextItem.getvAlign().equals(VerticalTextAlignment.BOTTOM.value())) {

                // BOTTOM puts the baseline on the bottom edge. The multi-line branch later lifts
                // it from there.
                yPos = this.getHeight();

            }
            float xPos = this.getWidth() / 2;
            paint.setTextAlign(Paint.Align.CENTER);

            if (spreadTextItem.gethAlign().equals(com.brarodor.impressed.models.enums.TextAlignment.RIGHT.value())) {

                paint.setTextAlign(Paint.Align.RIGHT);
                xPos = this.getWidth();
            } else if (spreadTextItem.gethAlign().equals(com.brarodor.impressed.models.enums.TextAlignment.LEFT.value())) {

                paint.setTextAlign(Paint.Align.LEFT);

                xPos = 0;
            }

            int maxLines = mLayoutTextItem.getMaxLines();

            if (rotation != 0) {

                // The canvas rotates about its origin by the absolute angle, so the sign of the
                // qualifier is ignored. Only the first line is drawn, at x 0 and y minus one third
                // of the width.
                canvas.rotate(Math.abs(rotation));
                xPos = ((this.getWidth() / 3));
                canvas.drawText(words[0], 0, xPos * -1, paint);
            } else {

                if (words.length == 1) {

                    float textWidth = paint.measureText(words[0]);


                    // trim the text until it fits and store the trimmed text
                    while (textWidth > this.getWidth() * this.getRelative()) {


                        words[0] = words[0].substring(0, words[0].length() - 1);
                        textWidth = paint.measureText(words[0]);
                        // The shortened user text (never the placeholder) is written to Realm once,
                        // on the iteration where it first fits, so the trim persists.
                        if (!usePlaceholder && textWidth <= this.getWidth() * this.getRelative()) {
                            realm.beginTransaction();
                            spreadTextItem.setText(words[0]);

                            realm.commitTransaction();
                        }
                    }


                    canvas.drawText(words[0], (int) xPos, (int) yPos, paint);
                } else {
                    int numberLines = words.length;

                    // A maxLines of 0 means no cap. Otherwise extra lines are not drawn.
                    if (numberLines > maxLines && maxLines != 0) {
                        numberLines = maxLines;
                    }

                    int linesHeight = textBounds.height() * numberLines;
                    int viewHeight = this.getHeight();
                    if (spreadTextItem.getvAlign().equals(VerticalTextAlignment.TOP.value())) {

                        yPos = textBounds.height();

                    } else if (spreadTextItem.getvAlign().equals(VerticalTextAlignment.CENTER_CAPS.value())) {
                        // Centers the whole block. For a view 300 high, a line height of 20 and 3
                        // lines: (300 − 60) / 2 + 20 = 140, and the baselines land at 140, 170 and
                        // 200.
                        yPos = ((viewHeight - linesHeight) / 2) + textBounds.height();
                    } else if (spreadTextItem.getvAlign().equals(VerticalTextAlignment.BOTTOM.value())) {
                        // Here yPos is still the bottom edge, so the block is lifted by line
                        // height plus 5 for each line.
                        yPos -= ((textBounds.height() + 5) * numberLines);
                    }
                    for (int line = 0; line < numberLines; line++) {
                        canvas.drawText(words[line].trim(), (int) xPos, (int) yPos, paint);
                        // Lines advance by the first line's height plus 10px of spacing.
                        yPos += textBounds.height() + 10;
                    }


                }
            }


        }


        // Undoes the rotation, so it cannot carry over to later draws.
        canvas.restore();
    }

    /**
     * Persists the new text in a Realm transaction and redraws. getText reads the stored record,
     * not this field.
     */
    public void setText(String text) {
        this.text = text;
        realm.beginTransaction();
        spreadTextItem.setText(text);
        realm.commitTransaction();
        this.invalidate();
    }

    public LayoutTextItem getmLayoutTextItem() {
        return mLayoutTextItem;
    }

    public String getFontPath() {
        return fontPath;
    }

    /**
     * Zero until the view has been drawn once.
     */
    public float getScaledFontSize() {
        return scaledFontSize;
    }

    /**
     * Returns relative reduced by 0.09. onDraw uses it as the fraction of the view width that
     * single-line text may occupy.
     */
    public float getRelative() {
        return relative - .09f;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private final String TAG = this.getClass().getSimpleName();


        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector follow the rest of the gesture, so that
            // double taps are recognized.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (isTappable && mLayoutItem.isEditable()) {
                Log.v(TAG, "double tapped");
                // Set before the editor opens, so that the ACTION_UP ending this gesture does not
                // deselect the item.
                didDoubleTap = true;
                ((BookEditActivity) getContext()).openTextLightBox(SpreadTextItemView.this, fontPath, mLayoutTextItem);
            }
            return true;
        }
    }


}
