/*
 * Shows a splash layout while a background thread makes sure a region id is set, waits 2.5
 * seconds, then opens LandingPageActivity and finishes.
 */
package com.brarodor.impressed.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.brarodor.impressed.R;
import com.brarodor.impressed.managers.ProductManager;
import com.brarodor.impressed.managers.SessionManager;

public class SplashScreenActivity extends AppCompatActivity {
    private SessionManager session;
    private ProductManager productManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        session = new SessionManager(this);
        productManager = new ProductManager(this);

        // Runs off the main thread so updateRegions and the sleep do not block the UI.
        Thread logoTimer = new Thread() {
            public void run() {
                try {
                    // Update regionals if necessary
                    if (session.getRegionId().equals("DEFAULT_REGION_ID")) {
                        productManager.updateRegions();
                        // Fall back to region id 4
                        session.setRegionId("4");
                    }

                    sleep(2500L);
                } catch (InterruptedException e) {
                    Log.d("Exception", "Exception" + e);
                } finally {
                    // Placed in finally so the landing screen opens even if the sleep is
                    // interrupted.
                    startActivity(new Intent(SplashScreenActivity.this, LandingPageActivity.class));
                }

                // finish follows so the splash screen is not left on the back stack.
                finish();
            }
        };

        logoTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
