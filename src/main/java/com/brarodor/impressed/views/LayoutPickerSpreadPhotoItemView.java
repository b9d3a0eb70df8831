/*
 * SpreadItemView subclass that adds only a constructor taking a context.
 */
package com.brarodor.impressed.views;

import android.content.Context;

public class LayoutPickerSpreadPhotoItemView extends SpreadItemView {
    public LayoutPickerSpreadPhotoItemView(Context ctx) {
        super(ctx);
    }
}
