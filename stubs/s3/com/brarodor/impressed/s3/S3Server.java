/*
 * Stand-in for Amazon S3, which can't be had here. A small HTTPS server (the SDK's client speaks
 * https only) on the address stubs/s3/data/regions.xml names, answering the object calls the app's
 * AWS SDK makes as S3 does: PUT stores the bytes per bucket and key in memory and answers with
 * their MD5 as ETag, which the SDK checks; GET hands them back, to anyone when the object was put
 * public-read. Signatures are not checked (the back-end stand-in hands out random keys). The one
 * bucket is the one src/main/assets/Hosts.json names. useFromSdk() points the SDK here through
 * its own system properties; tests and the start run it in-process.
 */
package com.brarodor.impressed.s3;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class S3Server {

    private static final File REGIONS = new File("stubs/s3/data/regions.xml");
    private static final File KEY_STORE = new File("stubs/s3/data/keystore.p12");
    private static final char[] KEY_STORE_PASSWORD = "stand-in".toCharArray();

    private static final Map<Integer, String> REASONS = Map.of(200, "OK", 400, "Bad Request", 403, "Forbidden",
            404, "Not Found", 405, "Method Not Allowed");

    private record StoredObject(byte[] bytes, String contentType, String eTag, boolean publicRead) {}

    private record Reply(int status, Map<String, String> headers, byte[] body) {}

    private final String bucket;
    private final InetSocketAddress address;
    private final Map<String, StoredObject> objects = new HashMap<>();
    private ServerSocket socket;

    /** Run from the project folder: the address of regions.xml, the bucket of the app's Hosts.json. */
    public S3Server() throws IOException {
        this.bucket = match(Files.readString(new File("src/main/assets/Hosts.json").toPath()), "\"S3_BUCKET\"\\s*:\\s*\"([^\"]+)\"");
        String[] hostAndPort = match(Files.readString(REGIONS.toPath()), "<Hostname>([^<]+)</Hostname>").split(":");
        this.address = new InetSocketAddress(hostAndPort[0], Integer.parseInt(hostAndPort[1]));
    }

    /**
     * Sets the SDK's own settings so that the app's unchanged client reaches this server: the
     * regions override file (us-east-1's s3 endpoint) and no certificate check (the key is
     * self-signed). Call before the SDK first looks up a region.
     */
    public static void useFromSdk() {
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", REGIONS.getAbsolutePath());
        System.setProperty("com.amazonaws.sdk.disableCertChecking", "true");
    }

    public void start() throws IOException {
        SSLContext tls;
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEY_STORE_PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, KEY_STORE_PASSWORD);
            tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot read the key store " + KEY_STORE, e);
        }
        socket = tls.getServerSocketFactory().createServerSocket(address.getPort(), 50, address.getAddress());
        Thread accepting = new Thread(this::serve, "S3 stand-in");
        accepting.setDaemon(true);
        accepting.start();
    }

    /**
     * One request a connection, answered in turn. Written on a socket rather than the JDK's
     * HttpServer, which sends "Etag" where the SDK looks for S3's "ETag" exactly.
     */
    private void serve() {
        while (!socket.isClosed()) {
            try (Socket connection = socket.accept()) {
                connection.setSoTimeout(10000);
                InputStream in = new BufferedInputStream(connection.getInputStream());
                String[] requestLine = readLine(in).split(" ");
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
                OutputStream out = connection.getOutputStream();
                if ("100-continue".equalsIgnoreCase(headers.get("Expect"))) {
                    // the SDK's client sends the body once told to go on
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
                Reply reply = answer(requestLine[0], URI.create(requestLine[1]).getPath(), headers, body);
                StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status() + " " + REASONS.get(reply.status()) + "\r\n");
                reply.headers().forEach((name, value) -> head.append(name).append(": ").append(value).append("\r\n"));
                head.append("x-amz-request-id: ").append(UUID.randomUUID()).append("\r\n");
                head.append("Content-Length: ").append(reply.body().length).append("\r\nConnection: close\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                out.write(reply.body());
                out.flush();
            } catch (IOException | RuntimeException e) {
                // a broken request or connection: on to the next
            }
        }
    }

    /** Path-style requests (the SDK uses them for an IP address): /bucket/key. */
    private synchronized Reply answer(String method, String path, Map<String, String> headers, byte[] body) {
        String[] bucketAndKey = path.substring(1).split("/", 2);
        boolean signed = headers.containsKey("Authorization");
        if (!bucketAndKey[0].equals(bucket)) {
            return error(404, "NoSuchBucket", "The specified bucket does not exist");
        } else if (bucketAndKey.length < 2 || bucketAndKey[1].isEmpty() || !(method.equals("PUT") || method.equals("GET"))) {
            return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        } else if (method.equals("PUT")) {
            return put(bucketAndKey[1], headers, body, signed);
        }
        StoredObject object = objects.get(bucketAndKey[1]);
        if (object == null) {
            return error(404, "NoSuchKey", "The specified key does not exist.");
        } else if (!signed && !object.publicRead()) {
            return error(403, "AccessDenied", "Access Denied");
        }
        return new Reply(200, Map.of("ETag", object.eTag(), "Content-Type", object.contentType()), object.bytes());
    }

    private Reply put(String key, Map<String, String> headers, byte[] body, boolean signed) {
        if (!signed) {
            return error(403, "AccessDenied", "Access Denied");
        }
        byte[] md5 = md5(body);
        String contentMd5 = headers.get("Content-MD5");
        if (contentMd5 != null && !MessageDigest.isEqual(md5, Base64.getDecoder().decode(contentMd5))) {
            return error(400, "BadDigest", "The Content-MD5 you specified did not match what we received.");
        }
        String eTag = '"' + HexFormat.of().formatHex(md5) + '"';
        objects.put(key, new StoredObject(body, headers.getOrDefault("Content-Type", "binary/octet-stream"), eTag,
                "public-read".equals(headers.get("x-amz-acl"))));
        return new Reply(200, Map.of("ETag", eTag), new byte[0]);
    }

    private static Reply error(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>";
        return new Reply(status, Map.of("Content-Type", "application/xml"), xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new EOFException();
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String match(String text, String regex) throws IOException {
        Matcher m = Pattern.compile(regex).matcher(text);
        if (!m.find()) {
            throw new IOException("No " + regex + " in " + text);
        }
        return m.group(1);
    }
}
