/*
 * Keeps the checkout state in a Realm OrderSession whose id is remembered by SessionManager, and
 * computes the order's price from it. currentOrderSession loads or creates that record and caches
 * it in a field that the update, pricing and discount methods all use, so it must be called before
 * any of them. Each update wraps a single write in its own Realm transaction. getPrice combines
 * cart and shipping prices, promo discounts and tax, and records the tax for getTax;
 * creditDiscount caps the credits to apply at that price.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.realm.cart.Cart;
import com.brarodor.impressed.models.realm.cart.ContactAddress;
import com.brarodor.impressed.models.realm.cart.CreditAccount;
import com.brarodor.impressed.models.realm.cart.Discount;
import com.brarodor.impressed.models.realm.cart.OrderDiscount;
import com.brarodor.impressed.models.realm.cart.OrderSession;
import com.brarodor.impressed.models.realm.cart.PromoCode;
import com.brarodor.impressed.models.realm.cart.ShippingQuote;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.UUID;

public class OrderSessionManager {
    private static OrderSessionManager mInstance;
    private Realm realm;
    private OrderSession orderSession;
    private Context mContext;
    private SessionManager session;
    private CartManager cartManager;
    /**
     * Set only by getPrice, so getTax returns the tax from its most recent call.
     */
    private float tax;


    /**
     * The shared instance builds its own CartManager, while the public constructor lets a caller
     * pass one in instead.
     */
    public static OrderSessionManager getInstance(Context context) {
        if (mInstance == null) {
            return mInstance =  new OrderSessionManager(context, null);
        } else {
            return mInstance;
        }
    }

    public OrderSessionManager(Context context, CartManager cartManager) {
        this.mContext = context;
        realm = Realm.getDefaultInstance();
        session = new SessionManager(context);
        this.cartManager = cartManager == null ? new CartManager(context) : cartManager;
    }

    public void resetOrderSession(){
        // Fetched before beginTransaction because currentOrderSession opens and commits a
        // transaction of its own.
        OrderSession currentOrderSession = currentOrderSession();
        realm.beginTransaction();
        // A new empty OrderDiscount replaces the old one, dropping any promo and credit account
        // held there.
        OrderDiscount orderDiscount = realm.createObject(OrderDiscount.class);
        currentOrderSession.setDiscount(orderDiscount);
        currentOrderSession.setPaymentInfo(null);
        currentOrderSession.setAvailiableShippingQuotes(null);
        realm.commitTransaction();
    }

    /**
     * One transaction covers both the lookup and any creation. A missing record, as when no id is
     * stored yet, gets a random UUID that is written back to the session so later calls find it.
     * It also gets the session's region, a false same-billing flag and an empty discount.
     */
    public OrderSession currentOrderSession() {
        String orderSessionId = session.getOrderSessionId();
        realm.beginTransaction();
        orderSession = realm.where(OrderSession.class).equalTo("id", orderSessionId).findFirst();

        if (orderSession == null) {
            orderSession = realm.createObject(OrderSession.class);
            orderSession.setId(UUID.randomUUID().toString());
            session.setOrderSessionId(orderSession.getId());
            String regionId = session.getRegionId();
            orderSession.setRegionId(regionId);
            orderSession.setUserSameAddressForBilling(false);
            OrderDiscount discount = realm.createObject(OrderDiscount.class);
            orderSession.setDiscount(discount);

        }
        realm.commitTransaction();

        return orderSession;
    }

    public void updateShippingAddress(ContactAddress shippingAddress) {
        realm.beginTransaction();
        orderSession.setToAddress(shippingAddress);
        realm.commitTransaction();

        // Once the new address commits, a fresh ShippingManager clears the shipping quotes so none
        // from before the change remain.
        ShippingManager shippingManager = new ShippingManager(mContext);
        shippingManager.clearShippingQuotes();
    }

    public void updateBillingAddress(ContactAddress billingAddress) {
        realm.beginTransaction();
        orderSession.setBillingAddress(billingAddress);
        realm.commitTransaction();
    }


    public void updateContactEmailAddress(String contactEmailAddress) {
        realm.beginTransaction();
        orderSession.setContactEmail(contactEmailAddress);
        realm.commitTransaction();
    }


    public void updateUsersCart(Cart usersCart) {
        realm.beginTransaction();
        orderSession.setCart(usersCart);
        realm.commitTransaction();
    }

    public void updateShippingQuotes(RealmList<ShippingQuote> shippingQuotes) {
        realm.beginTransaction();
        orderSession.setAvailiableShippingQuotes(shippingQuotes);
        realm.commitTransaction();
    }

    public void updateShippingQuote(ShippingQuote shippingQuote) {
        realm.beginTransaction();
        orderSession.setShippingQuote(shippingQuote);
        realm.commitTransaction();
    }

    public void updatePromoCode(PromoCode promoCode) {
        realm.beginTransaction();
        orderSession.getDiscount().getPromo();
        OrderDiscount orderDiscount = orderSession.getDiscount();
        // The promo object and its code string are kept together, and a null promo clears both.
        orderDiscount.setPromo(promoCode);

        String promoCodeString = null;
        if(promoCode != null){
            promoCodeString = promoCode.getCode();
        }
        orderSession.getDiscount().setPromoCode(promoCodeString);
        realm.commitTransaction();
    }

    public void updateCreditAccount(CreditAccount creditAccount) {
        realm.beginTransaction();
        orderSession.getDiscount().setCreditAccount(creditAccount);
        realm.commitTransaction();
    }



    //Price Management
    public float getPrice() {

        // Without a chosen shipping quote, shipping price and shipping tax count as 0. Example:
        // cart 50, shipping 10, cart tax 4, shipping tax 1 and a promo worth 20 give 60 − 20 = 40,
        // then 40 + 5 = 45 with tax 5. A promo worth 60 instead gives 0, with no tax added and the
        // tax recorded as 0.
        float cartPrice = cartManager.getCartPrice();
        float shippingPrice = 0;
        float shippingTax = 0;
        if(orderSession.getShippingQuote() != null){
            shippingPrice = orderSession.getShippingQuote().getPrice();
            shippingTax = orderSession.getShippingQuote().getTax();
        }
        float cartTax = cartManager.getTaxPrice();

        //set initial value to be cart price + shipping
        float orderSessionPrice = cartPrice + shippingPrice;
        boolean shouldTax = true;


        //Discount Promo Codes
        if(orderSession.getDiscount() != null && orderSession.getDiscount().getPromo() != null){
            float discountPrice = applyDiscount();
            float discount = discountPrice * -1;
            orderSessionPrice = orderSessionPrice + discount;

            //Check if cart won't be taxed
            if(discountPrice >= (cartPrice + shippingPrice)){
                // Tax is skipped only here, when the discount covers the whole pre-tax subtotal of
                // cart plus shipping.
                shouldTax = false;
                tax = 0.0f;
            }
        }

        //Tax
        if(shouldTax){
            tax = cartTax + shippingTax;
            orderSessionPrice = orderSessionPrice + cartTax + shippingTax;
        }

        return orderSessionPrice;
    }

    public float getTax(){
        return tax;
    }

    /**
     * Requires a non-null promo, which getPrice checks before calling. It sums a shipping
     * discount, computed only when a shipping quote is chosen, and an order discount taken off the
     * cart price. Each is capped separately by the promo's maximum, so a maximum of 15 allows up
     * to 30 in total.
     */
    public float applyDiscount(){
        float priceTotal = 0;
        if(orderSession.getDiscount().getPromo().getShipDiscount() != null && orderSession.getShippingQuote() != null){
            float shipDiscount = discountOffPrice(orderSession.getDiscount().getPromo().getShipDiscount(), orderSession.getShippingQuote().getPrice());

            if(shipDiscount != 0.0f){
                priceTotal = priceTotal + shipDiscount;
            }
        }
        if(orderSession.getDiscount().getPromo().getOrderDiscount() != null){
            float discount = discountOffPrice(orderSession.getDiscount().getPromo().getOrderDiscount(), cartManager.getCartPrice());

            if(discount != 0.0f){
                priceTotal = priceTotal + discount;
            }
        }
        return priceTotal;
    }

    /**
     * A fixed amount takes precedence over a percentage. The percentage is multiplied directly, so
     * 0.2 on 100 gives 20. The promo code's maximum of 0 means no cap, and a maximum of 15 would
     * cut 20 down to 15.
     */
    public float discountOffPrice(Discount discount, float originalPrice){
        float priceOff = 0.0f;

        if(discount.getAmount() != 0){
            priceOff = discount.getAmount();
        } else if(discount.getPercentage() > 0){
            priceOff = originalPrice * discount.getPercentage();
        }

        if(orderSession.getDiscount().getPromo().getMaximumDiscount() != 0){
            if(priceOff > orderSession.getDiscount().getPromo().getMaximumDiscount()){
                priceOff = orderSession.getDiscount().getPromo().getMaximumDiscount();
            }
        }
        return priceOff;
    }

    public float creditDiscount(){
        float priceTotal = 0;
        CreditAccountManager creditAccountMAnager = new CreditAccountManager(mContext);
        // Calling getPrice here also refreshes the tax field, and 0 is returned unless the
        // discount holds a credit account and redemption is allowed.
        if(orderSession.getDiscount() != null && orderSession.getDiscount().getCreditAccount() != null && creditAccountMAnager.canRedeemCredits()){
            //Grab the price before any credits are redeemed
            float priceContainingRedeemedCredits = getPrice();

            //If price is less than amount owed, user can pay whole order..else just add the amount remaining
            if( priceContainingRedeemedCredits < creditAccountMAnager.getCreditAccount().getAccountBalance()){
                // The smaller of price and balance is applied: a price of 45 with a balance of 30
                // gives 30, and with a balance of 100 gives 45. When the two are equal, the
                // balance is used.
                priceTotal = priceContainingRedeemedCredits;
            } else {
                priceTotal = creditAccountMAnager.getCreditAccount().getAccountBalance();
            }
        }
        return priceTotal;
    }



}
