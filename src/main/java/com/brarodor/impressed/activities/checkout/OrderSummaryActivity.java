/*
 * Shows the checkout order summary: delivery address, payment card, contact email, shipping
 * method, cart totals, promo and credit discounts, tax and grand total. It enables the place-order
 * button only when address, card, email and a shipping quote are all present. Each row is drawn by
 * a check method that reads the shared OrderSession and CreditCardManager state, marks missing
 * data in red and returns whether the row is complete. onCreate, onResume, checkData and the
 * EventBus handler re-run these checks. Shipping data arrives asynchronously: a methods request
 * queues one quote request per method, and the default-service quote is stored in the session and
 * triggers checkData.
 */
package com.brarodor.impressed.activities.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.events.RefreshOrderEvent;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.CreditCardManager;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.Contact;
import com.brarodor.impressed.models.realm.cart.Cart;
import com.brarodor.impressed.models.realm.cart.ContactAddress;
import com.brarodor.impressed.models.realm.cart.OrderDiscount;
import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.models.realm.cart.ShippingQuote;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.ShippingMethodsRequest;
import com.brarodor.impressed.network.requests.ShippingQuoteRequest;
import com.brarodor.impressed.network.requests.SpokeRequest;
import com.brarodor.impressed.network.requests.SpokeURLRequest;
import com.brarodor.impressed.parsers.ShippingMethodParser;
import com.brarodor.impressed.parsers.ShippingQuoteParser;
import com.stripe.android.model.Card;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.xmlpull.v1.XmlPullParserException;

public class OrderSummaryActivity extends AppCompatActivity {
    /**
     * Log tag taken from the runtime class name, shared by both request completions.
     */
    private final String TAG = getClass().getSimpleName();
    private View deliverButton;
    private View paymentButton;
    private View emailButton;
    private View reviewCartButton;
    private View shippingButton;
    private Button placeOrderButton;

    private Realm realm;
    private SessionManager session;
    private CartManager cartManager;
    private OrderSession orderSession;
    private Contact user;
    private NetworkManager networkManager;

    private CreditCardManager creditCardManager;

    private TextView shippingMethodNameTextView;
    private TextView shippingPriceTextView;
    private boolean isShippingDone;

    /**
     * Colour for rows with missing data (red) and for complete rows (grey); both are loaded in
     * onCreate before any check method reads them.
     */
    int red, grey;

    /**
     * Process-wide default bus; registered in onCreate and unregistered in onDestroy so that
     * RefreshOrderEvent reaches onEvent only while this screen exists.
     */
    private EventBus bus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);

        AnalyticsHelper.logEvent("ORDER_SUMMARY_SCREEN");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        bus.register(this);

        session = new SessionManager(this);
        realm = Realm.getDefaultInstance();

        // Turns off all StrictMode thread checks for the main thread, so disk or network work done
        // on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        creditCardManager = CreditCardManager.getInstance();
        // Same OrderSession instance that the shipping completions later read and update through
        // OrderSessionManager.
        orderSession = OrderSessionManager.getInstance(this).currentOrderSession();

        // Realm objects can only be changed inside a write transaction. The user's stored email is
        // copied only when the session has none yet, so an email already entered on the email
        // screen is kept.
        realm.beginTransaction();

        user = realm.where(Contact.class).equalTo("userId", session.getUserId()).findFirst();
        if (user.getEmail() != null && orderSession.getContactEmail() == null) {
            orderSession.setContactEmail(user.getEmail());
        }

        realm.commitTransaction();

        // Must be resolved before checkShippingItem and the other checks run, because they colour
        // rows with these values.
        grey = ContextCompat.getColor(this, R.color.textColorPrimary);
        red = ContextCompat.getColor(this, R.color.launchpadRedColor);

        networkManager = new NetworkManager(this);

        deliverButton = findViewById(R.id.deliver_btn);
        paymentButton = findViewById(R.id.payment_btn);
        emailButton = findViewById(R.id.email_btn);
        reviewCartButton = findViewById(R.id.review_cart_btn);
        shippingButton = findViewById(R.id.shipping_btn);

        placeOrderButton = (Button)findViewById(R.id.place_order_btn);
        View promoCodesButton = findViewById(R.id.promo_codes_btn);
        View giftCardsButton = findViewById(R.id.gift_cards_btn);

        cartManager = new CartManager(this);
        Cart cart = cartManager.getUsersCart();

        // Attaches the current cart to the session inside a transaction; the shipping quote
        // requests later send orderSession.getCart().
        realm.beginTransaction();
        orderSession.setCart(cart);
        realm.commitTransaction();

        // Runs before the validity checks; it may start asynchronous shipping requests whose
        // completions call checkData later.
        checkShippingItem();

        // Each check is called on the left of &&, so every check runs and styles its row even
        // after an earlier one failed. For example, with a valid address and no card, isGood
        // becomes false but the email row is still updated.
        boolean isGood = checkDeliverTo();

        if (checkPaymentDetails() && isGood) {
            isGood = true;
        } else {
            isGood = false;
        }

        if (checkContactEmail() && isGood) {
            isGood = true;
        } else {
            isGood = false;
        }

        // A shipping quote is also required, but it only affects the button and has no row
        // colouring of its own.
        if (isGood && orderSession.getShippingQuote() != null) {
            isGood = true;
        } else {
            isGood = false;
        }

        // Disabling is done by making the button unclickable and grey rather than calling
        // setEnabled.
        if (!isGood) {
            placeOrderButton.setClickable(false);
            placeOrderButton.setBackgroundColor(ContextCompat.getColor(this, R.color.launchpadGreyColor));
        } else {
            placeOrderButton.setClickable(true);
            placeOrderButton.setBackgroundColor(ContextCompat.getColor(this, R.color.orderTurquoise));
        }

        checkCartItem();
        checkPromoCode();
        checkGiftCard();

        calculateTaxAndTotal();

        // Each row opens the screen that edits its data; onResume re-runs the checks when the user
        // returns.
        deliverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("ORDER_SUMMARY_SCREEN_TAP_DELIVER_TO");
                Intent intent = new Intent(OrderSummaryActivity.this, DeliverToActivity.class);
                startActivity(intent);
            }
        });

        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("ORDER_SUMMARY_SCREEN_TAP_BILLING");
                Intent intent = new Intent(OrderSummaryActivity.this, CreditCardActivity.class);
                startActivity(intent);
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("ORDER_SUMMARY_SCREEN_TAP_EMAIL");
                Intent intent = new Intent(OrderSummaryActivity.this, EmailAddressActivity.class);
                startActivity(intent);
            }
        });

        reviewCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("ORDER_SUMMARY_SCREEN_TAP_REVIEW_CART");
                Intent intent = new Intent(OrderSummaryActivity.this, ReviewCartActivity.class);
                startActivity(intent);
            }
        });

        shippingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("ORDER_SUMMARY_SCREEN_TAP_SHIPPING");
                Intent intent = new Intent(OrderSummaryActivity.this, ShippingActivity.class);
                startActivity(intent);
            }
        });

        promoCodesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("ORDER_SUMMARY_SCREEN_TAP_PROMO_CODES");
                Intent intent = new Intent(OrderSummaryActivity.this, PromoCodeActivity.class);
                startActivity(intent);
            }
        });

        giftCardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("ORDER_SUMMARY_SCREEN_TAP_CREDITS");
                Intent intent = new Intent(OrderSummaryActivity.this, UseCreditsActivity.class);
                startActivity(intent);
            }
        });

        // Reachable only while the button is clickable, that is when all four conditions above
        // held at the last check.
        placeOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("ORDER_SUMMARY_SCREEN_TAP_PLACE_ORDER");
                Intent intent = new Intent(OrderSummaryActivity.this, ProcessCartActivity.class);
                startActivity(intent);
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Repeats the onCreate validity chain without calling checkShippingItem, so calling it from a
     * quote completion does not queue new shipping requests. Here the button state is set after
     * the totals are redrawn.
     */
    public void checkData() {

        boolean isGood = checkDeliverTo();

        if (checkPaymentDetails() && isGood) {
            isGood = true;
        } else {
            isGood = false;
        }

        if (checkContactEmail() && isGood) {
            isGood = true;
        } else {
            isGood = false;
        }

        if (isGood && orderSession.getShippingQuote() != null) {
            isGood = true;
        } else {
            isGood = false;
        }

        checkCartItem();
        checkPromoCode();
        checkGiftCard();

        calculateTaxAndTotal();

        if (!isGood) {
            placeOrderButton.setClickable(false);
            placeOrderButton.setBackgroundColor(ContextCompat.getColor(this, R.color.launchpadGreyColor));
        } else {
            placeOrderButton.setClickable(true);
            placeOrderButton.setBackgroundColor(ContextCompat.getColor(this, R.color.orderTurquoise));
        }
    }

    /**
     * Returns true only when the session has a delivery address and that address reports itself
     * valid. The address is then shown as first name, street, city, state, country and postal code
     * joined by ", ". Otherwise the row gets a red border and an add-address prompt.
     */
    public boolean checkDeliverTo() {
        TextView deliverAddress = (TextView)findViewById(R.id.deliver_to_address);
        TextView deliverToTitle = (TextView)findViewById(R.id.deliver_to_title);
        ImageView deliverToArrow = (ImageView) findViewById(R.id.deliver_to_arrow);

        if (orderSession.getToAddress() != null && orderSession.getToAddress().isAddressValid()) {
            ContactAddress contactAddress = orderSession.getToAddress();
            String address = contactAddress.getFirstName() + ", " +
                    contactAddress.getAddress1() + ", " +
                    contactAddress.getCity() + ", " +
                    contactAddress.getState() + ", " +
                    contactAddress.getCountry() + ", " +
                    contactAddress.getPostalCode();
            deliverAddress.setText(address);
            deliverButton.setBackgroundResource(android.R.color.white);
            deliverToArrow.setColorFilter(grey);
            deliverToTitle.setTextColor(grey);
            deliverAddress.setTextColor(grey);
            return true;
        } else {
            deliverButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.red_border));
            deliverToArrow.setColorFilter(red);
            deliverToTitle.setTextColor(red);
            deliverAddress.setText(getString(R.string.add_shipping_address));
            deliverAddress.setTextColor(red);
            return false;
        }
    }

    /**
     * Repeats the checks from onCreate so that edits made in the child screens are reflected on
     * return.
     */
    @Override
    protected void onResume() {

        // Runs first so a changed delivery address can start a new shipping fetch before the
        // button state is worked out.
        checkShippingItem();

        boolean isGood = checkDeliverTo();

        if (checkPaymentDetails() && isGood) {
            isGood = true;
        } else {
            isGood = false;
        }

        if (checkContactEmail() && isGood) {
            isGood = true;
        } else {
            isGood = false;
        }

        if (isGood && orderSession.getShippingQuote() != null) {
            isGood = true;
        } else {
            isGood = false;
        }

        if (!isGood) {
            placeOrderButton.setClickable(false);
            placeOrderButton.setBackgroundColor(ContextCompat.getColor(this, R.color.launchpadGreyColor));
        } else {
            placeOrderButton.setClickable(true);
            placeOrderButton.setBackgroundColor(ContextCompat.getColor(this, R.color.orderTurquoise));
        }

        checkCartItem();
        checkPromoCode();
        checkGiftCard();
        calculateTaxAndTotal();

        // The superclass call comes after the refresh.
        super.onResume();
    }

    /**
     * Complete when the CreditCardManager singleton holds a card that passes Stripe's
     * validateCard, and billing either reuses the shipping address or has its own valid address.
     * Because of short-circuiting, the billing address is only read when the same-address flag is
     * false. A complete row shows the card type, "****" and the last four digits.
     */
    private boolean checkPaymentDetails() {
        TextView paymentDetails = (TextView) findViewById(R.id.payment_details);
        TextView paymentTitle = (TextView)findViewById(R.id.payment_title);
        ImageView paymentArrow = (ImageView) findViewById(R.id.payment_arrow);

        Card card = creditCardManager.getCard();

        if (card != null && card.validateCard() && (orderSession.isUserSameAddressForBilling() || orderSession.getBillingAddress().isAddressValid())) {
            String cardType = card.getType();
            String lastFour = card.getLast4();
            String details = cardType + " **** " + lastFour;
            paymentDetails.setText(details);
            paymentButton.setBackgroundResource(android.R.color.white);
            paymentArrow.setColorFilter(grey);
            paymentTitle.setTextColor(grey);
            paymentDetails.setTextColor(grey);
            return true;
        } else {
            paymentButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.red_border));
            paymentArrow.setColorFilter(red);
            paymentTitle.setTextColor(red);
            paymentDetails.setText(getString(R.string.enter_payment_details));
            paymentDetails.setTextColor(red);
            return false;
        }
    }

    /**
     * Complete only for a non-null, non-empty session email; the email itself is shown in grey,
     * otherwise a red prompt.
     */
    private boolean checkContactEmail() {
        TextView emailAddress = (TextView) findViewById(R.id.email_address);
        TextView emailTitle = (TextView)findViewById(R.id.email_title);
        ImageView emailArrow = (ImageView) findViewById(R.id.email_arrow);

        if (orderSession.getContactEmail() != null && !orderSession.getContactEmail().isEmpty()) {
            emailAddress.setText(orderSession.getContactEmail());
            emailButton.setBackgroundResource(android.R.color.white);
            emailArrow.setColorFilter(grey);
            emailTitle.setTextColor(grey);
            emailAddress.setTextColor(grey);
            return true;
        } else {
            emailButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.red_border));
            emailAddress.setText(getString(R.string.enter_email_address));
            emailArrow.setColorFilter(red);
            emailTitle.setTextColor(red);
            emailAddress.setTextColor(red);
            return false;
        }
    }

    /**
     * Shows the cart's item count and its price with two decimals, so 12.5 is shown as "12.50". No
     * currency sign is added here, unlike the totals.
     */
    private void checkCartItem() {
        int itemCount = cartManager.getItemNumberInCart();
        TextView numberCartItems = (TextView) findViewById(R.id.review_cart_items);
        numberCartItems.setText(String.valueOf(itemCount) + " items");

        TextView reviewCartPrice = (TextView)findViewById(R.id.review_cart_total);
        String priceText = String.format("%.02f", cartManager.getCartPrice());
        reviewCartPrice.setText(priceText);
    }

    /**
     * Starts in the loading state: spinner shown, arrow hidden, row unclickable. With an invalid
     * address only the message is set and the spinner hidden, so the row stays unclickable.
     * Without a quote a methods request is queued, and the completions restore the row later. With
     * a quote already in the session, it is shown at once.
     */
    public void checkShippingItem() {

        final ProgressBar loading = (ProgressBar)findViewById(R.id.shipping_loading);
        final ImageView arrow = (ImageView) findViewById(R.id.shipping_arrow);

        loading.setVisibility(View.VISIBLE);
        arrow.setVisibility(View.GONE);

        shippingButton.setClickable(false);
        shippingMethodNameTextView = (TextView) findViewById(R.id.shipping_method_name);

        if (orderSession.getToAddress() != null && orderSession.getToAddress().isAddressValid()) {

            if (orderSession.getShippingQuote() == null) {
                isShippingDone = false;

                String apiKey = session.getApiKey();
                String email = user.getEmail();

                // Basic auth header built from the user's email and the session API key; it is set
                // on the shared NetworkManager before queueing, so the quote requests queued later
                // go through the same manager.
                String authHeader = NetworkManager.generateAuthHeader(email, apiKey);
                networkManager.setBasicAuthHeader(authHeader);

                // Shipping methods are requested for the session's region id, sent as a string.
                ShippingMethodsRequest shipping = new ShippingMethodsRequest(String.valueOf(orderSession.getRegionId()));
                shipping.setCompletion(shippingMethodsComplete());
                networkManager.queueRequest(shipping);
            } else {
                loading.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                shippingButton.setClickable(true);
                shippingPriceTextView = (TextView) findViewById(R.id.shipping_method_total);
                shippingPriceTextView.setText(String.format("%.02f", orderSession.getShippingQuote().getPrice()));
                shippingMethodNameTextView.setText(String.valueOf(orderSession.getShippingQuote().getName()));
            }
        } else {
            String error = "Not a valid shipping address";
            shippingMethodNameTextView.setText(error);
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Completion for the shipping-methods request. An error or an unreadable reply stops the
     * spinner and says so. A parsed response replaces the session's list of quotes, and one quote
     * request is queued per available method.
     */
    SpokeRequest.Completion shippingMethodsComplete() {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {

                if (error != null) {
                    Log.v(TAG, "Error: " + error);
                    showShippingUnavailable();
                } else {
                    // Error-free completions come from URL requests, so the caller is cast to read
                    // the raw response body.
                    String res = ((SpokeURLRequest) caller).getResponse();

                    Log.v(TAG, "Methods: " + res);

                    ShippingMethodParser shippingMethodParser = ShippingMethodParser.getInstance(getApplicationContext());

                    // The parser takes a stream, so the response string is encoded as UTF-8 bytes
                    // and wrapped.
                    InputStream stream = new ByteArrayInputStream(res.getBytes(Charset.forName("UTF-8")));

                    try {
                        RealmList<ShippingQuote> shippingQuotes = shippingMethodParser.parse(stream);
                        // The session is updated through the manager; the loop below then reads
                        // the available quotes back through the activity's orderSession reference.
                        OrderSessionManager.getInstance(getApplicationContext()).updateShippingQuotes(shippingQuotes);

                        // Request a price quote for every available shipping method
                        for (int i = 0; i < orderSession.getAvailiableShippingQuotes().size(); i++) {
                            ShippingQuote shippingQuote = orderSession.getAvailiableShippingQuotes().get(i);

                            ShippingQuoteRequest quote = new ShippingQuoteRequest(String.valueOf(orderSession.getRegionId()),
                                    shippingQuote.getTag(),
                                    orderSession.getCart(),
                                    orderSession.getToAddress());

                            // Each request gets its own completion bound to its method, so the
                            // parser can fill in that method's quote.
                            quote.setCompletion(shippingQuoteComplete(shippingQuote));

                            networkManager.queueRequest(quote);
                        }

                    } catch (XmlPullParserException | IOException e) {
                        e.printStackTrace();
                        showShippingUnavailable();
                    }
                }
            }
        };
    }

    /**
     * Ends the loading state on failure. The arrow stays hidden and the row stays unclickable, so
     * the shipping screen cannot be opened.
     */
    private void showShippingUnavailable() {
        findViewById(R.id.shipping_loading).setVisibility(View.GONE);
        shippingMethodNameTextView.setText("Shipping methods could not be loaded");
    }

    /**
     * Parses one method's price. Only the quote flagged as the default service becomes the
     * session's selected quote and triggers checkData. Any successfully parsed response ends the
     * loading state. For example, with three methods, the default one is stored and shown, and the
     * other two only restore the arrow and clickability. Errors are only logged and leave the
     * spinner running unless another response arrives.
     */
    SpokeRequest.Completion shippingQuoteComplete(final ShippingQuote shippingQuote) {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {

                if (error != null) {
                    Log.v(TAG, "Error: " + error);
                } else {
                    String res = ((SpokeURLRequest) caller).getResponse();

                    ShippingQuoteParser shippingQuoteParser = ShippingQuoteParser.getInstance(getApplicationContext());

                    InputStream stream = new ByteArrayInputStream(res.getBytes(Charset.forName("UTF-8")));

                    try {
                        ShippingQuote quote = shippingQuoteParser.parse(stream, shippingQuote);
                        if (quote.isDefaultService()) {
                            // Storing the selected quote changes a Realm object, so it needs a
                            // write transaction.
                            realm.beginTransaction();
                            orderSession.setShippingQuote(quote);
                            realm.commitTransaction();

                            // Re-evaluates the place-order button now that a shipping quote
                            // exists, together with the totals.
                            checkData();
                        }

                        Log.v(TAG, "Shipping Quote: " + String.valueOf(shippingQuote));
                        ProgressBar loading = (ProgressBar)findViewById(R.id.shipping_loading);
                        ImageView arrow = (ImageView) findViewById(R.id.shipping_arrow);
                        loading.setVisibility(View.GONE);
                        arrow.setVisibility(View.VISIBLE);
                        shippingButton.setClickable(true);
                        shippingPriceTextView = (TextView) findViewById(R.id.shipping_method_total);
                        // A non-default response can arrive before the default one, when the
                        // session has no quote yet; then only the loading state is cleared.
                        if (orderSession.getShippingQuote() != null) {
                            shippingPriceTextView.setText(String.format("%.02f", orderSession.getShippingQuote().getPrice()));
                            shippingMethodNameTextView.setText(String.valueOf(orderSession.getShippingQuote().getName()));
                        }
                    } catch (XmlPullParserException | IOException e) {
                        e.printStackTrace();
                    }

                    Log.v(TAG, "Response: " + res);
                }
            }
        };
    }

    /**
     * Shows the promo's discount. Without a promo the label is emptied.
     */
    private void checkPromoCode() {
        OrderDiscount orderDiscount = orderSession.getDiscount();
        TextView promoCodeValue = (TextView) findViewById(R.id.promo_codes_value);

        if (orderDiscount != null && orderDiscount.getPromo() != null) {
            // The amount comes from OrderSessionManager.applyDiscount; only a positive value is
            // shown, for example 5 becomes "- $5.00".
            float discount = OrderSessionManager.getInstance(this).applyDiscount();

            if (discount > 0) {
                promoCodeValue.setText("- $" + String.format("%.02f", discount));
            } else {
                promoCodeValue.setText("");
            }
        } else {
            promoCodeValue.setText("");
        }
    }

    /**
     * When the session has no discount object, the credits label is left as it was. Otherwise any
     * non-zero account credit is shown as a deduction, for example 12.5 becomes "- $12.50".
     */
    private void checkGiftCard() {
        if (orderSession.getDiscount() != null) {
            TextView giftCardValue = (TextView)findViewById(R.id.gift_cards_value);

            if (orderSession.getDiscount().getAccountCredits() != 0.0f) {
                giftCardValue.setText("- $" + String.format("%.02f", orderSession.getDiscount().getAccountCredits()));
            } else {
                giftCardValue.setText("");
            }
        }
    }

    /**
     * Called through EventBus for each posted RefreshOrderEvent. It redraws the cart, shipping and
     * totals, but neither the promo and credit labels nor the place-order button; those wait for
     * checkData or onResume.
     */
    public void onEvent(RefreshOrderEvent event) {
        checkCartItem();
        checkShippingItem();
        calculateTaxAndTotal();
    }

    /**
     * The displayed total is the manager's order price minus the session's account credits, for
     * example 40.00 minus 10.00 gives "$30.00". Tax comes from the manager and is shown in its own
     * row without being added to that total here.
     */
    private void calculateTaxAndTotal() {

        TextView totalTextView = (TextView)findViewById(R.id.subtotal_total);
        float discountPrice = 0.0f;
        if (orderSession.getDiscount() != null) {
            discountPrice = orderSession.getDiscount().getAccountCredits();
        }
        float price = OrderSessionManager.getInstance(this).getPrice() - discountPrice;
        String stringForPrice = "$" + String.format("%.02f", price);
        totalTextView.setText(stringForPrice);

        TextView taxTextView = (TextView)findViewById(R.id.tax_total);
        float tax = OrderSessionManager.getInstance(this).getTax();
        String stringForTax = "$" + String.format("%.02f", tax);
        taxTextView.setText(stringForTax);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes the activity, logs the analytics event, then lets the superclass handle back.
     */
    @Override
    public void onBackPressed() {
        finish();
        AnalyticsHelper.logEvent("ORDER_SUMMARY_SCREEN_TAP_BACK");
        super.onBackPressed();
    }

    /**
     * Unregisters from the bus and closes the Realm instance opened in onCreate, so neither
     * outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
        realm.close();
    }
}
