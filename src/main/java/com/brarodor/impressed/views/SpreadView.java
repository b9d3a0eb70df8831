/*
 * Holds the item views of one spread page, along with flags and a configuration value that callers
 * set and read through plain accessors. It draws nothing of its own and keeps focus away from its
 * children. reDrawItemsExcept lets one item view trigger a redraw of all its siblings after a
 * change.
 */
package com.brarodor.impressed.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class SpreadView extends FrameLayout {


    private final String TAG = this.getClass().getSimpleName();
    private ArrayList<SpreadItemView> spreadItemViews;
    private boolean warning;
    private boolean isFooter;
    private boolean longPressAble;
    private int config;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setWillNotDraw(false) lets onDraw run for this FrameLayout, and blocking descendants keeps
     * the child item views from taking focus.
     */
    public SpreadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public int getConfig() {
        return config;
    }

    public void setConfig(int config) {
        this.config = config;
    }

    public boolean isLongPressAble() {
        return longPressAble;
    }

    public void setLongPressAble(boolean longPressAble) {
        this.longPressAble = longPressAble;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public void setIsFooter(boolean isFooter) {
        this.isFooter = isFooter;
    }

    public boolean hasWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }

    public ArrayList<SpreadItemView> getSpreadItemViews() {
        return spreadItemViews;
    }

    public void setSpreadItemViews(ArrayList<SpreadItemView> spreadItemViews) {
        this.spreadItemViews = spreadItemViews;
    }

    /**
     * Needs setSpreadItemViews to have been called first. The working list is a copy, so removing
     * the excluded view leaves the stored list intact. Every other view is invalidated, and their
     * layout item IDs are logged.
     */
    public void reDrawItemsExcept(SpreadItemView item) {
        ArrayList<SpreadItemView> items = new ArrayList<>(spreadItemViews);
        ArrayList<String> layoutItemIds = new ArrayList<>();
        if (spreadItemViews.contains(item)) {
            items.remove(item);
        }
        for (SpreadItemView itemView : items) {
            itemView.invalidate();
            layoutItemIds.add(itemView.getSpreadItem().getLayoutItemId());

        }
        Log.v(TAG, "IDs" + layoutItemIds.toString());
    }
}
