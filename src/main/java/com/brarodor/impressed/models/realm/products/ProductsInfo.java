/*
 * Groups the product catalogue as a Realm object: a list of all products, a separate list named
 * active, the list of regions, and a link to the user's region.
 */
package com.brarodor.impressed.models.realm.products;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ProductsInfo extends RealmObject {

    private RealmList<Product> products;
    /**
     * active is its own RealmList, not a filter over products. The same Product can appear in both
     * lists, and nothing here checks that active is a subset.
     */
    private RealmList<Product> active;
    private RealmList<Region> regions;
    /**
     * A to-one link that need not be an entry of regions.
     */
    private Region userRegion;

    public RealmList<Product> getProducts() {
        return products;
    }

    public void setProducts(RealmList<Product> products) {
        this.products = products;
    }

    public RealmList<Product> getActive() {
        return active;
    }

    public void setActive(RealmList<Product> active) {
        this.active = active;
    }

    public RealmList<Region> getRegions() {
        return regions;
    }

    public void setRegions(RealmList<Region> regions) {
        this.regions = regions;
    }

    public Region getUserRegion() {
        return userRegion;
    }

    public void setUserRegion(Region userRegion) {
        this.userRegion = userRegion;
    }

}
