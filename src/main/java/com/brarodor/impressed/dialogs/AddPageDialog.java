/*
 * Confirms adding a two-page spread to the book being edited, showing its price from the
 * arguments. A yes tap logs an event and asks the host's spread fragment to add a spread; a no tap
 * only logs.
 */
package com.brarodor.impressed.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.fragments.SpreadFragment;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.RegionManager;

/**
 * Shows a dialog asking user if they'd like to add a spread or not.
 */
public class AddPageDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Callers must set an arguments bundle; a missing PRICE_PER_SPREAD key reads as 0.
        float pricePerSpread = getArguments().getFloat("PRICE_PER_SPREAD");
        String priceString = new RegionManager(getActivity()).priceStringWithCurrency(pricePerSpread, true);

        // The message is built in this order: the lead-in text, a space, the formatted price, a
        // newline, then the note about checkout.
        String message = getString(R.string.add_a_2_page) + " " + priceString + "\n" + getString(R.string.applied_checkout);

        builder.setTitle(R.string.add_pages)
               .setMessage(message)
               .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       AnalyticsHelper.logEvent("EDIT_SCREEN_MARKETING_ADD_SPREAD_CONFIRM");

                       // Needs a BookEditActivity host whose support fragment manager holds a
                       // SpreadFragment under this tag; otherwise the cast or the addSpread call
                       // fails.
                       SpreadFragment spreadFragment = (SpreadFragment) ((BookEditActivity) getActivity()).getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");
                       spreadFragment.addSpread();
                   }
               })
               .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       AnalyticsHelper.logEvent("EDIT_SCREEN_MARKETING_ADD_SPREAD_DECLINE");
                   }
               });

        return builder.create();
    }
}
