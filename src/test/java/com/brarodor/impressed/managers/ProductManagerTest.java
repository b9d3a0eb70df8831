/*
 * Drives ProductManager.updateProducts against the running back end from a bare activity. It then
 * checks what the update leaves behind: the regions and that region's products in Realm, the
 * shared ProductStateManager state, and the activity started next. setUp starts the back end and
 * builds the activity and the Intent for ProductOverviewActivity before each test. Each test sets
 * the session region first, then waits until the activity is finishing, which it treats as the end
 * of the update.
 */
package com.brarodor.impressed.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.activities.ProductOverviewActivity;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.models.realm.products.Region;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductManagerTest {

    private Activity activity;
    private Intent next;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The checks compare this Intent with the activity actually started by component only, so
        // the extra plays no part in them.
        next = new Intent(activity, ProductOverviewActivity.class).putExtra("PRODUCT_ID", "101");
    }

    @Test
    public void loadingFetchesRegionsThenTheRegionsProductsIntoRealmAndOpensTheScreen() {
        new SessionManager(activity).setRegionId("4");
        ProductManager productManager = new ProductManager(activity);

        productManager.updateProducts(activity, next);
        // The activity finishes after both a successful update and a refused one, so waiting on
        // isFinishing covers both tests.
        TestSupport.waitUntil("the products", () -> activity.isFinishing());

        Realm realm = Realm.getDefaultInstance();
        assertEquals(2, realm.where(Region.class).findAll().size());
        assertEquals("US", realm.where(Region.class).equalTo("rid", "4").findFirst().getCountry());
        Product book = realm.where(Product.class).equalTo("productId", "101").findFirst();
        assertEquals("Photo Book", book.getName());
        assertEquals(29.99f, productManager.currentInformationForProduct(book).getPrice(), 0.001f);
        assertEquals(4, realm.where(Product.class).findAll().size());
        assertEquals(ProductStateManager.ProductState.Updated, ProductStateManager.getInstance().getState());
        assertEquals(next.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
        realm.close();
    }

    @Test
    public void aRefusedProductRequestStillOpensTheScreenWithoutMarkingProductsUpdated() {
        // The back end answers a products request for a region it does not know with a 404, while
        // the regions request still succeeds, as the two stored regions show.
        new SessionManager(activity).setRegionId("99");

        new ProductManager(activity).updateProducts(activity, next);
        TestSupport.waitUntil("the refusal", () -> activity.isFinishing());

        Realm realm = Realm.getDefaultInstance();
        assertEquals(2, realm.where(Region.class).findAll().size());
        assertTrue(realm.where(Product.class).findAll().isEmpty());
        assertEquals(ProductStateManager.ProductState.NotUpdated, ProductStateManager.getInstance().getState());
        assertEquals(next.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
        realm.close();
    }
}
