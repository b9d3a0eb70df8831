/*
 * Confirms removing one cart item, whose index arrives in the arguments, and forwards the removal
 * to whichever of the two cart screens hosts the dialog.
 */
package com.brarodor.impressed.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.checkout.CartActivity;
import com.brarodor.impressed.activities.checkout.ReviewCartActivity;
import com.brarodor.impressed.helpers.AnalyticsHelper;

public class RemoveCartItemDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once when the dialog is built and captured by the listener; a missing CART_POSITION
        // key yields 0.
        final int position = getArguments().getInt("CART_POSITION");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.REMOVE)
               .setMessage(R.string.remove_item_cart)
               .setPositiveButton(R.string.No, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       AnalyticsHelper.logEvent("CART_SCREEN_TAP_CANCEL_REMOVAL_OF_ITEM");
                   }
               })
               .setNegativeButton(R.string.Yes, new DialogInterface.OnClickListener() {
                   // Yes sits on the negative button. The host type picks the removal path, and
                   // only the CartActivity path logs. A host of neither type makes the tap do
                   // nothing beyond closing the alert.
                   public void onClick(DialogInterface dialog, int id) {
                       if(getActivity() instanceof CartActivity){
                           AnalyticsHelper.logEvent("CART_SCREEN_TAP_REMOVE_ITEM");
                           ((CartActivity)getActivity()).removeItemFromCart(position);
                       }
                       if(getActivity() instanceof ReviewCartActivity){
                           ((ReviewCartActivity)getActivity()).removeItemFromCart(position);
                       }

                   }
               });

        return builder.create();
    }
}
