/*
 * Stand-in for the company's back end, which can't be had here. A small HTTP server on the
 * address src/main/assets/Hosts.json names, answering the requests the app sends in the XML its
 * parsers read. Accounts, credits, photos, books, prints and orders are kept in memory; the
 * catalogue (regions, products, landing page, book and print types, shipping methods, promotions)
 * and the placeholder images come from stubs/backend/data. Tests and the start run it in-process.
 */
package com.brarodor.impressed.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class BackendServer {

    private static final DateTimeFormatter PROMO_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final String CODE_SYMBOLS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** A user: password (salted hash) or sign-in source, api key, referral code and credits. */
    private static class Account {
        String email, firstName, lastName, salt, passwordHash, source;
        String userId, apiKey, referralCode, referredBy, currency;
        float balance;
        int redeemedTimes, rewardedTimes;
    }

    /** A shipping quote handed out, kept under its reference token until an order names it. */
    private record Quote(Account owner, String regionId) {}

    private record Reply(int status, String xml) {}

    private final File dataDir;
    private final String serverUrl;
    private final String apiPath;
    private final InetSocketAddress address;

    private Document regions, products, shippingMethods, promotions, landingPage;
    private final Map<String, Document> bookTypes = new HashMap<>();
    private final Map<String, Document> printTypes = new HashMap<>();

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> accountsByCode = new HashMap<>();
    private final Set<String> redeemedGiftCards = new HashSet<>();
    private final Map<String, Quote> quotes = new HashMap<>();
    // Photos, books, print packs and orders by id, each with the account that posted it.
    private final Map<String, Account> photos = new HashMap<>();
    private final Map<String, Account> books = new HashMap<>();
    private final Map<String, Account> prints = new HashMap<>();
    private final Map<String, Account> orders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    /** Run from the project folder: the data beside this code, the address of the app's Hosts.json. */
    public BackendServer() throws IOException {
        this(new File("stubs/backend/data"), new File("src/main/assets/Hosts.json"));
    }

    public BackendServer(File dataDir, File hostsJson) throws IOException {
        this.dataDir = dataDir;
        String hosts = Files.readString(hostsJson.toPath());
        this.serverUrl = jsonString(hosts, "SERVER_URL");
        this.apiPath = jsonString(hosts, "API_PATH");
        URI uri = URI.create(serverUrl);
        this.address = new InetSocketAddress(uri.getHost(), uri.getPort());
    }

    public void start() throws IOException {
        try {
            regions = parse(read("regions.xml"));
            products = parse(read("products.xml"));
            shippingMethods = parse(read("shipping-methods.xml"));
            promotions = parse(read("promotions.xml"));
            landingPage = parse(read("landing-page.xml"));
            Pattern typeFile = Pattern.compile("(book-type|prints-type)-(.+)\\.xml");
            File[] files = dataDir.listFiles();
            for (File file : files == null ? new File[0] : files) {
                Matcher m = typeFile.matcher(file.getName());
                if (m.matches()) {
                    (m.group(1).equals("book-type") ? bookTypes : printTypes).put(m.group(2), parse(read(file.getName())));
                }
            }
        } catch (Exception e) {
            throw new IOException("Cannot read the data in " + dataDir, e);
        }
        HttpServer http = HttpServer.create(address, 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/img/")) {
                File image = new File(dataDir, "img/" + path.substring(5));
                if (path.substring(5).matches("[a-z0-9-]+\\.png") && image.isFile()) {
                    send(exchange, 200, Files.readAllBytes(image.toPath()), "image/png");
                } else {
                    send(exchange, 404, new byte[0], "image/png");
                }
                return;
            }
            Reply reply = new Reply(404, "<error>notfound</error>");
            if (path.startsWith(apiPath + "/")) {
                reply = route(exchange.getRequestMethod(), path.substring(apiPath.length() + 1).split("/"),
                        exchange.getRequestURI().getQuery(), body, exchange.getRequestHeaders().getFirst("Authorization"));
            }
            send(exchange, reply.status(), reply.xml().getBytes(StandardCharsets.UTF_8), "application/xml; charset=UTF-8");
        } catch (IllegalArgumentException e) {
            send(exchange, 400, "<error>badrequest</error>".getBytes(StandardCharsets.UTF_8), "application/xml; charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "<error>server</error>".getBytes(StandardCharsets.UTF_8), "application/xml; charset=UTF-8");
        }
    }

    private Reply route(String method, String[] path, String query, String body, String authorization) throws Exception {
        boolean post = method.equals("POST");
        String first = path[0];
        if (path.length == 1 && post && first.equals("authorize")) {
            return login(parseBody(body));
        } else if (path.length == 1 && post && first.equals("register")) {
            return register(parseBody(body));
        } else if (path.length == 1 && post && first.equals("password-reset")) {
            boolean known = account(text(parseBody(body), "email")) != null;
            return ok("<password-reset-response><result>" + (known ? "ok" : "notregistered") + "</result></password-reset-response>");
        } else if (path.length == 1 && !post && first.equals("region")) {
            return ok(xml(regions));
        } else if (path.length == 1 && !post && first.equals("landing-page")) {
            return ok(xml(landingPage));
        } else if (path.length == 2 && !post && (first.equals("book-type") || first.equals("prints-type"))) {
            Document type = (first.equals("book-type") ? bookTypes : printTypes).get(path[1]);
            return type == null ? new Reply(404, "<error>notfound</error>") : ok(xml(type));
        } else if (path.length >= 3 && first.equals("region") && region(path[1]) == null) {
            return new Reply(404, "<error>unknownregion</error>");
        } else if (path.length == 3 && !post && first.equals("region") && path[2].equals("products")) {
            return products(path[1]);
        }
        Account account = authorized(authorization);
        if (account == null) {
            return new Reply(401, "<error>unauthorized</error>");
        }
        String regionId = path.length >= 3 && first.equals("region") ? path[1] : null;
        String last = path[path.length - 1];
        if (regionId != null && path.length == 3 && !post && last.equals("promotion")) {
            String code = query != null && query.startsWith("code=") ? query.substring(5) : "";
            String error = promotionError(code, regionId, -1);
            return ok("<promo-code-response><result>" + (error == null ? "ok" : error) + "</result>"
                    + (error == null ? xml(child(promotion(code), "promotion-details")) : "") + "</promo-code-response>");
        } else if (regionId != null && path.length == 3 && !post && last.equals("referral")) {
            if (account.currency == null) {
                account.currency = text(region(regionId), "currency");
            }
            return referralReply(account, null);
        } else if (regionId != null && path.length == 4 && post && path[2].equals("referral")) {
            return applyCode(account, regionId, last.toUpperCase(Locale.ROOT));
        } else if (regionId != null && path.length == 3 && !post && last.equals("shipping-methods")) {
            Document methods = (Document) shippingMethods.cloneNode(true);
            for (Element provider : list(methods, "service-provider")) {
                provider.removeAttribute("base");
                provider.removeAttribute("per-item");
                provider.removeAttribute("days");
            }
            return ok(xml(methods));
        } else if (regionId != null && path.length == 3 && post && last.equals("shipping-quote")) {
            return shippingQuote(account, regionId, parseBody(body));
        } else if (regionId != null && path.length == 3 && post && last.equals("order")) {
            return order(account, regionId, parseBody(body));
        } else if (path.length == 1 && post && first.equals("photos")) {
            Element request = parseBody(body);
            String url = text(request, "url");
            if (url == null || !url.startsWith("http")) {
                return ok("<external-media-response><status>fail</status><error>invalidurl</error></external-media-response>");
            }
            return ok("<external-media-response><status>ok</status><id>" + store(photos, account) + "</id></external-media-response>");
        } else if (path.length == 1 && post && first.equals("books")) {
            return book(account, parseBody(body));
        } else if (path.length == 1 && post && first.equals("prints")) {
            return printPack(account, parseBody(body));
        } else if (path.length == 1 && !post && first.equals("authorize-upload")) {
            return ok("<authorize-upload-response><access-key-id>ASIA" + randomCode(16) + "</access-key-id>"
                    + "<secret-access-key>" + randomHex(20) + "</secret-access-key>"
                    + "<session-token>" + randomHex(48) + "</session-token>"
                    + "<expiration>" + Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS) + "</expiration>"
                    + "</authorize-upload-response>");
        }
        return new Reply(404, "<error>notfound</error>");
    }

    // Accounts

    private Reply login(Element request) throws NoSuchAlgorithmException {
        Account account = account(text(request, "email"));
        if (account == null) {
            return authorizeReply("authorize-response", "notregistered", null);
        }
        String password = text(request, "password");
        if (account.passwordHash == null || password == null || !account.passwordHash.equals(hash(account.salt, password))) {
            return authorizeReply("authorize-response", "wrongpassword", null);
        }
        return authorizeReply("authorize-response", "ok", account);
    }

    private Reply register(Element request) throws NoSuchAlgorithmException {
        String email = text(request, "email");
        String password = text(request, "password");
        String source = text(request, "source");
        String token = text(request, "source-token");
        boolean bySource = password == null;
        if (email == null || !email.contains("@") || (bySource ? missing(source) || missing(token) : password.isEmpty())) {
            return authorizeReply("register-response", "invalid", null);
        }
        Account account = account(email);
        if (account != null) {
            // A sign-in source vouches for the address, so it gets the existing account's key.
            if (bySource) {
                account.source = source;
            }
            return authorizeReply("register-response", "alreadyregistered", bySource ? account : null);
        }
        account = new Account();
        account.email = email;
        account.firstName = text(request, "first-name");
        account.lastName = text(request, "last-name");
        if (bySource) {
            account.source = source;
        } else {
            account.salt = randomHex(8);
            account.passwordHash = hash(account.salt, password);
        }
        account.userId = String.valueOf(nextId++);
        account.apiKey = randomHex(16);
        do {
            account.referralCode = randomCode(6);
        } while (accountsByCode.containsKey(account.referralCode));
        accounts.put(email.toLowerCase(Locale.ROOT), account);
        accountsByCode.put(account.referralCode, account);
        return authorizeReply("register-response", "ok", account);
    }

    private Reply authorizeReply(String root, String result, Account account) {
        return ok("<" + root + "><result>" + result + "</result>"
                + (account == null ? "" : "<api-key>" + account.apiKey + "</api-key><user-id>" + account.userId + "</user-id>")
                + "</" + root + ">");
    }

    private Account account(String email) {
        return email == null ? null : accounts.get(email.toLowerCase(Locale.ROOT));
    }

    /** The account whose e-mail and api key the Basic header carries, or null. */
    private Account authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        try {
            String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = credentials.lastIndexOf(':');
            Account account = colon < 0 ? null : account(credentials.substring(0, colon));
            return account != null && account.apiKey.equals(credentials.substring(colon + 1)) ? account : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // Credits: referral codes and gift cards

    private Reply applyCode(Account account, String regionId, String code) {
        String regionCurrency = text(region(regionId), "currency");
        if (account.currency == null) {
            account.currency = regionCurrency;
        }
        if (!account.currency.equals(regionCurrency)) {
            return referralReply(null, "API_REFERRAL_MISMATCHING_CURRENCY");
        }
        for (Element card : list(promotions, "gift-card")) {
            if (card.getAttribute("code").equals(code)) {
                if (!card.getAttribute("region").equals(regionId)) {
                    return referralReply(null, "API_GIFTCARD_ILLEGAL_REGION");
                }
                if (!redeemedGiftCards.add(code)) {
                    return referralReply(null, "API_GIFTCARD_ILLEGAL_STATUS");
                }
                account.balance += Float.parseFloat(card.getAttribute("amount"));
                return referralReply(account, null);
            }
        }
        Account referrer = accountsByCode.get(code);
        if (referrer == null) {
            return referralReply(null, "API_REFERRAL_CODE_NOT_FOUND");
        } else if (referrer == account) {
            return referralReply(null, "API_REFERRAL_CANNOT_REFER_SELF");
        } else if (account.referredBy != null) {
            return referralReply(null, "API_REFERRAL_ALREADY_REFERRED");
        } else if (referrer.currency != null && !referrer.currency.equals(account.currency)) {
            return referralReply(null, "API_REFERRAL_MISMATCHING_CURRENCY");
        }
        Element rule = list(promotions, "referral-rule").get(0);
        float reward = Float.parseFloat(rule.getAttribute("reward-amount"));
        referrer.currency = account.currency;
        account.referredBy = code;
        account.balance += reward;
        referrer.redeemedTimes++;
        if (referrer.rewardedTimes < Integer.parseInt(rule.getAttribute("reward-cap"))) {
            referrer.balance += reward;
            referrer.rewardedTimes++;
        }
        return referralReply(account, null);
    }

    private Reply referralReply(Account account, String error) {
        if (account == null) {
            return ok("<account-referral-response><response-meta><status>400</status><error>" + error
                    + "</error></response-meta></account-referral-response>");
        }
        Element rule = list(promotions, "referral-rule").get(0);
        return ok("<account-referral-response><response-meta><status>200</status></response-meta>"
                + "<my-code>" + account.referralCode + "</my-code>"
                + "<my-link>" + escape(serverUrl) + "/r/" + account.referralCode + "</my-link>"
                + (account.referredBy == null ? "" : "<ref-code>" + account.referredBy + "</ref-code>")
                + "<credit-balance currency=\"" + account.currency + "\">" + money(account.balance) + "</credit-balance>"
                + "<redeemed-times>" + account.redeemedTimes + "</redeemed-times>"
                + "<rewarded-times>" + account.rewardedTimes + "</rewarded-times>"
                + "<referral-rule><reward-amount>" + rule.getAttribute("reward-amount") + "</reward-amount>"
                + "<reward-cap>" + rule.getAttribute("reward-cap") + "</reward-cap></referral-rule>"
                + "</account-referral-response>");
    }

    // Catalogue and promotions

    private Element region(String regionId) {
        for (Element region : list(regions, "region")) {
            if (region.getAttribute("id").equals(regionId)) {
                return region;
            }
        }
        return null;
    }

    /** The products sold in a region, each with only that region's information. */
    private Reply products(String regionId) throws Exception {
        Document regional = (Document) products.cloneNode(true);
        for (Element product : list(regional, "product")) {
            boolean sold = false;
            for (Element information : list(product, "information")) {
                if (information.getAttribute("for-region").equals(regionId)) {
                    sold = true;
                } else {
                    product.removeChild(information);
                }
            }
            if (!sold) {
                product.getParentNode().removeChild(product);
            }
        }
        return ok(xml(regional));
    }

    private Element product(String productId) {
        for (Element product : list(products, "product")) {
            if (product.getAttribute("id").equals(productId)) {
                return product;
            }
        }
        return null;
    }

    /** The price of a product in a region, or null when it isn't sold there. */
    private Float price(Element product, String regionId) {
        for (Element information : list(product, "information")) {
            if (information.getAttribute("for-region").equals(regionId)) {
                return Float.parseFloat(child(information, "price").getAttribute("value"));
            }
        }
        return null;
    }

    private Element promotion(String code) {
        for (Element promotion : list(promotions, "promotion")) {
            if (promotion.getAttribute("code").equalsIgnoreCase(code)) {
                return promotion;
            }
        }
        return null;
    }

    /**
     * Null when the code may be used in the region (and, for an order subtotal of 0 or more,
     * the order reaches its minimum); otherwise the result the app shows.
     */
    private String promotionError(String code, String regionId, float subtotal) {
        Element promotion = promotion(code);
        if (promotion == null) {
            return "invalidpromocode";
        }
        boolean inRegion = false;
        for (Element region : list(promotion, "region")) {
            inRegion |= region.getTextContent().equals(regionId);
        }
        if (!inRegion) {
            return "invalidpromocode";
        }
        if (LocalDate.parse(text(promotion, "expiry-date"), PROMO_DATE).isBefore(LocalDate.now())) {
            return "expiredpromocode";
        }
        if (subtotal >= 0 && subtotal < Float.parseFloat(text(promotion, "order-minimum"))) {
            return "orderminimum";
        }
        return null;
    }

    // Checkout

    private Reply shippingQuote(Account account, String regionId, Element request) {
        Element method = null;
        for (Element provider : list(shippingMethods, "service-provider")) {
            if (provider.getAttribute("tag").equals(text(request, "service"))) {
                method = provider;
            }
        }
        int items = 0;
        for (Element product : list(request, "product")) {
            Element known = product(product.getTextContent());
            if (known == null || price(known, regionId) == null) {
                return new Reply(400, "<error>unknownproduct</error>");
            }
            items += Integer.parseInt(product.getAttribute("quantity"));
        }
        if (method == null || items <= 0) {
            return new Reply(400, "<error>invalidquote</error>");
        }
        Element region = region(regionId);
        float price = Float.parseFloat(method.getAttribute("base")) + Float.parseFloat(method.getAttribute("per-item")) * (items - 1);
        float tax = Math.round(price * Float.parseFloat(text(region, "shipping-tax")) * 100) / 100f;
        String[] days = method.getAttribute("days").split("-");
        String token = randomHex(12);
        quotes.put(token, new Quote(account, regionId));
        return ok("<shipping-quote-response><shipping-quote>"
                + "<base-price currency=\"" + text(region, "currency") + "\">" + money(price) + "</base-price>"
                + "<tax>" + money(tax) + "</tax>"
                + "<reference-token>" + token + "</reference-token>"
                + "<estimated-delivery-days><low>" + LocalDate.now().plusDays(Long.parseLong(days[0])) + "</low>"
                + "<high>" + LocalDate.now().plusDays(Long.parseLong(days[1])) + "</high></estimated-delivery-days>"
                + "</shipping-quote></shipping-quote-response>");
    }

    private Reply book(Account account, Element request) {
        String typeId = text(request, "book-type");
        Document type = bookTypes.get(typeId);
        String error = null;
        if (type == null) {
            error = "unknownbooktype";
        } else if (list(child(request, "body-spreads"), "spread").size() > Integer.parseInt(text(type.getDocumentElement(), "max-spread"))) {
            error = "toomanyspreads";
        } else {
            error = unknownContent(account, type, texts(list(request, "layout")), texts(list(request, "photo-id")));
        }
        if (error != null) {
            return ok("<create-book-response><status>fail</status><error>" + error + "</error></create-book-response>");
        }
        return ok("<create-book-response><status>ok</status><id>" + store(books, account) + "</id></create-book-response>");
    }

    private Reply printPack(Account account, Element request) {
        String typeId = text(request, "prints-type");
        Document type = printTypes.get(typeId);
        List<Element> printList = list(request, "print");
        List<String> layoutIds = new ArrayList<>();
        List<String> photoIds = new ArrayList<>();
        for (Element print : printList) {
            layoutIds.add(print.getAttribute("layout-id"));
            photoIds.add(print.getAttribute("photo-id"));
        }
        String error = null;
        if (type == null) {
            error = "unknownprintstype";
        } else if (printList.isEmpty() || printList.size() > Integer.parseInt(text(type.getDocumentElement(), "prints-count"))) {
            error = "invalidprintcount";
        } else {
            error = unknownContent(account, type, layoutIds, photoIds);
        }
        if (error != null) {
            return ok("<create-prints-response><status>fail</status><error>" + error + "</error></create-prints-response>");
        }
        return ok("<create-prints-response><status>ok</status><id>" + store(prints, account) + "</id></create-prints-response>");
    }

    /** Null when every layout is one of the type's and every photo is one this account posted. */
    private String unknownContent(Account account, Document type, List<String> layoutIds, List<String> photoIds) {
        Set<String> typeLayouts = new HashSet<>();
        for (Element info : list(type, "layout-info")) {
            typeLayouts.add(text(info, "id"));
        }
        if (!typeLayouts.containsAll(layoutIds)) {
            return "unknownlayout";
        }
        for (String photoId : photoIds) {
            if (photos.get(photoId) != account) {
                return "unknownphoto";
            }
        }
        return null;
    }

    private Reply order(Account account, String regionId, Element request) {
        String error = null;
        float subtotal = 0;
        List<Element> purchased = list(request, "purchased");
        if (purchased.isEmpty()) {
            error = "emptyorder";
        }
        for (Element item : purchased) {
            Element product = product(text(item, "product-id"));
            Float price = product == null ? null : price(product, regionId);
            int quantity = Integer.parseInt(item.getAttribute("quantity"));
            if (price == null || quantity <= 0) {
                error = "unknownproduct";
                break;
            }
            subtotal += price * quantity;
            if (text(product, "fulfillment-strategy").equals("PRINT")) {
                boolean isBook = product.getAttribute("type").equals("BookProduct");
                if ((isBook ? books : prints).get(String.valueOf(text(item, "data-obj-id"))) != account) {
                    error = isBook ? "unknownbook" : "unknownprints";
                    break;
                }
            }
        }
        Element payment = child(request, "payment-spec");
        Element promotion = child(payment, "promotion");
        Element credit = child(payment, "credit");
        float credits = credit == null ? 0 : Float.parseFloat(credit.getAttribute("amount"));
        Element destination = child(child(request, "delivery-spec"), "address");
        Quote quote = destination == null ? null : quotes.get(destination.getAttribute("ref-token"));
        String promotionError = promotion == null ? null : promotionError(promotion.getAttribute("code"), regionId, subtotal);
        if (error != null) {
            // the first error found stands
        } else if (missing(text(payment, "data"))) {
            error = "nopayment";
        } else if (promotionError != null) {
            error = promotionError;
        } else if (credits < 0 || credits > account.balance + 0.005f) {
            error = "insufficientcredit";
        } else if (quote == null || quote.owner() != account || !quote.regionId().equals(regionId)) {
            error = "invalidshippingquote";
        }
        if (error != null) {
            return ok("<create-order-response><status>fail</status><error>" + error + "</error></create-order-response>");
        }
        account.balance = Math.max(0, account.balance - credits);
        String orderId = store(orders, account);
        return ok("<create-order-response><status>ok</status><order-id>" + orderId + "</order-id></create-order-response>");
    }

    private String store(Map<String, Account> into, Account owner) {
        String id = String.valueOf(nextId++);
        into.put(id, owner);
        return id;
    }

    // XML, files and small helpers

    private String read(String name) throws IOException {
        return Files.readString(new File(dataDir, name).toPath()).replace("{server}", serverUrl);
    }

    private static Document parse(String text) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text)));
    }

    private static Element parseBody(String body) {
        try {
            return parse(body).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("Not an XML body: " + body, e);
        }
    }

    /** A document's root element (its comments left out) or an element, as text. */
    private static String xml(Node node) throws Exception {
        javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(node instanceof Document ? ((Document) node).getDocumentElement() : node), new StreamResult(writer));
        return writer.toString();
    }

    /** The elements of that name below node, in document order (a copy, safe to change). */
    private static List<Element> list(Node node, String tag) {
        NodeList nodes = node instanceof Document ? ((Document) node).getElementsByTagName(tag) : ((Element) node).getElementsByTagName(tag);
        List<Element> elements = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            elements.add((Element) nodes.item(i));
        }
        return elements;
    }

    private static Element child(Element parent, String tag) {
        List<Element> elements = parent == null ? List.of() : list(parent, tag);
        return elements.isEmpty() ? null : elements.get(0);
    }

    private static String text(Element parent, String tag) {
        Element element = child(parent, tag);
        return element == null ? null : element.getTextContent();
    }

    private static List<String> texts(List<Element> elements) {
        List<String> texts = new ArrayList<>();
        for (Element element : elements) {
            texts.add(element.getTextContent());
        }
        return texts;
    }

    private static boolean missing(String value) {
        return value == null || value.isEmpty() || value.equals("null");
    }

    private static String money(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String hash(String salt, String password) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(digest);
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return HexFormat.of().formatHex(data);
    }

    private String randomCode(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(CODE_SYMBOLS.charAt(random.nextInt(CODE_SYMBOLS.length())));
        }
        return code.toString();
    }

    private static String jsonString(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        if (!m.find()) {
            throw new IllegalArgumentException("Hosts.json has no " + key);
        }
        return m.group(1);
    }

    private static Reply ok(String xml) {
        return new Reply(200, xml);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
