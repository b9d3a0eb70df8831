/*
 * Carries the marketing and checkout text for a single product as a Realm object. It holds a
 * header, title, body content, checkout subtitle and description, a main image URL, an upsell
 * image URL, a list of image URL strings and a currency override string. It has no primary key, so
 * Realm treats each stored copy as a separate object, and every member is a plain accessor.
 */
package com.brarodor.impressed.models.realm.products;

import com.brarodor.impressed.models.realm.RealmString;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ProductMarketing extends RealmObject {
    private String header;
    private String title;
    /**
     * URLs are RealmString elements kept in list order. On an unmanaged object the list stays null
     * until it is set.
     */
    private RealmList<RealmString> imageUrls;
    private String mainImageURL;
    private String content;
    private String checkoutSubtitle;
    private String checkoutDescription;
    private String upsellImageURL;
    /**
     * Held as text only; nothing in this class decides when it takes the place of another currency
     * value.
     */
    private String currencyOverride;

    public String getCheckoutDescription() {
        return checkoutDescription;
    }

    public void setCheckoutDescription(String checkoutDescription) {
        this.checkoutDescription = checkoutDescription;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCurrencyOverride() {
        return currencyOverride;
    }

    public void setCurrencyOverride(String currencyOverride) {
        this.currencyOverride = currencyOverride;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public RealmList<RealmString> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(RealmList<RealmString> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getMainImageURL() {
        return mainImageURL;
    }

    public void setMainImageURL(String mainImageURL) {
        this.mainImageURL = mainImageURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpsellImageURL() {
        return upsellImageURL;
    }

    public void setUpsellImageURL(String upsellImageURL) {
        this.upsellImageURL = upsellImageURL;
    }

    public String getCheckoutSubtitle() {
        return checkoutSubtitle;
    }

    public void setCheckoutSubtitle(String checkoutSubtitle) {
        this.checkoutSubtitle = checkoutSubtitle;
    }
}
