package com.brarodor.impressed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.activities.LoadingActivity;
import com.brarodor.impressed.activities.ProductOverviewActivity;
import com.brarodor.impressed.backend.BackendServer;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.managers.UserSettingsManager;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.requests.LoginRequest;
import com.brarodor.impressed.network.requests.RegisterRequest;
import com.brarodor.impressed.network.requests.SpokeURLRequest;
import com.brarodor.impressed.s3.S3Server;
import com.brarodor.impressed.social.AndroidHttpsConnection;
import com.brarodor.impressed.social.SocialServer;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test support: the back-end stand-in, run once per JVM, and waiting for answers on the main looper. */
public final class TestSupport {

    private static BackendServer backend;
    private static S3Server s3;
    private static SocialServer social;
    private static final AtomicInteger USERS = new AtomicInteger();

    private TestSupport() {
    }

    /** Starts the back-end stand-in on the address Hosts.json names, unless it already runs. */
    public static synchronized void startBackend() {
        if (backend != null) {
            return;
        }
        try {
            BackendServer server = new BackendServer();
            try {
                server.start();
                backend = server;
            } catch (BindException alreadyRunning) {
                // another sandbox or JVM serves the same data; the next test tries again, as
                // that JVM may end first
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the S3 stand-in, unless it already runs, and points the AWS SDK at it. */
    public static synchronized void startS3() {
        S3Server.useFromSdk();
        if (s3 != null) {
            return;
        }
        try {
            S3Server server = new S3Server();
            try {
                server.start();
            } catch (BindException alreadyRunning) {
                // another Robolectric sandbox of this JVM started it
            }
            s3 = server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts the Facebook and Instagram stand-in on 127.0.0.1:443, unless it already runs, and has
     * HTTPS trust its certificate; the surefire argLine's jdk.net.hosts.file sends their host names here.
     */
    public static synchronized void startSocial() {
        // The Facebook SDK looks for Google Play services' advertising id, which this host hasn't.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        if (social != null) {
            return;
        }
        try {
            SocialServer server = new SocialServer();
            try {
                server.start();
            } catch (BindException alreadyRunning) {
                // another Robolectric sandbox of this JVM started it
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext().getSocketFactory());
            AndroidHttpsConnection.install();
            social = server;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers the Facebook login screen the app started, as the SDK's FacebookActivity does when
     * the user signs in: a token for the stand-in's user, with the permissions asked for.
     */
    public static void signInToFacebook(Activity activity, SocialServer.FacebookUser user) throws ReflectiveOperationException {
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        Object request = login.intent.getExtras().get("request");
        AccessToken token = new AccessToken(user.token(), FacebookSdk.getApplicationId(), user.id(),
                Arrays.asList("public_profile", "user_photos"), null, AccessTokenSource.WEB_VIEW, null, null);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, result);
    }

    /** The bytes stored under bucket/key as anyone may read them (public-read), or null if none. */
    public static byte[] s3Object(String bucket, String key) {
        AmazonS3Client client = new AmazonS3Client(new AnonymousAWSCredentials());
        client.setRegion(Region.getRegion(Regions.US_EAST_1));
        try (InputStream in = client.getObject(bucket, key).getObjectContent()) {
            return in.readAllBytes();
        } catch (AmazonS3Exception e) {
            if (e.getStatusCode() == 404) {
                return null;
            }
            throw e;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs the main looper (where Volley and the app post their results) until the condition holds;
     * the time allowed leaves room for a slow machine's first requests, images and fonts.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /** An e-mail address no other test has registered. */
    public static String uniqueEmail() {
        return "user" + System.nanoTime() + "-" + USERS.incrementAndGet() + "@example.com";
    }

    /** Queues the request and runs the main looper until its completion; returns its error, null on success. */
    public static Object send(NetworkManager network, SpokeURLRequest request) {
        Object[] outcome = new Object[2];
        request.setCompletion((caller, error) -> {
            outcome[0] = Boolean.TRUE;
            outcome[1] = error;
        });
        network.queueRequest(request);
        waitUntil("the answer to " + request.getClass().getSimpleName(), () -> outcome[0] != null);
        return outcome[1];
    }

    /**
     * Registers a new user at the back end, logs in and keeps the user as LoginActivity does
     * after an "ok" login, in the default region "4" the splash screen sets; returns its e-mail.
     */
    public static String registerAndLogIn(Context context) {
        String email = uniqueEmail();
        NetworkManager network = new NetworkManager(context);
        send(network, new RegisterRequest(email, "Ada", "Lovelace", "password1"));
        LoginRequest login = new LoginRequest(email, "password1");
        send(network, login);
        new UserSettingsManager(context).createSpokeUser(email, email, login.result.getApiKey(), login.result.getUserId());
        SessionManager session = new SessionManager(context);
        session.setLogin(true);
        session.setUserId(login.result.getUserId());
        session.setRegionId("4");
        return email;
    }

    /** A network manager that signs requests as the logged-in user with the given e-mail. */
    public static NetworkManager signedIn(Context context, String email) {
        NetworkManager network = new NetworkManager(context);
        network.setBasicAuthHeader(NetworkManager.generateAuthHeader(email, new SessionManager(context).getApiKey()));
        return network;
    }

    /** Runs the loading screen the intent opens until it hands over; returns the intent it starts. */
    public static Intent throughLoading(Intent intent) {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        waitUntil("the products", loading::isFinishing);
        return shadowOf(loading).getNextStartedActivity();
    }

    /** Opens the product's overview the way a landing tile does while products aren't loaded. */
    public static ProductOverviewActivity overview(String productId) {
        return Robolectric.buildActivity(ProductOverviewActivity.class, throughLoading(new Intent().putExtra("PRODUCT_ID", productId))).setup().get();
    }

    /**
     * Opens the editor as the product overview does: a new book for product 101, a print pack
     * (with borders) for 102; the editor is laid out, so its spreads are built.
     */
    public static ActivityController<BookEditActivity> openEditor(String productId) {
        new SessionManager(RuntimeEnvironment.getApplication()).setRegionId("4");
        ProductOverviewActivity overview = overview(productId);
        ShadowAlertDialog.reset();
        overview.findViewById(R.id.make_product_button).performClick();
        waitUntil("the editor", () -> {
            AlertDialog borders = ShadowAlertDialog.getLatestAlertDialog();
            if (borders != null && borders.isShowing()) {
                borders.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            return shadowOf(overview).peekNextStartedActivity() != null;
        });
        ShadowAlertDialog.reset();
        ActivityController<BookEditActivity> editor = Robolectric.buildActivity(BookEditActivity.class, shadowOf(overview).getNextStartedActivity()).setup().visible();
        waitUntil("the spreads", () -> editor.get().getTotalNumberOfPhotos() > 0);
        return editor;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The alert dialog the screen shows next (dialog fragments show on the main looper). */
    public static AlertDialog nextAlert(Runnable action) {
        ShadowAlertDialog.reset();
        action.run();
        waitUntil("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the dialog's button; the dialog hands the tap on through the main looper. */
    public static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
