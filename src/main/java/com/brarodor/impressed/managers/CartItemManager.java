/*
 * Computes per-item figures for cart entries: line price, tax, cover image, and the number of
 * spreads a book has beyond its type's default. Stock items are priced from the product's current
 * regional information, looked up in the default Realm. Book items use the price stored on the
 * cart item plus a charge for each extra spread, counted by numberOfAdditionalSpreads.
 * calculateTaxPrice builds on calculateCartItemPrice, so tax follows the same quantity handling as
 * the price.
 */
package com.brarodor.impressed.managers;

import android.content.Context;
import android.util.Log;

import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.models.realm.SpreadPhotoItem;
import com.brarodor.impressed.models.realm.cart.CartItem;
import com.brarodor.impressed.models.realm.products.Product;
import com.brarodor.impressed.models.realm.products.ProductRegionalInfo;
import com.brarodor.impressed.models.realm.products.TaxRule;

import io.realm.Realm;
import io.realm.RealmList;

public class CartItemManager {

    private Context context;
    private Realm realm;
    private ProductManager productManager;

    public CartItemManager(Context context, ProductManager productManager) {
        this.context = context;
        realm = Realm.getDefaultInstance();
        this.productManager = productManager;
    }
    /**
     * Any item without a book cart item, including a print item, takes the first branch. Book
     * example: stored price 20, extra-spread charge 1.5, and 25 spreads against a default of 20
     * give 5 extras, so (20 + 7.5) × quantity 2 = 55.
     */
    public float calculateCartItemPrice(CartItem cartItem) {

        float totalPrice = 0;
        float productPrice = 0;
        float spreadPrice;
        float additionalSpreadPrice = 0;
        int extraSpreadCount = 0;
        if (cartItem.getBookCartItem() == null) {
            // Product ids are kept as ints on the cart item but queried as strings, hence
            // String.valueOf. With no regional information, the stock item's total stays 0.
            Product product = realm.where(Product.class)
                    .equalTo("productId", String.valueOf(cartItem.getProductId()))
                    .findFirst();
            ProductRegionalInfo productRegionalInfo =  productManager.currentInformationForProduct(product);

            if (productRegionalInfo != null) {
                totalPrice =  (productRegionalInfo.getPrice() * cartItem.getQuantity());
            }
        }
        else {
            productPrice = cartItem.getPrice();
            spreadPrice = cartItem.getBookCartItem().getAdditionalSpreadPrice();

            Book book = cartItem.getBookCartItem().getBook();
            // A book cart item whose book is missing is charged the stored price only, with no
            // extra spreads.
            if (book != null) {
                if (numberOfAdditionalSpreads(book) > 0) {
                    extraSpreadCount = numberOfAdditionalSpreads(book);
                }
                additionalSpreadPrice =  (spreadPrice * extraSpreadCount);
            }
            totalPrice =  ((productPrice +  additionalSpreadPrice) * cartItem.getQuantity());
        }

        return totalPrice;
    }

    /**
     * For book items, returns the book's thumbnail. For print items, returns the origin identifier
     * of the photo in the first item of the print pack's first spread. Returns null for any other
     * item, or when that print item holds no photo.
     */
    public String getCoverPhoto(CartItem cartItem) {

        String photoURL = null;
        if (cartItem.getBookCartItem() != null) {

            Book book = cartItem.getBookCartItem().getBook();
            if (book != null) {
                photoURL = book.getThumbnail();
            }
        }
        else if (cartItem.getPrintCartItem() != null) {

            PrintPack printPack = cartItem.getPrintCartItem().getPrintPack();
            Spread spread = printPack.getSpreads().get(0);
            SpreadItem spreadItem = spread.getItems().get(0);
            SpreadPhotoItem spreadPhotoItem = spreadItem.getSpreadPhotoItem();
            if (spreadPhotoItem !=null) {
                if (spreadPhotoItem.getPagePhoto() != null && spreadPhotoItem.getPagePhoto().getPhoto() != null) {
                    photoURL = spreadPhotoItem.getPagePhoto().getPhoto().getOrigin().getIdentifier();
                }
            }
        }
        return photoURL;
    }

    /**
     * Returns 0 when the item has no tax. Only the first rule's value is applied, as a multiplier
     * on the item total: a total of 55 with a first rule value of 0.08 gives 4.4. The remaining
     * rules are only logged.
     */
    public float calculateTaxPrice(CartItem cartItem) {
        float taxPrice = 0;
        if (cartItem.getTax() !=null) {

            RealmList<TaxRule> taxRules = cartItem.getTax().getRules();

                for (TaxRule taxRule : taxRules ) {

                    Log.v("TAX", "Name: " + taxRule.getName() + " Value: " + taxRule.getValue());
                }


                // The item price already includes the quantity
                float cartItemPrice = calculateCartItemPrice(cartItem);
                taxPrice = cartItemPrice * cartItem.getTax().getRules().get(0).getValue();

        }
        return taxPrice;
    }

    /**
     * Counts spreads beyond the book type's default and never returns less than 0. For example, 25
     * spreads against a default of 20 gives 5, while 18 spreads gives 0 rather than -2.
     */
    public int numberOfAdditionalSpreads(Book book) {

        int numberOfAdditionalSpreads = 0;
        int numberOfSpreadsForBook = book.getSpreads().size();
        int defaultNumberOfSpreads = book.getType().getDefaultSpreadCount();

        numberOfAdditionalSpreads = numberOfSpreadsForBook - defaultNumberOfSpreads;
        if (numberOfAdditionalSpreads < 0) {
            numberOfAdditionalSpreads = 0;
        }
        return numberOfAdditionalSpreads;
    }
}
