/*
 * Holds two parallel lists, products and names, that are filled once in onCreate through
 * loadProducts, which subclasses override to choose the source. Every entry goes through
 * addProduct, which keeps the two lists the same size and index for index. The adapter reads both
 * lists by position and fetches the product's regional information again each time a row is drawn.
 * A tap passes the product's id as "PRODUCT_ID" to ProductOverviewActivity.
 */
package com.brarodor.impressed.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarodor.impressed.R;
import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.managers.RegionManager;
import com.brarodor.impressed.models.enums.ProductType;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.models.realm.products.ProductRegionalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the products of the session's region, type by type. A tap opens the product's overview.
 */
public class ProductSelectionActivity extends AppCompatActivity {

    /**
     * Protected so that subclass versions of loadProducts can query it; it is assigned in onCreate
     * before loadProducts runs.
     */
    protected ProductManager productManager;
    private RegionManager regionManager;
    /**
     * Entry i here and entry i in names describe the same row. Only addProduct appends to either
     * list, so their sizes always match.
     */
    private final List<Product> products = new ArrayList<>();
    /**
     * The label of each row; null shows the product's marketing title.
     */
    private final List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_selection);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.product_selection_title);

        // Both managers must exist before loadProducts, which calls productManager. A subclass
        // override may also set the title, so the toolbar is set up first.
        productManager = new ProductManager(this);
        regionManager = new RegionManager(this);
        // The lists are filled before the adapter is attached, so the first layout already has the
        // full count. Nothing refills them later.
        loadProducts();

        ListView productList = (ListView) findViewById(R.id.product_list);
        productList.setAdapter(new ProductAdapter());
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductSelectionActivity.this, ProductOverviewActivity.class);
                // The adapter's rows are the products list in order, so the clicked position
                // indexes it directly.
                intent.putExtra("PRODUCT_ID", products.get(position).getProductId());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts as Back, and the item is still passed on to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    protected void loadProducts() {
        // Products are grouped in the declaration order of ProductType, and within a type they
        // keep the order that activeProducts returns.
        for (ProductType productType : ProductType.values()) {
            for (Product product : productManager.activeProducts(productType)) {
                addProduct(product, null);
            }
        }
    }

    /**
     * Only a product with information for the session's region is listed, since its row and its
     * overview show that information.
     */
    protected void addProduct(Product product, String name) {
        if (product != null && productManager.currentInformationForProduct(product) != null) {
            products.add(product);
            names.add(name);
        }
    }

    private class ProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is just its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused as is; the image, title and price below are all set again,
            // so no data from its previous product remains.
            if (view == null) {
                view = LayoutInflater.from(ProductSelectionActivity.this).inflate(R.layout.item_product, parent, false);
            }
            // This was non-null when addProduct accepted the product, and it is fetched again on
            // every draw.
            ProductRegionalInfo info = productManager.currentInformationForProduct(products.get(position));

            ImageLoader.getInstance().displayImage(info.getMarketing().getMainImageURL(), (ImageView) view.findViewById(R.id.product_image));
            TextView titleTextView = (TextView) view.findViewById(R.id.product_title);
            // A null name falls back to the marketing title. For example, names ["Gift", null]
            // gives "Gift" for row 0 and the product's title for row 1.
            titleTextView.setText(names.get(position) != null ? names.get(position) : info.getMarketing().getTitle());
            TextView priceTextView = (TextView) view.findViewById(R.id.product_price);
            priceTextView.setText(regionManager.priceStringWithCurrency(info.getPrice(), true));
            return view;
        }
    }
}
