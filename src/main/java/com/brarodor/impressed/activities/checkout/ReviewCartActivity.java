/*
 * Lists the items in the user's cart and shows the cart subtotal to two decimal places. The
 * RealmList taken from the cart backs the CartAdapter directly, so removing an entry inside a
 * Realm transaction changes both the stored cart and the list on screen. removeItemFromCart and
 * updateCartTotal are public so code holding this activity can drop a row by position and refresh
 * the price.
 */
package com.brarodor.impressed.activities.checkout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.adapters.CartAdapter;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.cart.Cart;
import com.brarodor.impressed.models.realm.cart.CartItem;

import io.realm.Realm;
import io.realm.RealmList;

public class ReviewCartActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    private CartAdapter adapter;
    private SessionManager session;
    private CartManager cartManager;
    /**
     * The same list object is given to the adapter, so positions here match the rows shown.
     */
    private RealmList<CartItem> cartItems;
    private TextView cartPriceTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v(TAG, "onCreate");

        setContentView(R.layout.activity_review_cart);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cartManager = new CartManager(this);

        Cart cart = cartManager.getUsersCart();
        cartItems = cart.getItems();

        ListView itemsListView = (ListView) findViewById(R.id.cart_items);
        adapter = new CartAdapter(cartItems, this);
        itemsListView.setAdapter(adapter);

        cartPriceTextView = (TextView) findViewById(R.id.subtotal_price);

        // "%.02f" rounds to two decimals, so a price of 12.5 shows as "12.50".
        String priceText = String.format("%.02f", cartManager.getCartPrice());
        cartPriceTextView.setText(priceText);

    }

    public void updateCartTotal() {
        String priceText = String.format("%.02f", cartManager.getCartPrice());
        cartPriceTextView.setText(priceText);
    }

    public void removeItemFromCart(int position) {

        Realm realm = Realm.getDefaultInstance();
        // The list is Realm-managed, so removal has to happen inside a write transaction.
        realm.beginTransaction();
        CartItem cartItem = cartItems.get(position);

        cartItems.remove(cartItem);
        adapter.notifyDataSetChanged();
        realm.commitTransaction();
        realm.close();
        // The total is recomputed after the commit so the price reflects the removed item.
        updateCartTotal();


    }
}
