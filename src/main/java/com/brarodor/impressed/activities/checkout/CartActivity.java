/*
 * Shows the user's cart as a list with a running subtotal and leads on to the order summary or
 * back to the landing page. onCreate first checks the session; without a login it records this
 * class as the next class for LoginActivityManager, opens account creation and calls finish. It
 * loads the user's cart through CartManager, binds its item list to a CartAdapter and shows the
 * cart price to two decimals. removeItemFromCart is public, takes a list position, and deletes
 * that item inside a Realm transaction before refreshing the list and the subtotal.
 */
package com.brarodor.impressed.activities.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.CreateAccountActivity;
import com.brarodor.impressed.activities.LandingPageActivity;
import com.brarodor.impressed.adapters.CartAdapter;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.LoginActivityManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.managers.ShippingManager;
import com.brarodor.impressed.models.realm.cart.Cart;
import com.brarodor.impressed.models.realm.cart.CartItem;

import io.realm.Realm;
import io.realm.RealmList;

public class CartActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The list handed to the adapter; removeItemFromCart edits it by position.
     */
    private RealmList<CartItem> cartItems;
    private CartAdapter adapter;
    private CartManager cartManager;
    private TextView cartPriceTextView;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(this);
        if (!session.isLoggedIn()) {
            LoginActivityManager.getInstance().setNextClass(getClass());

            Intent intent = new Intent(this, CreateAccountActivity.class);
            startActivity(intent);
            finish();
        }

        Log.v(TAG, "onCreate");
        setContentView(R.layout.activity_cart);
        AnalyticsHelper.logEvent("CART_SCREEN");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        cartManager = new CartManager(this);
        Cart cart = cartManager.getUsersCart();
        cartItems = cart.getItems();
        ListView cartListView = (ListView) findViewById(R.id.cart_items);
        adapter = new CartAdapter(cartItems, this);
        cartListView.setAdapter(adapter);
        cartPriceTextView = (TextView) findViewById(R.id.subtotal_price);
        // %.02f gives two decimals, so 12.5 becomes "12.50"; the default locale is used, so the
        // decimal separator may be a comma.
        String priceText = String.format("%.02f", cartManager.getCartPrice());
        cartPriceTextView.setText(priceText);
        Button continueBtn = (Button) findViewById(R.id.continue_button);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("CART_SCREEN_TAP_CONTINUE");

                // Reads the items from a new getUsersCart call rather than from the cartItems
                // field.
                if (!cartManager.getUsersCart().getItems().isEmpty()) {
                    Intent intent = new Intent(CartActivity.this, OrderSummaryActivity.class);
                    startActivity(intent);
                    // Runs only for a non-empty cart, after the summary activity has been started.
                    ShippingManager shippingManager = new ShippingManager(CartActivity.this);
                    shippingManager.clearShippingQuotes();
                } else {
                    Toast.makeText(CartActivity.this, "Add items to your cart", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button keepShoppingBtn = (Button) findViewById(R.id.home_button);
        keepShoppingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("CART_SCREEN_TAP_KEEP_SHOPPING");

                Intent intent = new Intent(CartActivity.this, LandingPageActivity.class);
                // CLEAR_TOP together with SINGLE_TOP returns to a LandingPageActivity already in
                // the back stack, closes the activities above it and reuses that instance instead
                // of creating a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The position must be in range for cartItems. The removal runs inside a write transaction on
     * the default Realm, and the subtotal is recomputed only after the commit and close, so the
     * price is read from the committed list.
     */
    public void removeItemFromCart(int position) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        CartItem cartItem = cartItems.get(position);
        cartItems.remove(cartItem);
        adapter.notifyDataSetChanged();
        realm.commitTransaction();
        realm.close();
        updateCartTotal();
    }

    /**
     * Uses the same two-decimal pattern as onCreate; both removeItemFromCart and outside callers
     * use it to refresh the subtotal.
     */
    public void updateCartTotal() {
        String priceText = String.format("%.02f", cartManager.getCartPrice());
        cartPriceTextView.setText(priceText);
    }

    /**
     * The lifecycle overrides only log each transition under TAG.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v(TAG, "OnRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "OnResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "OnPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v(TAG, "OnStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "OnDestroy");
    }
}
