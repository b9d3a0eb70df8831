/*
 * Collects a payment card and a billing address for the current order session. The card fields are
 * checked with the Stripe Card model: a valid card is stored in the CreditCardManager instance,
 * and a failing field is painted red while the shared error flag is set. The billing address comes
 * either from a tabbed pager, offered when the order already has a valid shipping address, or from
 * a single BillingFragment. Saving the address may switch the session region, which triggers a
 * product update and, on the pager path, clears the shipping quotes. saveInformation runs from the
 * save button, which also shows the warning bar, and again without the warning when the user
 * leaves by the up button or back.
 */
package com.brarodor.impressed.activities.checkout;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brarodor.impressed.R;
import com.brarodor.impressed.adapters.BillingFragmentPagerAdapter;
import com.brarodor.impressed.fragments.BillingFragment;
import com.brarodor.impressed.fragments.SameAsShippingFragment;
import com.brarodor.impressed.helpers.FourDigitCardFormatWatcher;
import com.brarodor.impressed.managers.CreditCardManager;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.models.realm.products.Region;
import com.stripe.android.model.Card;

import io.realm.Realm;
import io.realm.RealmList;

public class CreditCardActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and closed in onDestroy; it runs the transactions around billing and
     * region changes.
     */
    private Realm realm;
    private SessionManager session;
    private ProductManager productManager;
    private OrderSession orderSession;
    private CreditCardManager creditCardManager;
    private EditText cardNumberEditText;
    private EditText cardExpMonthEditText;
    private EditText cardExpYearEditText;
    private EditText cardCVCEditText;
    private String cardNumber;
    private String cardExpMonth;
    private String cardExpYear;
    private String cardCVC;
    /**
     * Shared by the card check, the billing save and the touch handlers. checkCreditCard resets
     * it, a billing failure is ORed in, and touching the number, month or year field while it is
     * set clears every red mark and the flag.
     */
    private boolean error;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BillingFragmentPagerAdapter adapter;
    /**
     * Set only when there is no valid shipping address; saveInformation uses its null state to
     * tell the single-form layout from the pager layout.
     */
    private BillingFragment billingFragment;
    /**
     * The normal text color, which resetInputs restores after a red error mark.
     */
    int grey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        realm = Realm.getDefaultInstance();
        session = new SessionManager(this);
        grey = ContextCompat.getColor(this , R.color.textColorPrimary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        creditCardManager = CreditCardManager.getInstance();
        orderSession = OrderSessionManager.getInstance(this).currentOrderSession();
        productManager = new ProductManager(this);
        cardNumberEditText = (EditText) findViewById(R.id.credit_card_number);
        cardExpMonthEditText = (EditText) findViewById(R.id.credit_card_month);
        cardExpYearEditText = (EditText) findViewById(R.id.credit_card_year);
        cardCVCEditText = (EditText) findViewById(R.id.credit_card_cvv);
        orderSession = OrderSessionManager.getInstance(this).currentOrderSession();
        LinearLayout tabsContainer = (LinearLayout) findViewById(R.id.tabs_container);
        FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.billing_fragment_container);
        // With a valid shipping address the user may pick "same as shipping" or a separate billing address
        if (orderSession.getToAddress() != null && orderSession.getToAddress().isAddressValid()) {
            tabsContainer.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            adapter = new BillingFragmentPagerAdapter(getSupportFragmentManager(), this);
            viewPager.setAdapter(adapter);
            tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
            tabLayout.setupWithViewPager(viewPager);
            // Opens on the second page when the session does not record same-as-shipping billing.
            if (!orderSession.isUserSameAddressForBilling()) {
                viewPager.setCurrentItem(1);
            }
        } else {
            fragmentContainer.setVisibility(View.VISIBLE);
            tabsContainer.setVisibility(View.GONE);
            billingFragment = new BillingFragment();
            // Only the full billing form is shown here, because there is no valid shipping address
            // to copy.
            getSupportFragmentManager().beginTransaction().add(R.id.billing_fragment_container, billingFragment).commit();
        }
        // Refills the fields from the card held by CreditCardManager, so reopening the screen
        // shows the last valid card.
        if (creditCardManager.getCard() != null) {
            Card card = creditCardManager.getCard();
            cardNumberEditText.setText(card.getNumber());
            cardExpMonthEditText.setText(String.valueOf(card.getExpMonth()));
            cardExpYearEditText.setText(String.valueOf(card.getExpYear()));
            cardCVCEditText.setText(card.getCVC());
        }
        Button saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With check true, saveInformation shows or hides the warning bar; the keyboard is
                // hidden only when there is no error, so it stays open otherwise.
                saveInformation(true);
                if (!error) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });
        // Attached after any saved number has been set, so it does not reformat that number.
        cardNumberEditText.addTextChangedListener(new FourDigitCardFormatWatcher());
        // Returning false lets the touch reach the EditText, so focus and cursor placement still
        // work; the handler only clears the error marks first.
        cardNumberEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(error){
                    resetInputs();
                }
                return false;
            }
        });
        cardExpMonthEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(error){
                    resetInputs();
                }
                return false;
            }
        });
        cardExpYearEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(error){
                    resetInputs();
                }
                return false;
            }
        });
    }

    /**
     * check is true from the save button and false when leaving the screen. The card is validated
     * first; a failing card or billing form sets error. Same-as-shipping
     * is recorded only when leaving (check false).
     */
    private void saveInformation(boolean check) {
        // The card is read and validated first because checkCreditCard resets error to false; the
        // billing result is then ORed in, so a failure in either one keeps error true.
        setStrings();
        saveCreditCardInformation();
        if (billingFragment == null) {
            // In the pager layout, the fragment on the visible page decides which address counts
            // as billing.
            Fragment fr = adapter.getRegisteredFragment(viewPager.getCurrentItem());
            if (fr instanceof BillingFragment) {
                error = ((BillingFragment) fr).saveInformation() || error;
                realm.beginTransaction();
                orderSession.setUserSameAddressForBilling(false);
                // Looks up a region by country name. For example, if the billing country matches a
                // Region whose rid differs from the session region, the session and order switch
                // to that rid, products are updated, and the chosen quote and the quote list are
                // cleared. With no match, nothing changes.
                Region region = realm.where(Region.class).equalTo("name", orderSession.getBillingAddress().getCountry()).findFirst();
                if (region != null && !region.getRid().equals(session.getRegionId())) {
                    session.setRegionId(region.getRid());
                    orderSession.setRegionId(region.getRid());
                    productManager.updateProducts();
                    orderSession.setShippingQuote(null);
                    orderSession.setAvailiableShippingQuotes(new RealmList<>());
                }
                realm.commitTransaction();
            } else if (fr instanceof SameAsShippingFragment && !check) {
                realm.beginTransaction();
                orderSession.setUserSameAddressForBilling(true);
                Region region = realm.where(Region.class).equalTo("name", orderSession.getToAddress().getCountry()).findFirst();
                if (region != null && !region.getRid().equals(session.getRegionId())) {
                    session.setRegionId(region.getRid());
                    orderSession.setRegionId(region.getRid());
                    productManager.updateProducts();
                    orderSession.setShippingQuote(null);
                    orderSession.setAvailiableShippingQuotes(new RealmList<>());
                }
                realm.commitTransaction();
            }
        } else {
            // Single-form path: the fragment's result is ORed into error and its country may
            // switch the region, but the shipping quotes are left as they are.
            error = billingFragment.saveInformation() || error;
            realm.beginTransaction();
            Region region = realm.where(Region.class).equalTo("name", orderSession.getBillingAddress().getCountry()).findFirst();
            if (region != null && !region.getRid().equals(session.getRegionId())) {
                session.setRegionId(region.getRid());
                orderSession.setRegionId(region.getRid());
                productManager.updateProducts();
            }
            realm.commitTransaction();
        }
        if (check){
            checkError();
        }
    }
    /**
     * Only runs the card check; a valid card is stored inside checkCreditCard.
     */
    private void saveCreditCardInformation() {
        checkCreditCard();
    }
    /**
     * Must run before checkCreditCard, which reads these copied strings rather than the fields.
     */
    private void setStrings() {
        cardNumber = cardNumberEditText.getText().toString();
        cardExpMonth = cardExpMonthEditText.getText().toString();
        cardExpYear = cardExpYearEditText.getText().toString();
        cardCVC = cardCVCEditText.getText().toString();
    }
    private void checkCreditCard() {
        int red = ContextCompat.getColor(this, R.color.launchpadRedColor);
        // An empty month or year stays 0 instead of being parsed.
        int month = 0;
        int year = 0;
        if (!cardExpMonth.isEmpty()) {
            month = Integer.parseInt(cardExpMonth);
        }
        if (!cardExpYear.isEmpty()) {
            year = Integer.parseInt(cardExpYear);
        }
        Card card = new Card(cardNumber, month, year, cardCVC);
        // Reset on every check, so an earlier card error does not carry over to this save.
        error = false;
        // The checks stop at the first failing part, in the order number, expiry, CVC, so only one
        // group of fields turns red per save; the card is stored only when all three pass.
        if (!card.validateNumber()) {
            error = true;
            cardNumberEditText.setTextColor(red);
            cardNumberEditText.setHintTextColor(red);
        } else if (!card.validateExpiryDate()) {
            error = true;
            cardExpMonthEditText.setTextColor(red);
            cardExpMonthEditText.setHintTextColor(red);
            cardExpYearEditText.setTextColor(red);
            cardExpYearEditText.setHintTextColor(red);
        } else if (!card.validateCVC()) {
            error = true;
            cardCVCEditText.setTextColor(red);
            cardCVCEditText.setHintTextColor(red);
        } else {
            creditCardManager.setCard(card);
        }
    }
    /**
     * Only the save path calls this, to show or hide the warning toolbar according to the error
     * flag.
     */
    private void checkError() {
        Toolbar warningToolbar = (Toolbar) findViewById(R.id.warning_toolbar);
        if (error) {
            warningToolbar.setVisibility(View.VISIBLE);
        } else {
            warningToolbar.setVisibility(View.GONE);
        }
    }
    /**
     * Returns all four fields to the normal color, hides the warning and clears error; it does not
     * touch the billing form.
     */
    public void resetInputs(){
        cardNumberEditText.setTextColor(grey);
        cardNumberEditText.setHintTextColor(grey);
        cardExpMonthEditText.setTextColor(grey);
        cardExpMonthEditText.setHintTextColor(grey);
        cardExpYearEditText.setTextColor(grey);
        cardExpYearEditText.setHintTextColor(grey);
        cardCVCEditText.setTextColor(grey);
        cardCVCEditText.setHintTextColor(grey);
        findViewById(R.id.warning_toolbar).setVisibility(View.GONE);
        error = false;
    }
    /**
     * Up navigation saves with check false before leaving, so same-as-shipping and region changes
     * are kept even when the card fails the check.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == android.R.id.home) {
            saveInformation(false);
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Saves with check false, the same way as the up button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveInformation(false);
    }
    /**
     * Closes the Realm opened in onCreate; every transaction saveInformation begins is committed
     * before it returns.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
