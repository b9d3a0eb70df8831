/*
 * Asks whether prints should have borders, logs the answer, and opens the editor through the host
 * ProductOverviewActivity, passing true for bordered and false for borderless. The alert closes
 * itself after either tap.
 */
package com.brarodor.impressed.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.ProductOverviewActivity;
import com.brarodor.impressed.helpers.AnalyticsHelper;

/**
 * Shows a dialog asking user to choose between bordered and unbordered prints.
 */
public class PrintBorderDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Bordered is the positive button here, and the message resource differs from the decal
        // dialog's.
        builder.setTitle(getString(R.string.please_choose_border)).setMessage(R.string.cant_decide_borders).setPositiveButton(R.string.borders, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AnalyticsHelper.logEvent("PRINTS_BORDER");
                        ((ProductOverviewActivity) getActivity()).startEditActivity(true);
                    }
                }).setNegativeButton(R.string.no_borders, new DialogInterface.OnClickListener() {
            // As with the positive button, the host must be a ProductOverviewActivity or the cast
            // fails on tap.
            public void onClick(DialogInterface dialog, int id) {
                AnalyticsHelper.logEvent("PRINTS_NO_BORDER");
                ((ProductOverviewActivity) getActivity()).startEditActivity(false);
            }
        });

        return builder.create();
    }
}
