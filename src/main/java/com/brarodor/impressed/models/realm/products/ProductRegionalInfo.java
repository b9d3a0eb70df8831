/*
 * Persisted per-region data of a product: regionId, a name and a price, plus links to a sales Tax,
 * a ProductMarketing and a BookProductTypeInfo.
 */
package com.brarodor.impressed.models.realm.products;

import io.realm.RealmObject;

public class ProductRegionalInfo extends RealmObject {
    /**
     * regionId is a plain string, not a link to Region, so nothing keeps it matching a stored
     * Region's rid.
     */
    private String regionId;
    private String name;
    private float price;
    /**
     * Each of the three links may be null, so readers must check them before use.
     */
    private Tax salesTax;
    private ProductMarketing marketing;
    private BookProductTypeInfo bookProductTypeInfo;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Tax getSalesTax() {
        return salesTax;
    }

    public void setSalesTax(Tax salesTax) {
        this.salesTax = salesTax;
    }

    public ProductMarketing getMarketing() {
        return marketing;
    }

    public void setMarketing(ProductMarketing marketing) {
        this.marketing = marketing;
    }

    public BookProductTypeInfo getBookProductTypeInfo() {
        return bookProductTypeInfo;
    }

    public void setBookProductTypeInfo(BookProductTypeInfo bookProductTypeInfo) {
        this.bookProductTypeInfo = bookProductTypeInfo;
    }
}
