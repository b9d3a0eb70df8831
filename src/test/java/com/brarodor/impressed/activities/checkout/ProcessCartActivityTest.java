/*
 * Places an order end to end: each test fills a cart with photos, readies the order summary,
 * clicks place order and builds ProcessCartActivity from the intent that was started.
 * StripeTestPayments decides whether a card token comes back, TestSupport.startS3 provides storage
 * for uploads, and results are read from alert dialogs, Realm and the cart. The tests cover an
 * unpaid order, a paid order that uploads and registers everything, and a paid order stopped by a
 * missing photo file.
 */
package com.brarodor.impressed.activities.checkout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.view.View;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.Photo;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.S3Object;
import com.stripe.android.StripeTestPayments;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Placing the order. */
@RunWith(RobolectricTestRunner.class)
public class ProcessCartActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = CheckoutSupport.shopper();
        // Puts photos into the cart; the tests count 2 cart items afterwards.
        CheckoutSupport.photosInCart(app);
    }

    @After
    public void unpaid() {
        // Resets the token answer after every test, so a test that sets no token, like the unpaid
        // one, does not inherit a token from a paid test.
        StripeTestPayments.answerWithToken(null);
    }

    private ProcessCartActivity placeOrder() {
        ActivityController<OrderSummaryActivity> summary = CheckoutSupport.summaryFromCart();
        CheckoutSupport.readyToOrder(summary);
        summary.get().findViewById(R.id.place_order_btn).performClick();
        // The click only records the intent; Robolectric builds and sets up ProcessCartActivity
        // from it so that the order actually runs.
        return Robolectric.buildActivity(ProcessCartActivity.class, shadowOf(summary.get()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anUnpaidOrderEndsInThePaymentErrorWithTheCartKept() {
        placeOrder();

        TestSupport.waitUntil("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // With no token the order stops with the Stripe token error, and the cart keeps both
        // items.
        assertEquals("Stripe token error", shadowOf(alert).getMessage().toString());
        assertEquals(2, new CartManager(app).getItemNumberInCart());
    }

    @Test
    public void aPaidOrderUploadsThePhotosRegistersBookAndPrintsAndEmptiesTheCart() throws Exception {
        StripeTestPayments.answerWithToken("tok_test_visa");
        TestSupport.startS3();

        ProcessCartActivity screen = placeOrder();

        // Waits for either outcome, so a failure also ends the wait, and the assertion below
        // reports the dialog's message.
        TestSupport.waitUntil("the order", () -> screen.findViewById(R.id.order_complete).getVisibility() == View.VISIBLE
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(error == null ? null : shadowOf(error).getMessage().toString(), error);
        Realm realm = Realm.getDefaultInstance();
        Photo photo = realm.where(Photo.class).findFirst();
        S3Object upload = photo.getOrigin().getS3Object();
        // The object stored in the impressed-photos bucket must match the local file byte for
        // byte, and its URL is the bucket's address followed by the object key.
        assertArrayEquals(Files.readAllBytes(new File(photo.getOrigin().getIdentifier()).toPath()), TestSupport.s3Object("impressed-photos", upload.getKey()));
        assertEquals("https://impressed-photos.s3.amazonaws.com/" + upload.getKey(), upload.getUrl());
        for (Photo placed : realm.where(Photo.class).findAll()) {
            // Numeric ids show that every photo, the book and the print pack were registered with
            // the backend.
            assertTrue(placed.getPhotoId().matches("\\d+"));
        }
        assertTrue(realm.where(Book.class).findFirst().getBookId().matches("\\d+"));
        assertTrue(realm.where(PrintPack.class).findFirst().getPublicId().matches("\\d+"));
        // After success the cart is empty and the payment info is cleared from the order session.
        assertEquals(0, new CartManager(app).getItemNumberInCart());
        assertNull(OrderSessionManager.getInstance(app).currentOrderSession().getPaymentInfo());
    }

    @Test
    public void aMissingPhotoFileStopsThePaidOrderWithItsNameAndKeepsTheCart() {
        StripeTestPayments.answerWithToken("tok_test_visa");
        TestSupport.startS3();
        // The first photo's local file is deleted before ordering while a token and storage are in
        // place, so only the missing file can stop the order.
        File photo = new File(Realm.getDefaultInstance().where(Photo.class).findFirst().getOrigin().getIdentifier());
        photo.delete();

        placeOrder();

        TestSupport.waitUntil("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The error names the file's absolute path, and the cart keeps its 2 items.
        assertEquals("Error with the filename: " + photo.getAbsolutePath(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, new CartManager(app).getItemNumberInCart());
    }
}
