/*
 * Clears the chosen and available shipping quotes on the order session captured from
 * OrderSessionManager at construction.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.realm.cart.OrderSession;

import io.realm.Realm;
import io.realm.RealmList;

public class ShippingManager {

    private Realm realm;
    private OrderSession orderSession;


    public ShippingManager(Context context){

        this.realm = Realm.getDefaultInstance();
        this.orderSession = OrderSessionManager.getInstance(context).currentOrderSession();

    }

    public void clearShippingQuotes(){

        // Realm objects can only be changed inside a write transaction.
        realm.beginTransaction();

        orderSession.setShippingQuote(null);
        orderSession.setAvailiableShippingQuotes(new RealmList<>());

        realm.commitTransaction();
    }

}
