/*
 * Builds a yes/no alert whose message joins three strings, the middle one ending in the spread
 * price read from the fragment arguments and formatted by RegionManager. Yes finds the
 * SpreadFragment in the host BookEditActivity by its tag and asks it to add a spread; No only
 * closes the dialog. Arguments must be set before the dialog is shown, because onCreateDialog
 * reads them.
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
import com.brarodor.impressed.managers.RegionManager;

/**
 * Shown when every photo slot of a book is filled: offers to add a spread at the price given in
 * the argument "PRICE_PER_SPREAD".
 */
public class BookFullAddPageDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Bundle.getFloat gives 0 when the key is missing, so an unset price is shown as zero
        // rather than failing.
        float pricePerSpread = getArguments().getFloat("PRICE_PER_SPREAD");
        String priceString = new RegionManager(getActivity()).priceStringWithCurrency(pricePerSpread, true);

        String message = getString(R.string.book_full_message) + "\n" + getString(R.string.add_a_2_page) + " " + priceString + "\n" + getString(R.string.applied_checkout);

        builder.setTitle(R.string.book_full)
               .setMessage(message)
               .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       // Works only when the host is BookEditActivity and it holds the spread
                       // fragment under "SPREAD_FRAGMENT_TAG".
                       SpreadFragment spreadFragment = (SpreadFragment) ((BookEditActivity) getActivity()).getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");
                       spreadFragment.addSpread();
                   }
               })
               .setNegativeButton(R.string.no, null);

        return builder.create();
    }
}
