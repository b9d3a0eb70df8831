/*
 * Persisted product with a string id, name, productType, fufillmentType and typeId, an active
 * flag, and a list of ProductRegionalInfo entries holding its per-region data.
 */
package com.brarodor.impressed.models.realm.products;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored with copyToRealmOrUpdate and looked up by productId, which is its primary key.
 */
public class Product extends RealmObject {
    /**
     * Because copyToRealmOrUpdate matches on this key, storing a Product whose productId is
     * already present overwrites the stored copy instead of adding a second one.
     */
    @PrimaryKey
    private String productId;
    private String name;
    private String productType;
    private String fufillmentType;
    private String typeId;
    /**
     * active is false on a new object until set.
     */
    private boolean active;
    /**
     * On an object built with new the list is null until setRegionalInformation is called; it
     * keeps its order, and nothing here stops two entries sharing a regionId.
     */
    private RealmList<ProductRegionalInfo> regionalInformation;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getFufillmentType() {
        return fufillmentType;
    }

    public void setFufillmentType(String fufillmentType) {
        this.fufillmentType = fufillmentType;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public RealmList<ProductRegionalInfo> getRegionalInformation() {
        return regionalInformation;
    }

    public void setRegionalInformation(RealmList<ProductRegionalInfo> regionalInformation) {
        this.regionalInformation = regionalInformation;
    }
}
