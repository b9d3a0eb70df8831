/*
 * Shows one product's marketing page and sends the make/buy button either into the cart or into
 * the editor. onCreate looks up the Product in this activity's Realm using the PRODUCT_ID extra,
 * fills the price, texts and image slider from ProductManager's current regional info, and wires
 * up the button. Non-print items go to the cart. Print book products build a blank Book from a
 * BookType that is stored locally or fetched and parsed. Other print products fetch a PrintType,
 * which startEditActivity turns into a stored PrintPack. The button is disabled on tap and
 * re-enabled on each path that finishes, and the Realm opened in onCreate is closed in onDestroy.
 */
package com.brarodor.impressed.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.checkout.CartActivity;
import com.brarodor.impressed.dialogs.DecalBorderDialog;
import com.brarodor.impressed.dialogs.PrintBorderDialog;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.BookManager;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.PrintPackManager;
import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.managers.RegionManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.enums.ProductFulfillment;
import com.brarodor.impressed.models.enums.ProductType;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.BookType;
import com.brarodor.impressed.models.realm.Contact;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.PrintType;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.models.realm.products.ProductRegionalInfo;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.BookTypeRequest;
import com.brarodor.impressed.network.requests.PrintsTypeRequest;
import com.brarodor.impressed.network.requests.SpokeRequest;
import com.brarodor.impressed.network.requests.SpokeURLRequest;
import com.brarodor.impressed.parsers.BookTypeParser;
import com.brarodor.impressed.parsers.PrintTypeParser;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class ProductOverviewActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and shared by the product lookup, the click handler, both completions and
     * startEditActivity; closed in onDestroy.
     */
    private Realm realm;
    /**
     * Managed Realm object; its fulfillment type and product type decide what the button does.
     */
    private Product product;

    private String TAG = getClass().getSimpleName();
    private Button makeProductButton;
    private BookManager bookManager;
    private NetworkManager networkManager;
    /**
     * Assigned only by completionOfPrintPack after a successful parse; startEditActivity reads it,
     * so calls to that method depend on such a parse having happened first.
     */
    private PrintType printType;
    private PrintPackManager printPackManager;
    /**
     * Starts as the PRODUCT_ID extra and is passed on as PRODUCT_ID to the editor;
     * onActivityResult can replace it.
     */
    private String productId;
    private CartManager cartManager;
    private SessionManager session;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_overview);
        AnalyticsHelper.logEvent("PRODUCT_OVERVIEW_SCREEN");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        makeProductButton = (Button) findViewById(R.id.make_product_button);

        setSupportActionBar(toolbar);

        // Get info from the product that is passed
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the launching intent has no extras, so this screen must be
        // started with a PRODUCT_ID extra.
        productId = bundle.getString("PRODUCT_ID");
        realm = Realm.getDefaultInstance();
        // The id must match a stored Product, because findFirst returns null when nothing matches
        // and the lines below use product directly.
        product = realm.where(Product.class).equalTo("productId", productId).findFirst();

        // Get the views
        product.getTypeId();
        TextView priceTextView = (TextView) findViewById(R.id.product_price_text);
        TextView quantityTextView = (TextView) findViewById(R.id.product_quantity_text);
        TextView descriptionTextView = (TextView) findViewById(R.id.product_description_text);
        ProductManager productManager = new ProductManager(this);
        // Price, marketing texts, toolbar title and slider images all come from this one regional
        // info object.
        ProductRegionalInfo info = productManager.currentInformationForProduct(product);
        session = new SessionManager(this);
        cartManager = new CartManager(this);

        // Set the marketing text
        info.getMarketing();
        descriptionTextView.setText(info.getMarketing().getContent());
        quantityTextView.setText(info.getMarketing().getHeader());


        // The price is formatted with the region's currency, rounded to whole units. A
        // trailing space is appended to the displayed text.
        float regionalPrice = info.getPrice();
        RegionManager regionManager = new RegionManager(this);
        String price = regionManager.priceStringWithCurrency(regionalPrice, false) + " ";
        priceTextView.setText(price);


        bookManager = new BookManager(this);
        networkManager = new NetworkManager(this);
        printPackManager = new PrintPackManager(this);


        // Enable the Up button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(info.getMarketing().getTitle());
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Slider height is 91% of the screen width; for example, a 1080-pixel-wide screen gives
        // (int) 982.8 = 982 pixels.
        int height = (int) (displaymetrics.widthPixels * 0.91);

        SliderLayout sliderShow = (SliderLayout) findViewById(R.id.slider);
        sliderShow.getLayoutParams().height = height;
        // With auto cycling stopped, pages change only by swiping or by code such as
        // setCurrentPosition below.
        sliderShow.stopAutoCycle();
        // Adds one DefaultSliderView per marketing image URL, in list order; an empty list adds no
        // slides.
        for (int i = 0; i < info.getMarketing().getImageUrls().size(); i++) {
            DefaultSliderView sliderView = new DefaultSliderView(this);
            sliderView.image(info.getMarketing().getImageUrls().get(i).getVal());
            sliderShow.addSlider(sliderView);
        }
        sliderShow.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator));
        sliderShow.setCurrentPosition(0);
        sliderShow.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AnalyticsHelper.logEvent("PRODUCT_OVERVIEW_SCREEN_SWIPE_MARKETING_CAROUSEL");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Stock and digital products show the buy label, while print products keep the label set
        // in the layout.
        if (product.getFufillmentType().equals(ProductFulfillment.STOCK.value()) || product.getFufillmentType().equals(ProductFulfillment.DIGITAL.value())) {
            makeProductButton.setText(getString(R.string.buy));
        }

        makeProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first so further taps are ignored until one of the branches below
                // re-enables it.
                makeProductButton.setEnabled(false);

                // Every fulfillment other than PRINT is treated as a stock item and added to the
                // cart.
                if (!product.getFufillmentType().equals(ProductFulfillment.PRINT.value())) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Buy", product.getName());

                    AnalyticsHelper.logEvent("PRODUCT_OVERVIEW_SCREEN_TAP_BUY", params);
                    // The item is added before the login check, so a logged-out user's tap also
                    // fills the cart; that user is then sent to CreateAccountActivity instead of
                    // the cart.
                    cartManager.addStockItemToCart(product);

                    if (session.isLoggedIn()) {
                        Intent intent = new Intent(ProductOverviewActivity.this, CartActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ProductOverviewActivity.this, CreateAccountActivity.class);
                        startActivity(intent);
                    }
                    // Re-enabled straight away because this path has no asynchronous work.
                    makeProductButton.setEnabled(true);
                    Log.v(TAG, "Add to the cart");
                } else {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Make", product.getName());

                    AnalyticsHelper.logEvent("PRODUCT_OVERVIEW_SCREEN_TAP_MAKE", params);

                    // Book products look up their BookType in the local Realm by the product's
                    // typeId; only a missing one is requested over the network.
                    if (product.getProductType().equals(ProductType.BookType.value())) {
                        BookType bookType = realm.where(BookType.class).equalTo("bookTypeId", product.getTypeId()).findFirst();
                        if (bookType == null) {
                            // Fetch from network
                            BookTypeRequest bookTypeRequest = new BookTypeRequest(product.getTypeId());
                            bookTypeRequest.setCompletion(completionOfBookType());
                            networkManager.queueRequest(bookTypeRequest);
                        } else {
                            // Create book from DB version
                            realm.beginTransaction();
                            // findFirst gives null when no Contact has the session's userId, and
                            // that null is then set as the creator.
                            Contact user = realm.where(Contact.class).equalTo("userId", session.getUserId()).findFirst();
                            Book book = bookManager.createBlankBook(bookType, "");
                            book.setCreatedBy(user);
                            realm.copyToRealmOrUpdate(book);
                            realm.commitTransaction();


                            // Start the book creation activity passing in the book ID
                            Intent intent = new Intent(getApplicationContext(), BookEditActivity.class);
                            Bundle bundle = new Bundle();
                            // EDIT_ID carries the book's private id so the editor can load the
                            // stored book, and PRODUCT_ID carries the product.
                            bundle.putString("EDIT_ID", book.getPrivateId());
                            bundle.putString("PRODUCT_ID", productId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            makeProductButton.setEnabled(true);
                        }

                    } else {
                        // Other products need their print type fetched first
                        PrintsTypeRequest printTypeRequest = new PrintsTypeRequest(product.getTypeId());
                        printTypeRequest.setCompletion(completionOfPrintPack());
                        networkManager.queueRequest(printTypeRequest);
                    }
                }
            }
        });
    }

    // Completion blocks
    SpokeRequest.Completion completionOfBookType() {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                if (error != null) {
                    Log.v(TAG, "Error: " + error);
                    makeProductButton.setEnabled(true);
                } else {
                    String res = ((SpokeURLRequest) caller).getResponse();
                    // The response string is turned back into UTF-8 bytes because the parser reads
                    // from an InputStream.
                    InputStream stream = new ByteArrayInputStream(res.getBytes(Charset.forName("UTF-8")));
                    // The placeholder only keeps the variable assigned; the catch always returns,
                    // so the editor only ever receives the book built inside the try.
                    Book book = new Book();
                    try {
                        BookType bookType = new BookTypeParser(ProductOverviewActivity.this).parse(stream);
                        // Parsing happens before beginTransaction, so a parse exception never
                        // leaves a transaction open.
                        realm.beginTransaction();
                        Contact user = realm.where(Contact.class).equalTo("userId", session.getUserId()).findFirst();
                        book = bookManager.createBlankBook(bookType, "");
                        book.setCreatedBy(user);
                        realm.copyToRealmOrUpdate(book);
                        realm.commitTransaction();
                    } catch (IOException | XmlPullParserException e) {
                        e.printStackTrace();
                        makeProductButton.setEnabled(true);
                        return;
                    }

                    // Start the book creation activity passing in the book ID
                    Intent intent = new Intent(getApplicationContext(), BookEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("EDIT_ID", book.getPrivateId());
                    bundle.putString("PRODUCT_ID", productId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    makeProductButton.setEnabled(true);
                }
            }
        };
    }

    /**
     * Builds the callback for PrintsTypeRequest. On success it parses the response into the
     * printType field, then either shows a border dialog or calls startEditActivity with borders
     * set to true.
     */
    SpokeRequest.Completion completionOfPrintPack() {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                if (error != null) {
                    Log.v(TAG, "Error: " + error);
                    makeProductButton.setEnabled(true);
                } else {
                    // Parse the print type for available layouts
                    String res = ((SpokeURLRequest) caller).getResponse();

                    // Every newline is removed before parsing, unlike the book-type path, which
                    // passes the raw response.
                    res = res.replace("\n","");
                    InputStream stream = new ByteArrayInputStream(res.getBytes(Charset.forName("UTF-8")));
                    try {
                        printType = new PrintTypeParser(ProductOverviewActivity.this).parse(stream);
                    } catch (IOException | XmlPullParserException e) {
                        e.printStackTrace();
                        makeProductButton.setEnabled(true);
                        return;
                    }
                    // Print/Decals will offer the option to pick what kind of layout they would like (loose, bordered)
                    if (product.getProductType().equals(ProductType.PrintsType.value()) && printType.getAvailableLayouts().size() > 1) {
                        PrintBorderDialog borderDialog = new PrintBorderDialog();
                        borderDialog.show(getFragmentManager(), "PrintBorderDialog");

                    } else if (product.getProductType().equals(ProductType.DecalType.value()) && printType.getAvailableLayouts().size() > 1) {
                        DecalBorderDialog decalBorderDialog = new DecalBorderDialog();
                        decalBorderDialog.show(getFragmentManager(), "DecalBorderDialog");
                    } else {
                        // launch the edit activity
                        startEditActivity(true);
                    }

                    // Re-enabled once the dialog is shown or the editor has started, so the user
                    // can tap again on return.
                    makeProductButton.setEnabled(true);
                }
            }
        };
    }

    /**
     * Each call creates and stores a new PrintPack from the printType field, with the borders flag
     * passed to PrintPackManager, and opens it in BookEditActivity by its private id.
     */
    public void startEditActivity(boolean borders) {
        // Create a print pack and open it in the edit activity
        Intent intent = new Intent(getApplicationContext(), BookEditActivity.class);
        Bundle bundle = new Bundle();
        // Pack creation and copyToRealmOrUpdate run in one transaction so the pack is stored
        // before the editor is launched.
        realm.beginTransaction();
        PrintPack printPack = printPackManager.createPrintPackFromPrintType(printType, borders);
        realm.copyToRealmOrUpdate(printPack);
        realm.commitTransaction();


        bundle.putString("EDIT_ID", printPack.getPrivateId());
        bundle.putString("PRODUCT_ID", productId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm obtained in onCreate; managed objects such as product cannot be used
        // after this.
        realm.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The only case handled is request code 1 with RESULT_OK. It replaces productId, which
        // later editor launches pass on, but the product object itself is not looked up again.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Get the Product ID out of the result then save this over
                Bundle bundle = data.getExtras();
                productId = bundle.getString("PRODUCT_ID");
            }
        }
    }
}
