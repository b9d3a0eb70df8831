/*
 * Asks the user to review their prints before adding them to the cart, and logs which choice they
 * make. Only the add button acts, by calling the host activity; the check-photos button just logs
 * and lets the dialog close.
 */
package com.brarodor.impressed.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.helpers.AnalyticsHelper;

public class CheckOrderDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.check_order)
               .setMessage(R.string.once_you_add)
               .setPositiveButton(R.string.add_to_cart_check_order, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       // The host must be a BookEditActivity, or the cast fails when this button
                       // is tapped.
                       AnalyticsHelper.logEvent("EDIT_SCREEN_PRINTS_TAP_ADD_TO_CART");
                       ((BookEditActivity) getActivity()).addPrintToCart();
                   }
               })
               .setNegativeButton(R.string.check_photos, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       // No further step: the alert closes on tap, leaving the user on the screen
                       // behind it.
                       AnalyticsHelper.logEvent("EDIT_SCREEN_TAP_CHECK_PHOTOS");
                   }
               });

        return builder.create();
    }
}
