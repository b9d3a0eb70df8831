package com.brarodor.impressed.s3probe;

import static org.junit.Assert.*;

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
import com.brarodor.impressed.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class S3ProbeTest {
    @Test
    public void putsWithBackendCredentials() throws Exception {
        long t0 = System.currentTimeMillis();
        TestSupport.startBackend();
        TestSupport.startS3();
        android.content.Context context = RuntimeEnvironment.getApplication();
        String email = TestSupport.registerAndLogIn(context);
        String apiKey = new com.brarodor.impressed.managers.SessionManager(context).getApiKey();
        com.brarodor.impressed.network.NetworkManager network = new com.brarodor.impressed.network.NetworkManager(context);
        network.setBasicAuthHeader(com.brarodor.impressed.network.NetworkManager.generateAuthHeader(email, apiKey));
        com.brarodor.impressed.network.requests.AmazonCredentialsRequest req = new com.brarodor.impressed.network.requests.AmazonCredentialsRequest(email, apiKey);
        assertNull(TestSupport.send(network, req));
        com.brarodor.impressed.network.requests.AmazonCredentials c = req.getAmazonCredentials();
        File file = new File(context.getFilesDir(), "p.png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        AmazonS3 s3Client = new AmazonS3Client(new BasicSessionCredentials(c.getAccessKey(), c.getSecretKey(), c.getSessionToken()), new ClientConfiguration().withConnectionTimeout(10000).withSocketTimeout(10000));
        s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));
        long t1 = System.currentTimeMillis();
        s3Client.putObject(new PutObjectRequest(network.getEnvironment().s3Bucket, "k/p.png", file).withCannedAcl(CannedAccessControlList.PublicRead));
        long t2 = System.currentTimeMillis();
        s3Client.putObject(new PutObjectRequest(network.getEnvironment().s3Bucket, "k/p2.png", file).withCannedAcl(CannedAccessControlList.PublicRead));
        long t3 = System.currentTimeMillis();
        assertArrayEquals(new byte[] {1, 2, 3}, TestSupport.s3Object("impressed-photos", "k/p.png"));
        long t4 = System.currentTimeMillis();
        assertArrayEquals(new byte[] {1, 2, 3}, TestSupport.s3Object("impressed-photos", "k/p2.png"));
        System.out.println("timing: put1 " + (t2 - t1) + " put2 " + (t3 - t2) + " get1 " + (t4 - t3) + " get2 " + (System.currentTimeMillis() - t4));
        System.out.println("timing: setup " + (t1 - t0) + " s3 " + (System.currentTimeMillis() - t1));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void putsAFile() throws Exception {
        TestSupport.startS3();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        byte[] bytes = new byte[300000];
        new java.util.Random(1).nextBytes(bytes);
        Files.write(file.toPath(), bytes);

        BasicSessionCredentials creds = new BasicSessionCredentials("AKIAEXAMPLE", "secret", "token");
        ClientConfiguration config = new ClientConfiguration().withConnectionTimeout(10000).withSocketTimeout(10000);
        AmazonS3 s3Client = new AmazonS3Client(creds, config);
        s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));
        PutObjectRequest put = new PutObjectRequest("impressed-photos", "photos/a b/1.jpg", file).withCannedAcl(CannedAccessControlList.PublicRead);
        List<Integer> events = new ArrayList<>();
        put.setGeneralProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressEvent e) {
                events.add(e.getEventCode());
            }
        });
        System.out.println("ETag " + s3Client.putObject(put).getETag() + " events " + events);
        assertArrayEquals(bytes, TestSupport.s3Object("impressed-photos", "photos/a b/1.jpg"));
        assertNull(TestSupport.s3Object("impressed-photos", "nope"));

        // private put: anonymous read refused
        s3Client.putObject(new PutObjectRequest("impressed-photos", "private.jpg", file));
        try {
            TestSupport.s3Object("impressed-photos", "private.jpg");
            fail();
        } catch (AmazonS3Exception e) {
            System.out.println("private: " + e.getStatusCode() + " " + e.getErrorCode());
        }
        try {
            s3Client.putObject(new PutObjectRequest("other-bucket", "x.jpg", file));
            fail();
        } catch (AmazonS3Exception e) {
            System.out.println("wrong bucket: " + e.getStatusCode() + " " + e.getErrorCode());
        }
    }
}
