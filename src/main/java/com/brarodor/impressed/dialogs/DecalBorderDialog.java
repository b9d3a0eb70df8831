/*
 * Asks whether decals should have borders, logs the answer, and opens the editor through the host
 * ProductOverviewActivity, passing true for bordered and false for borderless.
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
 * Shows a dialog asking user to choose between bordered and unbordered decals.
 */
public class DecalBorderDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Here the bordered choice sits on the negative button and the borderless one on the
        // positive button, the reverse of the print border dialog.
        builder.setTitle(getString(R.string.please_choose_border)).setMessage(R.string.cant_decide_no_borders).setNegativeButton(R.string.borders, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Both buttons cast the host to ProductOverviewActivity, so this dialog
                        // must be shown from that activity.
                        AnalyticsHelper.logEvent("DECALS_BORDER");
                        ((ProductOverviewActivity) getActivity()).startEditActivity(true);
                    }
                }).setPositiveButton(R.string.no_borders, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                AnalyticsHelper.logEvent("DECALS_NO_BORDERS");
                ((ProductOverviewActivity) getActivity()).startEditActivity(false);
            }
        });

        return builder.create();
    }
}
