package com.brarodor.impressed.network.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.managers.PrintPackManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.realm.PagePhoto;
import com.brarodor.impressed.models.realm.Photo;
import com.brarodor.impressed.models.realm.PhotoImage;
import com.brarodor.impressed.models.realm.PhotoOrigin;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.PrintType;
import com.brarodor.impressed.models.realm.S3Object;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.ViewPort;
import com.brarodor.impressed.models.realm.cart.PromoCode;
import com.brarodor.impressed.network.NetworkManager;
import com.brarodor.impressed.parsers.PrintTypeParser;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests that carry the user's Basic header, as the checkout screens send them. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizedRequestsTest {

    private Application app;
    private NetworkManager network;
    private String email;
    private String authHeader;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        email = TestSupport.registerAndLogIn(app);
        authHeader = NetworkManager.generateAuthHeader(email, new SessionManager(app).getApiKey());
        network = new NetworkManager(app);
    }

    @Test
    public void aPostedPhotoIsRefusedWithoutTheAuthHeaderAndGetsAnIdWithIt() {
        storePhoto();

        PhotoRequest anonymous = new PhotoRequest("photo-1", app);
        assertTrue(TestSupport.send(network, anonymous) instanceof AuthFailureError);
        assertNull(anonymous.getPhotoId());

        network.setBasicAuthHeader(authHeader);
        PhotoRequest signed = new PhotoRequest("photo-1", app);
        assertNull(TestSupport.send(network, signed));
        assertTrue(signed.getPhotoId().matches("\\d+"));
    }

    @Test
    public void aPackOfPrintsOfAPostedPhotoGetsAnId() throws Exception {
        network.setBasicAuthHeader(authHeader);
        Photo photo = storePhoto();
        PhotoRequest photoRequest = new PhotoRequest("photo-1", app);
        TestSupport.send(network, photoRequest);
        PrintsTypeRequest typeRequest = new PrintsTypeRequest("5");
        TestSupport.send(network, typeRequest);
        PrintType printType = new PrintTypeParser(app).parse(new ByteArrayInputStream(typeRequest.getResponse().getBytes(StandardCharsets.UTF_8)));
        PrintPack printPack = new PrintPackManager(app).createPrintPackFromPrintType(printType, true);

        // the photo placed on every print, as the editor does
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        photo.setPhotoId(photoRequest.getPhotoId());
        printPack = realm.copyToRealm(printPack);
        for (Spread spread : printPack.getSpreads()) {
            PagePhoto pagePhoto = realm.createObject(PagePhoto.class);
            pagePhoto.setPhoto(photo);
            ViewPort viewPort = realm.createObject(ViewPort.class);
            viewPort.setWidth(400);
            viewPort.setHeight(600);
            viewPort.setActualImageScale(2);
            pagePhoto.setViewPort(viewPort);
            spread.getItems().get(0).getSpreadPhotoItem().setPagePhoto(pagePhoto);
        }
        realm.commitTransaction();

        POSTPrintRequest request = new POSTPrintRequest(printPack);
        assertNull(TestSupport.send(network, request));
        assertTrue(request.getResponse(), request.getPrintPackId().matches("\\d+"));
        realm.close();
    }

    private Photo storePhoto() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Photo photo = realm.createObject(Photo.class);
        photo.setPrivateId("photo-1");
        PhotoOrigin origin = realm.createObject(PhotoOrigin.class);
        S3Object s3Object = realm.createObject(S3Object.class);
        s3Object.setUrl("https://bucket.s3.amazonaws.com/photo-1.jpg");
        PhotoImage image = realm.createObject(PhotoImage.class);
        image.setWidth(1024);
        image.setHeight(768);
        origin.setS3Object(s3Object);
        origin.setImage(image);
        photo.setOrigin(origin);
        realm.commitTransaction();
        return photo;
    }

    @Test
    public void uploadCredentialsAreReadFromTheAnswer() {
        network.setBasicAuthHeader(authHeader);
        AmazonCredentialsRequest request = new AmazonCredentialsRequest(email, new SessionManager(app).getApiKey());

        assertNull(TestSupport.send(network, request));

        AmazonCredentials credentials = request.getAmazonCredentials();
        assertTrue(credentials.getAccessKey().startsWith("ASIA"));
        assertNotNull(credentials.getSecretKey());
        assertNotNull(credentials.getSessionToken());
    }

    @Test
    public void aPromotionForAnotherRegionIsRefused() {
        network.setBasicAuthHeader(authHeader);

        PromotionRequest elsewhere = new PromotionRequest("4", "SHIPCA");
        assertNull(TestSupport.send(network, elsewhere));
        assertNull(elsewhere.getPromoCode());
        assertEquals("invalidpromocode", elsewhere.getError());

        PromotionRequest inRegion = new PromotionRequest("5", "SHIPCA");
        TestSupport.send(network, inRegion);
        PromoCode promo = inRegion.getPromoCode();
        assertNull(inRegion.getError());
        assertEquals(5f, promo.getShipDiscount().getAmount(), 0.001f);
        assertNull(promo.getOrderDiscount());
    }
}
