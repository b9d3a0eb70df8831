/*
 * Reads a products-response XML document with a pull parser and syncs its products into the
 * default Realm. parse opens the Realm, marks every stored Product inactive, then hands the parser
 * to readResponse. readResponse descends through products, product, information and the nested
 * marketing, tax and image elements; each read method consumes exactly one element and returns or
 * fills a model object. Each parsed product is upserted and set active, and product-family
 * marketing entries are upserted as they are read. All writes share one transaction that is
 * committed only after the whole document parses, and any exception cancels it.
 */
package com.brarodor.impressed.parsers;

import android.content.Context;
import android.util.Xml;

import com.brarodor.impressed.models.enums.ProductType;
import com.brarodor.impressed.models.realm.RealmString;
import com.brarodor.impressed.models.realm.products.BookProductTypeInfo;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.models.realm.products.ProductFamilyMarketing;
import com.brarodor.impressed.models.realm.products.ProductFamilyUpsell;
import com.brarodor.impressed.models.realm.products.ProductMarketing;
import com.brarodor.impressed.models.realm.products.ProductRegionalInfo;
import com.brarodor.impressed.models.realm.products.Tax;
import com.brarodor.impressed.models.realm.products.TaxRule;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The ProductsParser class is used parse the products-response xml message.
 * It parses each basic product and creates realm products.
 */
public class ProductsParser extends DefaultParser {

    private static ProductsParser mInstance;
    private Context mContext;
    /**
     * Shared by every read method that writes to Realm; it is assigned and opened by parse and
     * closed again before parse returns.
     */
    private Realm realm;

    public ProductsParser(Context context) {
        this.mContext = context;
    }

    /**
     * Main parser method which will read the response passed in over the passed in stream.
     * All stored products are marked inactive first; the parsed products are marked active.
     *
     * @param in InputStream of raw xml data
     * @return Parsed Realm List of products
     * @throws XmlPullParserException
     * @throws IOException
     */
    public RealmList<Product> parse(InputStream in) throws XmlPullParserException, IOException {
        // The read methods write through this field, so they only work while parse holds this
        // instance open; calling readResponse directly, outside parse, finds no open instance.
        this.realm = Realm.getDefaultInstance();

        RealmList<Product> products = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            // Moves to the root start tag past any prolog, which the require call at the top of
            // readResponse expects.
            parser.nextTag();
            // Example: stored products A, B and C with a response listing B and D leaves A and C
            // inactive and B and D active, because only products read below are set active again.
            RealmResults<Product> allPastProducts = realm.where(Product.class).findAll();
            realm.beginTransaction();
            for (int i = 0; i < allPastProducts.size(); i++) {
                Product product = allPastProducts.get(i);
                product.setActive(false);
            }
            // Parsing runs inside the transaction because copyToRealm and copyToRealmOrUpdate
            // throw outside a write transaction.
            products = readResponse(parser);
            realm.commitTransaction();
        } finally {
            // Reached only when commitTransaction did not run; cancelling also rolls back the
            // inactive flags set above, so a failed parse leaves every stored product as it was.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
            in.close();
        }
        // The list holds the standalone Product objects built by readProduct, not the managed
        // copies, so it stays readable after realm.close().
        return products;
    }

    /**
     * Extracts the products-response data from the xml passed in. Also adding any product-family-marketing-infos
     *
     * @param parser XmlPullParser of the xml response,
     * @return List of Parsed Products
     * @throws XmlPullParserException
     * @throws IOException
     */
    public RealmList<Product> readResponse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Throws if the parser is not on the products-response start tag.
        parser.require(XmlPullParser.START_TAG, ns, "products-response");
        RealmList<Product> products = new RealmList<>();
        // The loop stops at the first END_TAG at this depth, so every branch must leave the parser
        // on the end tag of the child it handled; otherwise a nested end tag would end this loop
        // early.
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // With no products element the empty list is returned; with several, the last one
            // replaces the earlier lists.
            if (name.equals("products")) {
                products = readProducts(parser, name);
            } else if (name.equals("product-family-marketing-infos")) {
                // Family marketing entries are not returned; they are written to Realm as each one
                // is read.
                readProductFamilyMarketings(parser, name);
            } else {
                skip(parser);
            }
        }

        return products;
    }

    /**
     * Parses the product-family-marketing-infos from the xml response.
     * Stores each product-family-marketing-info in realm.
     * @param parser XmlPullParser of the xml response,
     * @param tag current tag being processed
     * @throws XmlPullParserException
     * @throws IOException
     */
    public void readProductFamilyMarketings(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("product-family-marketing-info")) {
                ProductFamilyMarketing productFamilyMarketing = readProductFamilyMarketing(parser, name);

                // Upsert: a later entry with the same primary key overwrites the earlier stored
                // one.
                realm.copyToRealmOrUpdate(productFamilyMarketing);
            } else {
                skip(parser);
            }
        }

    }

    /**
     * parses the products from the xml response.
     *
     * @param parser XmlPullParser of the xml response,
     * @param tag current tag being processed
     * @return List of parsed products
     * @throws XmlPullParserException
     * @throws IOException
     */
    public RealmList<Product> readProducts(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        RealmList<Product> products = new RealmList<>();
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Products are appended in document order; readProduct has already stored each one in
            // Realm.
            if (name.equals("product")) {
                Product product = readProduct(parser, name);
                products.add(product);
            } else {
                skip(parser);
            }
        }
        return products;
    }

    /**
     * parses the product from the xml response.
     *
     * @param parser XmlPullParser of the xml response,
     * @param tag current tag being processed
     * @return parsed product
     * @throws XmlPullParserException
     * @throws IOException
     */
    private Product readProduct(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        Product product = new Product();
        // Attributes are read before the loop because they are only available while the parser
        // sits on this start tag; a missing attribute yields null.
        String id = parser.getAttributeValue(null, "id");
        RealmList<ProductRegionalInfo> productRegionalInfoRealmList = new RealmList<>();
        // The list is attached before the children are read so the information branch can append
        // to it through the getter.
        product.setRegionalInformation(productRegionalInfoRealmList);

        product.setProductId(id);
        // Kept in a local as well, because readRegionalInfo needs it to decide whether to parse
        // the specific element.
        String type = parser.getAttributeValue(null, "type");
        product.setProductType(type);
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("name")) {
                // The product name is wrapped in an outer name element; readName takes the text of
                // the inner one.
                readName(parser, name, product);
            } else if (name.equals("fulfillment-strategy")) {
                String fulfillment = readElementWithName(parser, name);
                product.setFufillmentType(fulfillment);
            } else if (name.equals("data")) {
                // latest-id must be read before readIds moves the parser off the data start tag;
                // readIds consumes the id children so this loop resumes after the data end tag.
                String typeId = parser.getAttributeValue(null, "latest-id");
                product.setTypeId(typeId);
                readIds(parser, name);
            } else if (name.equals("information")) {
                // Each information element holds the details for one region, identified by its
                // for-region attribute.
                ProductRegionalInfo productRegionalInfo = readRegionalInfo(parser, name, type);
                realm.copyToRealm(productRegionalInfo);
                product.getRegionalInformation().add(productRegionalInfo);
            } else {
                skip(parser);
            }
        }

        // Set after the children are read and before the upsert, so the stored record replaces the
        // inactive flag parse put on it; a product absent from the response is never reached here.
        product.setActive(true);
        realm.copyToRealmOrUpdate(product);

        return product;
    }

    /**
     * Reads the book-only specific block; for example a spread-surcharge text of 2.5 becomes an
     * extra spread charge of 2.5f.
     */
    private BookProductTypeInfo readSpecifics(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        BookProductTypeInfo info = new BookProductTypeInfo();
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("spread-surcharge")) {
                String surcharge = readElementWithName(parser, name);
                // Float.parseFloat throws an unchecked exception on null or non-numeric text,
                // which aborts parsing and makes parse cancel the transaction.
                float extraCharge = Float.parseFloat(surcharge);
                info.setExtraSpreadCharge(extraCharge);
            } else {
                skip(parser);
            }
        }
        return info;
    }

    private ProductRegionalInfo readRegionalInfo(XmlPullParser parser, String tag, String type) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        ProductRegionalInfo productRegionalInfo = new ProductRegionalInfo();
        String regionId = parser.getAttributeValue(null, "for-region");
        productRegionalInfo.setRegionId(regionId);

        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("name")) {
                readInformationName(parser, name, productRegionalInfo);
            } else if (name.equals("price")) {
                // The price is an attribute, for example value of 12.99 giving 12.99f; skip is
                // still needed after it because reading an attribute does not consume the element,
                // and the price end tag would otherwise end this loop.
                String price = parser.getAttributeValue(null, "value");
                float value = Float.parseFloat(price);
                productRegionalInfo.setPrice(value);
                skip(parser);
            } else if (name.equals("sales-tax")) {
                // Sales tax is built as a standalone Tax with its rule list and attached to this
                // regional info.
                Tax tax = readTax(parser, name);
                productRegionalInfo.setSalesTax(tax);
            } else if (name.equals("marketing-info")) {
                ProductMarketing productMarketing = readMarketing(parser, name);
                productRegionalInfo.setMarketing(productMarketing);
            } else if (name.equals("shipping")) {
                // TODO: Will we ever need to find out about the shipping values?
                skip(parser);
            } else if(name.equals("specific") && type.equals(ProductType.BookType.value())){
                // Reached only when the product type equals ProductType.BookType.value(); for any
                // other type a specific element falls through to skip.
                BookProductTypeInfo info = readSpecifics(parser, name);
                productRegionalInfo.setBookProductTypeInfo(info);
            } else {
                skip(parser);
            }
        }
        return productRegionalInfo;
    }

    /**
     * Fills the caller's ProductMarketing in place instead of returning a new object, so
     * readMarketing can merge these fields with the checkout fields it reads itself.
     */
    private void readRequired(XmlPullParser parser, String tag, ProductMarketing productMarketing) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("title")) {
                String title = readElementWithName(parser, name);
                productMarketing.setTitle(title);
            } else if (name.equals("header")) {
                String header = readElementWithName(parser, name);
                productMarketing.setHeader(header);
            } else if (name.equals("content")) {
                String content = readElementWithName(parser, name);
                productMarketing.setContent(content);
            } else if (name.equals("main-image")) {
                String mainImageUrl = readElementWithName(parser, name);
                productMarketing.setMainImageURL(mainImageUrl);
            } else if (name.equals("upsell-image")) {
                String upsellImageUrl = readElementWithName(parser, name);
                productMarketing.setUpsellImageURL(upsellImageUrl);
            } else if (name.equals("images")) {
                RealmList<RealmString> realmStringList = readImages(parser, name);
                productMarketing.setImageUrls(realmStringList);
            } else {
                skip(parser);
            }
        }
    }

    /**
     * Required texts and images come from the nested required block, while the checkout
     * description and subtitle are direct children.
     */
    private ProductMarketing readMarketing(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        ProductMarketing productMarketing = new ProductMarketing();
        parser.getAttributeValue(null, "type");

        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("required")) {
                readRequired(parser, name, productMarketing);
            } else if (name.equals("checkout_desc")) {
                String content = readElementWithName(parser, name);
                productMarketing.setCheckoutDescription(content);
            } else if (name.equals("checkout_subtitle")) {
                String subtitle = readElementWithName(parser, name);
                productMarketing.setCheckoutSubtitle(subtitle);
            } else {
                skip(parser);
            }
        }
        return productMarketing;
    }

    /**
     * Image URLs are wrapped in RealmString so they can be held in a RealmList; document order is
     * kept.
     */
    private RealmList<RealmString> readImages(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        RealmList<RealmString> imageUrls = new RealmList<>();
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("image")) {
                String imageUrl = readElementWithName(parser, name);
                RealmString realmString = new RealmString(imageUrl);
                imageUrls.add(realmString);
            } else {
                skip(parser);
            }
        }
        return imageUrls;
    }

    private Tax readTax(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        Tax tax = new Tax();
        // The empty rule list is attached before the loop so each tax-rule can be appended through
        // getRules.
        RealmList<TaxRule> rules = new RealmList<>();
        tax.setRules(rules);
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("tax-rule")) {
                TaxRule rule = new TaxRule();
                // The rule name attribute must be read before readElementWithName, which moves the
                // parser off this start tag; for example a body of 20 gives a rule value of 20.0f.
                String ruleName = parser.getAttributeValue(null, "name");
                rule.setName(ruleName);

                String rulePercentage = readElementWithName(parser, name);
                float value = Float.parseFloat(rulePercentage);
                rule.setValue(value);
                tax.getRules().add(rule);
            } else {
                skip(parser);
            }
        }
        return tax;
    }

    /**
     * Collects the text of each id child, wrapped in RealmString, in document order; other
     * children are skipped.
     */
    private RealmList<RealmString> readIds(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        RealmList<RealmString> validIds = new RealmList<>();
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("id")) {
                String id = readElementWithName(parser, name);
                RealmString realmString = new RealmString(id);
                validIds.add(realmString);
            } else {
                skip(parser);
            }
        }
        return validIds;
    }

    /**
     * Only inner name elements set the product name; if several appear, the last one wins.
     */
    private void readName(XmlPullParser parser, String tag, Product product) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("name")) {
                String text = readElementWithName(parser, name);
                product.setName(text);
            } else {
                skip(parser);
            }
        }
    }

    /**
     * Same nested name layout as readName, but the text goes to the regional info instead of the
     * product.
     */
    private void readInformationName(XmlPullParser parser, String tag, ProductRegionalInfo productRegionInfo) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("name")) {
                String text = readElementWithName(parser, name);
                productRegionInfo.setName(text);
            } else {
                skip(parser);
            }
        }
    }

    private ProductFamilyMarketing readProductFamilyMarketing(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        ProductFamilyMarketing productFamilyMarketing = new ProductFamilyMarketing();
        // The family type comes from the for attribute, read before the loop while the parser is
        // on this start tag.
        String productFamilyType = parser.getAttributeValue("", "for");
        productFamilyMarketing.setProductFamilyType(productFamilyType);

        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("title-text")) {
                String titleText = readElementWithName(parser, name);
                productFamilyMarketing.setTitleText(titleText);
            } else if (name.equals("message-text-1")) {
                String messageText1 = readElementWithName(parser, name);
                productFamilyMarketing.setMessageText1(messageText1);
            } else if (name.equals("message-text-2")) {
                String messageText2 = readElementWithName(parser, name);
                productFamilyMarketing.setMessageText2(messageText2);
            } else if (name.equals("price-text")) {
                String priceText = readElementWithName(parser, name);
                productFamilyMarketing.setPriceText(priceText);
            } else if (name.equals("button-text")) {
                String buttonText = readElementWithName(parser, name);
                productFamilyMarketing.setButtonText(buttonText);
            } else if (name.equals("currency-text")) {
                String currencyText = readElementWithName(parser, name);
                productFamilyMarketing.setCurrencyText(currencyText);
            } else if (name.equals("upsell-image")) {
                String upsellImageUrl = readElementWithName(parser, name);
                productFamilyMarketing.setUpsellImageURL(upsellImageUrl);
            } else if (name.equals("images")) {
                RealmList<RealmString> imageUrls = readImages(parser, name);
                productFamilyMarketing.setImageURLs(imageUrls);
            } else {
                skip(parser);
            }
        }
        return  productFamilyMarketing;
    }

    /**
     * Builds one ProductFamilyUpsell per product child from its type and product-id attributes, in
     * document order.
     */
    private RealmList<ProductFamilyUpsell> readUpsells(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);
        RealmList<ProductFamilyUpsell> productFamilyUpsells = new RealmList<>();
        while (parser.nextToken() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("product")) {
                String type = parser.getAttributeValue(null, "type");
                String id = parser.getAttributeValue(null, "product-id");
                ProductFamilyUpsell productFamilyUpsell = new ProductFamilyUpsell();
                productFamilyUpsell.setType(type);
                productFamilyUpsell.setTypeId(id);
                productFamilyUpsells.add(productFamilyUpsell);
            } else {
                skip(parser);
            }
        }
        return productFamilyUpsells;
    }
}
