/*
 * Builds the home screen: a square image carousel and an expandable grid, both filled from a
 * LandingPage parsed from XML, plus a cart button and a navigation drawer. onCreate calls
 * loadActivity, which first queues a network request in updateLandingPage and then renders at once
 * from the cached XML file in internal storage, or from the bundled raw resource when no cached
 * file exists. When the request completes, the response is parsed and written over the cache file,
 * and on the first successful load recorded in CurrentSessionHelper, loadActivity runs again so
 * the screen shows the fresh data. Carousel and grid taps both go to doClickOnItem, which chooses
 * a screen from the item's ActionType. Product screens are reached through LoadingActivity
 * whenever ProductStateManager does not report Updated.
 */
package com.brarodor.impressed.activities;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.checkout.CartActivity;
import com.brarodor.impressed.adapters.LandingPageGridAdapter;
import com.brarodor.impressed.fragments.WelcomeFragment;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.helpers.CurrentSessionHelper;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.ProductStateManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.LandingPage;
import com.brarodor.impressed.models.LandingPageItem;
import com.brarodor.impressed.models.enums.ActionType;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.LandingPageRequest;
import com.brarodor.impressed.network.requests.SpokeRequest;
import com.brarodor.impressed.network.requests.SpokeURLRequest;
import com.brarodor.impressed.parsers.LandingPageParser;
import com.brarodor.impressed.views.ExpandableHeightGridView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class LandingPageActivity extends AppCompatActivity {

    //<editor-fold desc="Private Fields">
    private static final String TAG = "LandingPage";
    /**
     * Name of the cache file inside getFilesDir(). updateLandingPage writes it and getLandingPage
     * reads it, falling back to the raw resource when the file is absent.
     */
    private static final String LANDING_PAGE_XML = "landingPage.xml";
    private ImageView cartButton;
    private ActionBarDrawerToggle toggle;
    private DrawerLayout drawerLayout;
    private SessionManager session;
    private CartManager cartManager;
    private NetworkManager networkManager;
    private CurrentSessionHelper currentSessionHelper;
    /**
     * Slider views from the latest loadActivity call, kept so that onDestroy can detach their
     * click listeners. Each call replaces the list, so views from an earlier load are no longer
     * tracked.
     */
    private ArrayList<DefaultSliderView> sliderViews;
    /**
     * loadActivity can run twice, once from onCreate and again after the first API load. This flag
     * stops a second page-change listener from being added, which would log the swipe event twice
     * per swipe.
     */
    private boolean carouselPageListenerAdded;
    //</editor-fold>

    //<editor-fold desc="Activity overrides">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_page);
        AnalyticsHelper.logEvent("HOME_SCREEN");
        Log.v(TAG, "onCreate");


        // These are built before loadActivity runs, because updateLandingPage queues its request
        // on networkManager. The cart listener reads cartManager later.
        session = new SessionManager(this);
        networkManager = new NetworkManager(this);
        cartManager = new CartManager(this);


        //Toolbar
        cartButton = (ImageView) findViewById(R.id.landing_cart);
        // The instance comes from getInstance, so its first-session and API-loaded flags outlive
        // this activity. It must be assigned before loadActivity, because the request callback
        // reads it.
        currentSessionHelper = CurrentSessionHelper.getInstance();
        checkCartButton();


        // Renders from the cached or bundled XML right away, while the fresh request is still
        // pending.
        loadActivity();

        if(session.getRegionId().equals("DEFAULT_REGION_ID")) {
            session.setRegionId("4");
        }


        // The welcome overlay is only for logged-out users in the first app session. It is added
        // over android.R.id.content with the tag "WELCOME" so that onResume can find it and remove
        // it later.
        if (!session.isLoggedIn() && currentSessionHelper.isFirstAppSession()) {
            Fragment fragment = new WelcomeFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(android.R.id.content, fragment, "WELCOME");
            fragmentTransaction.commit();
        }

        ToolbarClickListener toolbarClickListener = new ToolbarClickListener();
        // The cart button is the only view given this listener, and the listener's switch handles
        // only landing_cart.
        cartButton.setOnClickListener(toolbarClickListener);


        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_landing_page);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView)findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Flips the checked state of the tapped item and closes the drawer before the
                // chosen screen or dialog is launched.
                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);

                drawerLayout.closeDrawers();
                switch (menuItem.getItemId()) {

                    case R.id.drawer_about:
                        AnalyticsHelper.logEvent("HOME_SCREEN_NAVIGATION_ABOUT");
                        Intent aboutIntent = new Intent(LandingPageActivity.this , WebViewActivity.class);
                        aboutIntent.putExtra("SelectedPage", "about");
                        aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(aboutIntent);
                        break;
                    case R.id.drawer_contact:
                        AnalyticsHelper.logEvent("HOME_SCREEN_NAVIGATION_CONTACT_US");
                        sendEmail();
                        break;
                    case R.id.drawer_faq:
                        AnalyticsHelper.logEvent("HOME_SCREEN_NAVIGATION_FAQ");
                        Intent faqIntent = new Intent(LandingPageActivity.this, WebViewActivity.class);
                        faqIntent.putExtra("SelectedPage", "faq");
                        faqIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(faqIntent);
                        break;
                    case R.id.drawer_more:
                        AnalyticsHelper.logEvent("HOME_SCREEN_NAVIGATION_MORE");
                        Intent moreIntent = new Intent(LandingPageActivity.this, SettingsActivity.class);
                        startActivity(moreIntent);
                        break;
                    case R.id.drawer_rate:
                        AnalyticsHelper.logEvent("HOME_SCREEN_NAVIGATION_RATE_US");
                        showRateAppOption();
                        break;
                }

                return true;
            }
        });

        // Ties the toolbar's drawer icon to the drawer. Each open or close logs an event and
        // invalidates the options menu so it is rebuilt for the new drawer state.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                AnalyticsHelper.logEvent("HOME_SCREEN_NAVIGATION_CLOSE_DRAWER");
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                AnalyticsHelper.logEvent("HOME_SCREEN_NAVIGATION_OPEN_DRAWER");
                invalidateOptionsMenu();
            }
        };

        toggle.setDrawerIndicatorEnabled(true);
        // The toggle receives the drawer's slide events through this listener. The syncState call
        // in onPostCreate and the forwarding in onConfigurationChanged keep its icon in step with
        // the drawer.
        drawerLayout.setDrawerListener(toggle);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    // Loads the elements on the screen
    private void loadActivity() {

        // The request is only queued here and its callback fires later, so the landingPage read
        // next reflects the previous cache, not this response.
        updateLandingPage();
        final LandingPage landingPage = getLandingPage();

        // Load carousel images

        DisplayMetrics metrics = new DisplayMetrics();
        // The slider height is set to the display width in pixels, which makes the carousel
        // square. For example, a screen 1080 px wide gives a 1080 px tall slider.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        SliderLayout slider = (SliderLayout) findViewById(R.id.landing_page_slider);
        // Clearing old slides and stopping auto-cycling matter on the second run after the API
        // load, where the new slides would otherwise be appended to the old ones.
        slider.removeAllSliders();
        List<LandingPageItem> imageList = landingPage.getCarouselItems();
        ViewGroup.LayoutParams layoutParams = slider.getLayoutParams();
        layoutParams.height = width;
        slider.stopAutoCycle();
        sliderViews = new ArrayList<>();
        // Each carousel item gets its own slider view and its own CarouselClickListener bound to
        // that item, so a tap passes the item itself rather than a position.
        for (int i = 0; i < landingPage.getCarouselItems().size(); i++) {
            DefaultSliderView sliderView = new DefaultSliderView(this);
            sliderView.image(landingPage.getCarouselItems().get(i).getUrl());
            sliderView.setOnSliderClickListener(new CarouselClickListener(landingPage.getCarouselItems().get(i)));
            slider.addSlider(sliderView);
            sliderViews.add(sliderView);
        }
        slider.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator));
        if (!carouselPageListenerAdded) slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                AnalyticsHelper.logEvent("HOME_SCREEN_SWIPE_MARKETING_CAROUSEL");
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        carouselPageListenerAdded = true;

        // Load grid
        ExpandableHeightGridView gridview = (ExpandableHeightGridView) findViewById(R.id.landing_page_grid);
        gridview.setExpanded(true);
        LandingPageGridAdapter adapter = new LandingPageGridAdapter(this, landingPage.getImageButtons());
        gridview.setAdapter(adapter);
        gridview.setVerticalScrollBarEnabled(false);
        // The click listener holds the same list that was given to the adapter, so grid position i
        // maps to getImageButtons().get(i).
        gridview.setOnItemClickListener(new GridClickListener(landingPage.getImageButtons()));
    }

    //checks how the cart button is displayed
    private void checkCartButton() {
        // Reads the cart again through a new CartManager on every call. An empty cart shows
        // ic_cart and any items show ic_cart_full. This is called from onCreate and onResume, so
        // changes made on other screens show when the user returns.
        CartManager cm = new CartManager(this);
        if (cm.getUsersCart().getItems().isEmpty()) {
            cartButton.setImageResource(R.drawable.ic_cart);
        }
        else {
            cartButton.setImageResource(R.drawable.ic_cart_full);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the state is restored, so the drawer icon matches whether the drawer came
        // back open or closed.
        toggle.syncState();
    }

    @Override
    protected void onDestroy() {
        Log.v(TAG, "OnDestroy");
        super.onDestroy();

        //Remove all slider events
        for (DefaultSliderView sliderView: sliderViews){
            sliderView.setOnSliderClickListener(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        toggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume(){
        super.onResume();
        Log.v(TAG, "OnResume");

        //Checks if cart is empty than changes cart icon
        checkCartButton();

        //Remove Welcome fragment
        if(!currentSessionHelper.isFirstAppSession()){
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment frag = fm.findFragmentByTag("WELCOME");
            if (frag != null) {
                ft.remove(frag);
                ft.commit();

                //Change color of the status bar
                if (Build.VERSION.SDK_INT >= 21) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                }
            }
        }
        // Cleared after the check on purpose, so the very first resume of the first session never
        // removes the overlay it has just shown.
        currentSessionHelper.setFirstAppSession(false);
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        Log.v(TAG, "OnRestart");
    }

    @Override
    protected void onPause(){
        super.onPause();
        Log.v(TAG, "OnPause");
    }

    @Override
    protected void onStop(){
        super.onStop();
        Log.v(TAG, "OnStop");
    }
    //</editor-fold>

    //<editor-fold desc="Private methods">

    // Navigates to the next screen
    private void navigateToProductSelector(Product item, String title){
        // The destination depends on which argument is set: a product opens its overview by
        // PRODUCT_ID, a title opens the product type screen with PRODUCT_TYPE, and neither opens
        // the full product list. The bundle carries the same keys so that LoadingActivity can pick
        // the same destination.
        Intent intent;
        Bundle bundle = new Bundle();

        if (item != null) {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("Product", item.getName());
            AnalyticsHelper.logEvent("HOME_SCREEN_TAP_PRODUCT", parameters);
            intent = new Intent(this, ProductOverviewActivity.class);
            bundle.putString("PRODUCT_ID", item.getProductId());
            intent.putExtras(bundle);
        }
        else if (title != null) {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("Product Type", title);
            AnalyticsHelper.logEvent("HOME_SCREEN_TAP_PRODUCT_TYPE", parameters);
            intent = new Intent(this, ProductTypeSelectionActivity.class);
            bundle.putString("PRODUCT_TYPE", title);
            intent.putExtras(bundle);
        }
        else{
            AnalyticsHelper.logEvent("HOME_SCREEN_TAP_PRODUCTS");
            intent = new Intent(this, ProductSelectionActivity.class);
        }

        // When products are not Updated, LoadingActivity receives only the bundle, not the intent,
        // and rebuilds the target from its keys. An empty bundle there leads to
        // ProductSelectionActivity, matching the last branch above.
        if (ProductStateManager.getInstance().getState() == ProductStateManager.ProductState.Updated) {
            startActivity(intent);
        } else {
            Intent loading = new Intent(this, LoadingActivity.class);
            loading.putExtras(bundle);
            startActivity(loading);
        }
    }


    /**
     * Fetches the landing page XML and refreshes the cache file. It re-renders only the first time
     * an API load succeeds in the session.
     */
    private void updateLandingPage() {

        LandingPageRequest landingPageRequest = new LandingPageRequest();

        landingPageRequest.setCompletion(new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {

                if (error != null) {
                    Log.e(TAG, "Erorr " + error);
                } else {
                    // The response is turned into UTF-8 bytes and parsed first. If parsing throws,
                    // the write below is skipped and the previous cache stays in place.
                    String response = ((SpokeURLRequest)caller).getResponse();
                    LandingPageParser parser = LandingPageParser.getmInstance(getApplicationContext());
                    InputStream inFromString = new ByteArrayInputStream(response.getBytes( Charset.forName("UTF-8")));
                    try{
                        parser.parse(inFromString);
                        // With append set to false, any earlier cache is replaced rather than
                        // extended.
                        FileOutputStream outputStream = new FileOutputStream(new File(getFilesDir(), LANDING_PAGE_XML), false);
                        // A fresh stream is needed because the parse consumed the first one.
                        inFromString = new ByteArrayInputStream(response.getBytes( Charset.forName("UTF-8")));
                        byte buffer[] = new byte[1024];
                        int size = 0;
                        try {
                            while ((size = inFromString.read(buffer)) != -1){
                                outputStream.write(buffer, 0 ,size);
                            }
                            outputStream.close();
                        } catch (IOException e) {
                            try { outputStream.close(); } catch (IOException ignored) {}
                            new File(getFilesDir(), LANDING_PAGE_XML).delete();
                            throw e;
                        }
                        inFromString.close();

                        // Only the first successful load triggers a re-render, and later responses
                        // just refresh the file for the next getLandingPage call. The reload
                        // queues one more request, but the flag is already set, so that response
                        // does not reload again.
                        if (!currentSessionHelper.isApiLoaded()) {
                            currentSessionHelper.setApiLoaded(true);
                            loadActivity();
                        }
                    }catch (XmlPullParserException | IOException e) {
                        Log.e(TAG, "Error with parser");
                        e.printStackTrace();
                    }
                }
            }
        });

        // Queued only; the completion above runs when the response arrives.
        networkManager.queueRequest(landingPageRequest);
    }
    /**
     * Prefers the cached download and otherwise uses the bundled raw XML. On an IO or parse error
     * it returns the default-constructed LandingPage created at the start.
     */
    private LandingPage getLandingPage(){
        LandingPage landingPage = new LandingPage();

        try {
            LandingPageParser parser = LandingPageParser.getmInstance(getApplicationContext());
            File fileXML = new File(getFilesDir(), LANDING_PAGE_XML);
            if(fileXML.exists()){
                FileInputStream fis = new FileInputStream(fileXML);
                try {
                    landingPage = parser.parse(fis);
                } finally {
                    fis.close();
                }
            }
            else{
                InputStream inputStream = getApplicationContext().getResources().openRawResource(R.raw.landing_page_xml);
                try {
                    landingPage = parser.parse(inputStream);
                } finally {
                    inputStream.close();
                }
            }

        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
        return landingPage;
    }
    /**
     * Items with a null action or an action not handled below open the full product list. Product
     * items with a non-empty productId open the overview through a Product that holds only that
     * id, and product items without one use their type as the product type title. Settings items
     * respond only to the action objects "credits" and "projects", and any other value does
     * nothing.
     */
    private void doClickOnItem(LandingPageItem selectedItem){
        if(selectedItem.getAction() != null) {
            if (selectedItem.getAction().equals(ActionType.product)) {
                if (selectedItem.getProductId() != null && !selectedItem.getProductId().isEmpty()) {
                    Product product = new Product();
                    product.setProductId(selectedItem.getProductId());
                    navigateToProductSelector(product, null);
                } else {
                    navigateToProductSelector(null, selectedItem.getType());
                }
            } else if (selectedItem.getAction().equals(ActionType.settings)) {
                String object = selectedItem.getActionObject();
                if (object.equals("credits")) {
                    AnalyticsHelper.logEvent("HOME_SCREEN_TAP_REFERRAL");
                    Intent credits_intent = new Intent(this, CreditsActivity.class);
                    startActivity(credits_intent);
                }
                else if(object.equals("projects")){
                    AnalyticsHelper.logEvent("HOME_SCREEN_TAP_MY_PROJECTS");
                    Intent my_projects_intent = new Intent(this, MyProjectsActivity.class);
                    startActivity(my_projects_intent);
                }
            }
            // Action type link
            else if (selectedItem.getAction().equals(ActionType.link)) {
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("Link", selectedItem.getPageUrl());
                AnalyticsHelper.logEvent("HOME_SCREEN_TAP_LINK", parameters);
                Intent webviewIntent = new Intent(this.getApplicationContext(), WebViewActivity.class);
                webviewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webviewIntent.putExtra("url", selectedItem.getPageUrl());
                this.getApplicationContext().startActivity(webviewIntent);
            }
            // Gift Ideas
            else if (selectedItem.getAction().equals(ActionType.giftideas)) {

                // Gift ideas pass the item's data and display-name lists, and the title falls back
                // to the item text when the title is null. The same bundle is handed over
                // separately so that the loading path still carries PRODUCT_SELECTOR_LIST, which
                // LoadingActivity checks for.
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("Title", selectedItem.getTitle());
                AnalyticsHelper.logEvent("HOME_SCREEN_TAP_GIFT_IDEAS", parameters);

                Intent intent = new Intent(this, ProductTypeSelectionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("PRODUCT_SELECTOR_LIST", selectedItem.getData());
                bundle.putStringArrayList("PRODUCT_SELECTOR_NAMES", selectedItem.getDisplayName());
                bundle.putString("PRODUCT_SELECTOR_TITLE", selectedItem.getTitle() == null ? selectedItem.getText() : selectedItem.getTitle());
                intent.putExtras(bundle);
                navigateToProductType(intent, bundle);
            }
            else {
                navigateToProductSelector(null, null);
            }

        }
        else{
            navigateToProductSelector(null, null);
        }
    }

    /**
     * Applies the same Updated check as navigateToProductSelector but to an intent the caller has
     * built. The loading route forwards only the bundle.
     */
    private void navigateToProductType(Intent intent, Bundle bundle){
        if (ProductStateManager.getInstance().getState() == ProductStateManager.ProductState.Updated) {
            startActivity(intent);
        } else {
            Intent loading = new Intent(this, LoadingActivity.class);
            loading.putExtras(bundle);
            startActivity(loading);
        }


    }
    /**
     * Offers two choices: the positive button opens the store listing and the negative button
     * opens the email chooser.
     */
    private void showRateAppOption() {
        AlertDialog rateDialog = new AlertDialog.Builder(this).create();
        String title = getResources().getString(R.string.rate_alert_title);
        String rateButtonText = getResources().getString(R.string.rate_button);
        String emailButtonText = getResources().getString(R.string.rate_email);

        rateDialog.setTitle(title);
        rateDialog.setButton(AlertDialog.BUTTON_POSITIVE, rateButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rateApp();
            }
        });

        rateDialog.setButton(AlertDialog.BUTTON_NEGATIVE, emailButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendEmail();
            }
        });

        rateDialog.show();
    }
    private void sendEmail() {
        Intent email = new Intent(Intent.ACTION_SEND);

        // The message/rfc822 type asks for apps that handle email messages. The chooser is started
        // in a new task.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject) + "2.0 User ID ");

        Intent emailChooser = Intent.createChooser(email, "");
        emailChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(emailChooser);
    }
    private void rateApp() {

        String appPackageName = getPackageName();
        Log.d(TAG, "Going to app package " + appPackageName);

        // The market scheme opens the store app. If no activity handles it, the
        // ActivityNotFoundException leads to the web listing instead. NO_HISTORY keeps the store
        // out of the back stack, and NEW_TASK together with MULTIPLE_TASK starts it in a separate
        // task.
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        goToMarket.addFlags(flags);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Private classes">

    // This class is for the gridview
    private class GridClickListener implements AdapterView.OnItemClickListener{
        /**
         * The same list that the grid adapter displays, so click positions index straight into it.
         */
        private List<LandingPageItem> items;

        public GridClickListener(List<LandingPageItem> items){
            this.items = items;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position comes from the grid, for example the third cell gives position 2 and
            // items.get(2).
            LandingPageItem selectedItem = items.get(position);
            doClickOnItem(selectedItem);
        }
    }

    // This class is for the toolbar at the top of the screen
    private class ToolbarClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The item count is logged before the check. An empty cart shows a toast instead of
            // opening CartActivity.
            int id = v.getId();
            Intent intent;
            switch (id){
                case R.id.landing_cart:
                    HashMap<String, String> parameters = new HashMap<>();
                    parameters.put("Number of Items", String.valueOf(cartManager.getUsersCart().getItems().size()));
                    AnalyticsHelper.logEvent("HOME_SCREEN_TAP_CART", parameters);
                    if (cartManager.getUsersCart().getItems().isEmpty()) {
                        Toast.makeText(LandingPageActivity.this, "Cart is empty", Toast.LENGTH_LONG).show();
                    }
                    else{
                        intent = new Intent(LandingPageActivity.this, CartActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    // This class is for the Carousel images
    private class CarouselClickListener implements BaseSliderView.OnSliderClickListener{

        /**
         * The item is captured when the slide is created, so each slide routes its own item.
         */
        private LandingPageItem item;

        public CarouselClickListener(LandingPageItem item){
            this.item = item;
        }

        @Override
        public void onSliderClick(BaseSliderView slider) {
            doClickOnItem(this.item);
        }
    }
    // </editor-fold>
}
