/*
 * Realm object holding one float, the extra spread charge for a book product, with no check on its
 * value.
 */
package com.brarodor.impressed.models.realm.products;

import io.realm.RealmObject;

public class BookProductTypeInfo extends RealmObject {

    private float extraSpreadCharge;

    public float getExtraSpreadCharge() {
        return extraSpreadCharge;
    }

    public void setExtraSpreadCharge(float extraSpreadCharge) {
        this.extraSpreadCharge = extraSpreadCharge;
    }

}
