package com.brarodor.impressed.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.ProductStateManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.LandingPageItem;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.models.realm.products.Region;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        ProductStateManager.getInstance().setState(ProductStateManager.ProductState.NotUpdated);
        new SessionManager(RuntimeEnvironment.getApplication()).setRegionId("4");
    }

    private static void tapTile(LandingPageActivity landing, String text) {
        GridView grid = (GridView) landing.findViewById(R.id.landing_page_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((LandingPageItem) grid.getAdapter().getItem(i)).getText().equals(text)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        fail("no tile " + text);
    }

    @Test
    public void aProductTileWhileProductsArentLoadedFetchesRegionsAndProductsThenOpensTheTilesProduct() {
        LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        tapTile(landing, "Prints");
        Intent loadingIntent = shadowOf(landing).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loadingIntent.getComponent().getClassName());

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, loadingIntent).setup().get();
        TestSupport.waitUntil("the products", loading::isFinishing);

        Intent overview = shadowOf(loading).getNextStartedActivity();
        assertEquals(ProductOverviewActivity.class.getName(), overview.getComponent().getClassName());
        assertEquals("102", overview.getStringExtra("PRODUCT_ID"));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(2, realm.where(Region.class).findAll().size());
        assertEquals(4, realm.where(Product.class).findAll().size());
        realm.close();

        // once loaded, a tile opens its screen straight away
        tapTile(landing, "Wall Decals");
        overview = shadowOf(landing).getNextStartedActivity();
        assertEquals(ProductOverviewActivity.class.getName(), overview.getComponent().getClassName());
        assertEquals("103", overview.getStringExtra("PRODUCT_ID"));
    }
}
