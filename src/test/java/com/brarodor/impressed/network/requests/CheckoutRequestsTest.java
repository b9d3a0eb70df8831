package com.brarodor.impressed.network.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.BookManager;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.BookType;
import com.brarodor.impressed.models.realm.cart.ContactAddress;
import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.models.realm.cart.PaymentInfo;
import com.brarodor.impressed.models.realm.cart.ShippingQuote;
import com.brarodor.impressed.models.realm.cart.StripePaymentInfo;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.parsers.BookTypeParser;
import com.brarodor.impressed.parsers.ShippingMethodParser;
import com.brarodor.impressed.parsers.ShippingQuoteParser;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The checkout's requests as OrderSummaryActivity (shipping methods, a quote per method) and
 * ProcessCartActivity (the book, the order) send them, for a book in the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutRequestsTest {

    private Application app;
    private NetworkManager network;
    private Realm realm;
    private OrderSessionManager orderSessionManager;
    private OrderSession orderSession;
    private Book book;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        String email = TestSupport.registerAndLogIn(app);
        network = new NetworkManager(app);
        network.setBasicAuthHeader(NetworkManager.generateAuthHeader(email, new SessionManager(app).getApiKey()));
        realm = Realm.getDefaultInstance();
        new ProductManager(app).updateProducts();
        TestSupport.waitUntil("the products", () -> realm.where(Product.class).equalTo("productId", "101").findFirst() != null);
        Product product = realm.where(Product.class).equalTo("productId", "101").findFirst();

        BookTypeRequest typeRequest = new BookTypeRequest(product.getTypeId());
        TestSupport.send(network, typeRequest);
        BookType bookType = new BookTypeParser(app).parse(stream(typeRequest.getResponse()));
        realm.beginTransaction();
        book = realm.copyToRealmOrUpdate(new BookManager(app).createBlankBook(bookType, "Summer"));
        realm.commitTransaction();
        CartManager cartManager = new CartManager(app);
        cartManager.addBookToCart(product, book);

        orderSessionManager = new OrderSessionManager(app, cartManager);
        orderSession = orderSessionManager.currentOrderSession();
        // what the address, contact and card screens store
        realm.beginTransaction();
        ContactAddress address = realm.createObject(ContactAddress.class);
        address.setFirstName("Ada");
        address.setAddress1("1 Main St");
        address.setAddress2("");
        address.setCity("Springfield");
        address.setState("IL");
        address.setCountry("USA");
        address.setCountryCode("US");
        address.setPostalCode("62701");
        address.setIsAddressValid(true);
        orderSession.setToAddress(address);
        orderSession.setUserSameAddressForBilling(true);
        orderSession.setContactEmail(email);
        PaymentInfo payment = realm.createObject(PaymentInfo.class);
        StripePaymentInfo card = realm.createObject(StripePaymentInfo.class);
        card.setToken("tok_test");
        payment.setStripePaymentInfo(card);
        orderSession.setPaymentInfo(payment);
        realm.commitTransaction();
    }

    @After
    public void tearDown() {
        realm.close();
    }

    @Test
    public void theShippingMethodsAndAQuoteForEachMakeTheDefaultMethodTheOrdersQuote() throws Exception {
        quoteShipping();

        assertEquals(2, orderSession.getAvailiableShippingQuotes().size());
        ShippingQuote chosen = orderSession.getShippingQuote();
        assertEquals("standard", chosen.getTag());
        assertEquals(4.99f, chosen.getPrice(), 0.001f);
        assertFalse(chosen.getVerificationToken().isEmpty());
        assertEquals(14.99f, orderSession.getAvailiableShippingQuotes().get(1).getPrice(), 0.001f);
    }

    @Test
    public void anOrderNamingABookTheBackEndDoesNotKnowFailsAndThePostedBookIsOrdered() throws Exception {
        quoteShipping();
        realm.beginTransaction();
        book.setBookId("999999");
        realm.commitTransaction();

        POSTOrderSession refused = new POSTOrderSession(orderSession, orderSessionManager.getPrice());
        assertNull(TestSupport.send(network, refused));
        // ProcessCartActivity stops the checkout on this
        assertTrue(refused.getResponse(), refused.getResponse().contains("<status>fail</status><error>unknownbook</error>"));

        POSTBookRequest bookRequest = new POSTBookRequest(book, app);
        assertNull(TestSupport.send(network, bookRequest));
        assertTrue(bookRequest.getResponse(), bookRequest.getBookId().matches("\\d+"));
        realm.beginTransaction();
        book.setBookId(bookRequest.getBookId());
        realm.commitTransaction();

        POSTOrderSession order = new POSTOrderSession(orderSession, orderSessionManager.getPrice());
        TestSupport.send(network, order);
        assertTrue(order.getResponse(), order.getResponse().contains("<status>ok</status>"));
    }

    /** OrderSummaryActivity.checkShippingItem and its two completions. */
    private void quoteShipping() throws Exception {
        ShippingMethodsRequest methods = new ShippingMethodsRequest(orderSession.getRegionId());
        assertNull(TestSupport.send(network, methods));
        orderSessionManager.updateShippingQuotes(ShippingMethodParser.getInstance(app).parse(stream(methods.getResponse())));
        for (ShippingQuote method : orderSession.getAvailiableShippingQuotes()) {
            ShippingQuoteRequest quote = new ShippingQuoteRequest(orderSession.getRegionId(), method.getTag(), orderSession.getCart(), orderSession.getToAddress());
            assertNull(TestSupport.send(network, quote));
            ShippingQuote parsed = ShippingQuoteParser.getInstance(app).parse(stream(quote.getResponse()), method);
            if (parsed.isDefaultService()) {
                orderSessionManager.updateShippingQuote(parsed);
            }
        }
    }

    private static ByteArrayInputStream stream(String response) {
        return new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8));
    }
}
