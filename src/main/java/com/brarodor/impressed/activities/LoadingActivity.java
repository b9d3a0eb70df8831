/*
 * Holding screen shown while products refresh. It picks the final destination from the keys in its
 * extras, copying the extras when they are needed, and passes that intent together with this
 * activity to ProductManager.updateProducts.
 */
package com.brarodor.impressed.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.brarodor.impressed.R;
import com.brarodor.impressed.managers.ProductManager;

public class LoadingActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        Bundle bundle = getIntent().getExtras();
        final Intent intent;
        // PRODUCT_ID takes priority over PRODUCT_TYPE and PRODUCT_SELECTOR_LIST. When none of
        // these keys is present, the extras are dropped and the full product list is the target.
        if (bundle.containsKey("PRODUCT_ID")) {
            intent = new Intent(this, ProductOverviewActivity.class);
            intent.putExtras(bundle);
        } else if (bundle.containsKey("PRODUCT_TYPE") || bundle.containsKey("PRODUCT_SELECTOR_LIST")) {
            intent = new Intent(this, ProductTypeSelectionActivity.class);
            intent.putExtras(bundle);
        } else {
            intent = new Intent(this, ProductSelectionActivity.class);
        }

        ProductManager productManager = new ProductManager(this);
        productManager.updateProducts(this, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "OnResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "OnDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "OnPause");
    }
}
