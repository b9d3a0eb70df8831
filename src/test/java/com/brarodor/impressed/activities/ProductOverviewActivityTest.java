/*
 * Tests ProductOverviewActivity for each product id the back end serves, after setUp sets a region
 * id in the session. For product 101, the screen shows the title, rounded price, slider images and
 * the make button, and making it builds a blank book in Realm. Products 102 and 103 ask about
 * borders and build a ten-spread pack with a single layout. Product 104 is bought into the cart.
 * editorOpenedBy waits for the editor intent and checks it. layoutOfThePackBuiltFor answers the
 * border choice and reads the pack back from Realm by the intent's EDIT_ID.
 */
package com.brarodor.impressed.activities;

import static com.brarodor.impressed.TestSupport.nextAlert;
import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.activities.checkout.CartActivity;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.Spread;
import com.daimajia.slider.library.SliderLayout;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductOverviewActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        new SessionManager(RuntimeEnvironment.getApplication()).setRegionId("4");
    }

    /** Waits for the screen to open the editor for its product; returns that intent. */
    private static Intent editorOpenedBy(ProductOverviewActivity screen, String productId) {
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        TestSupport.waitUntil("the editor", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(productId, editor.getStringExtra("PRODUCT_ID"));
        return editor;
    }

    @Test
    public void aProductShowsTheServersTitleRoundedPriceAndImages() {
        ProductOverviewActivity screen = TestSupport.overview("101");

        assertEquals("Photo Book", screen.getSupportActionBar().getTitle());
        // 29.99 is rounded, not cut to 29
        assertEquals("$30 ", text(screen, R.id.product_price_text));
        assertEquals("Hardcover, 20 pages", text(screen, R.id.product_quantity_text));
        SliderLayout slider = (SliderLayout) screen.findViewById(R.id.slider);
        assertEquals("http://127.0.0.1:8642/img/book.png", slider.getCurrentSlider().getUrl());
        // Moving to the second slide lets its image URL be checked too.
        slider.setCurrentPosition(1);
        assertEquals("http://127.0.0.1:8642/img/hero.png", slider.getCurrentSlider().getUrl());
        assertEquals(screen.getString(R.string.make_product), text(screen, R.id.make_product_button));
    }

    @Test
    public void aBookProductCreatesABlankBookOfTheServersBookTypeForTheUserAndOpensTheEditor() {
        String email = TestSupport.registerAndLogIn(RuntimeEnvironment.getApplication());
        ProductOverviewActivity screen = TestSupport.overview("101");

        screen.findViewById(R.id.make_product_button).performClick();
        Intent editor = editorOpenedBy(screen, "101");

        Realm realm = Realm.getDefaultInstance();
        // The editor receives the new book's private id as EDIT_ID, which is how the book is found
        // in Realm.
        Book book = realm.where(Book.class).equalTo("privateId", editor.getStringExtra("EDIT_ID")).findFirst();
        assertEquals("12", book.getType().getBookTypeId());
        assertEquals(email, book.getCreatedBy().getEmail());
        assertEquals("12-C1", book.getCoverSpread().getLayout().getLayoutId());
        assertEquals("12-T1", book.getTitleSpread().getLayout().getLayoutId());
        // The blank book is built with ten spreads.
        assertEquals(10, book.getSpreads().size());
        // Closes the Realm instance this test opened.
        realm.close();
    }

    /** Taps the button, answers the border choice and returns the layout of the pack the editor opens with. */
    private static String layoutOfThePackBuiltFor(ProductOverviewActivity screen, String productId, int answer) {
        // nextAlert gets the click to run, and the alert it returns is the border question.
        AlertDialog choice = nextAlert(screen.findViewById(R.id.make_product_button)::performClick);
        assertEquals(screen.getString(R.string.please_choose_border), shadowOf(choice).getTitle().toString());
        choice.getButton(answer).performClick();
        Intent editor = editorOpenedBy(screen, productId);

        Realm realm = Realm.getDefaultInstance();
        PrintPack pack = realm.where(PrintPack.class).equalTo("privateId", editor.getStringExtra("EDIT_ID")).findFirst();
        // Every spread of the pack has to share the first spread's layout, so the pack is built
        // from one answer only.
        assertEquals(10, pack.getSpreads().size());
        String layoutId = pack.getSpreads().get(0).getLayout().getLayoutId();
        for (Spread spread : pack.getSpreads()) {
            assertEquals(layoutId, spread.getLayout().getLayoutId());
        }
        realm.close();
        return layoutId;
    }

    @Test
    public void printsAndDecalsAskForBordersAndEachAnswerOpensTheEditorWithThePackBuiltForIt() {
        // 5-P1 is the bordered layout, 5-P2 the borderless one
        ProductOverviewActivity prints = TestSupport.overview("102");
        assertEquals("5-P1", layoutOfThePackBuiltFor(prints, "102", AlertDialog.BUTTON_POSITIVE));
        // The same screen is reused for the second answer, and the second press must build another
        // pack.
        assertEquals("5-P2", layoutOfThePackBuiltFor(prints, "102", AlertDialog.BUTTON_NEGATIVE));
        // the decals' choice puts "no borders" first
        ProductOverviewActivity decals = Robolectric.buildActivity(ProductOverviewActivity.class,
                new Intent().putExtra("PRODUCT_ID", "103")).setup().get();
        assertEquals("5-P2", layoutOfThePackBuiltFor(decals, "103", AlertDialog.BUTTON_POSITIVE));
        assertEquals("5-P1", layoutOfThePackBuiltFor(decals, "103", AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void aStockItemsBuyPutsItInTheCartAndGoesToTheSignInChoiceOrWhenLoggedInToTheCart() {
        ProductOverviewActivity screen = TestSupport.overview("104");
        Button buy = (Button) screen.findViewById(R.id.make_product_button);
        assertEquals(screen.getString(R.string.buy), buy.getText().toString());

        // While logged out, the item still goes into the cart, and the screen opens the sign-in
        // choice.
        buy.performClick();
        assertEquals(CreateAccountActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        CartManager cart = new CartManager(screen);
        assertEquals(1, cart.getItemNumberInCart());

        TestSupport.registerAndLogIn(screen);
        buy.performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The second press adds another item, so the count goes from 1 to 2, and the first item's
        // product id is the number 104.
        assertEquals(2, cart.getItemNumberInCart());
        assertEquals(104, cart.getUsersCart().getItems().get(0).getProductId());
    }
}
