/*
 * Quotes come from the current OrderSession, read from the OrderSessionManager singleton. They are
 * shown in the platform's two-line row: the quote's name on the first line, and its price with any
 * delivery dates on the second.
 */
package com.brarodor.impressed.activities.checkout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.models.realm.cart.ShippingQuote;

import java.text.DateFormat;

/**
 * Lists the shipping methods quoted for the current order. Choosing one makes it the order's
 * shipping quote and returns to the order summary, which shows it on resume.
 */
public class ShippingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.shipping_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Declared final so the click listener can use the same manager to record the choice.
        final OrderSessionManager orderSessionManager = OrderSessionManager.getInstance(this);
        OrderSession orderSession = orderSessionManager.currentOrderSession();

        final ListView shippingList = (ListView) findViewById(R.id.shipping_list);
        // The row layout is the platform's simple_list_item_2, with text1 as the field that
        // ArrayAdapter fills.
        shippingList.setAdapter(new ArrayAdapter<ShippingQuote>(this, android.R.layout.simple_list_item_2, android.R.id.text1, orderSession.getAvailiableShippingQuotes()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Super inflates or recycles the row and puts the quote's toString in text1. Both
                // lines are overwritten below.
                View row = super.getView(position, convertView, parent);
                ShippingQuote quote = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(quote.getName());
                // e.g. "$7.50  Mar 3, 2026 - Mar 6, 2026"; the dates only when the quote has them.
                String details = "$" + String.format("%.02f", quote.getPrice());
                // Both estimated dates are needed; a quote with only one of them shows just its
                // price.
                if (quote.getLowEstimatedDate() != null && quote.getHighEstimatedDate() != null) {
                    // MEDIUM is a date-only style, formatted for the device's locale.
                    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                    details += "  " + dateFormat.format(quote.getLowEstimatedDate()) + " - " + dateFormat.format(quote.getHighEstimatedDate());
                }
                ((TextView) row.findViewById(android.R.id.text2)).setText(details);
                return row;
            }
        });

        shippingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list item is the ShippingQuote object itself, passed on unchanged.
                orderSessionManager.updateShippingQuote((ShippingQuote) shippingList.getItemAtPosition(position));
                // No result is set; the choice reaches the caller only through the order session.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen directly and returns true to consume the event, rather than
            // going through onBackPressed as the other screens do.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
