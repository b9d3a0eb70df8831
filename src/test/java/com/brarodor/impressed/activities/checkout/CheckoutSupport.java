package com.brarodor.impressed.activities.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.BookManagerTest;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.PrintPackManagerTest;
import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.managers.SpreadManager;
import com.brarodor.impressed.managers.SpreadViewManager;
import com.brarodor.impressed.models.PrintObject;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.PrintType;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.BookTypeRequest;
import com.brarodor.impressed.network.requests.PrintsTypeRequest;
import com.brarodor.impressed.parsers.PrintTypeParser;
import com.brarodor.impressed.views.SpreadPhotoItemView;
import com.brarodor.impressed.views.SpreadView;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The checkout tests' start: a logged-in shopper in region "4" with a cart, and the screens reached from it. */
final class CheckoutSupport {

    private CheckoutSupport() {
    }

    /**
     * Registers and logs in a new user and loads the regions and products from the back end as the
     * loading screen does.
     */
    static Application shopper() {
        TestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.registerAndLogIn(app);
        new ProductManager(app).updateProducts();
        TestSupport.waitUntil("the products", () -> Realm.getDefaultInstance().where(Product.class).findAll().size() == 4);
        return app;
    }

    static Product product(String productId) {
        return Realm.getDefaultInstance().where(Product.class).equalTo("productId", productId).findFirst();
    }

    /**
     * Puts a book (product 101) and a pack of prints (102) in the cart, each with a photo file placed
     * as the editor places it: on the first photo slot of the book's first page and on every print.
     */
    static void photosInCart(Application app) throws Exception {
        File photo = new File(app.getFilesDir(), "device/photo.png");
        photo.getParentFile().mkdirs();
        Files.copy(new File("stubs/backend/data/img/book.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        NetworkManager network = new NetworkManager(app);

        // as ProductOverviewActivity makes them from the types the back end sends
        BookTypeRequest bookTypeRequest = new BookTypeRequest("12");
        TestSupport.send(network, bookTypeRequest);
        Book book = BookManagerTest.storeBlankBook(app, bookTypeRequest.getResponse());
        PrintsTypeRequest printsTypeRequest = new PrintsTypeRequest("5");
        TestSupport.send(network, printsTypeRequest);
        PrintType printType = new PrintTypeParser(app).parse(stream(printsTypeRequest.getResponse()));
        PrintPack printPack = PrintPackManagerTest.storePack(app, printType, true);

        PrintObject bookObject = new PrintObject();
        bookObject.setBook(book);
        placePhoto(app, book.getSpreads().get(0), null, bookObject, photo.getPath());
        PrintObject printsObject = new PrintObject();
        printsObject.setPrintPack(printPack);
        for (Spread spread : printPack.getSpreads()) {
            placePhoto(app, spread, printPack, printsObject, photo.getPath());
        }

        CartManager cartManager = new CartManager(app);
        cartManager.addBookToCart(product("101"), book);
        cartManager.addPrintPackToCart(product("102"), printPack);
    }

    /** The spread's view as the editor's pager builds it; the photo goes into its first photo slot. */
    private static void placePhoto(Application app, Spread spread, PrintPack printPack, PrintObject printObject, String path) {
        SpreadView spreadView = new SpreadViewManager(app).createSpreadView(
                new SpreadManager(app).getSpreadTypeFromSpread(spread, printObject.getBook(), printPack), spread, 0, 400, 600, printObject.isBook());
        for (int i = 0; i < spreadView.getChildCount(); i++) {
            if (spreadView.getChildAt(i) instanceof SpreadPhotoItemView) {
                ((SpreadPhotoItemView) spreadView.getChildAt(i)).createPagePhoto(path, printObject);
                return;
            }
        }
        throw new AssertionError("no photo slot on " + spread.getLayout().getLayoutId());
    }

    private static ByteArrayInputStream stream(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The order summary, opened by the cart's continue button. */
    static ActivityController<OrderSummaryActivity> summaryFromCart() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        cart.findViewById(R.id.continue_button).performClick();
        return Robolectric.buildActivity(OrderSummaryActivity.class, shadowOf(cart).getNextStartedActivity()).setup();
    }

    /** Taps a row of the screen and opens the screen it starts. */
    static <T extends Activity> ActivityController<T> open(Activity from, int rowId, Class<T> screen) {
        from.findViewById(rowId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Presses back on the screen, unless it has closed itself, and returns to the summary, which resumes. */
    static void back(ActivityController<? extends Activity> screen, ActivityController<OrderSummaryActivity> summary) {
        summary.pause();
        if (!screen.get().isFinishing()) {
            screen.get().onBackPressed();
        }
        screen.pause().stop().destroy();
        summary.resume();
    }

    static void enterAddress(Activity screen, String name, String line1, String city, String state, String postalCode) {
        ((EditText) screen.findViewById(R.id.deliver_full_name)).setText(name);
        ((EditText) screen.findViewById(R.id.deliver_address_1)).setText(line1);
        ((EditText) screen.findViewById(R.id.deliver_city)).setText(city);
        ((EditText) screen.findViewById(R.id.deliver_state_province)).setText(state);
        choose((Spinner) screen.findViewById(R.id.deliver_country), "USA");
        ((EditText) screen.findViewById(R.id.deliver_postal_code)).setText(postalCode);
    }

    static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                TestSupport.waitUntil("the chosen " + item, () -> spinner.getSelectedView() != null
                        && item.equals(((TextView) spinner.getSelectedView()).getText().toString()));
                return;
            }
        }
        throw new AssertionError(item + " is not listed");
    }

    /** Enters the shipping address from the summary and returns to it. */
    static void shipTo(ActivityController<OrderSummaryActivity> summary) {
        ActivityController<DeliverToActivity> deliverTo = open(summary.get(), R.id.deliver_btn, DeliverToActivity.class);
        enterAddress(deliverTo.get(), "Ada Lovelace", "1 Main St", "Springfield", "IL", "62701");
        back(deliverTo, summary);
    }

    /** Sets the address, the card (billed to the shipping address) and waits for the default quote. */
    static void readyToOrder(ActivityController<OrderSummaryActivity> summary) {
        shipTo(summary);
        ActivityController<CreditCardActivity> card = open(summary.get(), R.id.payment_btn, CreditCardActivity.class);
        enterCard(card.get(), "4242 4242 4242 4242");
        ((TabLayout) card.get().findViewById(R.id.sliding_tabs)).getTabAt(0).select();
        back(card, summary);
        TestSupport.waitUntil("the order to be ready", () -> summary.get().findViewById(R.id.place_order_btn).isClickable());
    }

    static void enterCard(Activity screen, String number) {
        ((EditText) screen.findViewById(R.id.credit_card_number)).setText(number);
        ((EditText) screen.findViewById(R.id.credit_card_month)).setText("12");
        ((EditText) screen.findViewById(R.id.credit_card_year)).setText("2099");
        ((EditText) screen.findViewById(R.id.credit_card_cvv)).setText("123");
    }

    static int textColor(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }
}
