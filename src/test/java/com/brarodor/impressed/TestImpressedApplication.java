package com.brarodor.impressed;

import com.android.volley.RequestQueue;
import com.brarodor.impressed.network.NetworkManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The application of every Robolectric test (Robolectric takes the "Test" + application class of
 * the manifest's package). Each test is a new start of the app, as a new process would be: the
 * app's singletons, which keep a context, a Realm and the objects of the test before, start empty,
 * so does the event bus, on which the screens of the test before are still registered, and the
 * requests go through a new queue, to which nothing of the test before is delivered.
 */
public class TestImpressedApplication extends ImpressedApplication {

    private static final String[] SINGLETONS = {
            "helpers.AlertHelper", "helpers.CountryCodeHelper", "helpers.CurrentSessionHelper",
            "helpers.FileHelper", "helpers.SpreadViewHelper", "helpers.ValidateInputHelper",
            "managers.CreditAccountManager", "managers.CreditCardManager", "managers.LoginActivityManager",
            "managers.OrderSessionManager", "managers.PrintPackManager", "managers.ProductManager",
            "managers.ProductStateManager", "managers.S3ObjectManager", "network.ImageNetworkQueue",
            "network.requests.AmazonS3Client", "parsers.LandingPageParser", "parsers.ProductsParser",
            "parsers.RegionParser", "parsers.ShippingMethodParser", "parsers.ShippingQuoteParser"};

    @Override
    public void onCreate() {
        try {
            Field queue = NetworkManager.class.getDeclaredField("networkQueue");
            queue.setAccessible(true);
            RequestQueue requests = (RequestQueue) queue.get(null);
            if (requests != null) {
                requests.cancelAll(request -> true);
                requests.stop();
                queue.set(null, null);
            }
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            for (String name : SINGLETONS) {
                Class<?> singleton = Class.forName("com.brarodor.impressed." + name);
                for (Field field : singleton.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        if (field.getType() == singleton) {
                            field.set(null, null);
                        } else if (field.getType() == boolean.class) {
                            field.set(null, false);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
