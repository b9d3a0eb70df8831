package com.brarodor.impressed.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.brarodor.impressed.R;

/**
 * Explains the light box's low-resolution warning: at its current crop the photo prints at 110
 * dpi or less.
 */
public class PrintWarningDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.low_resolution)
               .setMessage(R.string.low_resolution_message)
               .setPositiveButton(R.string.ok, null);

        return builder.create();
    }
}
