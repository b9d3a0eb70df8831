/*
 * Stand-in for the Facebook Graph API and the Instagram API, sign-in services that can't be had
 * here. One small HTTPS server on 127.0.0.1:443 answers, by the Host header, the Graph calls that
 * the app and the Facebook SDK 4.7.0 make (graph.facebook.com: a user's fields, a user's albums, an
 * album's photos with cursor paging, a photo's images) and the Instagram calls that the app makes
 * (api.instagram.com: users/self, a user's recent media with paging), from the small data set
 * below, and serves the photos' images (the back-end stand-in's placeholder PNGs). A token it does
 * not hold is refused as an expired one. Signing in is the host's part: the tests hand the app the
 * tokens below as the SDK or the login page would. The JVM reaches this server through
 * stubs/social/hosts (jdk.net.hosts.file) and trusts its certificate (stubs/social/social.p12, a
 * self-signed one for both host names) through TestSupport.startSocial.
 */
package com.brarodor.impressed.social;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Every request comes to handle(), which checks the path for "/img/" first and only then routes by
 * the Host header, with the port stripped. A Graph path also loses its "/vX.Y" version prefix.
 * Each API branch matches the access_token query value against its fixed users before it reads the
 * path. Replies are JSON strings built by hand with quote() and json(). Both paging methods copy
 * the matching items newest first and return up to PAGE_SIZE of them after a cursor. Any
 * RuntimeException in routing becomes a 500 with "{}".
 */
public class SocialServer {

    public static final String FACEBOOK_HOST = "graph.facebook.com";
    public static final String INSTAGRAM_HOST = "api.instagram.com";
    private static final char[] KEYSTORE_PASSWORD = "stand-in".toCharArray();
    /**
     * The Graph API lets a caller choose page size through limit. Here each photo page holds at
     * most two, and a limit in the request is ignored, though the next link repeats it.
     */
    private static final int PAGE_SIZE = 2;

    /** A Facebook account and the token its sign-in hands out; email may be missing. */
    public record FacebookUser(String token, String id, String firstName, String lastName, String email) {}

    private record Album(String id, String ownerId, String name) {}

    private record Photo(String id, String albumId, String createdTime, String image) {}

    /** An Instagram account and the token its login page hands out. */
    public record InstagramUser(String token, String id, String username) {}

    /** A post; a post without a caption has a null caption. */
    private record Media(String id, String userId, long createdTime, String caption, String image) {}

    private record Reply(int status, String contentType, byte[] body) {}

    public static final FacebookUser ANN = new FacebookUser("facebook-token-ann", "1001", "Ann", "Lee", "ann.lee@facebook.example");
    public static final FacebookUser BEN = new FacebookUser("facebook-token-ben", "1002", "Ben", "Ray", null);
    public static final InstagramUser CAT = new InstagramUser("instagram-token-cat", "4001", "cat");

    private static final List<FacebookUser> FACEBOOK_USERS = List.of(ANN, BEN);
    private static final List<Album> ALBUMS = List.of(
            new Album("2001", "1001", "Summer"),
            new Album("2002", "1001", "Garden"));
    // Oldest first; the Graph API lists an album's photos newest first.
    private static final List<Photo> PHOTOS = List.of(
            new Photo("3001", "2001", "2015-06-01T09:00:00+0000", "book"),
            new Photo("3002", "2001", "2015-06-02T09:00:00+0000", "hero"),
            new Photo("3003", "2001", "2015-06-03T09:00:00+0000", "prints"),
            new Photo("3004", "2001", "2015-06-04T09:00:00+0000", "washi"),
            new Photo("3005", "2001", "2015-06-05T09:00:00+0000", "star"),
            new Photo("3006", "2002", "2015-07-01T09:00:00+0000", "gifts"));
    private static final List<InstagramUser> INSTAGRAM_USERS = List.of(CAT);
    private static final List<Media> MEDIA = List.of(
            new Media("5001", "4001", 1430000000L, "Beach", "decal"),
            new Media("5002", "4001", 1431000000L, null, "credits"),
            new Media("5003", "4001", 1432000000L, "Park", "projects"),
            new Media("5004", "4001", 1433000000L, "Dinner", "gifts"));

    private final File imageDir;
    private final File keyStoreFile;

    /** Run from the project folder: the certificate beside this code, the back end's images. */
    public SocialServer() {
        this(new File("stubs/social/social.p12"), new File("stubs/backend/data/img"));
    }

    public SocialServer(File keyStoreFile, File imageDir) {
        this.keyStoreFile = keyStoreFile;
        this.imageDir = imageDir;
    }

    public void start() throws IOException, GeneralSecurityException {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore(), KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", this::handle);
        https.start();
    }

    /** A client context that trusts this server's certificate (and nothing else). */
    public SSLContext clientContext() throws IOException, GeneralSecurityException {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        KeyStore own = keyStore();
        trusted.setCertificateEntry("social", own.getCertificate(own.aliases().nextElement()));
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    private KeyStore keyStore() throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            store.load(in, KEYSTORE_PASSWORD);
        }
        return store;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Map<String, String> query = query(uri.getRawQuery());
            if (path.startsWith("/img/")) {
                reply = image(path.substring(5));
            } else if (host.equals(FACEBOOK_HOST)) {
                reply = graph(path.replaceFirst("^/v\\d+\\.\\d+", ""), query);
            } else if (host.equals(INSTAGRAM_HOST)) {
                reply = instagram(path, query);
            } else {
                reply = json(404, "{}");
            }
        } catch (RuntimeException e) {
            reply = json(500, "{}");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.status(), reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /** "/img/{photo id}-{image}.png": one URL, and so one downloaded file, per photo. */
    private Reply image(String name) throws IOException {
        File file = new File(imageDir, name.substring(name.indexOf('-') + 1));
        if (!name.endsWith(".png") || name.contains("/") || !file.isFile()) {
            return json(404, "{}");
        }
        return new Reply(200, "image/png", Files.readAllBytes(file.toPath()));
    }

    // ---- Facebook Graph ----

    private Reply graph(String path, Map<String, String> query) {
        FacebookUser user = null;
        for (FacebookUser candidate : FACEBOOK_USERS) {
            if (candidate.token().equals(query.get("access_token"))) {
                user = candidate;
            }
        }
        if (user == null) {
            return graphError(400, "OAuthException", 190, "Invalid OAuth access token.");
        }
        String[] parts = path.replaceFirst("^/+", "").split("/");
        String node = parts[0].equals("me") ? user.id() : parts[0];
        List<String> fields = query.containsKey("fields")
                ? Arrays.asList(query.get("fields").replace(" ", "").split(",")) : List.of();
        if (parts.length == 1 && node.equals(user.id())) {
            return json(200, userObject(user, fields));
        }
        if (parts.length == 1 && photo(node) != null) {
            return json(200, photoObject(photo(node), fields));
        }
        if (parts.length == 2 && parts[1].equals("albums") && node.equals(user.id())) {
            StringJoiner data = new StringJoiner(",", "[", "]");
            for (Album album : ALBUMS) {
                if (album.ownerId().equals(user.id())) {
                    data.add("{\"id\":" + quote(album.id()) + ",\"name\":" + quote(album.name()) + "}");
                }
            }
            // The Graph API pages an album list with cursors. Here paging is always empty, so all
            // of a user's albums come in one answer.
            return json(200, "{\"data\":" + data + ",\"paging\":{}}");
        }
        Album album = album(node);
        if (parts.length == 2 && parts[1].equals("photos") && album != null && album.ownerId().equals(user.id())) {
            return json(200, albumPhotos(album, query));
        }
        return graphError(400, "GraphMethodException", 100, "Unsupported get request.");
    }

    private String userObject(FacebookUser user, List<String> fields) {
        Map<String, String> values = new HashMap<>();
        values.put("first_name", user.firstName());
        values.put("last_name", user.lastName());
        values.put("name", user.firstName() + " " + user.lastName());
        values.put("email", user.email());
        StringBuilder object = new StringBuilder("{\"id\":" + quote(user.id()));
        for (String field : fields) {
            if (values.get(field) != null) {
                object.append(',').append(quote(field)).append(':').append(quote(values.get(field)));
            }
        }
        return object.append('}').toString();
    }

    private String photoObject(Photo photo, List<String> fields) {
        if (fields.contains("images")) {
            // Each photo lists one image at a fixed 96 by 96, where the Graph API lists several
            // sizes of the actual picture.
            return "{\"id\":" + quote(photo.id()) + ",\"images\":[{\"height\":96,\"width\":96,\"source\":"
                    + quote(imageUrl(FACEBOOK_HOST, photo.id(), photo.image())) + "}]}";
        }
        return "{\"id\":" + quote(photo.id()) + ",\"created_time\":" + quote(photo.createdTime()) + "}";
    }

    /** One page of an album's photos, newest first; "after" is the cursor of the last one given. */
    private String albumPhotos(Album album, Map<String, String> query) {
        List<Photo> photos = new ArrayList<>();
        for (Photo photo : PHOTOS) {
            if (photo.albumId().equals(album.id())) {
                photos.add(0, photo);
            }
        }
        int start = 0;
        if (query.containsKey("after")) {
            String afterId = new String(Base64.getDecoder().decode(query.get("after")), StandardCharsets.UTF_8);
            while (start < photos.size() && !photos.get(start).id().equals(afterId)) {
                start++;
            }
            start++;
        }
        List<Photo> page = photos.subList(Math.min(start, photos.size()), Math.min(start + PAGE_SIZE, photos.size()));
        StringJoiner data = new StringJoiner(",", "[", "]");
        for (Photo photo : page) {
            data.add(photoObject(photo, List.of()));
        }
        String paging = "{}";
        if (!page.isEmpty()) {
            String after = cursor(page.get(page.size() - 1));
            paging = "{\"cursors\":{\"before\":" + quote(cursor(page.get(0))) + ",\"after\":" + quote(after) + "}";
            if (start + PAGE_SIZE < photos.size()) {
                paging += ",\"next\":" + quote("https://" + FACEBOOK_HOST + "/v2.5/" + album.id() + "/photos?access_token="
                        + query.get("access_token") + "&limit=" + PAGE_SIZE + "&after=" + after);
            }
            paging += "}";
        }
        return "{\"data\":" + data + ",\"paging\":" + paging + "}";
    }

    private static String cursor(Photo photo) {
        return Base64.getEncoder().encodeToString(photo.id().getBytes(StandardCharsets.UTF_8));
    }

    private static Album album(String id) {
        for (Album album : ALBUMS) {
            if (album.id().equals(id)) {
                return album;
            }
        }
        return null;
    }

    private static Photo photo(String id) {
        for (Photo photo : PHOTOS) {
            if (photo.id().equals(id)) {
                return photo;
            }
        }
        return null;
    }

    private static Reply graphError(int status, String type, int code, String message) {
        return json(status, "{\"error\":{\"message\":" + quote(message) + ",\"type\":" + quote(type) + ",\"code\":" + code + "}}");
    }

    // ---- Instagram ----

    private Reply instagram(String path, Map<String, String> query) {
        InstagramUser user = null;
        for (InstagramUser candidate : INSTAGRAM_USERS) {
            if (candidate.token().equals(query.get("access_token"))) {
                user = candidate;
            }
        }
        // The app reads an error from the body of an answer that succeeded (InstagramManager,
        // InstagramMediaRequest), so a refused token is answered with status 200 too.
        if (user == null) {
            return json(200, "{\"meta\":{\"error_type\":\"OAuthAccessTokenError\",\"code\":400,"
                    + "\"error_message\":\"The access_token provided is invalid.\"}}");
        }
        if (path.equals("/v1/users/self")) {
            return json(200, "{\"meta\":{\"code\":200},\"data\":{\"id\":" + quote(user.id()) + ",\"username\":"
                    + quote(user.username()) + "}}");
        }
        String[] parts = path.replaceFirst("^/+", "").split("/");
        if (parts.length == 5 && parts[1].equals("users") && parts[3].equals("media") && parts[4].equals("recent")
                && (parts[2].equals("self") || parts[2].equals(user.id()))) {
            return json(200, recentMedia(user, query));
        }
        return json(404, "{\"meta\":{\"error_type\":\"APINotFoundError\",\"code\":404}}");
    }

    /** One page of the user's posts, newest first; max_id is the id of the last post given. */
    private String recentMedia(InstagramUser user, Map<String, String> query) {
        List<Media> posts = new ArrayList<>();
        for (Media media : MEDIA) {
            if (media.userId().equals(user.id())) {
                posts.add(0, media);
            }
        }
        int start = 0;
        if (query.containsKey("max_id")) {
            while (start < posts.size() && !posts.get(start).id().equals(query.get("max_id"))) {
                start++;
            }
            start++;
        }
        List<Media> page = posts.subList(Math.min(start, posts.size()), Math.min(start + PAGE_SIZE, posts.size()));
        StringJoiner data = new StringJoiner(",", "[", "]");
        for (Media media : page) {
            String created = quote(String.valueOf(media.createdTime()));
            String caption = media.caption() == null ? "null"
                    : "{\"created_time\":" + created + ",\"text\":" + quote(media.caption()) + "}";
            data.add("{\"id\":" + quote(media.id()) + ",\"type\":\"image\",\"created_time\":" + created
                    + ",\"caption\":" + caption + ",\"images\":{\"standard_resolution\":{\"url\":"
                    + quote(imageUrl(INSTAGRAM_HOST, media.id(), media.image())) + ",\"width\":96,\"height\":96}}}");
        }
        String pagination = "{}";
        if (start + PAGE_SIZE < posts.size()) {
            String maxId = page.get(page.size() - 1).id();
            pagination = "{\"next_max_id\":" + quote(maxId) + ",\"next_url\":" + quote("https://" + INSTAGRAM_HOST
                    + "/v1/users/" + user.id() + "/media/recent?access_token=" + user.token() + "&max_id=" + maxId) + "}";
        }
        return "{\"pagination\":" + pagination + ",\"meta\":{\"code\":200},\"data\":" + data + "}";
    }

    // ---- helpers ----

    private static String imageUrl(String host, String id, String image) {
        return "https://" + host + "/img/" + id + "-" + image + ".png";
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Reply json(int status, String body) {
        return new Reply(status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
