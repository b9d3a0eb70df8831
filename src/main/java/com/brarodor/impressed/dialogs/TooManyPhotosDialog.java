package com.brarodor.impressed.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.fragments.SpreadFragment;

/**
 * Warns that the layout just chosen holds fewer photos than the spread it replaced. Using it
 * closes the layout picker and marks only the photos still in the book as placed; keeping the
 * spread puts the old spread back first.
 */
public class TooManyPhotosDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.too_many_photos)
               .setMessage(R.string.too_many_photos_message)
               .setPositiveButton(R.string.use_new_layout, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       BookEditActivity bookEditActivity = (BookEditActivity) getActivity();
                       bookEditActivity.setHighlightedPhotos(bookEditActivity.getPhotoPathsInBook());
                       bookEditActivity.dismissLayoutPicker();
                   }
               })
               .setNegativeButton(R.string.keep_spread, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       // The host must be BookEditActivity with the spread fragment under the tag
                       // "SPREAD_FRAGMENT_TAG".
                       SpreadFragment spreadFragment = (SpreadFragment) ((BookEditActivity) getActivity()).getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");
                       spreadFragment.keepCurrentSpread();
                       ((BookEditActivity) getActivity()).dismissLayoutPicker();
                   }
               });

        return builder.create();
    }
}
