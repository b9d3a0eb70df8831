/*
 * Builds an alert with a title, a message and one OK button; the DialogFragment builds it again
 * from onCreateDialog after a configuration change.
 */
package com.brarodor.impressed.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.brarodor.impressed.R;

/**
 * Tells the user that every print of the pack has a photo.
 */
public class PrintsFullDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // A null listener makes OK just close the dialog.
        builder.setTitle(R.string.prints_full)
               .setMessage(R.string.prints_full_message)
               .setPositiveButton(R.string.ok, null);

        return builder.create();
    }
}
