package com.brarodor.impressed.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.backend.BackendServer;
import com.brarodor.impressed.helpers.AlertHelper;
import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.managers.ProductStateManager;
import com.brarodor.impressed.managers.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartUiScratchTest {
    BackendServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void waitFor(java.util.function.BooleanSupplier c) throws Exception {
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(c.getAsBoolean());
    }

    @Test
    public void everything() throws Exception {
        new SessionManager(activity).setRegionId("4");
        new ProductManager(activity).updateProducts(activity, new Intent(activity, Activity.class));
        waitFor(() -> ProductStateManager.getInstance().getState() == ProductStateManager.ProductState.Updated);

        Activity landing = Robolectric.buildActivity(Activity.class).setup().get();
        landing.getFragmentManager().beginTransaction().add(android.R.id.content, new com.brarodor.impressed.fragments.WelcomeFragment(), "WELCOME").commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(landing.getFragmentManager().findFragmentByTag("WELCOME"));
        landing.findViewById(R.id.welcome_create_account).performClick();
        assertEquals(CreateAccountActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        landing.findViewById(R.id.welcome_not_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(landing.getFragmentManager().findFragmentByTag("WELCOME"));
        System.out.println("SCRATCH welcome ok");

        ProductSelectionActivity all = Robolectric.buildActivity(ProductSelectionActivity.class).setup().get();
        ListView list = (ListView) all.findViewById(R.id.product_list);
        assertEquals(4, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        System.out.println("SCRATCH row " + ((TextView) row.findViewById(R.id.product_title)).getText() + " " + ((TextView) row.findViewById(R.id.product_price)).getText());
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(ProductOverviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("PRODUCT_ID"));

        Intent byType = new Intent(activity, ProductTypeSelectionActivity.class).putExtra("PRODUCT_TYPE", "BookProduct");
        ProductTypeSelectionActivity books = Robolectric.buildActivity(ProductTypeSelectionActivity.class, byType).setup().get();
        assertEquals(1, ((ListView) books.findViewById(R.id.product_list)).getAdapter().getCount());
        System.out.println("SCRATCH type title " + books.getSupportActionBar().getTitle());

        Intent gifts = new Intent(activity, ProductTypeSelectionActivity.class)
                .putStringArrayListExtra("PRODUCT_SELECTOR_LIST", new ArrayList<>(Arrays.asList("101", "104")))
                .putStringArrayListExtra("PRODUCT_SELECTOR_NAMES", new ArrayList<>(Arrays.asList("Photo Book", "Washi Tape")))
                .putExtra("PRODUCT_SELECTOR_TITLE", "Gift ideas");
        ProductTypeSelectionActivity gift = Robolectric.buildActivity(ProductTypeSelectionActivity.class, gifts).setup().get();
        ListView giftList = (ListView) gift.findViewById(R.id.product_list);
        assertEquals(2, giftList.getAdapter().getCount());
        assertEquals("Washi Tape", ((TextView) giftList.getAdapter().getView(1, null, giftList).findViewById(R.id.product_title)).getText().toString());
        assertEquals("Gift ideas", gift.getSupportActionBar().getTitle());
        System.out.println("SCRATCH products ok");

        WebViewActivity about = Robolectric.buildActivity(WebViewActivity.class, new Intent(activity, WebViewActivity.class).putExtra("SelectedPage", "about")).setup().get();
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        WebViewActivity link = Robolectric.buildActivity(WebViewActivity.class, new Intent(activity, WebViewActivity.class).putExtra("url", "http://x.example/")).setup().get();
        assertEquals("http://x.example/", shadowOf((WebView) link.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertNotNull(activity.getAssets().open("faq.html"));
        System.out.println("SCRATCH web ok");

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView status = (TextView) settings.findViewById(R.id.settings_account_status);
        Button button = (Button) settings.findViewById(R.id.settings_account_button);
        assertEquals("You are not logged in.", status.getText().toString());
        new SessionManager(activity).setLogin(true);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        button = (Button) settings.findViewById(R.id.settings_account_button);
        assertEquals("Log out", button.getText().toString());
        button.performClick();
        assertFalse(new SessionManager(activity).isLoggedIn());
        assertEquals("Log in", button.getText().toString());
        button.performClick();
        assertEquals(CreateAccountActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        System.out.println("SCRATCH settings ok");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_email)).setText("ann@example.com");
        ((TextView) login.findViewById(R.id.login_password)).setText("short");
        login.findViewById(R.id.btn_login).performClick();
        String msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        System.out.println("SCRATCH login msg " + msg);
        assertTrue(msg.contains("at least 8"));

        AlertHelper.getInstance().showProgressDialog(login, "", "Resetting Password");
        login.passwordResetComplete().onCompletion(null, "boom");
        assertFalse(ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing() && ShadowAlertDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        AlertHelper.getInstance().dismissProgressDialog();
        System.out.println("SCRATCH all ok");
    }
}
