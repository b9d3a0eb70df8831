/*
 * Runs checkout for the current order session as a strict chain of asynchronous steps held in the
 * inner Queue: create a Stripe token, fetch temporary Amazon credentials and build the S3 client,
 * upload each photo file not yet on S3, register every page photo with the server, post each book
 * and print pack, then post the order session. onCreate queues every step up front and starts the
 * queue, and each step calls its delegate's success from its completion callback, which starts the
 * next step. Steps hand results to later steps through shared state: the S3 client, the urls map,
 * and ids written into Realm objects. A failing step shows an error alert through
 * killActivityWithError and never calls success, so no later step runs. Three layout panels switch
 * from payment to processing to complete as the chain advances.
 */
package com.brarodor.impressed.activities.checkout;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.CreditsActivity;
import com.brarodor.impressed.activities.LandingPageActivity;
import com.brarodor.impressed.helpers.AlertHelper;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.CartManager;
import com.brarodor.impressed.managers.CreditCardManager;
import com.brarodor.impressed.managers.OrderSessionManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.Contact;
import com.brarodor.impressed.models.realm.PagePhoto;
import com.brarodor.impressed.models.realm.Photo;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.S3Object;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.models.realm.cart.Cart;
import com.brarodor.impressed.models.realm.cart.CartItem;
import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.models.realm.cart.PaymentInfo;
import com.brarodor.impressed.models.realm.cart.StripePaymentInfo;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.network.models.POSTS3Photo;
import com.brarodor.impressed.network.requests.AmazonCredentials;
import com.brarodor.impressed.network.requests.AmazonCredentialsRequest;
import com.brarodor.impressed.network.requests.POSTBookRequest;
import com.brarodor.impressed.network.requests.POSTOrderSession;
import com.brarodor.impressed.network.requests.POSTPrintRequest;
import com.brarodor.impressed.network.requests.PhotoRequest;
import com.brarodor.impressed.network.requests.SpokeRequest;
import com.brarodor.impressed.network.requests.SpokeURLRequest;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ProcessCartActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Codes 1 to 10 are passed to killActivityWithError, which maps each to its own message; any
     * code without a case, such as the literal 11 used below, gets the generic default message.
     */
    private static final int ERROR_STRIPE = 1;
    private static final int ERROR_AMAZON = 2;
    private static final int ERROR_UPLOAD_IMAGE = 3;
    private static final int ERROR_UPLOAD_PRINTS = 4;
    private static final int ERROR_UPLOAD_BOOK = 5;
    private static final int ERROR_UPLOAD_ORDER = 6;
    private static final int ERROR_PHOTO_NO_ID = 7;
    private static final int ERROR_PHOTO_NO_URL = 8;
    private static final int ERROR_UPLOAD_S3_ERROR = 9;
    private static final int ERROR_WITH_FILENAME = 10;

    /**
     * These two codes come only from S3PutObjectTask: 99 when putObject throws AmazonS3Exception
     * and 100 for any other AmazonClientException.
     */
    private static final int ERROR_NETWORK_TIMEOUT = 99;
    private static final int ERROR_NO_NETWORK = 100;


    /**
     * Counts the S3 upload items that addPagePhoto has queued.
     */
    private int s3ObjectCount;
    /**
     * Origin identifiers of photos already queued for S3 upload, so a photo that appears on
     * several pages or spreads is uploaded once.
     */
    private ArrayList<String> alreadyInQueueImages;
    private NetworkManager network;
    private ClientConfiguration s3Config;
    /**
     * Stays null until the Amazon credentials step completes; S3 upload items are queued after
     * that step, so they only run once it is built.
     */
    private AmazonS3 s3Client;
    private Handler mHandler;
    /**
     * Maps a photo's privateId to the public S3 URL built by S3PutObjectTask after a successful
     * put; addPhotoToServer reads it later to fill in a missing URL.
     */
    private HashMap<String, String> urls;
    private Button doneButton;
    private Button referAFriend;
    private SessionManager session;
    private String userEmail;
    private String apiKey;
    private Contact user;
    private OrderSession orderSession;
    private Cart cart;
    private CreditCardManager creditCardManager;
    /**
     * Holds every checkout step in order; only one item runs at a time and the next starts when
     * the running one reports success.
     */
    private Queue networkQueue;
    private LinearLayout processPayment;
    private LinearLayout orderComplete;
    private LinearLayout processOrder;
    /**
     * Path of the missing local file, set just before killActivityWithError(ERROR_WITH_FILENAME)
     * so the error message can include it.
     */
    private String filenameError;
    /**
     * Default Realm instance opened in onCreate and closed in onDestroy; callbacks open and close
     * their own short-lived instances.
     */
    private Realm realm;

    /**
     * 60 * 1000 = 60000 ms, so both the connection and socket timeouts of the S3 client are one
     * minute.
     */
    private final static int CONNECTION_TIMEOUT_IN_MS = 60 * 1000;
    private final static int SOCKET_TIMEOUT_IN_MS = 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_cart);
        AnalyticsHelper.logEvent("ORDER_PROCESSING_SCREEN");

        // Opened before the Contact query below, which needs it.
        realm = Realm.getDefaultInstance();
        // Keeps the screen awake while the long chain of uploads runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        processPayment = (LinearLayout) findViewById(R.id.payment_processing);
        orderComplete = (LinearLayout) findViewById(R.id.order_complete);
        processOrder = (LinearLayout) findViewById(R.id.order_processing);

        // Starts on the payment panel; the Stripe success callback switches to the processing
        // panel and the order session completion switches to the complete panel.
        processPayment.setVisibility(View.VISIBLE);
        processOrder.setVisibility(View.GONE);
        orderComplete.setVisibility(View.GONE);

        alreadyInQueueImages = new ArrayList<String>();
        urls = new HashMap<String, String>();
        session = new SessionManager(this);
        network = new NetworkManager(this);
        creditCardManager = CreditCardManager.getInstance();
        // Finds the logged-in user's Contact by userId; its email and the session API key build
        // the basic auth header for the server requests.
        user = realm.where(Contact.class).equalTo("userId", session.getUserId()).findFirst();
        orderSession = OrderSessionManager.getInstance(this).currentOrderSession();
        CartManager cartManager = new CartManager(this);
        cart = cartManager.getUsersCart();
        apiKey = session.getApiKey();
        userEmail = user.getEmail();
        doneButton = (Button) findViewById(R.id.complete_done);
        referAFriend = (Button) findViewById(R.id.complete_refer_a_friend);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("ORDER_PROCESSING_SCREEN_TAP_DONE");

                Intent intent = new Intent(ProcessCartActivity.this, LandingPageActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings back an existing landing page and
                // removes the activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        referAFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("ORDER_PROCESSING_SCREEN_TAP_REFER_A_FRIEND");

                Intent intent = new Intent(ProcessCartActivity.this, CreditsActivity.class);
                startActivity(intent);
                finish();
            }
        });

        /*
            Payment, Amazon, Photos, Books and Prints, Order session.

            The items run one after another; each one starts the next on success.
            If the stripe token cannot be created we do not proceed any further.
         */

        networkQueue = new Queue();

        // PAYMENT OPERATION
        QueueItem stripeQueueItem = new QueueItem() {
            @Override
            public void start() {
                getStripeToken(this);
            }
        };

        // The payment step is queued first, so nothing is uploaded unless a Stripe token is
        // created.
        networkQueue.queue(stripeQueueItem);

        // Get the amazon credentials and configure the S3 client with them.
        getAmazonCredentials();

        // PHOTO OPERATION
        uploadCartItems();

        // BOOK AND PRINT OPERATION
        uploadBookAndPrints();

        // CART OPERATION
        uploadOrderSession();

        // Runs only the first item; every later item starts from the previous item's success
        // callback.
        networkQueue.start();
    }

    /**
     * Queues one post step per book or print cart item, in cart order; items that hold neither add
     * nothing.
     */
    private void uploadBookAndPrints(){
        // For each of the cart items - check if book or print
        for (final CartItem cartItem : orderSession.getCart().getItems()) {
            if (cartItem.getBookCartItem() != null) {
                final Book book = cartItem.getBookCartItem().getBook();

                QueueItem bookQueueItem = new QueueItem() {
                    final QueueItem queueItem = this;
                    @Override
                    public void start() {

                        // Before posting cleanup the book spreads.
                        cleanUpBookSpreads(book);

                        POSTBookRequest postBookRequest = new POSTBookRequest(book, ProcessCartActivity.this);
                        // The completion stores the server's book id on the book and advances the
                        // queue, or shows ERROR_UPLOAD_BOOK.
                        postBookRequest.setCompletion(postBookComplete(book, this));

                        network.queueRequest(postBookRequest);
                    }
                };
                networkQueue.queue(bookQueueItem);
            }else if(cartItem.getPrintCartItem() != null){
                final PrintPack printPack = cartItem.getPrintCartItem().getPrintPack();


                QueueItem printQueueItem = new QueueItem() {
                    @Override
                    public void start() {
                        // Add the auth details to the network
                        network.setBasicAuthHeader(NetworkManager.generateAuthHeader(userEmail, apiKey));


                        // Now that all the photos are done let's do the prints for this print pack
                        POSTPrintRequest postPrintRequest = new POSTPrintRequest(printPack);
                        // The completion stores the returned print pack id as the pack's publicId
                        // and advances the queue.
                        postPrintRequest.setCompletion(postPrintComplete(printPack, this));
                        network.queueRequest(postPrintRequest);

                    }


                };

                networkQueue.queue(printQueueItem);
            }
        }

    }

    /**
     *  Removes the spreads that have no layout.
     * @param book
     */
    private void cleanUpBookSpreads(Book book) {
        // Removes each spread whose layout is null, one write transaction per removal, running
        // just before the book is posted.
        RealmList<Spread> spreads =  book.getSpreads();
        for(int i = 0; i < spreads.size(); i++) {
            Spread spread = spreads.get(i);
            if(spread.getLayout() == null) {
                realm.beginTransaction();
                spreads.remove(i);
                realm.commitTransaction();
                // The next spread has moved into this index
                i--;
            }
        }

    }

    /**
     * Queues an S3 upload for a page photo's origin file unless the origin is marked uploaded, the
     * photo already has both an S3 URL and a server photo id, or the same origin identifier was
     * queued earlier in this run.
     */
    public void addPagePhoto(final PagePhoto pagePhoto) {
        // Only the privateId is captured for the queued item, which re-reads the Photo from a
        // fresh Realm instance when it runs.
        final String privatePhotoId = pagePhoto.getPhoto().getPrivateId();
        final boolean photoIsOnline = pagePhoto.getPhoto().getOrigin().isUploaded();
        final S3Object photoS3Object = pagePhoto.getPhoto().getOrigin().getS3Object();
        final String originIdentifier =  pagePhoto.getPhoto().getOrigin().getIdentifier();
        final boolean photoIsInQueue = alreadyInQueueImages.contains(originIdentifier);
        boolean hasS3Object;

        // Go through our S3Objects and check if it has all the data in order
        if(pagePhoto.getPhoto().getOrigin().getS3Object() != null) {
            S3Object s3Object = pagePhoto.getPhoto().getOrigin().getS3Object();

            boolean hasS3URL = (s3Object.getUrl()!= null && !s3Object.getUrl().isEmpty());
            boolean hasPhotoId = (pagePhoto.getPhoto().getPhotoId()!=null && !pagePhoto.getPhoto().getPhotoId().isEmpty());
            hasS3Object = (hasS3URL && hasPhotoId);
        }else {
            hasS3Object = false;
        }

        //If photo is uploaded, or already exists in the photo online
        //or if the photo is already in the queue dont do anything
        if (photoIsOnline || hasS3Object || photoIsInQueue) {
            return;
        } else {
            //Photo Processing Queue Item
            alreadyInQueueImages.add(pagePhoto.getPhoto().getOrigin().getIdentifier());
            s3ObjectCount += 1;

            // Get the S3 ready information

            QueueItem uploadS3Item = new QueueItem() {
                @Override
                public void start() {
                    Realm realmTransaction = Realm.getDefaultInstance();
                    Photo photo = realmTransaction.where(Photo.class).equalTo("privateId", privatePhotoId).findFirst();

                    // POSTS3Photo supplies the S3 object key for this photo.
                    final POSTS3Photo uploadPhoto = new POSTS3Photo(photo, getApplicationContext());
                    // The origin identifier is used as a local file path; the file is checked
                    // before the upload request is built.
                    String filename = photo.getOrigin().getIdentifier();

                    File file = new File(filename);

                    // A missing file shows ERROR_WITH_FILENAME with its absolute path, and success
                    // is never called, so the queue goes no further.
                    if(!file.exists()){
                        filenameError =  file.getAbsolutePath();
                        killActivityWithError(ERROR_WITH_FILENAME);
                    }else {
                        // The PublicRead canned ACL makes the uploaded object readable without
                        // credentials, so the plain URL stored after the upload can be fetched.
                        PutObjectRequest putObjectRequest = new PutObjectRequest(network.getEnvironment().s3Bucket, uploadPhoto.getObject().getKey(), new File(photo.getOrigin().getIdentifier())).withCannedAcl(CannedAccessControlList.PublicRead);
                        Log.v(TAG, "Bucket: " + network.getEnvironment().s3Bucket + " Key: " + uploadPhoto.getObject().getKey() + " Path: " + photo.getOrigin().getIdentifier());
                        String bucket = network.getEnvironment().s3Bucket;
                        String key = uploadPhoto.getObject().getKey();
                        AnalyticsHelper.logEvent("_DEV_S3_UPLOAD_STARTED");
                        // The task receives plain strings rather than the Photo because Realm
                        // objects are tied to their thread and this instance is closed right after
                        // execute.
                        S3PutObjectTask putObjectTask = new S3PutObjectTask(this, privatePhotoId, key, bucket);
                        putObjectTask.execute(putObjectRequest);
                    }
                    realmTransaction.close();
                  }
            };

            networkQueue.queue(uploadS3Item);
        }
    }

    /**
     * Queues a step that registers a photo with the server by its privateId; it runs for every
     * page photo, including those that skipped the S3 upload.
     */
    public void addPhotoToServer(final String privatePhotoId) {

        QueueItem photoUploadItem = new QueueItem() {

            @Override
            public void start() {

                Realm realmTransaction = Realm.getDefaultInstance();
                final Photo photo = realmTransaction.where(Photo.class).equalTo("privateId", privatePhotoId).findFirst();
                Log.v(TAG, "UserEmail: " + userEmail + " PrivateId: " + photo.getPrivateId() );

                // Add the url if it was completed
                if (photo.getOrigin().getS3Object().getUrl() == null || photo.getOrigin().getS3Object().getUrl().isEmpty()) {
                    if (urls.containsKey(privatePhotoId)) {
                        realmTransaction.beginTransaction();
                        photo.getOrigin().getS3Object().setUrl(urls.get(privatePhotoId));
                        photo.getOrigin().setUploaded(true);
                        realmTransaction.commitTransaction();
                    } else {
                        killActivityWithError(ERROR_PHOTO_NO_URL);
                        realmTransaction.close();
                        return;
                    }
                }

                PhotoRequest photoRequest = new PhotoRequest(photo.getPrivateId(), getApplicationContext());
                // The completion saves the photo id returned by the server on this photo and
                // advances the queue.
                photoRequest.setCompletion(photoRequestComplete(photo.getPrivateId(), this));
                network.queueRequest(photoRequest);
                realmTransaction.close();
            }
        };

        networkQueue.queue(photoUploadItem);
    }


    /**
     * Queued last, so the order session is posted only after every book and print post has
     * succeeded and stored its server id.
     */
    private void uploadOrderSession() {
        QueueItem orderSessionItem = new QueueItem() {
            @Override
            public void start() {
                // Upload the order session
                POSTOrderSession request = new POSTOrderSession(orderSession, OrderSessionManager.getInstance(ProcessCartActivity.this).getPrice());
                request.setCompletion(postOrderSessionComplete(this));

                network.queueRequest(request);
            }
        };

        networkQueue.queue(orderSessionItem);
    }

    /**
     * Handles the order session response: a transport error shows ERROR_UPLOAD_ORDER; a body
     * containing the text fail inside a status element is logged and shown with the generic
     * message; otherwise the order is marked complete.
     */
    SpokeRequest.Completion postOrderSessionComplete(final QueueItem queueItem) {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                if (error != null) {
                    Log.v(TAG, "Error: " + error + "Response: " + ((SpokeURLRequest) caller).getResponse());
                    killActivityWithError(ERROR_UPLOAD_ORDER);
                } else {
                    String res = ((SpokeURLRequest) caller).getResponse();
                    Log.v(TAG, "Response: " + res);

                    //Check if the response contains <status>fail</status>
                    if(res.contains("<status>fail</status>")){

                        HashMap<String, String> props = new HashMap<String, String>();
                        props.put("Error Name", res);
                        AnalyticsHelper.logEvent("_DEV_ERROR", props);

                        // 11 matches no case in killActivityWithError, so the generic "Something
                        // went wrong" message is shown.
                        killActivityWithError(11);
                    }else {

                        //Hide the loading screens and show the completed order screen
                        processPayment.setVisibility(View.GONE);
                        processOrder.setVisibility(View.GONE);
                        orderComplete.setVisibility(View.VISIBLE);

                        // Deletes the ordered cart by its id in a fresh Realm transaction and then
                        // clears the user's cart and the order session, so the next checkout
                        // starts empty.
                        Realm realmTransaction = Realm.getDefaultInstance();
                        realmTransaction.beginTransaction();
                        Cart deleteCart = realmTransaction.where(Cart.class)
                                .equalTo("id", orderSession.getCart().getId())
                                .findFirst();
                        deleteCart.removeFromRealm();
                        realmTransaction.commitTransaction();
                        realmTransaction.close();

                        OrderSessionManager.getInstance(ProcessCartActivity.this).updateUsersCart(null);
                        OrderSessionManager.getInstance(ProcessCartActivity.this).resetOrderSession();

                        // This is the last queued item, so the queue is empty and the call only
                        // ends the chain.
                        queueItem.delegate.success(queueItem);
                    }
                }
            }
        };
    }

    @Override
    public void onBackPressed(){
        // Back is blocked with a toast and super is not called, so the user cannot leave while
        // steps are running.
        Toast.makeText(this, "Cannot go back", Toast.LENGTH_LONG).show();
    }

    /**
     * Maps an error code to a message, logs it to analytics and shows it in an alert through
     * AlertHelper with an OK button.
     */
    private void killActivityWithError(int errorCode){
        String errorMessage;
        switch (errorCode){
            case ERROR_STRIPE:
                errorMessage = "Stripe token error";
                break;
            case  ERROR_AMAZON:
                errorMessage = "Amazon credentials error";
                break;
            case ERROR_UPLOAD_IMAGE:
                errorMessage = "Uploading image to server error";
                break;
            case ERROR_UPLOAD_PRINTS:
                errorMessage = "Prints uploading error";
                break;
            case ERROR_UPLOAD_BOOK:
                errorMessage = "Books uploading error";
                break;
            case ERROR_UPLOAD_ORDER:
                errorMessage = "Upload order error";
                break;
            case ERROR_PHOTO_NO_ID:
                errorMessage = "Photo has no id";
                break;
            case ERROR_PHOTO_NO_URL:
                errorMessage = "Photo has no url";
                break;
            case ERROR_UPLOAD_S3_ERROR:
                errorMessage = "S3 photo upload error";
                break;
            case ERROR_WITH_FILENAME:
                // Uses the path stored in filenameError when set; a null or empty value gives the
                // general filename message.
                if (filenameError != null && !filenameError.isEmpty()) {
                    errorMessage = "Error with the filename: " + filenameError;
                } else {
                    errorMessage = "Error with one of the filenames";
                }
                break;
            case ERROR_NETWORK_TIMEOUT:
                errorMessage = "Network timeout while uploading";
                break;
            case ERROR_NO_NETWORK:
                errorMessage = "Network unavailable";
                break;

            default:
                errorMessage = "Something went wrong. Please try again later";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("Error key", errorMessage);
        AnalyticsHelper.logEvent("ORDER_PROCESSING_SCREEN_ERROR", params);

        AlertHelper.createSimpleAlertDialogFinishActivity(this, "ERROR", errorMessage, "OK");
    }

    /**
     * Builds the completion for a book post: on success the returned book id is written to the
     * book in a Realm transaction and the queue advances.
     */
    SpokeRequest.Completion postBookComplete(final Book book, final QueueItem queueItem) {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                if (error != null) {
                    Log.v(TAG, "Error: " + error + "Response: " + ((SpokeURLRequest) caller).getResponse());
                    AnalyticsHelper.logEvent("_DEV_PRINT_ORDER_FAILED");

                    killActivityWithError(ERROR_UPLOAD_BOOK);
                } else {
                    String res = ((SpokeURLRequest) caller).getResponse();
                    Log.v(TAG, "Response: " + res);


                    //Set the book id here
                    String bookId = ((POSTBookRequest) caller).getBookId();
                    // A response without a book id stops the chain with code 11, which shows the
                    // generic message.
                    if(bookId == null){
                        killActivityWithError(11);
                        return;
                    }

                    Realm realmTransaction = Realm.getDefaultInstance();
                    realmTransaction.beginTransaction();
                    book.setBookId(bookId);
                    realmTransaction.commitTransaction();
                    realmTransaction.close();

                    queueItem.delegate.success(queueItem);
                }
            }
        };
    }

    /**
     * Builds the completion for a print pack post; the id read from the request is saved as the
     * pack's publicId before the queue advances.
     */
    SpokeRequest.Completion postPrintComplete(final PrintPack printPack, final QueueItem queueItem) {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                if (error != null) {
                    AnalyticsHelper.logEvent("_DEV_PRINT_ORDER_FAILED");
                    Log.v(TAG, "Error: " + error + "Response: " + ((SpokeURLRequest) caller).getResponse());
                    killActivityWithError(ERROR_UPLOAD_PRINTS);
                } else {
                    String res = ((SpokeURLRequest) caller).getResponse();
                    Log.v(TAG, "Response: " + res);

                    String printId = ((POSTPrintRequest) caller).getPrintPackId();

                    Realm realmTransaction = Realm.getDefaultInstance();
                    realmTransaction.beginTransaction();
                    printPack.setPublicId(printId);
                    realmTransaction.commitTransaction();
                    realmTransaction.close();

                    queueItem.delegate.success(queueItem);
                }
            }
        };
    }

    /**
     * Queues S3 uploads and photo registrations for every book or print cart item; both steps of a
     * book run before the book or print posts, which are queued afterwards.
     */
    public void uploadCartItems() {

        for (CartItem cartItem : orderSession.getCart().getItems()) {
            if (cartItem.getBookCartItem() != null || cartItem.getPrintCartItem() != null) {
                // Add to queue to upload the cart item.
                uploadCartItem(cartItem);
            }
        }
    }

    public void getAmazonCredentials() {
        QueueItem amazonCredentialsItem = new QueueItem() {
            @Override
            public void start() {
                // Add the auth details to the network
                network.setBasicAuthHeader(NetworkManager.generateAuthHeader(userEmail, apiKey));

                // Now we need to add the items to get these credentials
                AmazonCredentialsRequest credentialsRequest = new AmazonCredentialsRequest(userEmail, apiKey);
                credentialsRequest.setCompletion(amazonCredentialsRequestComplete(this));

                network.queueRequest(credentialsRequest);
            }
        };

        networkQueue.queue(amazonCredentialsItem);
    }

    /**
     * For a book, the cover and title spreads and then the inner spreads are handled; all S3
     * upload items for the item are queued before any photo registration item, so every URL exists
     * before registrations read urls.
     */
    public void uploadCartItem(CartItem cartItem) {
        if (cartItem.getBookCartItem() != null && cartItem.getBookCartItem().getBook() != null) {
            Book book = cartItem.getBookCartItem().getBook();
            addSpreadToQueue(book.getCoverSpread());
            addSpreadToQueue(book.getTitleSpread());

            for (Spread spread : book.getSpreads()) {
                addSpreadToQueue(spread);
            }

            addSpreadPhotoToServer(book.getCoverSpread());
            addSpreadPhotoToServer(book.getTitleSpread());

            for (Spread spread : book.getSpreads()) {
                addSpreadPhotoToServer(spread);
            }
        } else if (cartItem.getPrintCartItem() != null) {
            PrintPack printPack = cartItem.getPrintCartItem().getPrintPack();

            for (Spread spread : printPack.getSpreads()) {
                addSpreadToQueue(spread);
            }

            for (Spread spread : printPack.getSpreads()) {
                addSpreadPhotoToServer(spread);
            }
        }
    }

    /**
     * Queues a server registration for each spread item that holds a page photo; items without a
     * photo item or page photo are skipped.
     */
    public void addSpreadPhotoToServer(Spread spread) {
        for (SpreadItem spreadItem : spread.getItems()) {
            if (spreadItem.getSpreadPhotoItem() != null && spreadItem.getSpreadPhotoItem().getPagePhoto() != null) {
                addPhotoToServer(spreadItem.getSpreadPhotoItem().getPagePhoto().getPhoto().getPrivateId());
            }
        }
    }

    /**
     * Passes each page photo of a spread to addPagePhoto, which decides whether an S3 upload is
     * queued.
     */
    public void addSpreadToQueue(Spread spread) {
        for (SpreadItem spreadItem : spread.getItems()) {
            if (spreadItem.getSpreadPhotoItem() != null && spreadItem.getSpreadPhotoItem().getPagePhoto() != null) {
                addPagePhoto(spreadItem.getSpreadPhotoItem().getPagePhoto());
            }
        }
    }

    /**
     * Builds the completion for a photo registration: it looks up the Photo again by privateId in
     * a fresh Realm instance and stores the photoId returned by the server.
     */
    SpokeRequest.Completion photoRequestComplete(final String privateId, final QueueItem queueItem) {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                if (error != null) {
                    Log.v(TAG, "Error: " + error + "Response: " + ((SpokeURLRequest) caller).getResponse());
                    killActivityWithError(ERROR_UPLOAD_IMAGE);
                } else {

                    String photoId = ((PhotoRequest) caller).getPhotoId();
                    Log.v(TAG, "PhotoId: " + photoId);


                    Realm realmTransaction = Realm.getDefaultInstance();
                    realmTransaction.beginTransaction();
                    Photo photo = realmTransaction.where(Photo.class).equalTo("privateId", privateId).findFirst();

                    photo.setPhotoId(photoId);
                    realmTransaction.commitTransaction();
                    realmTransaction.close();
                    queueItem.delegate.success(queueItem);
                }
            }
        };
    }

    /**
     * Builds the completion for the credentials request: the temporary access key, secret key and
     * session token build session credentials for a new S3 client in US_EAST_1 with one-minute
     * timeouts.
     */
    SpokeRequest.Completion amazonCredentialsRequestComplete(final QueueItem queueItem) {
        return new SpokeRequest.Completion() {
            @Override
            public void onCompletion(SpokeRequest caller, Object error) {
                if (error != null) {
                    AnalyticsHelper.logEvent("_DEV_S3_FETCH_CREDENTIALS_FAILED");
                    Log.v(TAG, "Error: " + error);
                    killActivityWithError(ERROR_AMAZON);
                } else {
                    AmazonCredentials credentials = ((AmazonCredentialsRequest) caller).getAmazonCredentials();
                    BasicSessionCredentials basicSessionCredentials = new BasicSessionCredentials(credentials.getAccessKey(), credentials.getSecretKey(), credentials.getSessionToken());

                    s3Config = new ClientConfiguration().withConnectionTimeout(CONNECTION_TIMEOUT_IN_MS).withSocketTimeout(SOCKET_TIMEOUT_IN_MS);
                    s3Client = new AmazonS3Client(basicSessionCredentials, s3Config);
                    s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));
                    AnalyticsHelper.logEvent("_DEV_S3_CREDENTIALS_DID_UPDATE");
                    // Advancing only after s3Client is assigned keeps the later S3 upload items
                    // from finding it null.
                    queueItem.delegate.success(queueItem);
                }
            }
        };
    }

    /**
     * Creates a Stripe token from the card held by CreditCardManager, using the Stripe API key of
     * the current network environment.
     */
    public void getStripeToken(final QueueItem queueItem) {
        final Card card = creditCardManager.getCard();
        Stripe stripe = new Stripe(getApplicationContext(), network.getEnvironment().stripeApiKey);
        stripe.createToken(
                card,
                new TokenCallback() {
                    public void onSuccess(Token token) {

                        Log.v(TAG, "Token: " + token.getId());

                        // Store all the credit card information into the order session
                        Realm realmTransaction = Realm.getDefaultInstance();
                        realmTransaction.beginTransaction();
                        StripePaymentInfo stripePaymentInfo = realmTransaction.createObject(StripePaymentInfo.class);
                        stripePaymentInfo.setLast4(card.getLast4());
                        stripePaymentInfo.setToken(token.getId());
                        stripePaymentInfo.setMonth(card.getExpMonth());
                        stripePaymentInfo.setYear(card.getExpYear());
                        stripePaymentInfo.setType(card.getType());

                        PaymentInfo paymentInfo = realmTransaction.createObject(PaymentInfo.class);
                        paymentInfo.setStripePaymentInfo(stripePaymentInfo);
                        orderSession.setPaymentInfo(paymentInfo);
                        realmTransaction.commitTransaction();
                        realmTransaction.close();

                        // Payment has succeeded, so the view moves from the payment panel to the
                        // order processing panel.
                        processPayment.setVisibility(View.GONE);
                        processOrder.setVisibility(View.VISIBLE);
                        orderComplete.setVisibility(View.GONE);

                        queueItem.delegate.success(queueItem);
                    }

                    public void onError(Exception error) {
                        // The Stripe error text is shown in a toast before the error alert, and
                        // the queue does not advance.
                        Toast toast = Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG);
                        toast.show();
                        killActivityWithError(ERROR_STRIPE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Closes the instance opened in onCreate, paired with getDefaultInstance there.
        realm.close();
        super.onDestroy();
    }


    /**
     * Callback a queue item uses to report its result; Queue implements it and is set as each
     * item's delegate when the item starts.
     */
    private interface QueueItemDelegate {

        void success(QueueItem queueItem);

        void failed(QueueItem queueItem);
    }

    /**
     * One step of the chain; subclasses override start to begin their asynchronous work and must
     * call delegate.success when it ends, or the queue stops there.
     */
    private class QueueItem {
        /**
         * Null until Queue.start dequeues this item, so only a started item can report back.
         */
        private QueueItemDelegate delegate;


        public void start() {

        }
    }

    /**
     * Runs queued items one at a time in insertion order; success starts the next item and failed
     * takes no action.
     */
    private class Queue implements QueueItemDelegate {
        private QueueItem executing;
        private ArrayList<QueueItem> queueItems;

        public Queue() {
            queueItems = new ArrayList<>();
        }

        /**
         * Takes the head item off the list, makes this queue its delegate and starts it; on an
         * empty list it does nothing, which is how the chain ends.
         */
        public void start() {
            if (!queueItems.isEmpty()) {
                executing = queueItems.get(0);
                queueItems.remove(0);
                executing.delegate = this;
                executing.start();
            }
        }

        public void queue(QueueItem queueItem) {
            queueItems.add(queueItem);
        }

        @Override
        public void success(QueueItem queueItem) {
            start();
        }

        @Override
        public void failed(QueueItem queueItem) {

        }
    }

    /**
     * Runs one S3 put off the main thread, then on the main thread either records the object's URL
     * and advances the queue or shows an error.
     */
    public class S3PutObjectTask extends AsyncTask<PutObjectRequest, Void, Integer> {
        /**
         * Starts as completed, so a put that returns normally with no failed progress event counts
         * as success.
         */
        private int event = ProgressEvent.COMPLETED_EVENT_CODE;
        private QueueItem queueItem;
        private String privateId;
        private String key;
        private String bucket;

        /**
         * Set only when putObject throws; it lets onPostExecute tell an exception, with its own
         * error code, from a failed progress event.
         */
        private boolean hasErrorOcurred = false;
        private int putObjectError;

        public S3PutObjectTask(QueueItem queueItem, String privateId, String key, String bucket) {
            this.queueItem = queueItem;
            this.privateId = privateId;
            this.key = key;
            this.bucket = bucket;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(PutObjectRequest... params) {
            PutObjectRequest putObjectRequest = params[0];

            // The listener logs progress events; only COMPLETED and FAILED change the result
            // returned from this method.
            putObjectRequest.setGeneralProgressListener(new ProgressListener() {
                @Override
                public void progressChanged(ProgressEvent progressEvent) {
                    switch (progressEvent.getEventCode()) {
                        case ProgressEvent.PREPARING_EVENT_CODE:
                            Log.v(TAG, "PREPARING_EVENT_CODE");
                            break;
                        case ProgressEvent.STARTED_EVENT_CODE:
                            AnalyticsHelper.logEvent("_DEV_S3_STARTED_EVENT_CODE");
                            Log.v(TAG, "STARTED_EVENT_CODE");
                            break;
                        case ProgressEvent.PART_STARTED_EVENT_CODE:
                            Log.v(TAG, "PART_STARTED_EVENT_CODE");
                            break;
                        case ProgressEvent.PART_COMPLETED_EVENT_CODE:
                            Log.v(TAG, "PART_COMPLETED_EVENT_CODE");
                            break;
                        case ProgressEvent.PART_FAILED_EVENT_CODE:
                            Log.v(TAG, "PART_FAILED_EVENT_CODE");
                            break;
                        case ProgressEvent.CANCELED_EVENT_CODE:
                            AnalyticsHelper.logEvent("_DEV_S3_CANCELED_EVENT_CODE");
                            Log.v(TAG, "CANCELED_EVENT_CODE");
                            break;
                        case ProgressEvent.COMPLETED_EVENT_CODE:
                            Log.v(TAG, "COMPLETED_EVENT_CODE");
                            event = ProgressEvent.COMPLETED_EVENT_CODE;
                            break;
                        case ProgressEvent.FAILED_EVENT_CODE:
                            Log.v(TAG, "FAILED_EVENT_CODE");
                            event = ProgressEvent.FAILED_EVENT_CODE;
                            AnalyticsHelper.logEvent("_DEV_S3_FAILED_EVENT_CODE");
                            break;
                        case ProgressEvent.RESET_EVENT_CODE:
                            AnalyticsHelper.logEvent("_DEV_S3_RESET_EVENT_CODE");
                            Log.v(TAG, "RESET_EVENT_CODE");
                            break;
                        default:
                            Log.v(TAG, "NO EVENT CODE PRESENT");
                    }
                }
            });

            try {
                s3Client.putObject(putObjectRequest);
            } catch (AmazonS3Exception ex) {
                ex.printStackTrace();
                hasErrorOcurred = true;
                putObjectError = ERROR_NETWORK_TIMEOUT;
                event = ProgressEvent.FAILED_EVENT_CODE;
            } catch (AmazonClientException ex) {
                ex.printStackTrace();
                hasErrorOcurred = true;
                putObjectError = ERROR_NO_NETWORK;
                event = ProgressEvent.FAILED_EVENT_CODE;
            }
            return event;
        }

        @Override
        protected void onPostExecute(Integer progressEvent) {
            if (progressEvent == ProgressEvent.COMPLETED_EVENT_CODE) {
                AnalyticsHelper.logEvent("_DEV_S3_UPLOAD_COMPLETED");
                String url = "https://" + bucket + ".s3.amazonaws.com/" + key;
                urls.put(privateId, url);
                queueItem.delegate.success(queueItem);
            } else {
                // A thrown exception shows its code, 99 or 100; a failed progress event without an
                // exception shows ERROR_UPLOAD_S3_ERROR.
                if (hasErrorOcurred) {
                    AnalyticsHelper.logEvent("_DEV_S3_UPLOAD_ERROR");
                    killActivityWithError(putObjectError);
                } else {
                    AnalyticsHelper.logEvent("_DEV_S3_UPLOAD_ERROR");
                    killActivityWithError(ERROR_UPLOAD_S3_ERROR);
                }
            }
        }
    }
}
