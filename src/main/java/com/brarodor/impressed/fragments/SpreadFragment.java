/*
 * Loads a book or a print pack from Realm by the id in the fragment arguments and shows its
 * spreads in a pager, so the user can place photos, edit text and swap layouts. The fragment also
 * keeps the host BookEditActivity's photo counter, buttons and dialogs in step. onActivityCreated
 * loads the print object, and a one-shot global layout listener then adds the book's cover and
 * trailing blank spread and builds the adapter sized to the pager. Layout swaps replace a spread
 * in the adapter's list and null its cached view so it is rebuilt. The fields realm, printObject,
 * adapter, the selected item views and the saved spread and photo counts are shared across these
 * calls.
 */
package com.brarodor.impressed.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.adapters.SpreadPagerAdapter;
import com.brarodor.impressed.dialogs.AddPageDialog;
import com.brarodor.impressed.dialogs.BookFullAddPageDialog;
import com.brarodor.impressed.dialogs.BookFullDialog;
import com.brarodor.impressed.dialogs.PrintsFullDialog;
import com.brarodor.impressed.helpers.FileHelper;
import com.brarodor.impressed.managers.LayoutItemManager;
import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.managers.SpreadManager;
import com.brarodor.impressed.managers.SpreadViewManager;
import com.brarodor.impressed.models.PrintObject;
import com.brarodor.impressed.models.enums.SpreadConfiguration;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.LayoutTextItem;
import com.brarodor.impressed.models.realm.PagePhoto;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.models.realm.SpreadPhotoItem;
import com.brarodor.impressed.models.realm.SpreadTextItem;
import com.brarodor.impressed.models.realm.SpreadType;
import com.brarodor.impressed.models.realm.ViewPort;
import com.brarodor.impressed.models.realm.products.ProductRegionalInfo;
import com.brarodor.impressed.views.SpreadPhotoItemView;
import com.brarodor.impressed.views.SpreadTextItemView;
import com.brarodor.impressed.views.SpreadView;
import com.brarodor.impressed.views.SpreadViewPager;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class SpreadFragment extends Fragment {

    private View rootView;
    private final String TAG = getClass().getSimpleName();
    private SpreadPagerAdapter adapter;
    private SpreadViewPager spreadViewPager;
    private SpreadViewManager spreadViewManager;
    private Spread currentSpread;
    /**
     * Number of photos held by the spread being replaced; shouldShowPhotoCountWarning compares it
     * with newPhotoCount.
     */
    private int currentPhotoCount;
    /**
     * Number of photos the last addItemsToNewSpread call placed into the new spread.
     */
    private int newPhotoCount;
    private SpreadManager spreadManager;
    private Realm realm;
    private PrintObject printObject;
    /**
     * Read once by the global layout listener to decide whether to open the add-page dialog after
     * the pager is built.
     */
    private boolean addSpread;
    private PrintsFullDialog printsFullDialog;
    private BookFullDialog bookFullDialog;
    /**
     * Photos and qualifier-0 texts taken from the spread being replaced; updateLayoutAtPosition
     * reuses it when called with getItems false.
     */
    private Pair<ArrayList<PagePhoto>, ArrayList<String>> pair;
    private PrintPack printPack;
    private SpreadPhotoItemView selectedSpreadPhotoItemView;
    private SpreadTextItemView selectedSpreadTextItemView;
    private PagePhoto imagePagePhoto;
    private String imageURL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_spread, container, false);
        Log.v(TAG, "OnCreateView");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = this.getArguments();
        spreadViewManager = new SpreadViewManager(getActivity());

        spreadManager = new SpreadManager(getActivity());

        spreadViewPager = (SpreadViewPager) rootView.findViewById(R.id.viewpager);

        // This listener uses realm and printObject, which are only assigned further down in this
        // method, so it relies on the layout pass running after onActivityCreated returns.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                realm.beginTransaction();

                // The cover is put first and a blank Spread last only when the cover is missing
                // from the list, so a second layout pass or a recreated fragment does not add them
                // twice.
                if(printObject.isBook() && !printObject.getSpreads().contains(printObject.getBook().getCoverSpread())) {
                    printObject.getSpreads().add(0, printObject.getBook().getCoverSpread());
                    printObject.getSpreads().add(new Spread());

                }

                realm.commitTransaction();

                spreadViewPager.setPageMargin(20);
                spreadViewPager.setHorizontalScrollBarEnabled(true);

                // The adapter needs the pager's measured height and width, which are only known
                // once layout has happened.
                if(isAdded()) {
                    adapter = new SpreadPagerAdapter(getActivity(), spreadViewPager.getHeight(), spreadViewPager.getWidth(), printObject);
                    spreadViewPager.setAdapter(adapter);
                    spreadViewPager.setOffscreenPageLimit(1);
                }

                if(addSpread)
                {
                    // show dialog to enter how many spreads to addSpread
                    if(didReachMaxSpreadCount() == false) {

                        AddPageDialog addPageDialog = new AddPageDialog();
                        ProductManager productManager = new ProductManager(getActivity());
                        ProductRegionalInfo info = productManager.currentInformationForProduct(((BookEditActivity)getActivity()).getProduct());

                        Bundle args = new Bundle();
                        args.putFloat("PRICE_PER_SPREAD", info.getBookProductTypeInfo().getExtraSpreadCharge());
                        addPageDialog.setArguments(args);
                        addPageDialog.show(getActivity().getFragmentManager(), "AddPageDialog");
                    } else {

                        // A new BookFullDialog is shown only if none exists or the previous one is
                        // no longer visible, so dialogs do not stack.
                        if(bookFullDialog == null || bookFullDialog.isVisible() == false) {
                            bookFullDialog = new BookFullDialog();
                            bookFullDialog.show(getActivity().getFragmentManager(), "BookFullDialog");
                        }
                    }
                }

                // Runs after the cover and blank spread are in place, so the counter covers every
                // spread.
                updatePhotoCount();

                // Removing the listener makes this setup run once; the older
                // removeGlobalOnLayoutListener name is used below API 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        spreadViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            // Changing page drops any photo or text selection and hides the edit and remove
            // buttons, so they cannot act on an item from the page just left.
            if(selectedSpreadPhotoItemView != null) {
                selectedSpreadPhotoItemView.setSelected(false);
                selectedSpreadPhotoItemView.invalidate();
                selectedSpreadPhotoItemView = null;
                ((BookEditActivity)getActivity()).hideEditRemoveButtons();
            }
            if(selectedSpreadTextItemView != null) {
                selectedSpreadTextItemView.setSelected(false);
                selectedSpreadTextItemView.invalidate();
                selectedSpreadTextItemView = null;
                ((BookEditActivity)getActivity()).hideEditRemoveButtons();
            }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        realm = Realm.getDefaultInstance();
        String id = bundle.getString("EDIT_ID");

        realm.beginTransaction();
        printObject = new PrintObject();

        // The id is first looked up as a book; if no book matches it is taken to be a print pack.
        Book book = realm.where(Book.class).equalTo("privateId", id).findFirst();
        if(book != null) {
            printObject.setBook(book);
            printObject.setSpreads(book.getSpreads());
            printObject.setNumberOfPhotos(book.getType().getBasePhotoCount());
        } else {
            printPack = realm.where(PrintPack.class).equalTo("privateId", id).findFirst();
            ((ImageButton)getActivity().findViewById(R.id.book_edit_done)).setImageResource(R.drawable.ic_action_add_shopping_cart);
            printObject.setPrintPack(printPack);
            printObject.setSpreads(printPack.getSpreads());
            // A print pack counts one photo per spread, while a book takes its count from its
            // type's base photo count.
            printObject.setNumberOfPhotos(printObject.getSpreads().size());
        }

        boolean hasLayout = printObjectHasLayouts();
        if(hasLayout) {
            ((BookEditActivity)getActivity()).showLayoutAndSizeButton();
        } else {
            ((BookEditActivity)getActivity()).hideLayoutButton();
        }

        realm.commitTransaction();
    }

    public int getSpreadViewPagerHeight() {
        return this.spreadViewPager.getHeight();
    }

    /**
     * Subtracts 2 for the cover and the trailing blank spread added by the layout listener. For
     * example, 12 spreads with a maximum of 10 gives 10 >= 10, so true.
     */
    public boolean didReachMaxSpreadCount(){

            int spreadCount = this.printObject.getBook().getSpreads().size() - 2;
            int max = this.printObject.getBook().getType().getMaxSpreadCount();

            return spreadCount >= max;

    }

    /**
     * Builds a fresh spread from the layout, copies it into Realm and swaps it in at the position.
     * Old photos and texts are carried over through addItemsToNewSpread. With getItems false the
     * pair from an earlier call is reused, so a call with getItems true must come first.
     */
    public void updateLayoutAtPosition(int position, Layout layout, boolean getItems) {

        realm.beginTransaction();
        Spread spread = spreadManager.spreadWithLayout(layout);
        Spread copiedSpread = realm.copyToRealm(spread);

        // Position 0 of a book is its cover, so the book's cover reference is moved to the new
        // spread too.
        if(position == 0 && printObject.isBook()) {
            adapter.getPrintObject().getBook().setCoverSpread(copiedSpread);
        }

        if(getItems) {
            this.currentSpread = adapter.getSpreads().get(position);
            this.pair = this.findItemsInCurrentSpread(this.currentSpread);
            this.currentPhotoCount = this.pair.first.size();
        }
        this.addItemsToNewSpread(copiedSpread, this.pair, layout);
        // Inserting at the position and then removing the element pushed to position + 1 replaces
        // the spread in place without changing the list length.
        adapter.getSpreads().add(position, copiedSpread);
        adapter.getSpreads().remove(position + 1);

        // Clearing the cached view makes the adapter build a new view for the replaced spread on
        // the next data change.
        adapter.getSpreadViews().set(position, null);

        realm.commitTransaction();

        updatePhotoCount();
        adapter.notifyDataSetChanged();

    }

    /**
     * Puts the saved currentSpread back at the pager's current position, undoing a layout swap.
     * Its photos lose their viewports so they are fitted again to the restored slots. Does nothing
     * if no spread was saved.
     */
    public void keepCurrentSpread() {
        if(currentSpread != null) {
            realm.beginTransaction();
            int position = this.spreadViewPager.getCurrentItem();
            for (SpreadItem spreadItem : currentSpread.getItems()) {
                if (spreadItem.getSpreadPhotoItem() != null) {
                    SpreadPhotoItem spreadPhotoItem = spreadItem.getSpreadPhotoItem();
                    PagePhoto pagePhoto = spreadPhotoItem.getPagePhoto();
                    if (pagePhoto != null) {
                        pagePhoto.setViewPort(null);
                    }
                }
            }
            if(position == 0 && printObject.isBook()) {
                adapter.getPrintObject().getBook().setCoverSpread(currentSpread);
            }
            this.adapter.getSpreads().add(position, currentSpread);
            this.adapter.getSpreads().remove(position + 1);

            this.adapter.getSpreadViews().set(position, null);
            realm.commitTransaction();
            adapter.notifyDataSetChanged();
            updatePhotoCount();
        }
    }

    /**
     * Fills the new spread's slots in item order. Each photo slot takes the next old photo with
     * its viewport cleared, and each qualifier-0 text slot takes the next old text. Photos beyond
     * the slot count are not placed, and newPhotoCount records how many were.
     */
    public void addItemsToNewSpread(Spread spread, Pair<ArrayList<PagePhoto>, ArrayList<String>> pair, Layout layout) {
        ArrayList<PagePhoto> pagePhotos = pair.first;
        ArrayList<String> texts = pair.second;

        int photoCount = 0;
        int textCount = 0;

        for(SpreadItem spreadItem : spread.getItems()) {
            // If the photos run out, a photo slot falls through to the text branch, where its null
            // text item fails the check and it stays empty.
            if(photoCount < pagePhotos.size() && pagePhotos.isEmpty() == false && spreadItem.getSpreadPhotoItem() != null) {
                SpreadPhotoItem spreadPhotoItem = spreadItem.getSpreadPhotoItem();
                PagePhoto pagePhoto = pagePhotos.get(photoCount);
                pagePhoto.setViewPort(null);
                spreadPhotoItem.setPagePhoto(pagePhotos.get(photoCount));
                photoCount++;

            } else if(textCount < texts.size() && texts.isEmpty() == false  && spreadItem.getSpreadTextItem() != null
                    && Float.parseFloat(spreadItem.getSpreadTextItem().getQualifier()) == 0) {

                // The layout item with the same id supplies the line and length limits for this
                // text slot.
                LayoutItem layoutItem = realm.where(LayoutItem.class).equalTo("itemId", spreadItem.getLayoutItemId()).findFirst();
                LayoutTextItem layoutTextItem = layoutItem.getLayoutTextItem();

                int maxLines = layoutTextItem.getMaxLines();
                int maxLength = layoutTextItem.getMaxLength();

                String text = texts.get(textCount);
                String[] lines = text.split("\n");
                // Lines are capped at maxLines. Example: maxLines 2 and text "ab\ncd\nef" give cap
                // 2: "ab\n" then "cd" with no newline because i is maxLines - 1, so the result is
                // "ab\ncd". If there are fewer lines than maxLines the last line keeps its
                // trailing newline: "ab" with maxLines 3 becomes "ab\n".
                int cap = lines.length < maxLines ? lines.length : maxLines;

                String newText = "";

                    for(int i = 0; i < cap; i++) {

                        String line = i == maxLines - 1 ? lines[i] : lines[i] + "\n";
                        newText += line;
                    }
                    // The character cap is applied after line joining, so it can cut a line short;
                    // newline characters count toward maxLength.
                    if(newText.length() > maxLength) {
                        newText = newText.substring(0, maxLength);
                    }

                    SpreadTextItem spreadTextItem = spreadItem.getSpreadTextItem();
                    spreadTextItem.setText(newText);
                    textCount++;

            }
        }

        this.newPhotoCount = photoCount;
    }

    /**
     * Gathers the spread's placed photos and non-empty qualifier-0 texts in item order, skipping
     * empty photo slots. The result feeds addItemsToNewSpread.
     */
    public Pair<ArrayList<PagePhoto>, ArrayList<String>> findItemsInCurrentSpread(Spread spread) {
        ArrayList<PagePhoto> pagePhotos = new ArrayList<PagePhoto>();
        ArrayList<String> texts = new ArrayList<String>();

        for(SpreadItem spreadItem : spread.getItems()) {
            if(spreadItem.getSpreadPhotoItem() != null) {
                SpreadPhotoItem spreadPhotoItem = spreadItem.getSpreadPhotoItem();
                PagePhoto pagePhoto = spreadPhotoItem.getPagePhoto();
                if(pagePhoto != null){
                    pagePhotos.add(pagePhoto);
                }

            } else if(spreadItem.getSpreadTextItem() != null) {

                SpreadTextItem spreadTextItem = spreadItem.getSpreadTextItem();
                String text = spreadTextItem.getText();
                if(text != null && text.isEmpty() == false && Float.parseFloat(spreadTextItem.getQualifier()) == 0) {
                    texts.add(text);
                }
            }
        }

        return new Pair<ArrayList<PagePhoto>, ArrayList<String>>(pagePhotos, texts);
    }

    /**
     * Appends one body spread with a randomly chosen available layout, just before the trailing
     * blank spread. Only meant for books, since it reads printObject.getBook().
     */
    public void addSpread() {

        //a random Layout is selected
        int maxNumber = this.printObject.getBook().getType().getAvailableBodyLayouts().size();
        Random random = new Random();
        // Random.nextInt throws if the bound is 0, so the book type needs at least one available
        // body layout.
        int layoutNumber = random.nextInt(maxNumber);

        Layout layout = this.printObject.getBook().getType().getAvailableBodyLayouts().get(layoutNumber);

        SpreadManager spreadManager = new SpreadManager(getActivity());
        // Same cover and blank-spread adjustment as didReachMaxSpreadCount.
        int spreadCount = this.printObject.getBook().getSpreads().size() - 2;
        int max = this.printObject.getBook().getType().getMaxSpreadCount();

        if(spreadCount < max) {
            int maxSpreads = this.printObject.getBook().getType().getMaxSpreadCount();

            realm.beginTransaction();
            Spread spread = realm.copyToRealm(spreadManager.spreadWithLayout(layout));
            // Inserting at size - 1 keeps the blank spread last. Example: [cover, s1, s2, blank]
            // becomes [cover, s1, s2, new, blank], and the new spread's index 3 is size 5 minus 2,
            // used by the view caches and the pager below.
            printObject.getSpreads().add(printObject.getSpreads().size() - 1, spread);
            realm.commitTransaction();
            // Both view caches get a slot at the new spread's index, so they stay aligned with the spread list.
            adapter.getAllSpreadViews().add(printObject.getSpreads().size() - 2, null);
            adapter.getSpreadViews().add(printObject.getSpreads().size() - 2, null);
            adapter.notifyDataSetChanged();
            spreadViewPager.setCurrentItem(printObject.getSpreads().size() -2, true);
            updatePhotoCount();
        }

        else{
            Toast.makeText(getActivity(), "Reached your limit of spreads in book",
                    Toast.LENGTH_SHORT).show();
        }

        Log.v(TAG,"Layout");

    }

    /**
     * Places the image either in the selected photo slot or, with nothing selected, in the first
     * empty slot found by scanning cached spread views in index order. It then records the image
     * as highlighted and shows a full dialog once every slot is filled.
     */
    public void addImageToPhotoSpreadItem(String imagePath) {

        Log.v(getTag(), "ImagePath: " + imagePath);

        if(selectedSpreadPhotoItemView != null) {
            selectedSpreadPhotoItemView.createPagePhoto(imagePath, printObject);
            selectedSpreadPhotoItemView.resetValues();
            autoOrientSpreadView(imagePath, printObject, selectedSpreadPhotoItemView);

            this.selectedSpreadPhotoItemView = null;
            ((BookEditActivity)this.getActivity()).hideEditRemoveButtons();

        } else {
            // Without a selection, a photo already highlighted is not placed again in a book;
            // print packs accept repeats.
            if(((BookEditActivity)this.getActivity()).getHighlightedPhotos().contains(imagePath) == false || printObject.isPrints()) {
                for(int i = 0; i < adapter.getAllSpreadViews().size(); i++) {
                    SpreadView spreadView = (SpreadView)adapter.getAllSpreadViews().get(i);
                    // Spread views the adapter has not built yet are null and are skipped, so only
                    // built spreads can receive the image.
                    if(spreadView == null) {
                        continue;
                    }
                    SpreadPhotoItemView spreadPhotoItemView = (SpreadPhotoItemView)this.checkSpreadForEmptyPhotoItems(spreadView);
                    if (spreadPhotoItemView != null) {
                        spreadPhotoItemView.createPagePhoto(imagePath, printObject);
                        spreadPhotoItemView.resetValues();
                        autoOrientSpreadView(imagePath, printObject, spreadPhotoItemView);
                        spreadViewPager.setCurrentItem(i, true);
                        spreadPhotoItemView.invalidate();
                        break;
                    }
                }
            }
        }
        // These counts are read from the activity before this method's own updatePhotoCount at the
        // end.
        int totalNumber = ((BookEditActivity)this.getActivity()).getTotalNumberOfPhotos();
        int currentNumber = ((BookEditActivity)this.getActivity()).getCurrentPhoto();
        // The path is recorded as highlighted only when it is new and the counter is not full.
        if(((BookEditActivity)this.getActivity()).getHighlightedPhotos().contains(imagePath) == false && totalNumber != currentNumber) {
            ((BookEditActivity)this.getActivity()).getHighlightedPhotos().add(imagePath);
        }

        // A full book offers to add pages when another spread is still allowed, and otherwise
        // shows BookFullDialog; a full print pack shows PrintsFullDialog.
        if(totalNumber == currentNumber && printObject.isBook()) {
            Book book = printObject.getBook();
            if(didReachMaxSpreadCount() == false) {
                BookFullAddPageDialog bookFullAddPageDialog = new BookFullAddPageDialog();
                ProductManager productManager = new ProductManager(getActivity());
                ProductRegionalInfo info = productManager.currentInformationForProduct(((BookEditActivity)getActivity()).getProduct());

                Bundle args = new Bundle();
                args.putFloat("PRICE_PER_SPREAD", info.getBookProductTypeInfo().getExtraSpreadCharge());
                bookFullAddPageDialog.setArguments(args);
                bookFullAddPageDialog.show(getActivity().getFragmentManager(), "BookFull");
            } else {
                if(this.bookFullDialog == null || this.bookFullDialog.isVisible() == false) {
                    this.bookFullDialog = new BookFullDialog();
                    this.bookFullDialog.show(getActivity().getFragmentManager(), "BookFullDialog");
                }
            }
        } else if(totalNumber == currentNumber && printObject.isPrints()) {
            if(this.printsFullDialog == null || this.printsFullDialog.isVisible() == false) {
                this.printsFullDialog = new PrintsFullDialog();
                this.printsFullDialog.show(getActivity().getFragmentManager(), "PrintsFullDialog");
            }
        }

        updatePhotoCount();
    }



    /**
     * Only print packs are re-laid out to match the photo's orientation; books keep their layout.
     * A negative spread position or no suitable layout leaves the spread unchanged.
     */
    private void autoOrientSpreadView(String imagePath, PrintObject printObject, SpreadPhotoItemView selectedSpreadPhotoItemView) {
        if(printObject.isPrints()) {
            Layout recommendedLayout = this.getRecommendedLayoutForImage(imagePath, selectedSpreadPhotoItemView, printObject.getPrintPack());
            int position = selectedSpreadPhotoItemView.getSpread().getPosition();
            if(recommendedLayout != null && position >= 0) {
                // Passing true captures the spread's items, including the photo just placed, so it
                // moves into the new layout.
                this.updateLayoutAtPosition(position, recommendedLayout, true);
            }
        }
    }

    /**
     * Returns the first available print pack layout that matches the image's orientation, differs
     * from the current layout and has the same bordered state as it. Returns null if none
     * qualifies.
     */
    private Layout getRecommendedLayoutForImage(String path, SpreadPhotoItemView selectedSpreadPhotoItemView, PrintPack printPack) {

        // only the image bounds are read, to find its orientation
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        Layout currentLayout = selectedSpreadPhotoItemView.getSpread().getLayout();

        RealmList<Layout> availableLayouts = printPack.getType().getAvailableLayouts();
        // Width greater than height is landscape, so a 4000x3000 image is landscape and a square
        // image counts as portrait.
        String orientation = options.outWidth > options.outHeight ? "landscape" : "portrait";
        Layout recommendedLayout = null;
        for(Layout layout : availableLayouts) {
            if(layout.getOrientation().equalsIgnoreCase(orientation) && layout.getLayoutId().equalsIgnoreCase(currentLayout.getLayoutId()) == false
                    && LayoutItemManager.isLayoutBordered(currentLayout) == LayoutItemManager.isLayoutBordered(layout)) {
                recommendedLayout = layout;
                break;
            }
        }
        return recommendedLayout;
    }


    /**
     * Pushes the slot total and filled count to the activity and redraws its counter text.
     */
    private void updatePhotoCount() {

        Pair<Integer, Integer> countPair = this.getNumberOfPhotosInSpreads();
        ((BookEditActivity) getActivity()).setTotalNumberOfPhotos(countPair.first);
        ((BookEditActivity) getActivity()).setCurrentPhoto(countPair.second);
        ((BookEditActivity) getActivity()).reloadPhotoCountTextView();
    }

    /**
     * Counts every photo slot across all spreads as first and the filled ones as second. Example:
     * spreads with 2, 2 and 1 photo slots and 3 photos placed return (5, 3). Text items are not
     * counted.
     */
    public Pair<Integer, Integer> getNumberOfPhotosInSpreads() {
        int count = 0;
        int totalCount = 0;

        for (int i = 0; i < printObject.getSpreads().size(); i++) {
            for (int j = 0; j < printObject.getSpreads().get(i).getItems().size(); j++) {
                SpreadItem spreadItem = printObject.getSpreads().get(i).getItems().get(j);
                if (spreadItem.getSpreadPhotoItem() != null) {
                    if (spreadItem.getSpreadPhotoItem().getPagePhoto() != null) {
                        count++;
                    }
                    totalCount++;
                }
            }
        }
            Log.v(TAG, "Total count: "+ totalCount);
            Log.v(TAG, "Photo count: " + count);

            return new Pair<>(totalCount, count);

        }

        /**
         * Clears the current photo or text selection when the selected view is not a child of the
         * spread view at this position, and hides the edit and remove buttons. Positions outside
         * the cached view list are ignored.
         */
        public void checkSelectedSpreadItem(int position) {
        if(position < adapter.getAllSpreadViews().size()) {
            boolean foundSpreadItem = false;
            SpreadView spreadView = (SpreadView) adapter.getAllSpreadViews().get(position);
            for (int i = 0; i < spreadView.getChildCount(); i++) {
                View spreadItemView = spreadView.getChildAt(i);
                if (spreadItemView == selectedSpreadPhotoItemView || spreadItemView == selectedSpreadTextItemView) {
                    foundSpreadItem = true;
                }
            }

            if (foundSpreadItem == false) {
                if (selectedSpreadPhotoItemView != null) {
                    // The photo view is cleared with resetValues, while the text view only has its
                    // selected flag turned off.
                    selectedSpreadPhotoItemView.resetValues();
                    selectedSpreadPhotoItemView = null;
                }
                if (selectedSpreadTextItemView != null) {
                    selectedSpreadTextItemView.setSelected(false);
                    selectedSpreadTextItemView.invalidate();
                    selectedSpreadTextItemView = null;
                }
                ((BookEditActivity)this.getActivity()).hideEditRemoveButtons();
            }
        }
    }

    /**
     * Returns the spread view's first photo child with no PagePhoto, or null.
     */
    public View checkSpreadForEmptyPhotoItems(SpreadView spreadView) {
        View spreadItemView = null;
        for(int i = 0; i < spreadView.getChildCount(); i++) {
            spreadItemView = spreadView.getChildAt(i);
            if(spreadItemView instanceof SpreadPhotoItemView) {
                SpreadPhotoItemView spreadPhotoItemView = (SpreadPhotoItemView)spreadItemView;
                if(spreadPhotoItemView.getSpreadItem().getSpreadPhotoItem().getPagePhoto() == null) {
                    return spreadItemView;
                }
            }
            // Resetting to null on each pass keeps a last child that is not an empty photo slot
            // from being returned.
            spreadItemView = null;
        }
        return spreadItemView;
    }

    /**
     * Renders the book cover off-screen and saves only its front, right of the spine, as a PNG.
     * The file path is stored on the book as its thumbnail.
     */
    public void saveCoverThumbnail() throws IOException {

        Book book = printObject.getBook();
        SpreadType type = book.getType().getCoverSpreadType();

        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        // The render width is the screen width in pixels minus 32.
        int width = metrics.widthPixels - 32;

        // The spine's position and width are scaled from the cover type's own units to the render
        // width. Example: with ratios 0.48 and 0.04 and width 1048, offset is 503 and spineWidth
        // 42, so the crop starts at x 545 and is 503 pixels wide.
        float percentOffset = type.getSpineOffset() / type.getWidth();
        float percentWidth = type.getSpineWidth() / type.getWidth();

        int offset = Math.round(width * percentOffset);
        int spineWidth = Math.round(width * percentWidth);

        SpreadView spreadView = spreadViewManager.createSpreadView(type, book.getCoverSpread(),
                SpreadConfiguration.SpreadShowsFixedSlots.value(), 0, width, true);

        spreadView.setDrawingCacheEnabled(true);
        // The view is measured without bounds, and its size is then taken from its layout params
        // rather than from the measured size.
        spreadView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = spreadView.getLayoutParams().height;
        int visibleWidth = spreadView.getLayoutParams().width;

        spreadView.layout(0, 0, visibleWidth, height);
        spreadView.buildDrawingCache(true);
        // keep only the front cover, right of the spine
        Bitmap bitmap = Bitmap.createBitmap(spreadView.getDrawingCache(), offset + spineWidth, 0, width - (offset + spineWidth), height);

        // The cached bitmap has already been cropped into a new bitmap, so the cache can be turned
        // off before saving.
        spreadView.setDrawingCacheEnabled(false);

        String filename = null;
        String path = getActivity().getFilesDir().getAbsolutePath() + File.separator + "book_thumbnails";
        File parentDir = new File(path);

        if(!parentDir.exists()) {
            parentDir.mkdirs();
        }

        // There is one file per book id, so an older thumbnail is deleted and replaced.
        filename = "cover_book" + book.getPrivateId() + ".png";
        final File photoFile = new File(parentDir, filename);
        if(photoFile.exists()) {
            photoFile.delete();
        }

        FileHelper.saveBitmapToFile(photoFile, bitmap);
        // The thumbnail path is written in its own transaction after the file is saved, so a save
        // that throws IOException leaves the book's thumbnail unchanged.
        realm.beginTransaction();
        book.setThumbnail(photoFile.getPath());
        realm.commitTransaction();
    }

    /**
     * Must be set before the first layout pass for the add-page dialog to appear.
     */
    public void setAddSpread(boolean addSpread) {
        this.addSpread = addSpread;
    }

    /**
     * Applies a new viewport to the selected photo slot; with no selection it only logs.
     */
    public void updateSpreadPhotoItemView(ViewPort viewPort) {
        if(this.selectedSpreadPhotoItemView != null) {
            this.selectedSpreadPhotoItemView.updatePhoto(viewPort);
        } else {
            Log.v(TAG, "SOMETHING BROKE");
        }
    }

    public void updateSpreadTextItemView(String text){
        if(this.selectedSpreadTextItemView != null) {
            this.selectedSpreadTextItemView.setText(text);
        } else {
            Log.v(TAG, "TEXT WENT WRONG");
        }
    }

    public int getCurrentSpreadPosition() {
        return spreadViewPager.getCurrentItem();
    }

    public String getCurrentLayoutId() {

        int currentSpreadPosition = getCurrentSpreadPosition();
        // For a book, the last position is the trailing blank spread and returns null instead of a
        // layout id.
        return (printObject.isBook()) && adapter.getSpreads().size() - 1 == currentSpreadPosition ? null : adapter.getSpreads().get(getCurrentSpreadPosition()).getLayout().getLayoutId();
    }

    public Spread getCurrentSpread() {
        return currentSpread;
    }

    public void setCurrentSpread(Spread currentSpread) {
        this.currentSpread = currentSpread;
    }

    /**
     * True when the replacement layout placed fewer photos than the old spread held, for example 4
     * before and 2 after.
     */
    public boolean shouldShowPhotoCountWarning() {
        return currentPhotoCount > newPhotoCount;
    }

    public void setSelectedSpreadPhotoItem(SpreadPhotoItemView spreadPhotoItemView) {
        this.selectedSpreadPhotoItemView = spreadPhotoItemView;
    }
    public void setSelectedSpreadTextItemView(SpreadTextItemView spreadTextItemView) {
        this.selectedSpreadTextItemView = spreadTextItemView;
    }

    public SpreadPhotoItemView getSelectedSpreadPhotoItemView(){
        return this.selectedSpreadPhotoItemView;
    }

    public SpreadTextItemView getSelectedSpreadTextItemView() {
        return this.selectedSpreadTextItemView;
    }

    public PrintObject getPrintObject(){
        return printObject;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Realm opened in onActivityCreated is closed here, so the Realm objects this fragment
        // holds must not be used after the view is destroyed.
        if(realm != null) {
            realm.close();
        }
    }

    /**
     * Does nothing until the pager and its adapter exist.
     */
    public void notifyDataSetChanged() {
        if(spreadViewPager!= null && spreadViewPager.getAdapter() != null) {
            this.spreadViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Layout choices exist only when a type offers more than one layout; a book counts if either
     * its body or its cover layouts qualify.
     */
    public boolean printObjectHasLayouts() {

        boolean hasLayouts = false;
        if(printObject.isBook()) {
            Book book = printObject.getBook();
            if(book.getType().getAvailableBodyLayouts().size() > 1 || book.getType().getAvailableCoverLayouts().size() > 1) {
                hasLayouts = true;
            }
        } else if(printObject.isPrints()) {
            PrintPack printPack = printObject.getPrintPack();
            if(printPack.getType().getAvailableLayouts().size() > 1) {
                hasLayouts = true;
            }
        }

        return hasLayouts;
    }
}
