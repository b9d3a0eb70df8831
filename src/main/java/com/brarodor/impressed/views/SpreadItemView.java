/*
 * Custom view for one item on a spread that decides its own visibility from the spread's
 * configuration and its layout item. The four-argument constructor stores the parent spread, the
 * item, the layout item and a LayoutItemManager, and opens a Realm; onDetachedFromWindow closes
 * that Realm and onAttachedToWindow reopens it. When drawMethod is true, onDraw only sets
 * visibility, using the configuration bits, the layout item's shape and clip-art parts and the
 * manager's check; otherwise it draws as a plain View.
 */
package com.brarodor.impressed.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.brarodor.impressed.Constants;
import com.brarodor.impressed.managers.LayoutItemManager;
import com.brarodor.impressed.models.SpreadMetrics;
import com.brarodor.impressed.models.enums.SpreadConfiguration;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;

import io.realm.Realm;

public class SpreadItemView extends View {
    private Context mContext;
    /**
     * Null when the context-only constructor is used, and then attach and detach never open or
     * close one.
     */
    protected Realm realm;
    // True from creation, or from being attached again, until the view is detached.
    private boolean holdsRealm;
    private boolean drawMethod = true;
    private String tag;

    // Standalone spread metrics
    private SpreadMetrics spreadMetrics;
    private float spreadX, spreadY, spreadWidth, spreadHeight;

    // SpreadItem metrics
    private SpreadItem spreadItem;
    private LayoutItem layoutItem;
    private LayoutItemManager layoutItemManager;

    // Parent Spread
    private Spread spread;

    /**
     * Bit flags that onDraw tests against the SpreadConfiguration values for editing and
     * placeholders.
     */
    private int config;

    // Touch metrics
    private boolean isTapable, isDoubleTapable;

    /**
     * Leaves layoutItem, spread and layoutItemManager unset; the drawMethod branch of onDraw reads
     * them, so drawing through that branch needs the four-argument constructor.
     */
    public SpreadItemView(Context ctx) {
        super(ctx);
    }

    public SpreadItemView(Context ctx, LayoutItem layoutItem, Spread parentSpread, SpreadItem spreadItem) {
        super(ctx);

        spread = parentSpread;
        this.spreadItem = spreadItem;
        mContext = ctx;
        realm = Realm.getDefaultInstance();
        holdsRealm = true;
        layoutItemManager = new LayoutItemManager(ctx);
        this.layoutItem = layoutItem;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reopens only a Realm this view held before and closed on detach; the null check stops
        // views built without a Realm from opening one.
        if (realm != null && !holdsRealm) {
            realm = Realm.getDefaultInstance();
            holdsRealm = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (holdsRealm) {
            realm.close();
            holdsRealm = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size that super just set with the two measure spec values as given.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public SpreadItem getSpreadItem() {
        return spreadItem;
    }

    public void setSpreadItem(SpreadItem spreadItem) {
        this.spreadItem = spreadItem;
    }

    /**
     * Returns this class's String tag, not View's; setTag(String) below sets it, while a call to
     * setTag with an Object still goes to View and is not seen here.
     */
    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public float getSpreadX() {
        return spreadX;
    }

    public void setSpreadX(float spreadX) {
        this.spreadX = spreadX;
    }

    public float getSpreadY() {
        return spreadY;
    }

    public void setSpreadY(float spreadY) {
        this.spreadY = spreadY;
    }

    public float getSpreadWidth() {
        return spreadWidth;
    }

    public void setSpreadWidth(float spreadWidth) {
        this.spreadWidth = spreadWidth;
    }

    public float getSpreadHeight() {
        return spreadHeight;
    }

    public void setSpreadHeight(float spreadHeight) {
        this.spreadHeight = spreadHeight;
    }

    public SpreadMetrics getSpreadMetrics() {
        return spreadMetrics;
    }

    public void setSpreadMetrics(SpreadMetrics spreadMetrics) {
        this.spreadMetrics = spreadMetrics;
    }

    public int getConfig() {
        return config;
    }

    public void setConfig(int config) {
        this.config = config;
    }

    public boolean isTapable() {
        return isTapable;
    }

    public void setIsTapable(boolean isTapable) {
        this.isTapable = isTapable;
    }

    public boolean isDoubleTapable() {
        return isDoubleTapable;
    }

    public void setIsDoubleTapable(boolean isDoubleTapable) {
        this.isDoubleTapable = isDoubleTapable;
    }

    /**
     * Reports drawMethod under another name.
     */
    public boolean shouldDoStuff() {
        return drawMethod;
    }

    public void setDrawMethod(boolean drawMethod) {
        this.drawMethod = drawMethod;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean shouldHide = true;

        // Nothing is painted in this branch; it only sets visibility.
        if (drawMethod) {
            boolean shouldDraw = layoutItemManager.shouldShowOnSpread(layoutItem.getDependantActions(), spread);
            boolean isEditable = Constants.bitmask_true(this.config, SpreadConfiguration.SpreadAllowsEditing.value());
            boolean shouldShowPlacholders = Constants.bitmask_true(this.config, SpreadConfiguration.SpreadShowsPlaceholders.value());
            boolean isShapeItem = (layoutItem.getLayoutShapeItem() != null);
            boolean clipArtPresent = layoutItem.getLayoutClipArtItem() != null;

            // Example: the editing flag is set, the layout item has a shape and shouldDraw is
            // false, so the view is visible; with both flags clear or no shape, and shouldDraw
            // false, it is gone.
            if (((isEditable == true || shouldShowPlacholders == true) && isShapeItem == true) || shouldDraw == true) {
                shouldHide = false;
            }

            if (shouldHide == false) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }

            // Clip art overrides the rule above: when clip art is present the view is gone
            // whenever shouldDraw is false, even in editing mode.
            if (clipArtPresent != false) {
                if (shouldDraw == false) {
                    setVisibility(GONE);
                }
            }

        } else {
            super.onDraw(canvas);
        }
    }
}
