package com.brarodor.impressed.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Alert dialogs with one button, and the one progress dialog of the app, which a later screen
 * event dismisses.
 */
public class AlertHelper {

    private static AlertHelper mInstance = null;
    private ProgressDialog progressDialog;

    public static AlertHelper getInstance() {
        if (mInstance == null)
            mInstance = new AlertHelper();
        return mInstance;
    }

    public static void createSimpleAlertDialog(Context context, String title, String message, String buttonText) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .show();
    }

    /**
     * The dialog cannot be cancelled; its button finishes the activity.
     */
    public static void createSimpleAlertDialogFinishActivity(final Activity activity, String title, String message, String buttonText) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Replaces a progress dialog that is still showing.
     */
    public void showProgressDialog(Context context, String title, String message) {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(context, title, message);
    }

    /**
     * Does nothing when no progress dialog is showing, so it may be called more than once.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
