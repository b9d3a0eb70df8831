/*
 * Keeps the user's cart in the default Realm and adds stock items, print packs and books to it. A
 * repeated stock product or book is merged into its existing entry by raising the quantity.
 * getUsersCart finds the cart by the id kept in SessionManager and creates it on first use; every
 * other method goes through it. Price and tax come from ProductManager's current regional
 * information when items are added or refreshed, and totals are delegated to CartItemManager.
 * After each add, the cart is handed to OrderSessionManager.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.cart.BookCartItem;
import com.brarodor.impressed.models.realm.cart.Cart;
import com.brarodor.impressed.models.realm.cart.CartItem;
import com.brarodor.impressed.models.realm.cart.PrintCartItem;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.models.realm.products.ProductRegionalInfo;
import com.brarodor.impressed.models.realm.products.Tax;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.UUID;

/**
 * Provides various convenience methods for accessing the user's {@link Cart}.
 */
public class CartManager {

    private Context mContext;
    /**
     * A Realm instance is confined to the thread that opened it, so this manager must be used on
     * the thread that constructed it.
     */
    private Realm realm;

    private ProductManager productManager;
    private SessionManager session;

    private OrderSessionManager orderSessionManager;
    private CartItemManager cartItemManager;

    public CartManager(Context context) {
        this.mContext = context;
        this.realm = Realm.getDefaultInstance();
        this.productManager = new ProductManager(mContext);
        this.session = new SessionManager(mContext);
        // OrderSessionManager receives this manager while it is still being constructed.
        // cartItemManager is assigned only afterwards, so it is still null during the
        // currentOrderSession call.
        this.orderSessionManager = new OrderSessionManager(mContext, this);
        orderSessionManager.currentOrderSession();
        this.cartItemManager = new CartItemManager(context, productManager);
    }

    /**
     * Opens a write transaction even when the cart already exists, so it must not be called while
     * a transaction is open, because Realm rejects nested transactions. This is why the add
     * methods call it before their own beginTransaction.
     */
    public Cart getUsersCart() {

        String cartId = session.getCartId();
        realm.beginTransaction();
        Cart cart = realm.where(Cart.class).equalTo("id", cartId).findFirst();
        if (cart == null) {
            cart = realm.createObject(Cart.class);
            cart.setId(UUID.randomUUID().toString()) ;
            // Storing the new id in the session is what lets later calls find this cart instead of
            // creating another.
            session.setCartId(cart.getId());

            RealmList<CartItem> cartItems = new RealmList<>();
            cart.setItems(cartItems);
        }
        realm.commitTransaction();
        return cart;
    }

    /**
     * Refreshes each item's stored price and tax from the product's current regional information,
     * using one write transaction per item.
     */
    public void updateCart() {

        Cart cart = getUsersCart();
        for (CartItem cartItem : cart.getItems()) {

            Product product = realm.where(Product.class)
                    .equalTo("productId", String.valueOf(cartItem.getProductId()))
                    .findFirst();

            ProductRegionalInfo productRegionalInfo =  productManager.currentInformationForProduct(product);

            realm.beginTransaction();
                cartItem.setTax(productRegionalInfo.getSalesTax());
                cartItem.setPrice(productRegionalInfo.getPrice());
            realm.commitTransaction();
        }
    }

    /**
     * Matches by product id, so adding the same stock product twice yields one item with quantity
     * 2 rather than two items. If several items share the id, the last one found is the one
     * incremented.
     */
    public void addStockItemToCart(Product product) {

        Cart cart = getUsersCart();
        realm.beginTransaction();

        CartItem copy = null;
        ProductRegionalInfo productRegionalInfo =  productManager.currentInformationForProduct(product);

        for (CartItem cartItem : cart.getItems()) {

            if (cartItem.getProductId() == Integer.parseInt(product.getProductId())) {
                copy = cartItem;
            }
        }
        if (copy == null) {
            copy = realm.createObject(CartItem.class);
            copy.setQuantity(1);
            copy.setProductId(Integer.parseInt(product.getProductId()));
            copy.setTax(productRegionalInfo.getSalesTax());
            copy.setPrice(productRegionalInfo.getPrice());
            cart.getItems().add(copy);
        }
        else {
            int quantity = copy.getQuantity() + 1;
            copy.setQuantity(quantity);
        }

        realm.copyToRealmOrUpdate(cart);
        realm.commitTransaction();
        // The order session is fetched and given the cart only after the commit.
        orderSessionManager.currentOrderSession();
        orderSessionManager.updateUsersCart(cart);
    }

    /**
     * Each call adds a new cart item without checking for an identical print pack. A cart item is
     * added only when both the print pack and the product are non-null; the transaction is
     * committed and the order session updated either way.
     */
    public void addPrintPackToCart(Product product, PrintPack printPack) {

        Cart cart = getUsersCart();
        realm.beginTransaction();

        if (printPack != null) {
            PrintCartItem printCartItem = realm.createObject(PrintCartItem.class);
            printCartItem.setPrintPack(printPack);

            if (product != null) {

                ProductRegionalInfo productRegionalInfo = productManager.currentInformationForProduct(product);
                CartItem parentCartItem = realm.createObject(CartItem.class);
                parentCartItem.setQuantity(1);
                parentCartItem.setProductId(Integer.parseInt(product.getProductId()));

                float price = productRegionalInfo.getPrice();
                Tax tax = productRegionalInfo.getSalesTax();

                parentCartItem.setPrice(price);
                parentCartItem.setPrintCartItem(printCartItem);
                parentCartItem.setTax(tax);

                cart.getItems().add(parentCartItem);
            }
        }
        realm.commitTransaction();
        orderSessionManager.updateUsersCart(cart);
    }

    /**
     * Books are matched by private id, so adding the same book again raises the existing entry's
     * quantity. A new book gets a book cart item carrying the product's extra-spread charge, which
     * calculateCartItemPrice uses later. It also gets a parent cart item with quantity 1 and the
     * current price and tax.
     */
    public void addBookToCart(Product product, Book book) {

        Cart cart = getUsersCart();
        realm.beginTransaction();
        ProductRegionalInfo productRegionalInfo =  productManager.currentInformationForProduct(product);
        /* Find out if this book has already been added to the cart */

        if (book != null) {
            CartItem conflictCartItem = null;
            BookCartItem conflict = null;
            for (CartItem cartItem : cart.getItems()) {
                if (cartItem.getBookCartItem() != null) {
                    BookCartItem bookCartItem = cartItem.getBookCartItem();

                    if (bookCartItem.getBook().getPrivateId().equals(book.getPrivateId())) {
                        /* Found a conflict, resolve it */
                        conflict = bookCartItem;
                        conflictCartItem = cartItem;
                    }
                }
            }
            if (conflict == null) {
                BookCartItem bookCartItem = realm.createObject(BookCartItem.class);
                bookCartItem.setBook(book);
                // Without book type information, the extra-spread charge is left unset on the book
                // cart item.
                if (productRegionalInfo.getBookProductTypeInfo() != null) {
                    bookCartItem.setAdditionalSpreadPrice(productRegionalInfo.getBookProductTypeInfo().getExtraSpreadCharge());
                }

                if (product != null) {
                    CartItem parentCartItem = realm.createObject(CartItem.class);
                    parentCartItem.setQuantity(1);
                    parentCartItem.setProductId(Integer.parseInt(product.getProductId()));

                    float price = productRegionalInfo.getPrice();
                    Tax tax = productRegionalInfo.getSalesTax();

                    parentCartItem.setPrice(price);
                    parentCartItem.setBookCartItem(bookCartItem);
                    parentCartItem.setTax(tax);

                    cart.getItems().add(parentCartItem);
                }
            }
            else {
                conflictCartItem.setQuantity(conflictCartItem.getQuantity() + 1);
            }
        }
        realm.commitTransaction();
        orderSessionManager.updateUsersCart(cart);
    }


    /**
     * Items whose stored price is 0 count as 0 without calling calculateCartItemPrice. For other
     * stock items, the total comes from current regional prices rather than the stored price.
     */
    public float getCartPrice() {
        Cart cart = getUsersCart();
        float cartPrice = 0;

        for (CartItem cartItem : cart.getItems()) {
            float itemPrice = 0.0f;
            if (cartItem.getPrice() != 0) {
                itemPrice = cartItemManager.calculateCartItemPrice(cartItem);
            }
            cartPrice += itemPrice;
        }
        return cartPrice;
    }

    /**
     * Sums calculateTaxPrice over items that carry a tax; items without one add 0.
     */
    public float getTaxPrice() {

        Cart cart = getUsersCart();
        float taxPrice = 0;

        for (CartItem cartItem : cart.getItems()) {
            float tax = 0.00f;
            if (cartItem.getTax() != null) {
                tax = cartItemManager.calculateTaxPrice(cartItem);
            }
            taxPrice += tax;
        }
        return taxPrice;
    }

    /**
     * Counts units rather than entries: a book with quantity 2 plus one stock item gives 3.
     */
    public int getItemNumberInCart() {

        Cart cart = getUsersCart();
        int numberOfCartItems = 0;

        for (CartItem cartItem : cart.getItems()) {

            numberOfCartItems += cartItem.getQuantity();
        }
        return numberOfCartItems;
    }
}
