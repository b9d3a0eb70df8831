/*
 * Replaces loadProducts, which the parent calls from onCreate, and picks the source by which
 * extras are present; it also sets the toolbar title for each source. The id-list source reads
 * products from a Realm instance that this activity opens lazily and closes in onDestroy.
 */
package com.brarodor.impressed.activities;

import android.os.Bundle;

import com.brarodor.impressed.models.enums.ProductType;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.models.realm.products.ProductFamilyMarketing;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Lists the products of the "PRODUCT_TYPE" extra, or the titled list of product ids that a gift
 * ideas tile passes in "PRODUCT_SELECTOR_LIST", "PRODUCT_SELECTOR_NAMES" and
 * "PRODUCT_SELECTOR_TITLE".
 */
public class ProductTypeSelectionActivity extends ProductSelectionActivity {

    /**
     * Opened only for the id list. It stays open while the activity lives because the listed
     * Product objects come from it.
     */
    private Realm realm;

    @Override
    protected void onDestroy() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
        super.onDestroy();
    }

    @Override
    protected void loadProducts() {
        // The extras are required: one of the two key sets must be present.
        Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey("PRODUCT_TYPE")) {
            String productType = bundle.getString("PRODUCT_TYPE");
            ProductFamilyMarketing familyMarketing = productManager.getFamilyMarketing(productType);
            // Falls back to the raw type string when there is no family marketing or it has no
            // title text.
            getSupportActionBar().setTitle(familyMarketing != null && familyMarketing.getTitleText() != null ? familyMarketing.getTitleText() : productType);

            // An unknown type lists nothing.
            ProductType type = ProductType.setTypeFromString(productType);
            if (type != null) {
                for (Product product : productManager.activeProducts(type)) {
                    addProduct(product, null);
                }
            }
        } else {
            getSupportActionBar().setTitle(bundle.getString("PRODUCT_SELECTOR_TITLE"));
            ArrayList<String> productIds = bundle.getStringArrayList("PRODUCT_SELECTOR_LIST");
            // The display names are optional; a missing one shows the product's own title.
            ArrayList<String> productNames = bundle.getStringArrayList("PRODUCT_SELECTOR_NAMES");
            // Guards against opening a second instance if loadProducts runs again.
            if (realm == null) {
                realm = Realm.getDefaultInstance();
            }
            for (int i = 0; i < productIds.size(); i++) {
                // An id with no match gives null, which addProduct drops. The list can then be
                // shorter than the ids, but each name still pairs with its own id because both use
                // index i.
                Product product = realm.where(Product.class).equalTo("productId", productIds.get(i)).findFirst();
                // For example, ids [a, b, c] with names [x] label a as "x", while b and c show
                // their own titles.
                addProduct(product, productNames != null && i < productNames.size() ? productNames.get(i) : null);
            }
        }
    }
}
