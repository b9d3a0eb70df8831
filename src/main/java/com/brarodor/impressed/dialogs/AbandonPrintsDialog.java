package com.brarodor.impressed.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brarodor.impressed.R;

/**
 * Asks before the editor is left without saving. Yes finishes the host activity, which returns
 * to the screen that opened the editor; No keeps editing.
 */
public class AbandonPrintsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.abandon_prints)
               .setMessage(R.string.abandon_prints_message)
               .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       getActivity().finish();
                   }
               })
               .setNegativeButton(R.string.no, null);

        return builder.create();
    }
}
