/*
 * Realm object that places a PrintPack in the cart by holding a single link to it. Deleting this
 * item does not delete the linked PrintPack.
 */
package com.brarodor.impressed.models.realm.cart;

import com.brarodor.impressed.models.realm.PrintPack;

import io.realm.RealmObject;

public class PrintCartItem extends RealmObject {

    private PrintPack printPack;

    public PrintPack getPrintPack() {
        return printPack;
    }

    public void setPrintPack(PrintPack printPack) {
        this.printPack = printPack;
    }

}
