/*
 * Persisted line of a cart: the product id, quantity and price, the Tax that applies, and links to
 * a PrintCartItem and a BookCartItem that hold the item's details.
 */
package com.brarodor.impressed.models.realm.cart;

import com.brarodor.impressed.models.realm.products.Tax;

import io.realm.RealmObject;

public class CartItem extends RealmObject {
    private int productId;
    private int quantity;
    /**
     * price is stored as set; nothing here multiplies it by quantity or adds the tax to it.
     */
    private float price;
    private Tax tax;
    /**
     * Both detail links may be null, and nothing in this class requires exactly one of them to be
     * set, so readers must check each.
     */
    private PrintCartItem printCartItem;
    private BookCartItem bookCartItem;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Tax getTax() {
        return tax;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }

    public PrintCartItem getPrintCartItem() {
        return printCartItem;
    }

    public void setPrintCartItem(PrintCartItem printCartItem) {
        this.printCartItem = printCartItem;
    }

    public BookCartItem getBookCartItem() {
        return bookCartItem;
    }

    public void setBookCartItem(BookCartItem bookCartItem) {
        this.bookCartItem = bookCartItem;
    }
}
