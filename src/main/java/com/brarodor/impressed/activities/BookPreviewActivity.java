/*
 * Shows a book's spreads as a vertical list of prebuilt spread views and lets the user long-press
 * a spread, then move it with two floating arrow buttons. Each move swaps the spread view in
 * spreadViews and swaps the matching entries of the book's Realm spread list inside a transaction.
 * List position p maps to spread index p - 2, so positions 0 and 1 cannot be selected or moved. A
 * footer row offers adding a page or adding the book to the cart. Leaving through closePreview
 * returns the book and product ids with a result code that tells the caller what to do next.
 */
package com.brarodor.impressed.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daimajia.swipe.util.Attributes;
import com.brarodor.impressed.Constants;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.checkout.CartActivity;
import com.brarodor.impressed.adapters.SimpleBookPreviewAdapter;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.SpreadViewManager;
import com.brarodor.impressed.models.enums.SpreadConfiguration;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.views.SpreadView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

public class BookPreviewActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();
    private Realm realm;
    private String privateId;
    private String productId;
    /**
     * Views shown by the adapter; for positions 2 and up, entry i pairs with spreads entry i - 2,
     * so both lists must be reordered together.
     */
    private ArrayList<SpreadView> spreadViews;
    /**
     * The book's own Realm list, so every change to it must happen inside a Realm transaction.
     */
    private RealmList<Spread> spreads;
    private ListView listView;
    private Book book;
    private SimpleBookPreviewAdapter adapter;
    private ImageView spreadUp;
    private ImageView spreadDown;
    private Toolbar warningToolbar;
    /**
     * Top offset that centers the long-pressed row in the list, captured at long-press and used to
     * place the arrows.
     */
    private float defaultY;
    private float defaultX;
    /**
     * Height of the long-pressed row, used to put the down arrow below it.
     */
    private float defaultHeight;
    /**
     * Set true on each long-press and false by every onScroll call.
     */
    private boolean notScrolled = true;
    /**
     * List position of the spread being moved; it follows the spread after each arrow tap, so
     * repeated taps keep moving the same spread.
     */
    private int selectedPosition;
    private View selectedView;
    /**
     * True while a spread is selected for moving; onScroll redraws the arrows only when it is set,
     * then clears it.
     */
    private boolean isLongClick;
    private CartManager cartManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "OnCreate");

        setContentView(R.layout.activity_book_preview);
        AnalyticsHelper.logEvent("PREVIEW_SCREEN");
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras: EDIT_ID picks the book and PRODUCT_ID the
        // product later added to the cart.
        privateId = bundle.getString("EDIT_ID");
        productId = bundle.getString("PRODUCT_ID");

        cartManager = new CartManager(this);

        //Set the toolbar as the action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");

        spreadUp = ((ImageView) findViewById(R.id.spread_up_button));
        spreadDown = ((ImageView) findViewById(R.id.spread_down_button));
        warningToolbar = (Toolbar) findViewById(R.id.warning_toolbar);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Width handed to the spread views, 24 pixels narrower than the screen; a 1080-pixel
        // screen gives 1056.
        int screenWidth = displaymetrics.widthPixels - 24;

        realm = Realm.getDefaultInstance();
        // A book with this id must exist, because the lines below call methods on it without a
        // null check.
        book = realm.where(Book.class).equalTo("privateId", privateId).findFirst();

        spreads = new RealmList<>();
        // The empty list is replaced at once, so spreads is the list returned by the book and its
        // edits reach the database.
        spreads = book.getSpreads();

        SpreadViewManager spreadViewManager = new SpreadViewManager(this);
        spreadViewManager.setBook(book);
        spreadViews = spreadViewManager.createSpreadViews(book.getSpreads(), SpreadConfiguration.SpreadShowsFixedSlots.value(), 0, screenWidth);

        listView = (ListView) findViewById(R.id.book_preview_list_view);

        View footerView = getLayoutInflater().inflate(R.layout.item_footer_preview, null);
        // Footer takes the width of the view at index 2 and the height of the view at index 0, so
        // at least three views must exist.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(spreadViews.get(2).getLayoutParams().width, spreadViews.get(0).getLayoutParams().height);
        footerView.setLayoutParams(params);

        //Set layout and click listeners for the footer view
        LinearLayout addPage = (LinearLayout) footerView.findViewById(R.id.add_page_button);
        addPage.setOnClickListener(onClickListener);

        View addToCartButton = footerView.findViewById(R.id.add_to_cart_button);
        addToCartButton.setOnClickListener(onClickListener);

        // Added as non-selectable, and before setAdapter, which older platform versions require.
        listView.addFooterView(footerView, null, false);

        adapter = new SimpleBookPreviewAdapter(spreadViews, book.getType().getDefaultSpreadCount());
        // Single mode of the swipe library lets only one list item be swiped open at a time.
        adapter.setMode(Attributes.Mode.Single);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(onListViewScrollListener);

        // Event listeners
        listView.setOnItemClickListener(onListViewItemClickListener);
        listView.setOnItemLongClickListener(onListVLongClickListener);
        spreadUp.setOnClickListener(onClickListener);
        spreadDown.setOnClickListener(onClickListener);
        warningToolbar.setOnClickListener(onClickListener);

        //Button to close the preview
        ImageButton bookPreviewBack = (ImageButton) findViewById(R.id.book_preview_close);
        bookPreviewBack.setOnClickListener(onClickListener);

        //Button to add the book to the cart
        ImageButton addBookToCart = (ImageButton) findViewById(R.id.add_book_to_cart);
        addBookToCart.setOnClickListener(onClickListener);
    }

    /**
     * Ends move mode and hides the arrows, loads the user's cart before adding the book with the
     * looked-up product, then opens the cart screen while this activity stays on the stack.
     */
    public void addToCart() {
        isLongClick = false;
        spreadDown.setVisibility(View.INVISIBLE);
        spreadUp.setVisibility(View.INVISIBLE);

        Product product = realm.where(Product.class).equalTo("productId", productId).findFirst();

        cartManager.getUsersCart();
        cartManager.addBookToCart(product, book);

        Intent intent = new Intent(this, CartActivity.class);
        startActivity(intent);
    }

    /**
     * The result carries the book id and product id so the caller can reopen the same book;
     * resultCode is RESULT_OK, GO_TO_WARNING_SPREAD or ADD_SPREAD_CLOSE depending on the button.
     */
    public void closePreview(int resultCode) {
        Log.v(TAG, spreads.toString());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("EDIT_ID", book.getPrivateId());
        bundle.putString("PRODUCT_ID", productId);
        intent.putExtras(bundle);
        setResult(resultCode, intent);
        finish();
    }

    public void hideWarningToolbar() {
        warningToolbar.setVisibility(View.GONE);
    }

    public void displayWarningToolbar() {
        warningToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Centers both arrows horizontally: a 1000-pixel list and a 100-pixel arrow give x = 450. With
     * defaultY 400, row height 400, arrows 80 high and a 0-height toolbar, the up arrow sits at
     * 360 and the down arrow at 400 + 400 + 160 = 960. Both are shifted down by the warning
     * toolbar's height.
     */
    public void reDrawArrowsAtDefault() {
        int width = listView.getWidth();
        spreadDown.setVisibility(View.VISIBLE);
        spreadUp.setVisibility(View.VISIBLE);

        spreadUp.setX((width / 2) - (spreadUp.getWidth() / 2));
        spreadUp.setY(defaultY - spreadUp.getHeight() / 2 + warningToolbar.getHeight());

        spreadDown.setX((width / 2) - (spreadDown.getWidth() / 2));
        spreadDown.setY(defaultHeight + defaultY + (spreadDown.getHeight() * 2) + warningToolbar.getHeight());
    }

    /**
     * Settings is consumed with no action; the home button closes the preview like back does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            result = true;
        } else if (id == android.R.id.home) {
            closePreview(RESULT_OK);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Renders at the size given by the layout params, not the measured size, so both must be
     * positive pixel values; createBitmap rejects zero or negative sizes. The view is laid out at
     * 0,0 before drawing.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
        v.draw(c);
        return b;
    }

    /**
     * position is a list position, so it must be 2 or more; the view is removed first, then spread
     * position - 2 inside a transaction, then the adapter is told.
     */
    public void removeSpreadView(int position) {
        spreadViews.remove(position);

        realm.beginTransaction();
        spreads.remove(position - 2);
        realm.commitTransaction();

        adapter.notifyDataSetChanged();
    }

    /**
     * A plain tap ends move mode and hides the arrows.
     */
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            isLongClick = false;
            spreadUp.setVisibility(View.INVISIBLE);
            spreadDown.setVisibility(View.INVISIBLE);
        }
    };

    private AdapterView.OnItemLongClickListener onListVLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Log.v(TAG, "Long click at position: " + position);
            // Only positions 2 through spreadViews.size() - 1 can be selected, yet true is
            // returned in every case, so the long press is always consumed.
            if (position > 1 && position < spreadViews.size()) {
                AnalyticsHelper.logEvent("PREVIEW_SCREEN_LONG_PRESS_SPREAD");
                notScrolled = true;
                selectedView = view;
                selectedPosition = position;
                isLongClick = true;

                defaultY = ((listView.getHeight() / 2) - (view.getHeight() / 2));
                defaultHeight = view.getHeight();

                // Scrolls the pressed row to the center: a 1200-pixel list and a 400-pixel row
                // give a top offset of 400.
                listView.setSelectionFromTop(position, (listView.getHeight() / 2) - (view.getHeight() / 2));

                // If an onScroll call clears notScrolled before this check, that call draws the
                // arrows itself, since isLongClick is already true.
                if (notScrolled) {
                    reDrawArrowsAtDefault();
                }
            }

            return true;
        }
    };

    private AbsListView.OnScrollListener onListViewScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            notScrolled = false;
            spreadDown.setVisibility(View.INVISIBLE);
            spreadUp.setVisibility(View.INVISIBLE);
            if (isLongClick) {
                reDrawArrowsAtDefault();
            }
            isLongClick = false;
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.warning_toolbar:
                    closePreview(Constants.GO_TO_WARNING_SPREAD);
                    break;
                case R.id.add_page_button:
                    AnalyticsHelper.logEvent("PREVIEW_SCREEN_MARKETING_ADD_SPREAD");
                    closePreview(Constants.ADD_SPREAD_CLOSE);
                    break;
                case R.id.add_to_cart_button:
                    AnalyticsHelper.logEvent("PREVIEW_SCREEN_MARKETING_ADD_TO_CART");
                    addToCart();
                    break;
                case R.id.book_preview_close:
                    AnalyticsHelper.logEvent("PREVIEW_SCREEN_TAP_BACK");
                    closePreview(RESULT_OK);
                    break;
                case R.id.add_book_to_cart:
                    AnalyticsHelper.logEvent("PREVIEW_SCREEN_TAP_CART");
                    addToCart();
                    break;
                case R.id.spread_down_button:
                    // Down works only when a view follows the selection; with selectedPosition 3
                    // and 6 views, spreads 1 and 2 swap and the view moves to position 4.
                    if (selectedPosition + 1 < spreadViews.size()) {
                        AnalyticsHelper.logEvent("PREVIEW_SCREEN_TAP_SPREAD_DOWN");
                        SpreadView selectedSpreadView = spreadViews.get(selectedPosition);
                        spreadViews.remove(selectedPosition);

                        int spreadsPosition = selectedPosition - 2;

                        realm.beginTransaction();
                        // Both spreads are read before either slot is overwritten, because each
                        // set replaces what was there.
                        Spread tmp = book.getSpreads().get(spreadsPosition + 1);
                        Spread sel = book.getSpreads().get(spreadsPosition);
                        book.getSpreads().set(spreadsPosition, tmp);
                        book.getSpreads().set(spreadsPosition + 1, sel);

                        realm.commitTransaction();
                        selectedPosition++;

                        // Removing and reinserting one index further swaps the selected view with
                        // its neighbour, matching the Realm swap.
                        spreadViews.add(selectedPosition, selectedSpreadView);

                        adapter.notifyDataSetChanged();
                        // Re-entering move mode lets the scroll caused by recentering redraw the
                        // arrows around the moved spread.
                        isLongClick = true;

                        // Centers on the height of the originally long-pressed row.
                        listView.setSelectionFromTop(selectedPosition, (listView.getHeight() / 2) - (selectedView.getHeight() / 2));
                        Log.v(TAG, "DOWN");
                    }

                    break;
                case R.id.spread_up_button:
                    // Up works only from position 3 onward, so a spread never moves into positions
                    // 0 or 1; from 3, spreads 0 and 1 swap and the view moves to 2.
                    if (selectedPosition - 1 > 1) {
                        AnalyticsHelper.logEvent("PREVIEW_SCREEN_TAP_SPREAD_UP");
                        SpreadView selectedSpreadView = spreadViews.get(selectedPosition);
                        spreadViews.remove(selectedPosition);

                        int spreadsPosition = selectedPosition - 2;

                        realm.beginTransaction();
                        Spread tmp = book.getSpreads().get(spreadsPosition - 1);
                        Spread sel = book.getSpreads().get(spreadsPosition);
                        book.getSpreads().set(spreadsPosition, tmp);
                        book.getSpreads().set(spreadsPosition - 1, sel);

                        realm.commitTransaction();
                        selectedPosition--;

                        spreadViews.add(selectedPosition, selectedSpreadView);

                        adapter.notifyDataSetChanged();
                        isLongClick = true;

                        listView.setSelectionFromTop(selectedPosition, (listView.getHeight() / 2) - (selectedView.getHeight() / 2));
                        Log.v(TAG, "UP");
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Back behaves like the close button, returning RESULT_OK with the book and product ids.
     */
    @Override
    public void onBackPressed() {
        AnalyticsHelper.logEvent("PREVIEW_SCREEN_TAP_BACK");
        closePreview(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in onCreate; book and spreads come from it and cannot
        // be used after this.
        realm.close();
    }
}
