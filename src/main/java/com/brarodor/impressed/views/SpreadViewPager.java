package com.brarodor.impressed.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of a book's or print pack's spreads in the editor (layout fragment_spread).
 */
public class SpreadViewPager extends ViewPager {

    public SpreadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
