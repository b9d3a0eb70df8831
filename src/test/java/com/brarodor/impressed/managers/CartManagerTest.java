package com.brarodor.impressed.managers;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.checkout.CartActivity;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.parsers.ProductsParser;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Prices carts from a products XML that is parsed into Realm before each test, with the session
 * region set to "4". Stock product 104 costs 5 with 0.08 tax in region 4, and 6 with 0.05 tax in
 * region 5. Book product 101 costs 20, plus a 1.5 surcharge. The first test buys 104 twice,
 * switches region and empties the cart through the cart screen. The second test adds books built
 * by BookManagerTest.storeBlankBook, one of them with an extra spread.
 */
@RunWith(RobolectricTestRunner.class)
public class CartManagerTest {

    // the cart screen shows an item's first marketing image and header
    private static final String MARKETING = "<marketing-info type=\"WashiProduct\"><required><header>3 rolls</header>"
            + "<images><image>http://127.0.0.1:8642/img/washi.png</image></images></required></marketing-info>";

    /**
     * Each product has one information block per region id. The block matching the session's
     * region supplies the price and tax the tests expect.
     */
    private static final String PRODUCTS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><products-response><products>"
            + "<product id=\"104\" type=\"WashiProduct\"><fulfillment-strategy>STOCK</fulfillment-strategy>"
            + "<information for-region=\"4\"><price value=\"5\"/><sales-tax><tax-rule name=\"Sales Tax\">0.08</tax-rule></sales-tax>" + MARKETING + "</information>"
            + "<information for-region=\"5\"><price value=\"6\"/><sales-tax><tax-rule name=\"GST\">0.05</tax-rule></sales-tax>" + MARKETING + "</information></product>"
            + "<product id=\"101\" type=\"BookProduct\"><fulfillment-strategy>PRINT</fulfillment-strategy><data latest-id=\"77\"><id>77</id></data>"
            + "<information for-region=\"4\"><price value=\"20\"/><sales-tax><tax-rule name=\"Sales Tax\">0.08</tax-rule></sales-tax>"
            + "<specific><spread-surcharge>1.5</spread-surcharge></specific></information></product>"
            + "</products></products-response>";

    private Context context;
    private Realm realm;

    @Before
    public void storeProducts() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The region is set before parsing, so the tests below start with region 4's prices.
        new SessionManager(context).setRegionId("4");
        new ProductsParser(context).parse(new ByteArrayInputStream(PRODUCTS.getBytes(StandardCharsets.UTF_8)));
        realm = Realm.getDefaultInstance();
    }

    /**
     * Returns the stored Product with the given id, or null from findFirst when none matches.
     */
    private Product product(String productId) {
        return realm.where(Product.class).equalTo("productId", productId).findFirst();
    }

    @Test
    public void aStockItemBoughtTwiceIsOneItemOfTwoThatTheCartScreenRemoves() {
        CartManager cartManager = new CartManager(context);

        cartManager.addStockItemToCart(product("104"));
        cartManager.addStockItemToCart(product("104"));

        // Buying the same stock product twice keeps one cart item with quantity 2: 2 × 5 = 10, and
        // tax is 10 × 0.08 = 0.8.
        assertEquals(1, cartManager.getUsersCart().getItems().size());
        assertEquals(2, cartManager.getItemNumberInCart());
        assertEquals(10f, cartManager.getCartPrice(), 0.001f);
        assertEquals(0.8f, cartManager.getTaxPrice(), 0.001f);

        // a products refresh in another region reprices the cart (ProductManager.updateProducts)
        new SessionManager(context).setRegionId("5");
        // updateCart reprices with region 5's block: 2 × 6 = 12, and tax is 12 × 0.05 = 0.6.
        cartManager.updateCart();
        assertEquals(12f, cartManager.getCartPrice(), 0.001f);
        assertEquals(0.6f, cartManager.getTaxPrice(), 0.001f);

        // The cart screen is opened as a logged-in user, and its subtotal shows the repriced 12
        // with two decimals.
        new SessionManager(context).setLogin(true);
        CartActivity cartScreen = Robolectric.buildActivity(CartActivity.class).setup().get();
        TextView subtotal = (TextView) cartScreen.findViewById(R.id.subtotal_price);
        assertEquals("12.00", subtotal.getText().toString());
        // Removing position 0 removes the whole item, both units. A fresh CartManager then reads
        // an empty cart from storage.
        cartScreen.removeItemFromCart(0);
        assertEquals("0.00", subtotal.getText().toString());
        assertEquals(0, new CartManager(context).getItemNumberInCart());
    }

    @Test
    public void aBookIsPricedWithItsExtraSpreadsAndAddingItAgainRaisesItsQuantity() throws Exception {
        Book book = BookManagerTest.storeBlankBook(context, BookManagerTest.BOOK_TYPE);
        // the editor adds a page as SpreadFragment.addSpread does: one spread over the two free ones
        realm.beginTransaction();
        // Adds one spread with the first available body layout, giving three spreads, one more
        // than the type's two free ones.
        book.getSpreads().add(realm.copyToRealm(new SpreadManager(context).spreadWithLayout(book.getType().getAvailableBodyLayouts().get(0))));
        realm.commitTransaction();
        Book otherBook = BookManagerTest.storeBlankBook(context, BookManagerTest.BOOK_TYPE);
        CartManager cartManager = new CartManager(context);

        // as BookPreviewActivity.addToCart calls it
        cartManager.addBookToCart(product("101"), book);
        // Adding the same book again raises that item's quantity. otherBook becomes a second item,
        // for three units in all.
        cartManager.addBookToCart(product("101"), book);
        cartManager.addBookToCart(product("101"), otherBook);

        assertEquals(2, cartManager.getUsersCart().getItems().size());
        assertEquals(3, cartManager.getItemNumberInCart());
        // (20 + 1 × 1.5) × 2 + 20
        assertEquals(63f, cartManager.getCartPrice(), 0.001f);
        // Tax is the total times region 4's rate: 63 × 0.08 = 5.04.
        assertEquals(63f * 0.08f, cartManager.getTaxPrice(), 0.001f);
    }
}
