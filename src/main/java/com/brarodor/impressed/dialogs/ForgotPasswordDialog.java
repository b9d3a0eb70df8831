/*
 * Collects an email address in a plain text field and, on reset, queues a password reset request
 * for it. It shows a progress dialog and hands completion to the host LoginActivity.
 */
package com.brarodor.impressed.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.LoginActivity;
import com.brarodor.impressed.helpers.AlertHelper;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.PasswordResetRequest;

public class ForgotPasswordDialog extends DialogFragment {
    private final String TAG = getClass().getSimpleName();

    private Context context;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Declared final before the builder so the reset listener can read the field's text when
        // tapped.
        final EditText emailInput = new EditText(getActivity());
        final NetworkManager networkManager = new NetworkManager(getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        context = getActivity();

        builder.setTitle(R.string.forgot_password).setMessage(R.string.reset_password).setPositiveButton(R.string.reset, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The text is taken as typed at tap time; an empty field is sent as an empty
                // string.
                PasswordResetRequest reset = new PasswordResetRequest(emailInput.getText().toString());
                AlertHelper.getInstance().showProgressDialog(getActivity(), "", "Resetting Password");
                // The completion is attached before queueing, so it is in place when the request
                // finishes; the host must be a LoginActivity.
                reset.setCompletion(((LoginActivity) getActivity()).passwordResetComplete());
                networkManager.queueRequest(reset);

                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Margins are in pixels, so their on-screen size varies with screen density.
        lp.setMargins(16, 0, 16, 0);
        emailInput.setLayoutParams(lp);

        builder.setView(emailInput);

        return builder.create();
    }
}
