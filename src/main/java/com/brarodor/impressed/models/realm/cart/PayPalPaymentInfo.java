/*
 * Persisted type with no fields, so an instance stores no data.
 */
package com.brarodor.impressed.models.realm.cart;

import io.realm.RealmObject;

public class PayPalPaymentInfo extends RealmObject {
}
