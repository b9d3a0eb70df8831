/*
 * Robolectric tests that drive the landing page through to the product list screens, then check
 * which products each list shows and what a tap on a row starts. setUp starts the back end, stores
 * region "4" in the session and builds the landing page. Each test taps a tile or a slide on that
 * page. openedList follows the loading screen's intent to the list activity, and rows reads back
 * the title and price that the list's adapter renders for each position.
 */
package com.brarodor.impressed.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.SessionManager;
import com.daimajia.slider.library.SliderLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductSelectionActivityTest {

    private LandingPageActivity landing;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // The region is stored before the landing page is built; the prices asserted below are the
        // ones listed for region "4".
        new SessionManager(RuntimeEnvironment.getApplication()).setRegionId("4");
        landing = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
    }

    /** Follows the loading screen the landing page started (products aren't loaded yet) to the list it opens. */
    private ProductSelectionActivity openedList(Intent loadingIntent, Class<? extends ProductSelectionActivity> expected) {
        // The landing page starts the loading screen, not the list. Checking the class on both
        // hops makes a wrong destination fail here, not later in the row assertions.
        assertEquals(LoadingActivity.class.getName(), loadingIntent.getComponent().getClassName());
        Intent list = TestSupport.throughLoading(loadingIntent);
        assertEquals(expected.getName(), list.getComponent().getClassName());
        // setup() runs the whole create-to-resume lifecycle, so the screen is fully built before
        // rows reads its adapter.
        return Robolectric.buildActivity(expected, list).setup().get();
    }

    /** Each row's title and price. */
    private static List<String> rows(ProductSelectionActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.product_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are inflated straight from the adapter with a null convertView instead of being
            // read from the ListView's children, so every row is read even if it was never laid
            // out.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.product_title)).getText() + " " + ((TextView) row.findViewById(R.id.product_price)).getText());
        }
        return rows;
    }

    @Test
    public void theAllProductsTileListsEveryProductWithItsRegionalPriceAndATapOpensItsOverview() {
        ProductSelectionActivity screen = openedList(LandingPageActivityTest.tap(landing, "All products"), ProductSelectionActivity.class);

        assertEquals(Arrays.asList("Photo Book $29.99", "Photo Prints $9.99", "Washi Tape $7.50", "Wall Decals $19.99"), rows(screen));
        ListView list = (ListView) screen.findViewById(R.id.product_list);
        // Position 3 is the fourth row, "Wall Decals". performItemClick takes the row view, its
        // position and its id, and the id is also passed as 3. The asserted "103" is the id of
        // that product.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Intent overview = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductOverviewActivity.class.getName(), overview.getComponent().getClassName());
        assertEquals("103", overview.getStringExtra("PRODUCT_ID"));
    }

    @Test
    public void aTypeTileListsOnlyTheProductsOfItsType() {
        ProductSelectionActivity screen = openedList(LandingPageActivityTest.tap(landing, "Photo Books"), ProductTypeSelectionActivity.class);

        assertEquals(Arrays.asList("Photo Book $29.99"), rows(screen));
    }

    @Test
    public void aGiftIdeasSlideListsItsProductsUnderItsNamesAndTitle() {
        SliderLayout carousel = (SliderLayout) landing.findViewById(R.id.landing_page_slider);
        // Position 1 selects the second slide; clicking its view starts the loading screen for
        // that slide's products.
        carousel.setCurrentPosition(1);
        carousel.getCurrentSlider().getView().performClick();
        ProductSelectionActivity screen = openedList(shadowOf(landing).getNextStartedActivity(), ProductTypeSelectionActivity.class);

        // The list opens as the type screen, yet its action bar shows the slide's title, not a
        // product type.
        assertEquals("Gift ideas", screen.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Photo Book $29.99", "Washi Tape $7.50"), rows(screen));
    }
}
