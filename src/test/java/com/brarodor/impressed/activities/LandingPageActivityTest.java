/*
 * Tests LandingPageActivity against the back end. The grid is drawn from bundled tiles, replaced
 * by the served ones and kept for the next launch. Grid tiles and carousel slides start the
 * screens their actions name, going through LoadingActivity when products are not yet loaded. The
 * welcome overlay shows only for a logged-out user in the first session. Each drawer item starts
 * its page, the mail chooser, settings or the rate dialog. The helpers read tile texts through the
 * grid's adapter, click by tile text or menu id, and return the next intent Robolectric recorded.
 */
package com.brarodor.impressed.activities;

import static com.brarodor.impressed.TestSupport.answer;
import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.helpers.CurrentSessionHelper;
import com.brarodor.impressed.managers.SessionManager;
import com.daimajia.slider.library.SliderLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The landing page, its tiles, the welcome overlay and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {

    /**
     * The expected tile texts in adapter order for the bundled page.
     */
    private static final List<String> BUNDLED_TILES = Arrays.asList("Photo Books", "Prints", "Wall Decals", "Washi Tape",
            "All products", "Questions?", "My credits", "My projects");
    /**
     * The served page lacks "Washi Tape" and "Questions?", so matching this list exactly shows the
     * served tiles replaced the bundled ones instead of being merged with them.
     */
    private static final List<String> SERVED_TILES = Arrays.asList("Photo Books", "Prints", "Wall Decals",
            "All products", "My credits", "My projects");

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void theLandingPageShowsTheBundledTilesThenTheServedOnesAndKeepsThemForTheNextLaunch() {
        // drawn from the bundled page in onCreate, before the back end's answer can arrive
        LandingPageActivity activity = Robolectric.buildActivity(LandingPageActivity.class).create().get();
        assertEquals(BUNDLED_TILES, tiles(activity));

        TestSupport.waitUntil("the served landing page", () -> tiles(activity).equals(SERVED_TILES));

        // A new activity built after the answer shows the served tiles without any waiting, which
        // proves they were stored for the next launch.
        LandingPageActivity next = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        assertEquals(SERVED_TILES, tiles(next));
        // a cell that the grid recycles for another tile shows that tile
        GridView grid = (GridView) next.findViewById(R.id.landing_page_grid);
        // Position 0 makes a cell ("Photo Books"), which is handed back as convertView for
        // position 1, and the cell must then read "Prints", index 1 of SERVED_TILES.
        assertEquals("Prints", text(grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid), R.id.grid_text_view));
    }

    @Test
    public void aTileOpensTheScreenItsActionNames() {
        CurrentSessionHelper.getInstance().setApiLoaded(true);
        LandingPageActivity activity = Robolectric.buildActivity(LandingPageActivity.class).setup().get();

        // products not loaded yet: through the loading screen, which loads them and hands on
        Intent loading = tap(activity, "Prints");
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals("102", loading.getStringExtra("PRODUCT_ID"));
        // throughLoading is given the loading intent, and the intent it returns must name the
        // overview with the same PRODUCT_ID "102".
        Intent overview = TestSupport.throughLoading(loading);
        assertEquals(ProductOverviewActivity.class.getName(), overview.getComponent().getClassName());
        assertEquals("102", overview.getStringExtra("PRODUCT_ID"));

        // products loaded: straight to the screen, from a grid tile or a carousel slide
        Intent type = tap(activity, "Photo Books");
        assertEquals(ProductTypeSelectionActivity.class.getName(), type.getComponent().getClassName());
        assertEquals("BookProduct", type.getStringExtra("PRODUCT_TYPE"));
        assertEquals(ProductSelectionActivity.class.getName(), tap(activity, "All products").getComponent().getClassName());
        assertEquals(CreditsActivity.class.getName(), tap(activity, "My credits").getComponent().getClassName());
        assertEquals(MyProjectsActivity.class.getName(), tap(activity, "My projects").getComponent().getClassName());
        SliderLayout carousel = (SliderLayout) activity.findViewById(R.id.landing_page_slider);
        // Jumps to the second slide without animation, so its view can be clicked at once; it must
        // start the type selection with product ids "101" and "104".
        carousel.setCurrentPosition(1, false);
        carousel.getCurrentSlider().getView().performClick();
        Intent gifts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductTypeSelectionActivity.class.getName(), gifts.getComponent().getClassName());
        assertEquals(Arrays.asList("101", "104"), gifts.getStringArrayListExtra("PRODUCT_SELECTOR_LIST"));
        assertEquals("Gift ideas", gifts.getStringExtra("PRODUCT_SELECTOR_TITLE"));
        Intent link = tap(activity, "Questions?");
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("file:///android_asset/faq.html", link.getStringExtra("url"));
    }

    @Test
    public void theWelcomeOverlayShowsOnlyToALoggedOutUserInTheFirstSession() {
        // The controller is kept so that this same activity can be paused and resumed below.
        ActivityController<LandingPageActivity> first = Robolectric.buildActivity(LandingPageActivity.class).setup();
        Fragment welcome = welcomeOf(first.get());
        assertNotNull(welcome);
        welcome.getView().findViewById(R.id.welcome_create_account).performClick();
        assertEquals(CreateAccountActivity.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        // back on the landing page after the first session: the overlay goes
        first.pause().resume();
        assertNull(welcomeOf(first.get()));
        // A freshly built activity also shows no overlay, so hiding it outlasts the instance.
        assertNull(welcomeOf(Robolectric.buildActivity(LandingPageActivity.class).setup().get()));

        // The first-session flag is set again, but with the user logged in, so the login alone has
        // to keep the overlay away.
        CurrentSessionHelper.getInstance().setFirstAppSession(true);
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(true);
        assertNull(welcomeOf(Robolectric.buildActivity(LandingPageActivity.class).setup().get()));
    }

    @Test
    public void eachDrawerItemStartsWhatItNames() throws IOException {
        LandingPageActivity activity = Robolectric.buildActivity(LandingPageActivity.class).setup().get();

        Intent about = drawer(activity, R.id.drawer_about);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("about", about.getStringExtra("SelectedPage"));
        // Builds the web screen from the drawer's intent to check which asset it actually loads.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, about).setup().get();
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Opening the asset throws IOException if about.html is absent from the assets, which is
        // why the test declares it.
        page.getAssets().open("about.html").close();
        Intent faq = drawer(activity, R.id.drawer_faq);
        assertEquals("faq", faq.getStringExtra("SelectedPage"));

        assertMailChooser(drawer(activity, R.id.drawer_contact));
        assertEquals(SettingsActivity.class.getName(), drawer(activity, R.id.drawer_more).getComponent().getClassName());

        // The rate item starts nothing by itself; drawer() returns null and the dialog is read
        // next.
        assertNull(drawer(activity, R.id.drawer_rate));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enjoying Impressed? Please rate the app.", shadowOf(rate).getTitle().toString());
        // The negative answer leads to the same mail chooser as the contact item.
        answer(rate, AlertDialog.BUTTON_NEGATIVE);
        assertMailChooser(shadowOf(activity).getNextStartedActivity());
        answer(rate, AlertDialog.BUTTON_POSITIVE);
        // With Robolectric not checking whether an activity resolves, the positive answer's first
        // target, the store URI, is recorded as started.
        assertEquals(Uri.parse("market://details?id=com.brarodor.impressed"), shadowOf(activity).getNextStartedActivity().getData());
        // without a store app: the store's web page
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.brarodor.impressed"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets a resolving activity, and checkActivities(true) makes starts with
        // no resolver fail, so the code falls back to the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        answer(rate, AlertDialog.BUTTON_POSITIVE);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    private static void assertMailChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // Only the first recipient is compared.
        assertEquals("support@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    private static Fragment welcomeOf(LandingPageActivity activity) {
        // Null when no fragment with the "WELCOME" tag was added.
        return activity.getFragmentManager().findFragmentByTag("WELCOME");
    }

    private static Intent drawer(LandingPageActivity activity, int item) {
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation_view);
        // The assertion fails if the menu did not perform the item; the returned intent is null
        // when the item started nothing.
        assertTrue(navigation.getMenu().performIdentifierAction(item, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the grid's tiles, as its adapter draws them. */
    private static List<String> tiles(LandingPageActivity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.landing_page_grid);
        List<String> texts = new ArrayList<>();
        // getView with a null convertView builds each tile fresh, so the texts come from the
        // adapter and not from laid-out children.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            texts.add(text(tile, R.id.grid_text_view));
        }
        return texts;
    }

    /** Taps the grid's tile with this text; returns the intent it starts. */
    static Intent tap(LandingPageActivity activity, String tile) {
        GridView grid = (GridView) activity.findViewById(R.id.landing_page_grid);
        int position = tiles(activity).indexOf(tile);
        // A tile text that is not in the grid fails with that text as the message.
        assertFalse(tile, position < 0);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        return shadowOf(activity).getNextStartedActivity();
    }
}
