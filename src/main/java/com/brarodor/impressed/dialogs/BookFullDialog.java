package com.brarodor.impressed.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.brarodor.impressed.R;

/**
 * Tells the user that the book already has its maximum number of spreads.
 */
public class BookFullDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.book_full)
               .setMessage(R.string.book_full_max_pages)
               .setPositiveButton(R.string.ok, null);

        return builder.create();
    }
}
