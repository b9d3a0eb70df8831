/*
 * Runs the editing screen for a print product, which is either a book or a print pack. A spread
 * fragment shows the pages being edited, and the lower panel switches between the photo sources
 * list, album lists, a photo grid and the layout picker. onCreate reads the product id from the
 * intent extras, loads the Product from the default Realm, builds the fragments and wires the
 * toolbar buttons. After that, the fragments call the public methods here to open the light boxes,
 * swap photo panels, toggle buttons and update the photo counter. The selected item view, the
 * highlighted photo identifiers and the current/total photo counts are state that the fragments
 * read and update through these methods.
 */
package com.brarodor.impressed.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.brarodor.impressed.Constants;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.checkout.CartActivity;
import com.brarodor.impressed.dialogs.AbandonPrintsDialog;
import com.brarodor.impressed.dialogs.CheckOrderDialog;
import com.brarodor.impressed.dialogs.TooManyPhotosDialog;
import com.brarodor.impressed.fragments.LayoutPickerFragment;
import com.brarodor.impressed.fragments.PhotoAlbumFragment;
import com.brarodor.impressed.fragments.PhotoLightBoxFragment;
import com.brarodor.impressed.fragments.PhotoSourcesFragment;
import com.brarodor.impressed.fragments.PhotosFragment;
import com.brarodor.impressed.fragments.SpreadFragment;
import com.brarodor.impressed.helpers.AlertHelper;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.BookManager;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.models.Bleed;
import com.brarodor.impressed.models.PhotoAlbum;
import com.brarodor.impressed.models.PrintObject;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.LayoutTextItem;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.views.SpreadItemView;
import com.brarodor.impressed.views.SpreadPhotoItemView;
import com.brarodor.impressed.views.SpreadTextItemView;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class BookEditActivity extends AppCompatActivity{

    /**
     * Built from the runtime class, so a subclass would log under its own simple name.
     */
    public String TAG = this.getClass().getSimpleName();

    private Realm realm; // Hang onto a instance of the default realm
    /**
     * Both buttons act on mSpreadItemView and are shown only by setEditButtonVisible. The label of
     * removeSelectedItem switches between CLEAR and REMOVE depending on whether a text item is
     * selected.
     */
    private Button editSelectedItem, removeSelectedItem;
    /**
     * Replaced by a new instance in onActivityResult, so code always reaches the spread through
     * this field instead of holding an older reference.
     */
    private SpreadFragment spreadFragment;
    private View layoutPickerView;
    /**
     * Transparent overlay shown over the spread while the layout picker is open; tapping it closes
     * the picker the same way the use button does.
     */
    private View overSpreadView;
    private PhotoSourcesFragment photoSourcesFragment;
    private LayoutPickerFragment layoutPickerFragment;
    private View photoSourcesView;
    /**
     * Origin identifiers of photos already placed in the print object. getHighlightedPhotos fills
     * it lazily from the spreads, and the remove button drops an identifier when its photo is
     * taken out.
     */
    private ArrayList<String> highlightedPhotos;
    private Button adjustSizeButton;
    private Button layoutPickerButton;
    private Button useSelectedLayout;
    private Button cancelLayoutPicker;
    private String productId;
    private Product product;
    /**
     * Remembered by openPhotoSource together with title, so closePhotos can rebuild the same album
     * list when the user backs out of a photo grid.
     */
    private ArrayList<PhotoAlbum> photoAlbums;
    private String title;
    /**
     * Request code matched in onRequestPermissionsResult, where the result decides whether device
     * images are loaded into the photo sources fragment.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL = 3;
    /**
     * Set when setEditButtonVisible hides the layout and size buttons, and cleared once
     * hideEditRemoveButtons restores them, so they are restored only once per selection.
     */
    private boolean changeBack;
    /**
     * Shown as "current/total" by reloadPhotoCountTextView. The remove button decrements it, and
     * for prints navigateToPreview compares it with the number of spreads.
     */
    private int currentPhoto;
    private int totalNumberOfPhotos;
    private TextView pageNumber;
    private CartManager cartManager;
    /**
     * Currently selected item view, tracked by checkIfPhotoItemIsSelected; the edit and remove
     * buttons read it and branch on its concrete type.
     */
    private SpreadItemView mSpreadItemView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "OnCreate");
        setContentView(R.layout.activity_book_edit);

        // Log an analytics event when this activity is entered
        AnalyticsHelper.logEvent("EDIT_SCREEN");

        // The intent extras carry the product id and are passed on to the fragments
        Bundle bundle = getIntent().getExtras();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_edit_activity);
        // Used as the support action bar with its title cleared; getSupportActionBar can return
        // null, hence the check before touching it.
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().show();
            getSupportActionBar().setTitle(null);
        }

        // Starts empty so that the first call to getHighlightedPhotos builds the list from the
        // spreads.
        highlightedPhotos = new ArrayList<>();

        // Open the default realm
        realm = Realm.getDefaultInstance();

        // The activity must be started with extras that hold PRODUCT_ID. The same bundle is handed
        // to the spread and layout picker fragments, which read their own arguments from it.
        productId = bundle.getString("PRODUCT_ID");

        // Get the realm product object
        product = realm.where(Product.class).equalTo("productId", productId).findFirst();

        // Kept for addPrintToCart, which uses it to load the cart and add the print pack.
        cartManager = new CartManager(this);

        // Set up the spread and photo source fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The spread and photo sources fragments are added now. The layout picker only gets its
        // arguments here and is attached later, when the layout button is tapped.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        spreadFragment = new SpreadFragment();
        spreadFragment.setArguments(bundle);

        fragmentTransaction.replace(R.id.spread_container, spreadFragment, "SPREAD_FRAGMENT_TAG");

        photoSourcesFragment = new PhotoSourcesFragment();
        fragmentTransaction.replace(R.id.photo_sources_content, photoSourcesFragment);

        layoutPickerFragment = new LayoutPickerFragment();
        layoutPickerFragment.setArguments(bundle);

        fragmentTransaction.commit();
        // Runs the committed transaction at once, so both fragments are attached before the rest
        // of onCreate continues.
        fragmentManager.executePendingTransactions();

        pageNumber = (TextView) findViewById(R.id.current_page_text);
        // Shows whatever counts the fragments have set so far; reloadPhotoCountTextView refreshes
        // it later.
        String pageNumberString = getCurrentPhoto() + "/" + getTotalNumberOfPhotos();
        pageNumber.setText(pageNumberString);

        cancelLayoutPicker = (Button) findViewById(R.id.cancel_layout_picker);

        layoutPickerView = findViewById(R.id.layout_picker_content);
        photoSourcesView = findViewById(R.id.photo_sources_content);

        overSpreadView = findViewById(R.id.over_spread_container);

        ImageButton closeEdit = (ImageButton) findViewById(R.id.book_edit_close);
        // Prints go to the abandon dialog. For a book, the book is saved and its thumbnail written
        // only when canPreview finds a photo, and then the projects screen replaces this one. This
        // matches onBackPressed.
        closeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("EDIT_SCREEN_TAP_CLOSE");
                if(spreadFragment.getPrintObject().isPrints()) {
                    AbandonPrintsDialog abandonPrintsDialog = new AbandonPrintsDialog();
                    abandonPrintsDialog.show(getFragmentManager(), "AbandonPrintsDialog");
                } else {
                    // Save the book if it has photos and go back to the projects screen
                    AnalyticsHelper.logEvent("EDIT_SCREEN_BOOK_GO_TO_PREVIEW");
                    if(canPreview(spreadFragment.getPrintObject().getBook())) {
                        realm.copyToRealmOrUpdate(spreadFragment.getPrintObject().getBook());
                        saveThumbnail();
                    }
                    Intent intent = new Intent(BookEditActivity.this, MyProjectsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        adjustSizeButton = (Button) findViewById(R.id.adjust_spread_size_button);
        // The button label doubles as its state. "bigger" gives the spread weight 0.55 and the
        // photo panel 0.39 and flips the label to "smaller"; "smaller" gives 0.33 and 0.6 and
        // flips it back. A height of 0 lets LinearLayout split the space by these weights.
        adjustSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any open layout picker before resizing, so the picker and overlay never
                // stay up over a resized spread.
                dismissLayoutPicker();
                if(adjustSizeButton.getText().toString().equals(getString(R.string.bigger))) {
                    FrameLayout spreadContent = (FrameLayout) findViewById(R.id.frame_spread_container);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.55f);
                    spreadContent.setLayoutParams(params);

                    FrameLayout photoContent = (FrameLayout) findViewById(R.id.photo_sources_content_frame);
                    LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.39f);
                    photoContent.setLayoutParams(photoParams);

                    adjustSizeButton.setText(getString(R.string.smaller));
                } else if(adjustSizeButton.getText().toString().equals(getString(R.string.smaller))) {
                    FrameLayout spreadContent = (FrameLayout) findViewById(R.id.frame_spread_container);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.33f);
                    spreadContent.setLayoutParams(params);

                    FrameLayout photoContent = (FrameLayout) findViewById(R.id.photo_sources_content_frame);
                    LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.6f);
                    photoContent.setLayoutParams(photoParams);

                    adjustSizeButton.setText(getString(R.string.bigger));
                }
                // Detaching and reattaching the spread fragment rebuilds its view, so the spread
                // is laid out again at the new height.
                getSupportFragmentManager().beginTransaction().detach(spreadFragment).attach(spreadFragment).commit();
            }
        });

        layoutPickerButton = (Button) findViewById(R.id.layout_picker_button);
        layoutPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the current spread has no layout id. Otherwise it swaps the
                // photo panel for the picker and gives the picker the spread position, layout id,
                // book flag and pager height used to size its items.
                if(spreadFragment.getCurrentLayoutId() != null) {
                    photoSourcesView.setVisibility(View.GONE);
                    layoutPickerView.setVisibility(View.VISIBLE);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.layout_picker_content, layoutPickerFragment).commit();

                    layoutPickerFragment.setCurrentSpread(spreadFragment.getCurrentSpreadPosition(), spreadFragment.getCurrentLayoutId(), spreadFragment.getPrintObject().isBook());
                    layoutPickerFragment.setLayoutPickerItemHeight(spreadFragment.getSpreadViewPagerHeight());

                    HashMap<String, String> params = new HashMap<>();
                    params.put("Product Name", product.getName());
                    params.put("Spread Number", String.valueOf(spreadFragment.getCurrentSpreadPosition()));
                    params.put("Spread Layout", String.valueOf(spreadFragment.getCurrentLayoutId()));
                    AnalyticsHelper.logEvent("EDIT_SCREEN_TAP_LAYOUT", params);

                    showLayoutPickerToolbar();
                    spreadFragment.setCurrentSpread(null);
                    // Shows the overlay so that taps on the spread close the picker instead of
                    // editing items.
                    overSpreadView.setVisibility(View.VISIBLE);
                }
            }
        });

        removeSelectedItem = (Button) findViewById(R.id.remove_item);
        removeSelectedItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second check skips an empty photo slot, since clearing it would need a page
                // photo to reach the identifier.
                if (mSpreadItemView instanceof SpreadPhotoItemView && mSpreadItemView.getSpreadItem().getSpreadPhotoItem() != null) {

                    // Log that the user has removed a photo from the book
                    AnalyticsHelper.logEvent("EDIT_SCREEN_TAP_REMOVE_PHOTO");

                    // The identifier is read through the page photo, so this has to happen before
                    // the page photo is unlinked below.
                    getHighlightedPhotos().remove(mSpreadItemView.getSpreadItem().getSpreadPhotoItem().getPagePhoto().getPhoto().getOrigin().getIdentifier());
                    PhotosFragment photosFragment = (PhotosFragment) getSupportFragmentManager().findFragmentByTag("PHOTOS_FRAGMENT");
                    if (photosFragment != null && photosFragment.getAdapter() != null) {
                        // Refreshes the grid, if one is showing, so it no longer marks the removed
                        // photo as used.
                        photosFragment.getAdapter().notifyDataSetChanged();
                    }

                    // Realm objects can only be changed inside a transaction. The photo is
                    // unlinked from the page photo first, then the page photo from the spread
                    // item.
                    realm.beginTransaction();

                    mSpreadItemView.getSpreadItem().getSpreadPhotoItem().getPagePhoto().setPhoto(null);
                    mSpreadItemView.getSpreadItem().getSpreadPhotoItem().setPagePhoto(null);

                    realm.commitTransaction();

                    setCurrentPhoto(getCurrentPhoto() - 1);
                    reloadPhotoCountTextView();

                    ((SpreadPhotoItemView) mSpreadItemView).removeImage();

                    mSpreadItemView.invalidate(); // notify image changed

                    // For photos the edit and remove buttons are hidden afterwards. For text only
                    // the text is cleared, so both buttons stay visible.
                    hideEditRemoveButtons();
                } else if (mSpreadItemView instanceof SpreadTextItemView) {
                    AnalyticsHelper.logEvent("EDIT_SCREEN_TAP_CLEAR_TEXT");
                    ((SpreadTextItemView) mSpreadItemView).setText("");
                }
            }
        });

        editSelectedItem = (Button) findViewById(R.id.edit_selected_item);
        editSelectedItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photos open the light box fragment over this screen with the view's bleed. Text
                // opens TextLightBoxActivity with the view's font and layout text rules.
                if (mSpreadItemView instanceof SpreadPhotoItemView) {
                    AnalyticsHelper.logEvent("EDIT_SCREEN_TAP_EDIT_PHOTO");
                    openPhotoLightBox(mSpreadItemView, ((SpreadPhotoItemView) mSpreadItemView).getBleed());
                } else if (mSpreadItemView instanceof SpreadTextItemView) {
                    AnalyticsHelper.logEvent("EDIT_SCREEN_TAP_EDIT_TEXT");
                    openTextLightBox(mSpreadItemView, ((SpreadTextItemView) mSpreadItemView).getFontPath(), ((SpreadTextItemView) mSpreadItemView).getmLayoutTextItem());
                }
            }
        });

        ImageButton editDoneButton = (ImageButton) findViewById(R.id.book_edit_done);
        editDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Log event that the user finished the edit activity
                AnalyticsHelper.logEvent("EDIT_SCREEN_TAP_DONE");
                // Decides between preview, check order dialog or a warning toast based on the
                // print object.
                navigateToPreview();
            }
        });

        // The overlay, the cancel button and the use button all end in hideLayoutPicker, so the
        // photo count check applies to each of them.
        overSpreadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLayoutPicker();
            }
        });

        cancelLayoutPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Log the user canceled using the layout picker
                AnalyticsHelper.logEvent("LAYOUT_PICKER_TAP_CANCEL");

                // Cancel differs from use only by this call, which asks the spread fragment to
                // keep the spread it had before picking.
                spreadFragment.keepCurrentSpread();
                hideLayoutPicker();
            }
        });

        useSelectedLayout = (Button) findViewById(R.id.use_selected_layout);
        useSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Log the user selected a new layout
                AnalyticsHelper.logEvent("LAYOUT_PICKER_TAP_USE");
                hideLayoutPicker();
            }
        });
    }

    public void showLayoutPickerToolbar() {
        // Swaps the normal toolbar buttons for cancel and use; dismissLayoutPicker reverses this.
        layoutPickerButton.setVisibility(View.GONE);
        adjustSizeButton.setVisibility(View.GONE);
        cancelLayoutPicker.setVisibility(View.VISIBLE);
        useSelectedLayout.setVisibility(View.VISIBLE);
    }

    public void hideLayoutPicker() {
        // While the spread fragment reports a photo count warning, TooManyPhotosDialog is shown
        // and the picker stays open; otherwise the picker is dismissed.
        if (spreadFragment.shouldShowPhotoCountWarning()) {
            TooManyPhotosDialog tooManyPhotosDialog = new TooManyPhotosDialog();
            tooManyPhotosDialog.show(getFragmentManager(), "MANY_PHOTOS");
        } else {
            dismissLayoutPicker();
        }
    }

    public void dismissLayoutPicker() {
        // Restores the photo panel. The layout button returns only if the print object has
        // layouts, the picker's selection is cleared and the overlay is hidden. Calling it with
        // the picker already closed just resets the same views.
        layoutPickerView.setVisibility(View.GONE);
        photoSourcesView.setVisibility(View.VISIBLE);
        cancelLayoutPicker.setVisibility(View.GONE);
        useSelectedLayout.setVisibility(View.GONE);
        if (spreadFragment.printObjectHasLayouts()) {
            showLayoutAndSizeButton();
        } else {
            hideLayoutButton();
        }
        layoutPickerFragment.deselectCurrentLayout();
        overSpreadView.setVisibility(View.GONE);
    }

    public void navigateToPreview() {
        // Books need at least one photo (canPreview). Prints need currentPhoto to equal the print
        // pack's spread count: with 12 spreads, a count of 12 opens CheckOrderDialog and 11 shows
        // the toast. Any other object also gets the toast.
        PrintObject printObject = spreadFragment.getPrintObject();
        if(printObject.isBook()) {
            if(canPreview(printObject.getBook())) {
                PhotosFragment photosFragment = (PhotosFragment) getSupportFragmentManager().findFragmentByTag("PHOTOS_FRAGMENT");
                if(photosFragment != null) {
                    // Stops bitmap scaling in the photo grid, if one is showing, before leaving
                    // for the preview.
                    photosFragment.stopBitmapScaling();
                }

                Intent intent = new Intent(BookEditActivity.this, BookPreviewActivity.class);
                Bundle bundle = new Bundle();
                // The extra spreads are stripped before the book is written, so the stored copy
                // does not contain them.
                removeBookDummySpreads(printObject);
                realm.copyToRealmOrUpdate(printObject.getBook()); // CREATE AND SAVE BEFORE NAVIGATE

                // Pass the edited book and the product to the preview
                bundle.putString("EDIT_ID", printObject.getBook().getPrivateId());
                bundle.putString("PRODUCT_ID", productId);

                saveThumbnail();

                // The progress dialog is dismissed in onStop once the preview covers this screen.
                AlertHelper.getInstance().showProgressDialog(this, "Setting up preview", "Loading...");

                intent.putExtras(bundle);
                // Request code 1 brings the preview's result back through onActivityResult, where
                // the spread fragment is rebuilt.
                startActivityForResult(intent, 1);
                hideEditRemoveButtons();
            } else {
                Toast.makeText(BookEditActivity.this, "Please add a image", Toast.LENGTH_SHORT).show();
            }
        } else if (printObject.isPrints() && getCurrentPhoto() == printObject.getPrintPack().getSpreads().size()) {
            CheckOrderDialog checkOrderDialog = new CheckOrderDialog();
            checkOrderDialog.show(getFragmentManager(), "CheckOrderDialog");
        } else {
            AnalyticsHelper.logEvent("EDIT_SCREEN_PRINTS_NOT_ENOUGH_PHOTOS");
            Toast.makeText(BookEditActivity.this, "Please fill all the prints", Toast.LENGTH_LONG).show();
        }
    }

    private void removeBookDummySpreads(PrintObject printObject) {
        // A last spread without a layout marks padding spreads. In that case the first spread and
        // the last spread are removed in one transaction and the spread adapter is refreshed;
        // otherwise nothing changes.
        if(printObject.getSpreads().last().getLayout() == null) {
            realm.beginTransaction();

            printObject.getSpreads().remove(0);
            printObject.getSpreads().remove(printObject.getSpreads().last());

            realm.commitTransaction();

            spreadFragment.notifyDataSetChanged();
        }
    }

    public void saveThumbnail() {
        // A failed thumbnail write only prints the stack trace, so saving and navigation continue
        // without a thumbnail.
        try {
            spreadFragment.saveCoverThumbnail();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addPrintToCart() {
        PrintObject printObject = spreadFragment.getPrintObject();
        Intent intent = new Intent(BookEditActivity.this, CartActivity.class);
        // Loads the user's cart before adding the print pack with this screen's product, then
        // opens the cart and finishes this screen.
        cartManager.getUsersCart();
        cartManager.addPrintPackToCart(product, printObject.getPrintPack());
        startActivity(intent);
        finish();
    }

    public void updateLayoutAtPosition(int position, Layout layout, boolean getItems) {
        // Passes the layout chosen for a spread position on to the spread fragment.
        spreadFragment.updateLayoutAtPosition(position, layout, getItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(TAG, "OnActivityResult");
        // Request code 1 is shared by the preview and the text light box, so the branches below
        // are told apart by result code. RESULT_OK, ADD_SPREAD_CLOSE and GO_TO_WARNING_SPREAD all
        // rebuild the spread fragment from the returned extras; only ADD_SPREAD_CLOSE also calls
        // setAddSpread(true). TEXT_RESULT carries edited text back into the selected text item.
        if (requestCode == 1) {

            // Uses commitAllowingStateLoss because this callback can arrive before the activity is
            // resumed, when a plain commit may throw after the state has been saved. These
            // branches expect data to be non-null.
            if(resultCode == RESULT_OK) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                spreadFragment = new SpreadFragment();
                spreadFragment.setArguments(data.getExtras());

                fragmentTransaction.replace(R.id.spread_container, spreadFragment, "SPREAD_FRAGMENT_TAG");
                fragmentTransaction.commitAllowingStateLoss();
            }

            if(resultCode == Constants.ADD_SPREAD_CLOSE) {
                // Set Spread to new Spread changing the edit spread
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                spreadFragment = new SpreadFragment();
                spreadFragment.setArguments(data.getExtras());
                spreadFragment.setAddSpread(true);

                fragmentTransaction.replace(R.id.spread_container, spreadFragment, "SPREAD_FRAGMENT_TAG");
                fragmentTransaction.commitAllowingStateLoss();
            }

            if(resultCode == Constants.GO_TO_WARNING_SPREAD) {
                // Set Spread to new Spread changing the edit spread
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                spreadFragment = new SpreadFragment();
                spreadFragment.setArguments(data.getExtras());
                fragmentTransaction.replace(R.id.spread_container, spreadFragment, "SPREAD_FRAGMENT_TAG");

                fragmentTransaction.commitAllowingStateLoss();
            }

            // Puts the edited text from the text light box into the selected text item view.
            if(resultCode == Constants.TEXT_RESULT) {
                Bundle extras = data.getExtras();
                String text = extras.getString("LIGHT_BOX_TEXT");
                spreadFragment.updateSpreadTextItemView(text);
            }
        }

        // Facebook results are checked separately from request code 1 and passed on to the photo
        // sources fragment, which handles its own login flow.
        if(FacebookSdk.isFacebookRequestCode(requestCode)) {
            photoSourcesFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Checking if book should display the preview
     *
     * @param book : Book object to check for photos
     * @return Boolean whether we can preview
     */
    public boolean canPreview(Book book) {
        // True when BookManager finds any photo in the book. Otherwise it checks the cover: only
        // the first cover item with a photo slot counts. For cover items [text, empty photo slot,
        // filled photo slot] the result is false.
        BookManager bookManager = new BookManager(this);
        boolean ret = !bookManager.getPhotos(book).isEmpty();
        if (!ret) {
            for (SpreadItem spreadItem : book.getCoverSpread().getItems()) {
                if (spreadItem.getSpreadPhotoItem() != null) {
                    ret = spreadItem.getSpreadPhotoItem().getPagePhoto() != null;
                    break;
                }
            }
        }
        return ret;
    }

    public void reloadPhotoCountTextView() {
        // Rebuilds the "current/total" label from the two counters; callers update the counters
        // first.
        String pageNumberString = getCurrentPhoto() + "/" + getTotalNumberOfPhotos();
        pageNumber.setText(pageNumberString);
        pageNumber.invalidate();
    }

    /**
     * Opens the text light box activity for editing the text of an item,
     * passing along any text that has already been filled out
     */
    public void openTextLightBox(SpreadItemView spreadItemView, String fontPath, LayoutTextItem layoutTextItem) {
        // Any text already entered is passed on, so the light box starts from the current
        // contents.
        String text = "";

        if(spreadItemView instanceof SpreadTextItemView) {
            text = ((SpreadTextItemView) spreadItemView).getText();
        }

        // The qualifier must parse as a float, or parseFloat throws. A non-zero value such as 90
        // means the box is turned, so the view height is sent as the text width.
        float rotation = Float.parseFloat(spreadItemView.getSpreadItem().getSpreadTextItem().getQualifier());

        int viewWidth = spreadItemView.getWidth();
        if(rotation != 0.0f) {
            viewWidth = spreadItemView.getHeight();
        }

        Bundle bundle = new Bundle();
        bundle.putString("LIGHT_BOX_CASE_RULE", layoutTextItem.getCaseRule());
        bundle.putInt("LIGHT_BOX_MAX_LENGTH", layoutTextItem.getMaxLength());
        bundle.putInt("LIGHT_BOX_TEXT_WIDTH", viewWidth);
        bundle.putInt("LIGHT_BOX_TEXT_HEIGHT", spreadItemView.getHeight());
        // The casts here expect a SpreadTextItemView; the edit button only calls this for one.
        bundle.putFloat("LIGHT_BOX_FONT_SIZE", ((SpreadTextItemView) spreadItemView).getScaledFontSize());
        bundle.putString("LIGHT_BOX_TEXT", text);
        bundle.putString("LIGHT_BOX_FONT", fontPath);
        bundle.putFloat("LIGHT_BOX_SCALE", ((SpreadTextItemView) spreadItemView).getRelative());
        bundle.putInt("LIGHT_BOX_MAX_LINES", layoutTextItem.getMaxLines());

        Intent intent = new Intent(this, TextLightBoxActivity.class);
        intent.putExtras(bundle);
        // Same request code as the preview; the result comes back with result code TEXT_RESULT
        // and LIGHT_BOX_TEXT.
        startActivityForResult(intent, 1);
    }

    public void openPhotoLightBox(SpreadItemView spreadItemView, Bleed bleed) {
        // Both values stay empty for an empty slot, which is then stopped by the check below with
        // a toast.
        String imagePath = "";
        String layoutId = "";

        if(spreadItemView instanceof SpreadPhotoItemView) {
            if(spreadItemView.getSpreadItem().getSpreadPhotoItem().getPagePhoto() != null) {
                imagePath = spreadItemView.getSpreadItem().getSpreadPhotoItem().getPagePhoto().getPhoto().getOrigin().getIdentifier();
                layoutId = spreadItemView.getSpreadItem().getLayoutItemId();
            }
        }

        if(imagePath == null || imagePath.isEmpty()) {
            Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
            return;
        }

        if(getSupportActionBar() != null) {
            // Hides the action bar so the light box fragment can fill the screen.
            getSupportActionBar().hide();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PhotoLightBoxFragment lightBoxFragment = new PhotoLightBoxFragment();

        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_PATH", imagePath);
        // Reached only with a non-empty path, so the page photo read here is non-null.
        bundle.putString("PAGE_PHOTO_ID", spreadItemView.getSpreadItem().getSpreadPhotoItem().getPagePhoto().getPagePhotoId());
        bundle.putFloat("IMAGE_WIDTH_INCHES", spreadItemView.getSpreadMetrics().getWidth());
        bundle.putInt("IMAGE_WIDTH", spreadItemView.getWidth());
        bundle.putInt("IMAGE_HEIGHT", spreadItemView.getHeight());
        bundle.putParcelable("IMAGE_BLEED", bleed);
        bundle.putString("LAYOUT_ITEM_ID", layoutId);
        lightBoxFragment.setArguments(bundle);

        // Added over android.R.id.content rather than replacing a panel, so the editing screen
        // stays underneath the light box.
        fragmentTransaction.add(android.R.id.content, lightBoxFragment, "PHOTO_LIGHT_BOX_FRAGMENT_TAG");

        fragmentTransaction.commit();
    }

    public void setEditButtonVisible(boolean text) {
        // True means a text item is selected, so the remove button reads CLEAR; otherwise it reads
        // REMOVE.
        if(text) {
            removeSelectedItem.setText(getString(R.string.CLEAR));
        } else {
            removeSelectedItem.setText(getString(R.string.REMOVE));
        }
        editSelectedItem.setVisibility(View.VISIBLE);
        removeSelectedItem.setVisibility(View.VISIBLE);
        changeBack = true;
        adjustSizeButton.setVisibility(View.GONE);
        layoutPickerButton.setVisibility(View.GONE);
    }

    public void hideEditRemoveButtons() {
        editSelectedItem.setVisibility(View.GONE);
        removeSelectedItem.setVisibility(View.GONE);

        // Restores the buttons only if they were hidden by a selection. Without layouts only the
        // size button comes back, and the layout button stays hidden.
        if (adjustSizeButton.getVisibility() == View.GONE && changeBack) {
            if (spreadFragment.printObjectHasLayouts()) {
                showLayoutAndSizeButton();
            } else {
                hideLayoutButton();
                adjustSizeButton.setVisibility(View.VISIBLE);
            }
            changeBack = false;
        }
    }

    public void showLayoutAndSizeButton() {
        // Called after the picker closes or a selection ends, when the print object has layouts.
        layoutPickerButton.setVisibility(View.VISIBLE);
        adjustSizeButton.setVisibility(View.VISIBLE);
    }

    public void hideLayoutButton() {
        layoutPickerButton.setVisibility(View.GONE);
    }

    public void checkIfPhotoItemIsSelected(SpreadItemView spreadItemView) {
        // Tracks one selected view. The first selection is stored; the same view again changes
        // nothing; a different view deselects and redraws the old one before replacing it.
        if(mSpreadItemView == null) {
            mSpreadItemView = spreadItemView;
        } else if(mSpreadItemView == spreadItemView) {
            Log.v(TAG, "Same as before");
        } else {
            mSpreadItemView.setSelected(false);
            mSpreadItemView.invalidate();
            mSpreadItemView = spreadItemView;
        }
    }

    public void openPhotoSource(String title, ArrayList<PhotoAlbum> allImages) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PhotoAlbumFragment photoAlbumFragment = new PhotoAlbumFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PHOTO_SOURCE_ARRAY", allImages);
        // Kept with the title so closePhotos can return to this album list.
        photoAlbums = allImages;

        this.title = title;
        bundle.putString("PHOTO_SOURCE_TITLE", title);
        photoAlbumFragment.setArguments(bundle);

        fragmentTransaction.replace(R.id.photo_sources_content, photoAlbumFragment).commit();

    }

    public void closePhotos(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Instagram and working photos have no album level, so closing them goes straight back to
        // the sources list. Any other source rebuilds its album list from the saved albums and
        // title.
        if(title.equals(getString(R.string.instagram)) || title.equals(getString(R.string.working_photos))) {
            PhotoSourcesFragment photoSourcesFragment = new PhotoSourcesFragment();
            fragmentManager.beginTransaction().replace(R.id.photo_sources_content, photoSourcesFragment).commit();
        } else {
            PhotoAlbumFragment photoAlbumFragment = new PhotoAlbumFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("PHOTO_SOURCE_ARRAY", photoAlbums);
            bundle.putString("PHOTO_SOURCE_TITLE", this.title);
            photoAlbumFragment.setArguments(bundle);

            fragmentTransaction.replace(R.id.photo_sources_content, photoAlbumFragment).commit();
        }

    }

    public void closePhotoSource() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PhotoSourcesFragment photoSourcesFragment = new PhotoSourcesFragment();

        // Always returns to a fresh sources list, dropping any album list or grid that was
        // showing.
        fragmentTransaction.replace(R.id.photo_sources_content, photoSourcesFragment).commit();

    }

    public void openPhotoGrid(ArrayList<String> imagePaths, String title, String albumId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PhotosFragment photosFragment = new PhotosFragment();

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("PHOTO_SOURCE_ARRAY", imagePaths);
        bundle.putString("PHOTO_SOURCE_TITLE", title);
        bundle.putString("FACEBOOK_ALBUM_ID", albumId);
        photosFragment.setArguments(bundle);

        // The tag PHOTOS_FRAGMENT lets the remove button and navigateToPreview find this grid
        // later.
        fragmentTransaction.replace(R.id.photo_sources_content, photosFragment, "PHOTOS_FRAGMENT").commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button shows the abandon dialog for books as well as prints.
        if(item.getItemId() == android.R.id.home) {
            AbandonPrintsDialog abandonPrintsDialog = new AbandonPrintsDialog();
            abandonPrintsDialog.show(getFragmentManager(), "AbandonPrintsDialog");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Check if the book has any photos, if so save and continue
        if (spreadFragment.getPrintObject().isPrints()) {
            AbandonPrintsDialog abandonPrintsDialog = new AbandonPrintsDialog();
            abandonPrintsDialog.show(getFragmentManager(), "AbandonPrintsDialog");
        } else {
            // An empty book is not saved, but the user still returns to the projects screen.
            if(canPreview(spreadFragment.getPrintObject().getBook())) {
                realm.copyToRealmOrUpdate(spreadFragment.getPrintObject().getBook());
                saveThumbnail();
            }
            Intent intent = new Intent(BookEditActivity.this, MyProjectsActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the change and lets the base class handle it; no layout is rebuilt here.
        Log.v(TAG, "Config: " + newConfig.toString());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch(requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL: {
                // An empty grant array means the request was cancelled. Denial and cancellation
                // both give the fragment an empty album list, so it always receives a value.
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoSourcesFragment.setAllDeviceImages(photoSourcesFragment.getPathOfAllImages(this));
                } else {
                    photoSourcesFragment.setAllDeviceImages(new ArrayList<PhotoAlbum>());
                }
                break;
            }
        }
    }

    public Product getProduct() {
        return product;
    }

    public int getCurrentPhoto() {
        return currentPhoto;
    }

    public void setCurrentPhoto(int currentPhoto) {
        this.currentPhoto = currentPhoto;
    }

    public int getTotalNumberOfPhotos() {
        return totalNumberOfPhotos;
    }

    public void setTotalNumberOfPhotos(int totalNumberOfPhotos) {
        this.totalNumberOfPhotos = totalNumberOfPhotos;
    }

    public ArrayList<String> getHighlightedPhotos() {
        // An empty list is rebuilt on every call, so a print object without photos rescans the
        // spreads each time. The returned list is the field itself, so changes made by callers
        // persist.
        if (highlightedPhotos.isEmpty()) {
            highlightedPhotos = getPhotoPathsInBook();
        }
        return highlightedPhotos;
    }

    public ArrayList<String> getPhotoPathsInBook() {
        ArrayList<String> paths = new ArrayList<>();
        // Walks every spread and item and collects the origin identifier of each filled photo
        // slot; a photo used twice appears twice.
        for (Spread spread: spreadFragment.getPrintObject().getSpreads()){
            for(SpreadItem spreadItem: spread.getItems()) {
                if (spreadItem.getSpreadPhotoItem() != null && spreadItem.getSpreadPhotoItem().getPagePhoto() != null) {
                    paths.add(spreadItem.getSpreadPhotoItem().getPagePhoto().getPhoto().getOrigin().getIdentifier());
                }
            }
        }
        return paths;
    }

    public void setHighlightedPhotos(ArrayList<String> highlightedPhotos) {
        // Replaces the list outright; passing an empty list makes the next getHighlightedPhotos
        // rebuild it from the spreads.
        this.highlightedPhotos = highlightedPhotos;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the progress dialog opened by navigateToPreview once another screen covers this
        // one.
        AlertHelper.getInstance().dismissProgressDialog();
        Log.v(TAG, "OnStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlertHelper.getInstance().dismissProgressDialog();
        // Closes the Realm opened in onCreate. Realm objects taken from it, such as product,
        // cannot be used after this.
        realm.close();
        Log.v(TAG, "OnDestroy");
    }

}
