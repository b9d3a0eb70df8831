/*
 * Lists the stored books that have a thumbnail, with a cart button whose icon shows whether the
 * user's cart has items. The Realm instance opened in onCreate is passed to ProjectsAdapter
 * together with the live query results and a copied list, and it is closed in onDestroy. Tapping
 * the cart button shows a toast if the cart is empty, opens CreateAccountActivity if the user is
 * logged out, and otherwise opens CartActivity. Back and the up arrow both return to
 * LandingPageActivity. checkCartButton runs again in onResume so the icon follows cart changes
 * made on other screens.
 */
package com.brarodor.impressed.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.checkout.CartActivity;
import com.brarodor.impressed.adapters.ProjectsAdapter;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.Book;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyProjectsActivity extends AppCompatActivity {

    private static final String TAG = "MyProjectsActivity";
    /**
     * Kept for the activity's whole lifetime because the adapter is given this instance and
     * results drawn from it.
     */
    private Realm realm;
    private ImageButton checkoutButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_projects);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        realm = Realm.getDefaultInstance();
        // Only books whose thumbnail is non-null are listed.
        RealmResults<Book> realmBooks = realm.where(Book.class).isNotNull("thumbnail").findAll();

        // Copies the query results into a Book array and then an ArrayList, so the adapter gets a
        // plain mutable list alongside the RealmResults.
        Book[] bookList = Arrays.copyOf(realmBooks.toArray(), realmBooks.size(), Book[].class);
        List<Book> books = new ArrayList<>(Arrays.asList(bookList));

        checkoutButton = (ImageButton) findViewById(R.id.ic_action_checkout);
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManager session = new SessionManager(MyProjectsActivity.this);
                CartManager cartManager = new CartManager(MyProjectsActivity.this);
                // The empty-cart check comes first, so a logged-out user with an empty cart sees
                // the toast rather than the account screen.
                if (cartManager.getUsersCart().getItems().isEmpty()) {
                    Toast.makeText(MyProjectsActivity.this, "Cart is empty", Toast.LENGTH_LONG).show();
                } else if (!session.isLoggedIn()) {
                    Intent intent = new Intent(MyProjectsActivity.this, CreateAccountActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyProjectsActivity.this, CartActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Must run after checkoutButton is assigned, since it sets the image on that field.
        checkCartButton();
        ListView projectsListView = (ListView) findViewById(R.id.book_list);
        ProjectsAdapter adapter = new ProjectsAdapter(this, books, realm, realmBooks);
        projectsListView.setAdapter(adapter);


    }

    private void goHome() {
        Intent intent = new Intent(this, LandingPageActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing LandingPageActivity in the task and removes
        // the activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            goHome();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkCartButton();
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate; the adapter's Realm results must not be read
        // after this point.
        realm.close();
    }


    /**
     * Builds a new CartManager on each call, so the cart is read fresh every time.
     */
    private void checkCartButton() {
        CartManager cm = new CartManager(this);
        if (cm.getUsersCart().getItems().isEmpty()) {
            checkoutButton.setImageResource(R.drawable.ic_cart);
        } else {
            checkoutButton.setImageResource(R.drawable.ic_cart_full);
        }
    }


}
